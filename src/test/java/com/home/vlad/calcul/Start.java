/*
 * Drives MainActivity the way a user would, and is used both as a runnable test and as a helper
 * for the other tests. press looks for a key in the shown dialog first, then on the screen, then
 * among the options menu items. After each key it idles the main looper so that posted work, such
 * as dialogs and pager settling, has finished before the next key. Native graphics mode lets the
 * final screenshot be drawn for real.
 */
package com.home.vlad.calcul;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app and presses the keys that -Dkeys lists, space-separated, by their labels: a key
 * of the screen or of the dialog shown, a list item, a menu item ("_" for a space in a label);
 * "~(" long-presses "(", and ">" and "<" swipe the pager to the next and previous page. Prints the
 * windows and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the keys property, no keys are pressed and only the start-up state is printed.
        System.out.println("standard window: " + keys(activity, System.getProperty("keys", "")));
        System.out.println("fraction window: " + fractionText(activity));
        System.out.println("message line: " + MainActivity.tvMessage.getText());
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is a separate window, so it is drawn centered over the screen bitmap.
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /**
     * Presses the keys and returns the standard window.
     */
    static String keys(Activity activity, String keys) {
        // Splitting on runs of spaces tolerates double spaces. The empty check skips the single
        // empty token produced by "".
        for (String key : keys.trim().split(" +"))
            if (!key.isEmpty())
                press(activity, key);
        return ((TextView) activity.findViewById(R.id.tvOkno)).getText().toString();
    }

    static void press(Activity activity, String key) {
        key = key.replace('_', ' ');
        // A negative dx drags to the left, which moves to the next page.
        if (key.equals(">") || key.equals("<"))
            swipe(activity.findViewById(R.id.pager), key.equals(">") ? -200 : 200);
        else {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog is searched first, so its buttons and list items win over screen keys
            // with the same label.
            View target = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), key) : null;
            if (target == null)
                target = find(activity.getWindow().getDecorView(), key.replaceFirst("^~(.)", "$1"));
            if (target == null) {
                // The menu is rebuilt for each lookup, and every item whose title matches is
                // selected. A key that matches nothing is silently ignored.
                Menu menu = new RoboMenu(activity);
                activity.onCreateOptionsMenu(menu);
                for (int i = 0; i < menu.size(); i++)
                    if (menu.getItem(i).getTitle().toString().equals(key))
                        activity.onOptionsItemSelected(menu.getItem(i));
            } else if (key.startsWith("~"))
                target.performLongClick();
            else
                target.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A shown view whose text is the key, or, for a list item, a view that clicks that item.
     */
    private static View find(View view, final String key) {
        // isShown also checks the ancestors, so hidden subtrees are skipped completely.
        if (!view.isShown())
            return null;
        // List items are compared as strings. A throwaway view is returned whose click selects
        // that item, so the caller can treat it like any other key.
        if (view instanceof AdapterView) {
            final AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++)
                if (String.valueOf(list.getItemAtPosition(i)).equals(key)) {
                    final int position = i;
                    View item = new View(view.getContext());
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            list.performItemClick(null, position, position);
                        }
                    });
                    return item;
                }
        }
        // Only clickable text views match, so display views such as the windows cannot be mistaken
        // for keys.
        if (view instanceof TextView && view.isClickable() && ((TextView) view).getText().toString().equals(key))
            return view;
        // The search is depth-first, and the first match in child order wins.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void swipe(View pager, float dx) {
        long time = SystemClock.uptimeMillis();
        // The drag starts at x = 250 and moves ±200 pixels in two steps over 150 ms, so the
        // ViewPager sees a drag rather than a tap.
        float x = 250, y = 10;
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /**
     * The fraction window as text, e.g. "1 2/3 + 4".
     */
    static String fractionText(Activity activity) {
        LinearLayout window = activity.findViewById(R.id.my_window);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < window.getChildCount(); i++) {
            // A child is either a text view or a group whose children 0 and 2 hold the numerator
            // and the denominator. Empty parts and the bare "/" of an empty fraction are skipped,
            // and the remaining parts are joined with spaces.
            View child = window.getChildAt(i);
            String part = child instanceof TextView ? ((TextView) child).getText().toString()
                    : ((TextView) ((ViewGroup) child).getChildAt(0)).getText() + "/"
                    + ((TextView) ((ViewGroup) child).getChildAt(2)).getText();
            if (!part.isEmpty() && !part.equals("/"))
                text.append(" ").append(part);
        }
        return text.toString().trim();
    }
}
