package com.home.vlad.calcul;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StandartTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String keys(String keys) {
        for (String key : keys.split(" "))
            Start.press(activity, key);
        return ((TextView) activity.findViewById(R.id.tvOkno)).getText().toString();
    }

    @Test
    public void bracketsAndPrecedence() {
        assertEquals("20", keys("( 2 + 3 ) * 4 ="));
        assertEquals("14", keys("C 2 + 3 * 4 ="));
    }

    @Test
    public void unmatchedBracketsShowTheirMessage() {
        keys("( 2 + 3 =");
        assertEquals(activity.getString(R.string.app_errorSkobR), MainActivity.tvMessage.getText().toString());
        keys("C ( 2 ) ) =");
        assertEquals(activity.getString(R.string.app_errorSkobL), MainActivity.tvMessage.getText().toString());
        keys("C");
        assertEquals("", MainActivity.tvMessage.getText().toString());
    }

    @Test
    public void functionsExponentAndDelete() {
        assertEquals("3", keys("2 7 ~( ¬ ="));
        assertEquals("8", keys("C 2 xʸ 3 ="));
        assertEquals("1.5", keys("C 1 . 5 9 ⌫ ="));
        assertEquals("0.5", keys("C ~( sinº 3 0 ="));
    }
}
