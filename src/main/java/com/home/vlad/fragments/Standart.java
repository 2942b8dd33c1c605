/*
 * Shows a six-button standard keypad and forwards its taps to the hosting context. onAttach takes
 * the context as the listener, and onCreateView inflates the layout and wires the buttons: custom
 * font, press-shrink effect and click forwarding with id and view. Only the left-parenthesis
 * button also reports a long press, through buttonLongClickStandart. Backgrounds come from one of
 * three typed arrays chosen by MainActivity.teme, applied at view creation and again on every
 * onStart, so a changed theme number shows once the fragment starts again.
 */
package com.home.vlad.fragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.home.vlad.calcul.MainActivity;
import com.home.vlad.calcul.R;

public class Standart extends Fragment implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {

    /**
     * Host that receives clicks and the long press; assigned in onAttach.
     */
    private buttonStandartlistener but;
    private View v;
    private Button btnSkobLeft, btnSkobRight, btnSumbol, btnClear, btnKoren, btnProc;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting context does not implement
        // buttonStandartlistener.
        but = (buttonStandartlistener) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reads the shared theme number on each start, so a theme changed while stopped is
        // applied here.
        setTeme(MainActivity.teme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_standart, container, false);
        initButtons();
        setTeme(MainActivity.teme);
        return v;
    }

    private void initButtons() {
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/custom.ttf");
        btnClear = v.findViewById(R.id.btnClear);
        btnSumbol = v.findViewById(R.id.btnSumbol);
        btnSkobLeft = v.findViewById(R.id.btnSkobLeft);
        // Only this button gets a long-click listener; the other five report plain clicks alone.
        btnSkobLeft.setOnLongClickListener(this);
        btnSkobRight = v.findViewById(R.id.btnSkobRight);
        btnKoren = v.findViewById(R.id.btnKoren);
        btnProc = v.findViewById(R.id.btnProc);

        Button[] bs = {btnSumbol, btnProc, btnKoren, btnClear, btnSkobLeft, btnSkobRight};
        for (Button b : bs) {
            b.setOnTouchListener(this);
            b.setOnClickListener(this);
            b.setTypeface(tf);
        }
    }

    public void setTeme(int teme) {
        if (isAdded()) {
            TypedArray tar;
            // Theme 1 picks the bs set, 2 the as set, any other value the c set.
            if (teme == 1)
                tar = getResources().obtainTypedArray(R.array.teme_bs_standart);
            else if (teme == 2)
                tar = getResources().obtainTypedArray(R.array.teme_as_standart);
            else
                tar = getResources().obtainTypedArray(R.array.teme_c_standart);

            // Array entry i goes to buts[i], e.g. btnClear gets entry 0 and btnSkobRight entry 5;
            // this order differs from initButtons and must match the arrays.
            Button[] buts = {btnClear, btnKoren, btnProc, btnSumbol, btnSkobLeft, btnSkobRight};
            for (int i = 0; i < buts.length; i++)
                buts[i].setBackgroundResource(tar.getResourceId(i, 0));
            // Frees the TypedArray; tar must not be used afterwards.
            tar.recycle();
        }
    }

    @Override
    public void onClick(View view) {
        but.buttonClickStandart(view.getId(), (Button) view);
    }

    @Override
    public boolean onLongClick(View view) {
        but.buttonLongClickStandart();
        // Returning true consumes the long press, so no onClick follows for that touch.
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) //реакция на прикосновение кнопок
    {
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Scales the button to 85% on press; UP or CANCEL returns it to 1.0.
            view.setScaleX(0.85f);
            view.setScaleY(0.85f);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }
        // false keeps the event unconsumed so click and long-click handling still run.
        return false;
    }

    public interface buttonStandartlistener {
        void buttonClickStandart(int id, Button b);
        void buttonLongClickStandart();
    }
}
