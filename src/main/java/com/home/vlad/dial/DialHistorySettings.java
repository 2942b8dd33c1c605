/*
 * Shows a dialog for two history settings: a seek bar sets the maximum number of history lines,
 * and a single-choice list sets whether history is saved. The caller injects both current values
 * before the dialog is shown. The widgets edit the same fields, and the save button passes both
 * values to the host MainActivity with event code 1, while cancel just closes.
 */
package com.home.vlad.dial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.home.vlad.calcul.MainActivity;
import com.home.vlad.calcul.R;

public class DialHistorySettings extends DialogFragment{
    /**
     * Both values are used as given; unlike the other dialogs, saveHistoryNoYes is a 0-based list
     * position with no offset.
     */
    private int maxHistoriLines, saveHistoryNoYes;

    public void setSaveHistoryNoYes(int saveHistoryNoYes) {
        this.saveHistoryNoYes = saveHistoryNoYes;
    }

    public void setMaxHistoriLines(int maxHistoriLines) {
        this.maxHistoriLines = maxHistoriLines;
    }

    /**
     * These are kept as fields so the seek bar listener can update the label.
     */
    SeekBar sb;
    TextView txt;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(R.string.dial_title_history_settings);
        View v = getActivity().getLayoutInflater().inflate(R.layout.dial_histoty_settings, null);
        txt = v.findViewById(R.id.txtMaxHistory);
        // The label is set by hand because the listener is attached only after setProgress, so the
        // initial progress raises no callback.
        txt.setText(String.valueOf(maxHistoriLines));
        sb = v.findViewById(R.id.seecHistoryMax);
        sb.setProgress(maxHistoriLines);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only the label follows the drag; the stored value waits for the touch to end.
                txt.setText(String.valueOf(sb.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is committed when the user lifts the finger, so the last dragged
                // position is what save sends.
                maxHistoriLines = seekBar.getProgress();
            }
        });

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.dialog__history_settings, android.R.layout.simple_list_item_single_choice);
        ListView lv = v.findViewById(R.id.listHistoriSettings);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked row position becomes the setting directly: row 0 stores 0 and row 1
                // stores 1.
                saveHistoryNoYes = i;
            }
        });
        lv.setAdapter(adapter);
        lv.setItemChecked(saveHistoryNoYes, true);
        adb.setView(v);
        // The host must be MainActivity, or the cast inside throws ClassCastException.
        adb.setPositiveButton(R.string.dial_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              ((MainActivity)getActivity()).onListenerDialog(1,  maxHistoriLines, saveHistoryNoYes);
                dismiss();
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
