/*
 * Shows a dialog offering three choices from the dialog_teme array and reports the chosen one to
 * the host MainActivity as event code 1 with a value of 1, 2 or 3. The caller passes the current
 * 1-based value, which is stored as a 0-based list index that list clicks overwrite. Save maps the
 * index back through the TEME constants.
 */
package com.home.vlad.dial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.home.vlad.calcul.MainActivity;
import com.home.vlad.calcul.R;

public class DialTeme extends DialogFragment {

    /**
     * The theme numbers sent on save.
     */
    private static final int TEME_1 = 1;
    private static final int TEME_2 = 2;
    private static final int TEME_3 = 3;


    /**
     * Holds the 0-based index of the checked row; -1 means no row is checked.
     */
    private int cheked_buttom;

    public void setCheked_buttom(int cheked_buttom) {
        // For example, value 3 becomes index 2, the last row, and value 0 becomes -1.
        this.cheked_buttom = cheked_buttom-1;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder alb = new AlertDialog.Builder(getActivity());

        alb.setTitle(R.string.dial_title);
        alb.setSingleChoiceItems(R.array.dialog_teme, cheked_buttom, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                cheked_buttom = i;
            }
        });
        alb.setPositiveButton(R.string.dial_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Indexes outside 0..2, such as -1 when nothing was picked, match no case and send
                // nothing.
                switch (cheked_buttom) {
                    case 0:
                        ((MainActivity) getActivity()).onListenerDialog(1, TEME_1);
                        break;
                    case 1:
                        ((MainActivity) getActivity()).onListenerDialog(1, TEME_2);
                        break;
                    case 2:
                        ((MainActivity) getActivity()).onListenerDialog(1, TEME_3);
                        break;
                }
            }
        });
        alb.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismiss();
            }
        });


        return alb.create();
    }
}
