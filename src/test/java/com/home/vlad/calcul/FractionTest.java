package com.home.vlad.calcul;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FractionTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.keys(activity, ">");
    }

    private String fraction(String keys) {
        Start.keys(activity, keys);
        return Start.fractionText(activity);
    }

    @Test
    public void mixedNumbersAndBrackets() {
        assertEquals("1 2/3 + 4", fraction("1 num 2 den 3 + 4"));
        assertEquals(activity.getString(R.string.hint_celoe), MainActivity.tvMessage.getText().toString());
        assertEquals("5 2/3", fraction("="));
        assertEquals("5", fraction("C () ( num 1 den 2 + num 1 den 3 () ) * 6 ="));
        Start.keys(activity, "C () ( num 1 den 2 + num 1 den 3 =");
        assertEquals(activity.getString(R.string.app_errorSkob), MainActivity.tvMessage.getText().toString());
    }

    @Test
    public void properAndDecimal() {
        assertEquals("2 1/3", fraction("num 7 den 3 ⇄ Proper"));
        assertEquals("1.75", fraction("C 1 num 3 den 4 ⇄ Decimal"));
    }

    @Test
    public void resultCarriedToStandart() {
        assertEquals("1", fraction("num 1 den 2 + num 1 den 2 ="));
        assertEquals("1", Start.keys(activity, "<"));
    }
}
