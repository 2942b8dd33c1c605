/*
 * Shows a six-button fraction keypad and forwards each tap on those buttons to the hosting
 * context. onAttach takes that context as the listener, and onCreateView inflates the layout,
 * wires the buttons, then applies the theme from MainActivity.teme. Each button gets a custom
 * font, a shrink-while-pressed touch effect and this fragment as click handler. A click passes the
 * button's id and view to the host, and setTeme swaps all six backgrounds from one of three typed
 * arrays.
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

public class Fractions extends Fragment implements View.OnClickListener, View.OnTouchListener
{
    /**
     * Host that receives every click, set in onAttach before any view exists.
     */
    private buttonsFractionListener but;
    private View v;
    private Button btfCeloe, btfClear, btfChis, btfZnam, btfSumbol, btfAction;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the hosting context does not implement
        // buttonsFractionListener.
        but = (buttonsFractionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.fragment_fractions, container, false);
        // Buttons must be looked up before setTeme, which sets backgrounds on them.
        initButtons();
        setTeme(MainActivity.teme);
        return v;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) //реакция на прикосновение кнопок
    {
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
        {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Shrinks the button to 85% while the finger is down; UP or CANCEL restores full size.
            view.setScaleX(0.85f);
            view.setScaleY(0.85f);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }
        // Returning false leaves the event unconsumed, so the click listener still fires on
        // release.
        return false;
    }

    private void initButtons()
    {
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/custom.ttf");
        btfCeloe = v.findViewById(R.id.btfCeloe);
        btfClear = v.findViewById(R.id.btfClear);
        btfChis = v.findViewById(R.id.btfChis);
        btfZnam = v.findViewById(R.id.btfZnam);
        btfSumbol = v.findViewById(R.id.btfSumbol);
        btfAction = v.findViewById(R.id.btfAction);

        Button[] bs = {btfClear, btfCeloe, btfChis, btfZnam, btfSumbol, btfAction};
        for (Button b : bs)
        {
            b.setOnTouchListener(this);
            b.setOnClickListener(this);
            b.setTypeface(tf);
        }
    }

    public void setTeme(int teme)
    {
        // getResources needs an attached fragment; when not added the call changes nothing.
        if (isAdded())
        {
            TypedArray tar;
            // Theme 1 picks the bs set, 2 the as set, and any other value the c set.
            if (teme == 1)
                tar = getResources().obtainTypedArray(R.array.teme_bs_fraction);
            else if (teme == 2)
                tar = getResources().obtainTypedArray(R.array.teme_as_farction);
            else
                tar = getResources().obtainTypedArray(R.array.teme_c_fraction);

            // Index i reads array entry i, so btfClear takes entry 0 and btfAction entry 5;
            // reordering here changes which drawable each button gets.
            Button[] buts = {btfClear, btfCeloe, btfChis, btfZnam, btfSumbol, btfAction};
            for (int i = 0; i < buts.length; i++)
                buts[i].setBackgroundResource(tar.getResourceId(i, 0));
            // Returns the TypedArray to the pool; tar must not be read after this.
            tar.recycle();
        }
    }

    @Override
    public void onClick(View view)
    {
        // The cast holds because only the six Buttons register this listener.
        but.buttonClickFraction(view.getId(), (Button) view);
    }

    public interface buttonsFractionListener
    {
        void buttonClickFraction(int id, Button b);
    }
}
