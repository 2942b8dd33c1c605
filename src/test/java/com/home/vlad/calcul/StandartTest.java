/*
 * Robolectric tests of the standard page. They press key labels through Start.keys and read the
 * result from the standard window or the static message line. Each test continues from the state
 * left by the previous key strings unless a string begins with "C".
 */
package com.home.vlad.calcul;

import static org.junit.Assert.assertEquals;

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

    @Test
    public void bracketsAndPrecedence() {
        // The brackets override precedence, giving 20. Without them, multiplication binds first,
        // giving 14.
        assertEquals("20", Start.keys(activity, "( 2 + 3 ) * 4 ="));
        assertEquals("14", Start.keys(activity, "C 2 + 3 * 4 ="));
    }

    @Test
    public void unmatchedBracketsShowTheirMessage() {
        Start.keys(activity, "( 2 + 3 =");
        assertEquals(activity.getString(R.string.app_errorSkobR), MainActivity.tvMessage.getText().toString());
        Start.keys(activity, "C ( 2 ) ) =");
        assertEquals(activity.getString(R.string.app_errorSkobL), MainActivity.tvMessage.getText().toString());
        // A stray closing bracket is reported even when the expression also has an open bracket.
        Start.keys(activity, "C ( 1 ) ) + ( 2 =");
        assertEquals(activity.getString(R.string.app_errorSkobL), MainActivity.tvMessage.getText().toString());
        Start.keys(activity, "C");
        assertEquals("", MainActivity.tvMessage.getText().toString());
    }

    @Test
    public void negativeHugeAndInfiniteValuesCount() {
        assertEquals("-9", Start.keys(activity, "( 2 − 5 ) * 3 ="));
        assertEquals("-8", Start.keys(activity, "+ 1 ="));
        // 99999 × 99999 = 9999800001, grouped with no-break spaces.
        assertEquals("9\u00A0999\u00A0800\u00A0001", Start.keys(activity, "C 9 9 9 9 9 * 9 9 9 9 9 ="));
        // Division by zero gives Infinity, which stays Infinity through the multiplication.
        assertEquals("Infinity", Start.keys(activity, "C ( 1 ÷ 0 ) * 2 ="));
    }

    @Test
    public void percent() {
        // 12.5% of 200 is 25, so the sum is 225. On its own, 10% is 0.1, and 50 × 10% = 5.
        assertEquals("225", Start.keys(activity, "2 0 0 + 1 2 . 5 % ="));
        assertEquals("0.1", Start.keys(activity, "C 1 0 % ="));
        assertEquals("5", Start.keys(activity, "C 5 0 * 1 0 % ="));
    }

    @Test
    public void functionsExponentAndDelete() {
        // Long-pressing "(" opens the function list, and "¬" is picked from it. Applied to 27, it
        // gives 3.
        assertEquals("3", Start.keys(activity, "2 7 ~( ¬ ="));
        assertEquals("8", Start.keys(activity, "C 2 xʸ 3 ="));
        // ⌫ drops the last 9, leaving 1.5.
        assertEquals("1.5", Start.keys(activity, "C 1 . 5 9 ⌫ ="));
        assertEquals("0.5", Start.keys(activity, "C ~( sinº 3 0 ="));
    }

    @Test
    public void functionKeysAfterExponentRootOrBracket() {
        assertEquals("0.5", Start.keys(activity, "xʸ ~( sinº 3 0 ="));
        // After "¬8", pressing √ leaves the window unchanged.
        assertEquals("¬8", Start.keys(activity, "C ~( ¬ 8 √"));
        assertEquals("4", Start.keys(activity, "C ( 2 * ( 3 + 1 ) * 2 ) √ ="));
        // √ alone cannot be evaluated, so the window keeps "√" and the error message is shown.
        assertEquals("√", Start.keys(activity, "C √ ="));
        assertEquals(activity.getString(R.string.message_error), MainActivity.tvMessage.getText().toString());
    }
}
