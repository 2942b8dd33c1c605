/*
 * Robolectric tests of the history lists. They keep the ActivityController so that restart can
 * pause the activity, which runs its save, and then build a new activity that reads the save.
 * history() opens the list through the "History" menu item. historySettings sets the line limit
 * and the save choice in the settings dialog.
 */
package com.home.vlad.calcul;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private ListView history() {
        Start.keys(controller.get(), "History");
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private void historySettings(int maxLines, String save) {
        Start.keys(controller.get(), "History_settings");
        SeekBar seekBar = ShadowDialog.getLatestDialog().findViewById(R.id.seecHistoryMax);
        seekBar.setProgress(maxLines);
        // SeekBar.setProgress does not call onStopTrackingTouch, so the listener is called by
        // hand.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        Start.keys(controller.get(), save + " Save");
    }

    private void restart() {
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void entriesAreListedAndRestored() {
        // "( 1 =" fails on its bracket, so only two lines are recorded.
        Start.keys(controller.get(), "2 + 3 = C 4 * 5 = C ( 1 =");
        ListView lines = history();
        assertEquals(2, lines.getCount());
        assertEquals("4*5=20", lines.getItemAtPosition(1));
        // Clicking the "2+3=5" line puts "2+3" back, and "=" gives 5 again.
        assertEquals("2+3", Start.keys(controller.get(), "2+3=5"));
        assertEquals("5", Start.keys(controller.get(), "="));
        // Only the first fraction calculation succeeds, so there is one picture. Clicking it
        // restores "1/2 + 1/3".
        Start.keys(controller.get(), "C > num 1 den 2 + num 1 den 3 = C () ( num 1 =");
        ListView pictures = history();
        assertEquals(1, pictures.getCount());
        pictures.performItemClick(null, 0, 0);
        assertEquals("1/2 + 1/3", Start.fractionText(controller.get()));
        Start.keys(controller.get(), "=");
        assertEquals("5/6", Start.fractionText(controller.get()));
    }

    @Test
    public void lineLimitHolds() {
        historySettings(1, "Don't_save_the_history");
        // With a limit of 1, only the newer line "2+2=4" is kept.
        Start.keys(controller.get(), "1 + 1 = C 2 + 2 =");
        assertEquals(1, history().getCount());
        assertEquals("2+2=4", history().getItemAtPosition(0));
    }

    @Test
    public void savedOnlyWhenChosen() {
        Start.keys(controller.get(), "1 + 1 =");
        restart();
        // History is not saved by default, so the list is empty after a restart.
        assertEquals(0, history().getCount());
        historySettings(20, "Save_the_history");
        Start.keys(controller.get(), "1 + 1 = > num 1 den 2 =");
        restart();
        assertEquals(1, history().getCount());
        // "Cancel" closes the dialog, and ">" moves to the fraction page, whose picture history
        // was also kept.
        Start.keys(controller.get(), "Cancel >");
        assertEquals(1, history().getCount());
    }
}
