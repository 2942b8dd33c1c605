/*
 * Shows a dialog where the user picks one option from the dialog_hint array and reports the choice
 * to the host MainActivity as event code 4. The caller sets the current 1-based option before the
 * dialog is shown. List clicks overwrite the same field, and the save button turns the 0-based
 * index back into 1 or 2.
 */
package com.home.vlad.dial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.home.vlad.calcul.MainActivity;
import com.home.vlad.calcul.R;

public class DialHint extends DialogFragment {
    private int cheked_buttom;

    public void setCheked_buttom(int cheked_buttom) {
        // Shifts the value to a 0-based list index: setting 2 checks row 1, while passing 0 gives
        // -1, so no row starts checked.
        this.cheked_buttom = cheked_buttom-1;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(R.string.dial_hint_title);
        adb.setSingleChoiceItems(R.array.dialog_hint, cheked_buttom, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                cheked_buttom = which;
            }
        });
        adb.setPositiveButton(R.string.dial_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // With no row chosen (-1), neither case matches and nothing is sent.
                switch (cheked_buttom) {
                    case 0:
                        ((MainActivity) getActivity()).onListenerDialog(4, 1);
                        break;
                    case 1:
                        ((MainActivity) getActivity()).onListenerDialog(4, 2);
                        break;
                }
            }
        });
        adb.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dismiss();
            }
        });
        return adb.create();
    }
}
