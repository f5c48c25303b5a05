package in.proj.andromeda.mediaplayer1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import devicemedia.MusicFolderProvider;

import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part for the tests: four songs and a note in a folder, served by the media library stand-in. */
public abstract class Host {
    static final int SONG_MS = 2000;

    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void songs() throws IOException {
        for (String f : new String[] {"Beta.mp3", "Alpha.mp3", "Gamma.wav", "Delta.ogg", "notes.txt"}) dir.newFile(f);
        System.setProperty("music.dir", dir.getRoot().getPath());
        Robolectric.setupContentProvider(MusicFolderProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
    }

    /** Stores the settings row through the settings screen's own code. */
    static void store(int mode, int sleep, int repeat, int shuffle, int theme) {
        Robolectric.buildActivity(SurroundingMediaPlayer.class).setup().get().UpdateRecord(1, mode, sleep, repeat, shuffle, theme);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void tapItem(Activity a, int position) {
        ListView lv = a.findViewById(R.id.listView);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int background(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static float[] volumes(MediaPlayer p) {
        ShadowMediaPlayer s = shadowOf(p);
        return new float[] {s.getLeftVolume(), s.getRightVolume()};
    }

    /** Turns the wheel from 12 o'clock to 3 o'clock by touch. */
    static void turnWheelRight(Activity a) {
        View wheel = a.findViewById(R.id.imageView);
        float cx = wheel.getWidth() / 2f, cy = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2 * cx, cy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2 * cx, cy, 0));
    }

    /** The progress bar (seekBar2) shows the song's length and position, and dragging it as a user would seeks. */
    static void assertProgressFollowsAndSeeks(Activity a, MediaPlayer player) {
        SeekBar bar = a.findViewById(R.id.seekBar2);
        org.junit.Assert.assertEquals(SONG_MS, bar.getMax());
        org.junit.Assert.assertTrue(bar.getProgress() > 0);
        bar.setProgress(900);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 900, true);
        idle(0);
        org.junit.Assert.assertTrue(player.getCurrentPosition() >= 900);
    }

    /** Sets a number picker as a user would. */
    static void pick(Activity a, int id, int value) {
        NumberPicker picker = a.findViewById(id);
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, value);
    }

    /** Over 30 song ends, shuffle plays more than one song and not only the next one each time. */
    static void assertShuffles(Runnable songEnd, IntSupplier index) {
        boolean shuffled = false;
        Set<Integer> played = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            int before = index.getAsInt();
            songEnd.run();
            shuffled |= index.getAsInt() != (before + 1) % 4;
            played.add(index.getAsInt());
        }
        org.junit.Assert.assertTrue(shuffled && played.size() > 1);
    }

    /** Each song end plays the next of the four songs, the last wrapping to the first. */
    static void assertGoesOn(Runnable songEnd, IntSupplier index) {
        for (int i = 0; i < 4; i++) {
            int before = index.getAsInt();
            songEnd.run();
            org.junit.Assert.assertEquals((before + 1) % 4, index.getAsInt());
        }
    }

    /** Hour and minute of the clock the given minutes from now, joined by sep. */
    static String clockIn(int minutes, String sep) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return c.get(Calendar.HOUR_OF_DAY) + sep + c.get(Calendar.MINUTE);
    }

    /** The clock may pass a minute while the screen works, so the text taken before or after counts. */
    static void assertShownEither(String before, String after, String shown) {
        org.junit.Assert.assertTrue(shown, shown.equals(before) || shown.equals(after));
    }

    /** Every position rises, gaps lie within min..max, the last lies at or past the end, styles are 1..8. */
    static void assertSchedule(int[] positions, int[] styles, int end, int min, int max) {
        int i = 0, last = 0;
        while (last < end) {
            org.junit.Assert.assertTrue(positions[i] - last >= min && positions[i] - last <= max);
            org.junit.Assert.assertTrue(styles[i] >= 1 && styles[i] <= 8);
            last = positions[i++];
        }
        org.junit.Assert.assertEquals(0, positions[i]);
    }
}
