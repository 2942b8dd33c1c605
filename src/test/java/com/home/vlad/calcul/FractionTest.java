/*
 * Robolectric tests that drive the fraction page through Start.keys, using the button labels that
 * appear in the key strings. fractionText reads the fraction window back as text. Each test
 * continues from the state the previous steps leave behind unless it presses "C".
 */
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
        // Swiping with ">" puts every test on the fraction page.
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
        // "()" opens the bracket choices, and the key after it picks one of them. The sum 1/2 +
        // 1/3 is 5/6, and 5/6 × 6 = 5.
        assertEquals("5", fraction("C () ( num 1 den 2 + num 1 den 3 () ) * 6 ="));
        // The bracket is left open, so the bracket error message appears.
        Start.keys(activity, "C () ( num 1 den 2 + num 1 den 3 =");
        assertEquals(activity.getString(R.string.app_errorSkob), MainActivity.tvMessage.getText().toString());
    }

    @Test
    public void properAndDecimal() {
        assertEquals("2 1/3", fraction("num 7 den 3 ⇄ Proper"));
        assertEquals("1.75", fraction("C 1 num 3 den 4 ⇄ Decimal"));
    }

    @Test
    public void negativeResultsKeepTheirSign() {
        // 1 1/3 − 2 = −2/3. A result with no whole part is shown as "- 2/3".
        assertEquals("- 2/3", fraction("1 num 1 den 3 − 2 ="));
        assertEquals("1/3", fraction("+ 1 ="));
        // 1/2 − 2 = −1 1/2, and continuing with "* 2 =" gives −3.
        assertEquals("-1 1/2", fraction("C num 1 den 2 − 2 ="));
        assertEquals("-3", fraction("* 2 ="));
        assertEquals("-1.5", fraction("C num 1 den 2 − 2 = ⇄ Decimal"));
        assertEquals("- 2/3", fraction("C 1 ÷ () ( num 1 den 2 − 2 () ) ="));
    }

    @Test
    public void unevaluableInputShowsAnError() {
        for (String keys : new String[]{"1 ÷ 0", "1 +", "1 () ( + 2 () )"}) {
            Start.keys(activity, "C " + keys + " =");
            assertEquals(activity.getString(R.string.message_error), MainActivity.tvMessage.getText().toString());
        }
        // After the failed inputs, the last expression stays in the window.
        assertEquals("1 ( + 2 )", Start.fractionText(activity));
    }

    @Test
    public void decimalInput() {
        assertEquals("4", fraction("3 . + 1 ="));
        // 0.1000000000 + 1 = 1 1/10.
        assertEquals("1 1/10", fraction("C 0 . 1 0 0 0 0 0 0 0 0 0 + 1 ="));
        // 999 1/2 × 2 = 1999, and adding 1 to that result gives 2000.
        assertEquals("1999", fraction("C 9 9 9 num 1 den 2 * 2 = ⇄ Decimal"));
        assertEquals("2000", fraction("+ 1 ="));
    }

    @Test
    public void resultCarriedToStandart() {
        assertEquals("1", fraction("num 1 den 2 + num 1 den 2 ="));
        assertEquals("1", Start.keys(activity, "<"));
    }
}
