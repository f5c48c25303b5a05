/*
 * Tests the settings screen, which keeps one SETTINGS row of sound mode, sleep minutes, repeat,
 * shuffle and theme, and highlights the chosen mode and theme buttons. Each test opens the screen
 * and taps or picks as a user would. It then reads the row back with ReadCurrentSeattings and
 * checks the stored column against the button images or backgrounds.
 */
package in.proj.andromeda.mediaplayer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurroundingMediaPlayerTest extends Host {
    /**
     * A button's position in MODES is the stored mode value, 0 to 2.
     */
    static final int[] MODES = {R.id.imageButton21, R.id.imageButton20, R.id.imageButton22};
    /**
     * THEMES holds themes 1 to 6, so theme t sits at index t - 1.
     */
    static final int[] THEMES = {R.id.imageButton11, R.id.imageButton19, R.id.imageButton16, R.id.imageButton13, R.id.imageButton14, R.id.imageButton23};

    static SurroundingMediaPlayer start() {
        return Robolectric.buildActivity(SurroundingMediaPlayer.class).setup().get();
    }

    /** The stored row: SoundMode, SleepTime, Repeat, Shuffle, Theam. */
    static int[] row(SurroundingMediaPlayer a) {
        // The cursor is read without moving it, so ReadCurrentSeattings must hand it back
        // positioned on the row; column 0, the serial number, is skipped, and the count of 1 rules
        // out a second row.
        Cursor c = a.ReadCurrentSeattings();
        assertEquals(1, c.getCount());
        return new int[] {c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5)};
    }

    /** Only the stored mode and theme are highlighted. */
    static void assertHighlighted(SurroundingMediaPlayer a, int mode, int theme) {
        for (int m = 0; m < MODES.length; m++)
            assertEquals(m == mode, background(a, MODES[m]) == R.drawable.tan_buttons);
        for (int t = 1; t <= THEMES.length; t++)
            assertEquals(t == theme, background(a, THEMES[t - 1]) == R.drawable.tan_buttons);
    }

    @Test
    public void firstOpenCreatesTheDefaultRowThenShowsTheStoredOne() {
        SurroundingMediaPlayer a = start();
        // The first open creates serial 1 holding mode 1, no sleep, repeat and shuffle off and
        // theme 1.
        assertEquals(1, a.ReadCurrentSeattings().getInt(0));
        assertEquals("[1, 0, 0, 0, 1]", java.util.Arrays.toString(row(a)));
        assertHighlighted(a, 1, 1);
        NumberPicker picker = a.findViewById(R.id.numberPicker);
        assertEquals(0, picker.getMinValue());
        // The sleep picker here takes 0 to 59.
        assertEquals(59, picker.getMaxValue());
        // Arguments are serial, mode, sleep, repeat, shuffle and theme, and a fresh start must
        // show all of them.
        a.UpdateRecord(1, 2, 30, 1, 1, 4);
        a = start();
        assertEquals("[2, 30, 1, 1, 4]", java.util.Arrays.toString(row(a)));
        assertHighlighted(a, 2, 4);
        assertEquals(R.drawable.repeat_btn_high1, image(a, R.id.imageButton10));
        assertEquals(R.drawable.shuffle_btn_high1, image(a, R.id.imageButton18));
        assertEquals(30, ((NumberPicker) a.findViewById(R.id.numberPicker)).getValue());
    }

    /** Two taps store the column as 1 then 0, with the button's image to match; each read closes the last one. */
    static void assertToggles(int button, int column, int high, int normal) {
        SurroundingMediaPlayer a = start();
        // The cursor and database held before the tap must both be closed by the read the tap
        // triggers.
        Cursor shown = a.resultSet;
        android.database.sqlite.SQLiteDatabase db = a.mydatabase;
        tap(a, button);
        assertTrue("each read closes the last", shown.isClosed() && !db.isOpen());
        assertEquals(1, row(a)[column]);
        assertEquals(high, image(a, button));
        tap(a, button);
        assertEquals(0, row(a)[column]);
        assertEquals(normal, image(a, button));
    }

    @Test
    public void repeatTogglesOnAndOff() {
        assertToggles(R.id.imageButton10, 2, R.drawable.repeat_btn_high1, R.drawable.repeat_btn_normal1);
    }

    @Test
    public void shuffleTogglesOnAndOff() {
        assertToggles(R.id.imageButton18, 3, R.drawable.shuffle_btn_high1, R.drawable.shuffle_btn_normal1);
    }

    @Test
    public void anyNonzeroRepeatOrShuffleTogglesToZero() {
        SurroundingMediaPlayer a = start();
        // Repeat 2 and shuffle 5 are nonzero yet show the normal images, so only 1 counts as on,
        // and a tap from either stores 0.
        a.UpdateRecord(1, 1, 0, 2, 5, 1);
        assertEquals(R.drawable.repeat_btn_normal1, image(a, R.id.imageButton10));
        assertEquals(R.drawable.shuffle_btn_normal1, image(a, R.id.imageButton18));
        tap(a, R.id.imageButton10);
        tap(a, R.id.imageButton18);
        assertEquals(0, row(a)[2]);
        assertEquals(0, row(a)[3]);
    }

    @Test
    public void soundModeButtonsStoreTheirMode() {
        SurroundingMediaPlayer a = start();
        // The order 2, 0, 1 makes every tap change the stored value and ends on the default.
        for (int mode : new int[] {2, 0, 1}) {
            tap(a, MODES[mode]);
            assertEquals(mode, row(a)[0]);
            assertHighlighted(a, mode, 1);
        }
    }

    @Test
    public void themeButtonsStoreTheirTheme() {
        SurroundingMediaPlayer a = start();
        // Descending order makes every tap a change and ends on theme 1.
        for (int theme = 6; theme >= 1; theme--) {
            tap(a, THEMES[theme - 1]);
            assertEquals(theme, row(a)[4]);
            assertHighlighted(a, 1, theme);
        }
    }

    @Test
    public void sleepPickerStoresMinutesAndShowsTheEnd() {
        SurroundingMediaPlayer a = start();
        // textView4 shows the clock 45 minutes ahead as hour and minute, with no zero padding.
        String before = "Auto sleep at:" + clockIn(45, ": ");
        pick(a, R.id.numberPicker, 45);
        assertEquals(45, row(a)[1]);
        assertShownEither(before, "Auto sleep at:" + clockIn(45, ": "), ((TextView) a.findViewById(R.id.textView4)).getText().toString());
    }

    @Test
    public void otherAppsOpensTheStoreLink() {
        SurroundingMediaPlayer a = start();
        // button1 opens a store developer page through an ACTION_VIEW intent.
        tap(a, R.id.button1);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getData().toString().startsWith("https://play.google.com/store/apps/developer"));
    }
}
