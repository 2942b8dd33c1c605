package com.home.vlad.calcul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private String keys(String keys) {
        for (String key : keys.split(" "))
            Start.press(controller.get(), key);
        return ((TextView) controller.get().findViewById(R.id.tvOkno)).getText().toString();
    }

    private void restart() {
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void anglesAndRoundingAreAppliedAndKept() {
        keys("Angles Radians Save");
        assertEquals("0.841471", keys("~( sinº 1 ="));
        keys("Decimal_places");
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 6, 0);
        Start.press(controller.get(), "Save");
        assertEquals("10", keys("C 5 * 2 ="));
        restart();
        assertEquals("1", keys("~( sinº 1 ="));
        assertEquals("0", keys("C 1 ÷ 3 ="));
    }

    @Test
    public void themeChangesTheKeysAndIsKept() {
        View clear = controller.get().findViewById(R.id.btnClear);
        int blue = shadowOf(clear.getBackground()).getCreatedFromResId();
        keys("Theme Green Save");
        assertEquals(R.drawable.clear_2, shadowOf(controller.get().findViewById(R.id.btnClear).getBackground()).getCreatedFromResId());
        assertNotEquals(blue, R.drawable.clear_2);
        Start.press(controller.get(), ">");
        assertEquals(R.drawable.clear_2, shadowOf(controller.get().findViewById(R.id.btfClear).getBackground()).getCreatedFromResId());
        restart();
        assertEquals(R.drawable.clear_2, shadowOf(controller.get().findViewById(R.id.btnClear).getBackground()).getCreatedFromResId());
    }

    @Test
    public void hintsNameThePartUnlessHidden() {
        keys("> 1 num");
        assertEquals(controller.get().getString(R.string.hint_chis), MainActivity.tvMessage.getText().toString());
        keys("Fraction_hints Hide_hints Save num");
        assertEquals("", MainActivity.tvMessage.getText().toString());
        restart();
        keys("> 1");
        assertEquals("", MainActivity.tvMessage.getText().toString());
    }
}
