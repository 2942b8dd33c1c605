/*
 * Shows a dialog with a two-option single-choice list from the dialog_radian array and reports the
 * pick to the host MainActivity as event code 2 with value 1 or 2. The current 1-based value is
 * injected before the dialog is shown and kept as a 0-based index that clicks replace. Cancel
 * closes without reporting.
 */
package com.home.vlad.dial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.home.vlad.calcul.MainActivity;
import com.home.vlad.calcul.R;

public class DialTrigonom extends DialogFragment{
    private int cheked_buttom;

    public void setCheked_buttom(int cheked_buttom) {
        // Converts the value to a list index: value 1 checks the first row and value 2 the second.
        this.cheked_buttom = cheked_buttom-1;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(R.string.dial_trigon_title);
        adb.setSingleChoiceItems(R.array.dialog_radian, cheked_buttom, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                cheked_buttom = i;

            }
        });
        adb.setPositiveButton(R.string.dial_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Adds 1 back to the index when sending; any other index, including -1, sends
                // nothing.
                switch (cheked_buttom){
                    case 0:
                        ((MainActivity) getActivity()).onListenerDialog(2, 1);
                        break;
                    case 1:
                        ((MainActivity) getActivity()).onListenerDialog(2, 2);
                        break;
                }
            }
        });
        adb.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismiss();
            }
        });
        return adb.create();
    }
}
