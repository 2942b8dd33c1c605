/*
 * Routes one shared keypad to two calculators and keeps a bounded history of their results. A
 * ViewPager holds the standard page at index 0 and the fraction page at index 1. Key presses,
 * fragment button callbacks and dialog callbacks all pick a target by the current page. A step
 * counts as successful only when it leaves the message line empty, and only successful results go
 * into the history. Settings and history are read from a private file in onCreate and written back
 * on every onPause; the history is written only when saving is switched on.
 */
package com.home.vlad.calcul;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.home.vlad.cal_standart.CalculFraction;
import com.home.vlad.cal_standart.CalculStandart;
import com.home.vlad.cal_standart.Dann;
import com.home.vlad.dial.DialHint;
import com.home.vlad.dial.DialHistory;
import com.home.vlad.dial.DialHistorySettings;
import com.home.vlad.dial.DialOkrug;
import com.home.vlad.dial.DialTeme;
import com.home.vlad.dial.DialTrigonom;
import com.home.vlad.fragments.Fractions;
import com.home.vlad.fragments.Standart;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hosts the standard (page 0) and fraction (page 1) calculators, which share the keypad, and
 * applies and saves the settings chosen in the dialogs.
 */
public class MainActivity extends FragmentActivity implements Standart.buttonStandartlistener,
        Fractions.buttonsFractionListener {
    /**
     * The private app file that holds one serialized MySave, read by readSave and overwritten by
     * onPause.
     */
    private static final String SAVE_FILE = "calcul.save";

    /**
     * These start-up values are replaced by readSave in onCreate. Being static, they belong to the
     * class, not to one activity instance.
     */
    public static int teme = 1, rounding = 6, grad_rad = 1, hintFraction = 1;
    /**
     * Reassigned on each onCreate. An empty message after a step means it succeeded, and onKey
     * relies on that to decide whether a result enters the history.
     */
    public static TextView tvMessage;
    /**
     * Read when the pager returns to page 0, right after calculFraction.saveRezult(). A non-empty
     * value replaces the standard window's text.
     */
    public static String buffer = "";

    /**
     * maxHistoriLines bounds all three history lists. saveHistoryNoYes set to 1 makes onPause
     * store the history.
     */
    private int maxHistoriLines, saveHistoryNoYes;
    private ArrayList<String> histori = new ArrayList<>();
    /**
     * hisFrac and hisBitmap are appended together and trimmed by the same limit, so index i in
     * both refers to the same calculation. The history dialog shows the pictures, and the index
     * picked there is read from hisFrac.
     */
    private ArrayList<Dann[]> hisFrac = new ArrayList<>();
    private ArrayList<byte[]> hisBitmap = new ArrayList<>();

    private TextView tvOkno;
    private View scrollFraction;
    private LinearLayout my_window;
    private ViewPager pager;
    private Standart standart = new Standart();
    private Fractions fractions = new Fractions();
    private CalculStandart calculStandart;
    private CalculFraction calculFraction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // readSave runs before the calculators are built, so the saved settings are already in the
        // static fields when the calculators are created.
        readSave();
        tvMessage = findViewById(R.id.tvMessage);
        tvOkno = findViewById(R.id.tvOkno);
        scrollFraction = findViewById(R.id.scrollFraction);
        my_window = findViewById(R.id.my_window);
        calculStandart = new CalculStandart(this, tvOkno);
        calculFraction = new CalculFraction(this, my_window);

        List<Fragment> list = new ArrayList<>();
        list.add(standart);
        list.add(fractions);
        pager = findViewById(R.id.pager);
        // Pages are added in the order standard, then fractions. Every getCurrentItem() == 0 or 1
        // check in this class depends on that order.
        pager.setAdapter(new MyPageAdapter(getSupportFragmentManager(), list));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A fraction result is carried on in the standard calculator.
                if (position == 0) {
                    // saveRezult runs before buffer is read. For example, "1/2 + 1/2 =" followed
                    // by a swipe back shows "1" in the standard window.
                    calculFraction.saveRezult();
                    if (!buffer.isEmpty())
                        tvOkno.setText(buffer);
                }
                // Only the window that belongs to the selected page stays visible.
                tvOkno.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                scrollFraction.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Keypad keys: the standard window takes them on page 0, the fraction window on page 1.
     */
    public void onKey(View v) {
        // Clearing the message first means a hint or an error left by an earlier key never blocks
        // the history check below.
        tvMessage.setText("");
        String key = ((Button) v).getText().toString();
        if (pager.getCurrentItem() == 0) {
            if (key.equals("=")) {
                // The expression is captured before resultSkob replaces the window text, so the
                // history line reads like "4*5=20".
                String expression = tvOkno.getText().toString();
                calculStandart.resultSkob();
                // Errors such as an unmatched bracket leave a message, so "( 1 =" adds no history
                // line.
                if (tvMessage.length() == 0)
                    addHistory(histori, expression + "=" + tvOkno.getText());
            } else if (key.equals("⌫"))
                calculStandart.deleteSumbol();
            else
                calculStandart.powerFlag(key);
        } else if (key.matches("[0-9.]")) {
            startOperand();
            calculFraction.enterNumber(key);
        } else if (key.equals("=")) {
            // The bracket count from parseSaveDannList goes to resultatAll. The entry and the
            // picture are taken before resultatAll, so the history holds the expression, not its
            // result.
            int skob = calculFraction.parseSaveDannList();
            Dann[] entry = calculFraction.historiSave();
            byte[] picture = drawFractionWindow();
            calculFraction.resultatAll(skob);
            if (tvMessage.length() == 0) {
                addHistory(hisFrac, entry);
                addHistory(hisBitmap, picture);
            }
            calculFraction.initLostFraction();
        } else if (!key.equals("⌫"))
            calculFraction.enterAction(key);
    }

    @Override
    public void buttonClickStandart(int id, Button b) {
        tvMessage.setText("");
        // The clear key puts "0" back and calls setUpperCase(true). The symbol key calls
        // setUpperCase(false).
        if (id == R.id.btnClear) {
            tvOkno.setText("0");
            calculStandart.setUpperCase(true);
        } else if (id == R.id.btnSumbol)
            calculStandart.setUpperCase(false);
        else
            calculStandart.powerFlag(b.getText().toString());
    }

    @Override
    public void buttonLongClickStandart() {
        // Long-pressing opens the R.array.functions list. The chosen label is fed to powerFlag as
        // if it were a key label, so "sinº" can be entered this way.
        final String[] functions = getResources().getStringArray(R.array.functions);
        new AlertDialog.Builder(this).setTitle(R.string.dial_functions)
                .setItems(functions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        calculStandart.powerFlag(functions[i]);
                    }
                }).show();
    }

    @Override
    public void buttonClickFraction(int id, Button b) {
        tvMessage.setText("");
        if (id == R.id.btfClear) {
            // Clearing drops the fraction calculator together with its views and builds a fresh
            // one on the empty window.
            my_window.removeAllViews();
            calculFraction = new CalculFraction(this, my_window);
        } else if (id == R.id.btfSumbol)
            showActions(R.string.btnSkoLeft, R.string.btnSkobRight, R.string.btnSkobAll);
        else if (id == R.id.btfAction)
            showActions(R.string.btnPropFract, R.string.btnDecimFract);
        else {
            // The three part buttons first make sure an operand is open, then point setRez at the
            // whole part, the numerator or the denominator. Each one also shows its own hint.
            startOperand();
            if (id == R.id.btfCeloe) {
                calculFraction.setRez(calculFraction.getCeloe());
                hint(R.string.hint_celoe);
            } else if (id == R.id.btfChis) {
                calculFraction.setRez(calculFraction.getChis());
                hint(R.string.hint_chis);
            } else {
                calculFraction.setRez(calculFraction.getZnam());
                hint(R.string.hint_znam);
            }
        }
    }

    /**
     * Starts a new operand, its digits going into the whole part, when none is being typed.
     */
    private void startOperand() {
        if (calculFraction.isSelectWriteFraction()) {
            calculFraction.enterAction("");
            hint(R.string.hint_celoe);
        }
    }

    /**
     * Hints appear only when hintFraction is 1. Any other value, such as after hiding hints,
     * leaves the message line as it is.
     */
    private void hint(int part) {
        if (hintFraction == 1)
            tvMessage.setText(part);
    }

    /**
     * Resolves each string id to its label. The label the user picks goes to enterAction
     * unchanged.
     */
    private void showActions(int... ids) {
        final String[] actions = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            actions[i] = getString(ids[i]);
        new AlertDialog.Builder(this).setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                calculFraction.enterAction(actions[i]);
            }
        }).show();
    }

    private byte[] drawFractionWindow() {
        // Bitmap.createBitmap throws for a zero width or height. Before the window is laid out,
        // the picture is therefore 1×1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(my_window.getWidth(), 1),
                Math.max(my_window.getHeight(), 1), Bitmap.Config.ARGB_8888);
        my_window.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /**
     * Adds an entry, keeping only the newest maxHistoriLines.
     */
    private <T> void addHistory(List<T> list, T entry) {
        list.add(entry);
        // A loop, not a single removal, so that a lowered limit is enforced. For example, with 5
        // entries and a limit of 1, the next add leaves only the newest. A limit of 0 or less
        // empties the list.
        while (list.size() > maxHistoriLines)
            list.remove(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu item opens its dialog seeded with the current value. The chosen value comes
        // back through onListenerDialog.
        int id = item.getItemId();
        if (id == R.id.menuTeme) {
            DialTeme dialog = new DialTeme();
            dialog.setCheked_buttom(teme);
            dialog.show(getFragmentManager(), "teme");
        } else if (id == R.id.menuTrigonom) {
            DialTrigonom dialog = new DialTrigonom();
            dialog.setCheked_buttom(grad_rad);
            dialog.show(getFragmentManager(), "trigonom");
        } else if (id == R.id.menuOkrug) {
            DialOkrug dialog = new DialOkrug();
            dialog.setPickNewValue(rounding);
            dialog.show(getFragmentManager(), "okrug");
        } else if (id == R.id.menuHint) {
            DialHint dialog = new DialHint();
            dialog.setCheked_buttom(hintFraction);
            dialog.show(getFragmentManager(), "hint");
        } else if (id == R.id.menuHistorySettings) {
            DialHistorySettings dialog = new DialHistorySettings();
            dialog.setMaxHistoriLines(maxHistoriLines);
            dialog.setSaveHistoryNoYes(saveHistoryNoYes);
            dialog.show(getFragmentManager(), "history_settings");
        } else if (id == R.id.menuHistory) {
            DialHistory dialog = new DialHistory();
            // The standard page gets a snapshot array of lines. The fraction page passes the
            // hisBitmap list itself.
            if (pager.getCurrentItem() == 0)
                dialog.setLines(histori.toArray(new String[0]));
            else
                dialog.setPictures(hisBitmap);
            dialog.show(getFragmentManager(), "history");
        } else
            return super.onOptionsItemSelected(item);
        // Returning true marks the item as handled.
        return true;
    }

    /**
     * Called by the dialogs: 1 theme, 2 degrees or radians, 3 rounding, 4 fraction hints, 5 the
     * history entry picked on the current page.
     */
    public void onListenerDialog(int dialog, int value) {
        // Only case 1 applies its value at once, to both fragments. Cases 2 to 4 only store the
        // value. In case 5 the value is a list index.
        switch (dialog) {
            case 1:
                teme = value;
                standart.setTeme(value);
                fractions.setTeme(value);
                break;
            case 2:
                grad_rad = value;
                break;
            case 3:
                rounding = value;
                break;
            case 4:
                hintFraction = value;
                break;
            case 5:
                if (pager.getCurrentItem() == 0) {
                    String line = histori.get(value);
                    // Cuts at the last '=', so the entry "2+3=5" puts "2+3" back into the window.
                    tvOkno.setText(line.substring(0, line.lastIndexOf('=')));
                } else
                    calculFraction.historyRead(hisFrac.get(value));
                break;
        }
    }

    /**
     * Called by the history settings dialog with the most lines kept and whether the history is
     * saved (1) or not (0).
     */
    public void onListenerDialog(int dialog, int maxLines, int save) {
        // A lower limit takes effect on the next addHistory call, not on the lists as they are
        // now.
        maxHistoriLines = maxLines;
        saveHistoryNoYes = save;
    }

    private void readSave() {
        // The defaults are set first, so they stay in place if the file is missing or unreadable.
        MySave save = new MySave();
        save.setTeme(1);
        save.setTrigonom(1);
        save.setRounding(6);
        save.setHintFraction(1);
        save.setMaxHistoriLines(20);
        // The save object is replaced only when a whole object has been read. Any exception, such
        // as a missing file or a failed cast, keeps the defaults.
        try (ObjectInputStream in = new ObjectInputStream(openFileInput(SAVE_FILE))) {
            save = (MySave) in.readObject();
        } catch (Exception e) {
            // No saved settings yet: the defaults stand.
        }
        teme = save.getTeme();
        grad_rad = save.getTrigonom();
        rounding = save.getRounding();
        hintFraction = save.getHintFraction();
        maxHistoriLines = save.getMaxHistoriLines();
        saveHistoryNoYes = save.getSaveHistoryNoYes();
        // The history is stored only when saving was on, so a null value means there is none. The
        // fraction lists are replaced by the saved ones, not merged.
        if (save.getHistori() != null) {
            histori.addAll(Arrays.asList(save.getHistori()));
            hisFrac = save.getHisFrac();
            hisBitmap = save.getHisBitmap();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes on every pause, replacing the file. When saving is off, the history fields stay
        // unset, so the next start begins with an empty history.
        MySave save = new MySave();
        save.setTeme(teme);
        save.setTrigonom(grad_rad);
        save.setRounding(rounding);
        save.setHintFraction(hintFraction);
        save.setMaxHistoriLines(maxHistoriLines);
        save.setSaveHistoryNoYes(saveHistoryNoYes);
        if (saveHistoryNoYes == 1) {
            save.setHistori(histori.toArray(new String[0]));
            save.setHisFrac(hisFrac);
            save.setHisBitmap(hisBitmap);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(openFileOutput(SAVE_FILE, MODE_PRIVATE))) {
            out.writeObject(save);
        } catch (Exception e) {
            // A failed write is reported on the message line.
            tvMessage.setText(R.string.message_error);
        }
    }
}
