/*
 * Shows a dialog with a number picker limited to 0 through 6 and reports the chosen value to the
 * host MainActivity as event code 3 on save. The caller injects the current value, which the
 * picker shows and each change overwrites. Cancel closes without reporting.
 */
package com.home.vlad.dial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.home.vlad.calcul.MainActivity;
import com.home.vlad.calcul.R;

public class DialOkrug extends DialogFragment {
    private int pickNewValue;

    public void setPickNewValue(int pickNewValue) {
        this.pickNewValue = pickNewValue;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.dialog_okrug, null);
        NumberPicker np = v.findViewById(R.id.numberPicker);
        np.setMaxValue(6);
        np.setMinValue(0);
        // The value is set after the range so that NumberPicker clamps it into 0..6.
        np.setValue(pickNewValue);
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                // i is the old value and i2 the new one; only the new value is kept.
                pickNewValue = i2;
            }
        });

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(R.string.dial_title_picker);
        adb.setView(v);
        // The value is sent as picked, with no 1-based offset, unlike the single-choice dialogs.
        adb.setPositiveButton(R.string.dial_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ((MainActivity)getActivity()).onListenerDialog(3, pickNewValue);
        }});
        adb.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismiss();
        }});

        return adb.create();
    }
}
