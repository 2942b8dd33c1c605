/*
 * Shows the history in an AlertDialog, either as text lines or as PNG pictures decoded back into
 * images. Clicking an entry reports its position through MainActivity.onListenerDialog(5, which),
 * so the dialog must be hosted by MainActivity. MainActivity calls exactly one of the two setters
 * before showing it.
 */
package com.home.vlad.dial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.home.vlad.calcul.MainActivity;
import com.home.vlad.calcul.R;

import java.util.List;

public class DialHistory extends DialogFragment {
    /**
     * The standard calculator's lines, or the pictures of the fraction entries when those are set.
     */
    private String[] lines;
    private List<byte[]> pictures;

    public void setLines(String[] lines) {
        this.lines = lines;
    }

    public void setPictures(List<byte[]> pictures) {
        this.pictures = pictures;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(R.string.dial_title_history);
        DialogInterface.OnClickListener pick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ((MainActivity) getActivity()).onListenerDialog(5, which);
            }
        };
        // pictures is checked first; when it is null, the lines go through MyAdapter.
        if (pictures == null)
            adb.setAdapter(new MyAdapter(getActivity(), lines), pick);
        else
            adb.setAdapter(new ArrayAdapter<byte[]>(getActivity(), 0, pictures) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView view = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                    byte[] png = getItem(position);
                    // The picture is decoded from its PNG bytes each time the row is drawn.
                    view.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
                    return view;
                }
            }, pick);
        adb.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismiss();
            }
        });
        return adb.create();
    }
}
