/*
 * Robolectric tests that change a setting through its menu dialog, check its effect on a result or
 * a key, then restart the activity to check that onPause and readSave kept the setting. Dialog
 * choices are made by pressing their labels with Start.keys.
 */
package com.home.vlad.calcul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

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

    private void restart() {
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void anglesAndRoundingAreAppliedAndKept() {
        Start.keys(controller.get(), "Angles Radians Save");
        // In radians, sin 1 is 0.841471 at the default six decimal places.
        assertEquals("0.841471", Start.keys(controller.get(), "~( sinº 1 ="));
        Start.keys(controller.get(), "Decimal_places");
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker);
        // Changing a NumberPicker's value in code does not call its listener, so the change from 6
        // to 0 is sent to the listener directly.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 6, 0);
        Start.keys(controller.get(), "Save");
        assertEquals("10", Start.keys(controller.get(), "C 5 * 2 ="));
        restart();
        // After the restart, radians and zero decimal places both still apply: sin 1 rounds to 1,
        // and 1 ÷ 3 rounds to 0.
        assertEquals("1", Start.keys(controller.get(), "~( sinº 1 ="));
        assertEquals("0", Start.keys(controller.get(), "C 1 ÷ 3 ="));
    }

    @Test
    public void themeChangesTheKeysAndIsKept() {
        View clear = controller.get().findViewById(R.id.btnClear);
        // The blue background's resource id is recorded so the test can show that green is a
        // different drawable.
        int blue = shadowOf(clear.getBackground()).getCreatedFromResId();
        Start.keys(controller.get(), "Theme Green Save");
        assertEquals(R.drawable.clear_2, shadowOf(controller.get().findViewById(R.id.btnClear).getBackground()).getCreatedFromResId());
        assertNotEquals(blue, R.drawable.clear_2);
        // Moving to the fraction page checks that the theme also reached the second fragment.
        Start.keys(controller.get(), ">");
        assertEquals(R.drawable.clear_2, shadowOf(controller.get().findViewById(R.id.btfClear).getBackground()).getCreatedFromResId());
        restart();
        assertEquals(R.drawable.clear_2, shadowOf(controller.get().findViewById(R.id.btnClear).getBackground()).getCreatedFromResId());
    }

    @Test
    public void hintsNameThePartUnlessHidden() {
        Start.keys(controller.get(), "> 1 num");
        assertEquals(controller.get().getString(R.string.hint_chis), MainActivity.tvMessage.getText().toString());
        Start.keys(controller.get(), "Fraction_hints Hide_hints Save num");
        assertEquals("", MainActivity.tvMessage.getText().toString());
        restart();
        // Hidden hints stay hidden after the restart, so pressing a digit leaves the message line
        // empty.
        Start.keys(controller.get(), "> 1");
        assertEquals("", MainActivity.tvMessage.getText().toString());
    }
}
