/*
 * Tests the main player screen, which loads the folder's songs on start, applies the stored
 * settings and keeps its play state in fields the tests read directly. Settings are written first
 * through store, which goes through the settings screen's code, and the screen is started
 * afterwards so its start-up reads pick them up. Tests that change settings mid-run call
 * UpdateRecord on the player itself. Time moves only by idling the main looper, which drives the
 * screen's ticker for progress, sound rotation, the LED image and the sleep timer.
 */
package in.proj.andromeda.mediaplayer1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TanMediaTest extends Host {
    /**
     * Both flags are checked together after start; the per-song test checks only keep-screen-on.
     */
    static final int FLAGS_ON = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

    static TanMedia start() {
        return Robolectric.buildActivity(TanMedia.class).setup().get();
    }

    static String text(TanMedia a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the adapter, not the rows on screen, so a filtered list yields only its matches.
     */
    static String[] list(TanMedia a) {
        ListView lv = a.findViewById(R.id.listView);
        String[] items = new String[lv.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) items[i] = (String) lv.getAdapter().getItem(i);
        return items;
    }

    static void assertPlaying(TanMedia a, String song) {
        assertEquals(a.MEDIA_PLAY_STATUS_PLAYING, a.g_playingStatus);
        assertEquals(song, text(a, R.id.textView3));
        // The file name must start with the shown name plus a dot, so textView3 shows the name
        // without its extension.
        assertTrue(new java.io.File(a.g_songWithPath).getName().startsWith(song + "."));
    }

    static int flags(TanMedia a) {
        return a.getWindow().getAttributes().flags;
    }

    @Test
    public void startLoadsTheSongsAndAppliesTheDefaults() throws Exception {
        ActivityController<TanMedia> c = Robolectric.buildActivity(TanMedia.class).setup();
        TanMedia a = c.get();
        // The list comes out in name order with notes.txt left out, and the first song is chosen
        // without any tap.
        assertArrayEquals(new String[] {"Alpha", "Beta", "Delta", "Gamma"}, list(a));
        assertTrue(a.g_songWithPath.endsWith("Alpha.mp3"));
        // Masking keeps other window flags from affecting the check.
        assertEquals(FLAGS_ON, flags(a) & FLAGS_ON);
        // Default mode 1 shows mode_show2a and default theme 1 shows gold1; the sleep timer starts
        // off.
        assertEquals(R.drawable.mode_show2a, image(a, R.id.imageButton24));
        assertEquals(R.drawable.gold1, background(a, R.id.rel1));
        assertEquals(a.OFF, a.g_autoSleepTimerMode);
        // client is private, so reflection reads it to see that start connected it and registered
        // a viewing titled TanMedia Page.
        java.lang.reflect.Field f = TanMedia.class.getDeclaredField("client");
        f.setAccessible(true);
        GoogleApiClient client = (GoogleApiClient) f.get(a);
        assertTrue(client.connected);
        assertEquals("TanMedia Page", AppIndex.AppIndexApi.viewing.title);
        // Stopping the activity disconnects the client and clears the viewing.
        c.stop();
        assertFalse(client.connected);
        assertNull(AppIndex.AppIndexApi.viewing);
    }

    @Test
    public void startRestoresTheStoredSettings() {
        // Mode 2, sleep 30 and theme 3 are stored before start.
        store(2, 30, 0, 0, 3);
        TanMedia a = start();
        assertEquals(R.drawable.mode_show2b, image(a, R.id.imageButton24));
        assertEquals(a.USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE, a.g_userSelectedSoundPlayingMode);
        assertEquals(R.drawable.gold3, background(a, R.id.rel1));
        // The end time shows as hour:minute.
        assertTrue(text(a, R.id.textView2).matches("Auto Sleep at \\d+:\\d+"));
        Cursor last = a.resultSet;
        android.database.sqlite.SQLiteDatabase db = a.mydatabase;
        // Any settings read closes the cursor and database left by the previous read.
        a.getTheamfromDB();
        assertTrue("each read closes the last", last.isClosed() && !db.isOpen());
    }

    @Test
    public void storedSettingsDefaultWhenTheTableIsMissingOrEmpty() {
        TanMedia a = start();
        // With no SETTINGS table, the getters fall back to mode 1, theme 1, no sleep, and repeat
        // and shuffle off.
        assertEquals(1, a.getSoundModeFromDB());
        assertEquals(1, a.getTheamfromDB());
        assertEquals(0, a.getAutoSleepTimeInMinuteFromDB());
        assertFalse(a.getSongRepeatModeFromDB() || a.getSongShuffleModeFromDB());
        // Once the table exists with no row, mode and theme read 0 instead of 1, and sleep still
        // reads 0.
        a.mydatabase.execSQL("CREATE TABLE SETTINGS(serialNum INTEGER PRIMARY KEY AUTOINCREMENT,SoundMode INTEGER,SleepTime INTEGER,Repeat INTEGER,Shuffle INTEGER,Theam INTEGER)");
        assertEquals(0, a.getSoundModeFromDB());
        assertEquals(0, a.getTheamfromDB());
        assertEquals(0, a.getAutoSleepTimeInMinuteFromDB());
    }

    @Test
    public void playPausesAndResumes() {
        TanMedia a = start();
        // imageButton7 plays or pauses; playing lights the pause and stop icons and the LED as
        // led_on1b.
        tap(a, R.id.imageButton7);
        assertEquals(a.MEDIA_PLAY_STATUS_PLAYING, a.g_playingStatus);
        assertEquals(R.drawable.pause_high2, image(a, R.id.imageButton7));
        assertEquals(R.drawable.stop_high2, image(a, R.id.imageButton9));
        assertEquals(R.drawable.led_on1b, image(a, R.id.imageView2));
        // 600 ms of playback gives the bar a position to resume from.
        idle(600);
        tap(a, R.id.imageButton7);
        assertEquals(a.MEDIA_PLAY_STATUS_PAUSED, a.g_playingStatus);
        assertEquals(R.drawable.play_high2, image(a, R.id.imageButton7));
        assertEquals(R.drawable.led_off1, image(a, R.id.imageView2));
        int at = ((SeekBar) a.findViewById(R.id.seekBar2)).getProgress();
        assertTrue(at > 0);
        MediaPlayer paused = a.mediaPlayer;
        // Resume releases the paused player (state END) and plays a new one from the saved
        // position.
        tap(a, R.id.imageButton7);
        idle(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        assertEquals(a.MEDIA_PLAY_STATUS_PLAYING, a.g_playingStatus);
        assertEquals(at, a.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.pause_high2, image(a, R.id.imageButton7));
    }

    @Test
    public void stopClearsTheAppDataAndFinishes() {
        // A stored row makes sure the tanmedia database file exists before stop.
        store(0, 0, 0, 0, 1);
        TanMedia a = start();
        tap(a, R.id.imageButton7);
        assertTrue(a.getDatabasePath("tanmedia").exists());
        // imageButton9 stops playback, deletes the tanmedia database and finishes the screen.
        tap(a, R.id.imageButton9);
        assertEquals(a.MEDIA_PLAY_STATUS_STOPPED, a.g_playingStatus);
        assertEquals(R.drawable.play_normal2, image(a, R.id.imageButton7));
        assertEquals(R.drawable.led_off1, image(a, R.id.imageView2));
        assertFalse(a.getDatabasePath("tanmedia").exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void nextAndPreviousWrapAround() {
        // A folder that does not exist gives an empty list, and previous and next must then leave
        // the player null.
        System.setProperty("music.dir", dir.getRoot() + "/none");
        TanMedia a = start();
        tap(a, R.id.imageButton6);
        tap(a, R.id.imageButton8);
        assertNull("no songs, nothing to play", a.mediaPlayer);
        System.setProperty("music.dir", dir.getRoot().getPath());
        a = start();
        // Previous from Alpha wraps to Gamma; next wraps back to Alpha and then plays Beta.
        tap(a, R.id.imageButton6);
        assertEquals("Gamma", text(a, R.id.textView3));
        tap(a, R.id.imageButton8);
        assertEquals("Alpha", text(a, R.id.textView3));
        tap(a, R.id.imageButton8);
        assertPlaying(a, "Beta");
    }

    @Test
    public void tappingASongPlaysIt() {
        TanMedia a = start();
        // Position 2 of the sorted list is Delta.
        tapItem(a, 2);
        assertPlaying(a, "Delta");
    }

    @Test
    public void theListShowsAndHides() {
        TanMedia a = start();
        View list = a.findViewById(R.id.lay1);
        // imageButton17 toggles the list panel lay1, and a tap on the background rel1 hides it.
        tap(a, R.id.imageButton17);
        assertEquals(View.INVISIBLE, list.getVisibility());
        tap(a, R.id.imageButton17);
        assertEquals(View.VISIBLE, list.getVisibility());
        tap(a, R.id.rel1);
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void songEndPlaysTheNextSong() {
        TanMedia a = start();
        tap(a, R.id.imageButton7);
        // The 2000 ms song plus 100 ms reaches completion, which plays Beta.
        idle(SONG_MS + 100);
        assertPlaying(a, "Beta");
    }

    @Test
    public void songEndRepeatsBeforeItShufflesBeforeItGoesOn() {
        store(1, 0, 1, 1, 1);
        TanMedia a = start();
        // Repeat and shuffle are both stored as 1, and repeat wins: every call keeps Alpha.
        for (int i = 0; i < 10; i++) {
            a.PlayNextSong_or_repeatThisSong_or_repeatAll_or_Shuffle();
            assertEquals("Alpha", text(a, R.id.textView3));
        }
        // With repeat off and shuffle on, calls jump around.
        a.UpdateRecord(1, 1, 0, 0, 1, 1);
        assertShuffles(a::PlayNextSong_or_repeatThisSong_or_repeatAll_or_Shuffle, () -> a.g_songIndex);
        // With both off, calls step to the next song, 3 wrapping to 0.
        a.UpdateRecord(1, 1, 0, 0, 0, 1);
        assertGoesOn(a::PlayNextSong_or_repeatThisSong_or_repeatAll_or_Shuffle, () -> a.g_songIndex);
    }

    @Test
    public void progressBarFollowsPlaybackAndSeeks() {
        TanMedia a = start();
        tap(a, R.id.imageButton7);
        // 600 ms lets the bar follow playback before the seek.
        idle(600);
        assertProgressFollowsAndSeeks(a, a.mediaPlayer);
    }

    @Test
    public void fastRotationFollowsTheScheduleAndBlinksThreeColours() {
        TanMedia a = start();
        tap(a, R.id.imageButton7);
        // The default mode's rotation is used; putting the first change at the song's end with
        // style 2 and levels of 0.6 makes the first tick apply style 2.
        a.g_changePositions[0] = SONG_MS;
        a.g_soundFocusStyleToPlay[0] = 2;
        a.g_volLeftSpkr = a.g_volRightSpkr = 0.6f;
        long wall = System.nanoTime();
        idle(100);
        // The wall-clock bound shows the tick does not wait out the hold time on the main thread.
        assertTrue("a tick holds the levels without blocking the screen", System.nanoTime() - wall < a.VOL_LEVEL_CHANGE_DURING_TIME_MS * 1_000_000L);
        // Style 2 lowers left and raises right by 0.2 each, so 0.6 and 0.6 become 0.4 and 0.8.
        assertArrayEquals(new float[] {0.4f, 0.8f}, volumes(a.mediaPlayer), 1e-4f);
        // In this mode the LED cycles led_on1b, led_on1, led_on1a, one step per 500 ms.
        assertEquals(R.drawable.led_on1b, image(a, R.id.imageView2));
        idle(500);
        assertEquals(R.drawable.led_on1, image(a, R.id.imageView2));
        idle(500);
        assertEquals(R.drawable.led_on1a, image(a, R.id.imageView2));
        // By 1100 ms a further step has moved the levels to 0.2 and 1.0.
        assertArrayEquals(new float[] {0.2f, 1.0f}, volumes(a.mediaPlayer), 1e-4f);
    }

    @Test
    public void slowRotationBlinksTwoColours() {
        // Mode 2 is slow change, with at least 15000 ms between changes.
        store(2, 0, 0, 0, 1);
        TanMedia a = start();
        tap(a, R.id.imageButton7);
        assertEquals(15000, a.SOUND_STYLE_CHANGE_GAP_MINIMUM_MILISEC);
        idle(100);
        assertEquals(R.drawable.led_on1b, image(a, R.id.imageView2));
        idle(500);
        assertEquals(R.drawable.led_on1, image(a, R.id.imageView2));
        idle(500);
        // In slow mode the LED alternates led_on1b and led_on1 only.
        assertEquals(R.drawable.led_on1b, image(a, R.id.imageView2));
    }

    @Test
    public void normalModeKeepsBothChannelsFull() {
        // Mode 0 is normal and shows mode_show2c.
        store(0, 0, 0, 0, 1);
        TanMedia a = start();
        assertEquals(R.drawable.mode_show2c, image(a, R.id.imageButton24));
        tap(a, R.id.imageButton7);
        a.g_volLeftSpkr = 0.2f;
        idle(100);
        // Left set to 0.2 rises one 0.2 step per tick while right sits at full, giving 0.4 and 1.0
        // after 100 ms.
        assertArrayEquals(new float[] {0.4f, 1.0f}, volumes(a.mediaPlayer), 1e-4f);
        // Normal mode lights led_on1a, then led_on1.
        assertEquals(R.drawable.led_on1a, image(a, R.id.imageView2));
        idle(750);
        assertEquals(R.drawable.led_on1, image(a, R.id.imageView2));
    }

    @Test
    public void scheduleCoversTheSong() {
        TanMedia a = start();
        // A fresh array holds only zeros, so the checks see only what each call writes.
        a.g_changePositions = new int[a.MAX_SEGMENTS_IN_SONGS];
        a.assignSongChangePositionsInMiliSecAndMode(0);
        assertEquals(0, a.g_changePositions[0]);
        // Fast-change parameters give gaps of 2000 to 8000 ms.
        a.setSoundRotationParamsFor3D_FASTchange();
        a.assignSongChangePositionsInMiliSecAndMode(180000);
        assertSchedule(a.g_changePositions, a.g_soundFocusStyleToPlay, 180000, 2000, 8000);
        // At 7500000 ms the slots run out before the song does, so the last slot is set to the
        // song's length.
        a.assignSongChangePositionsInMiliSecAndMode(7500000);
        assertEquals("a two-hour song's last slot runs to its end", 7500000, a.g_changePositions[a.MAX_SEGMENTS_IN_SONGS - 1]);
    }

    @Test
    public void volumeStepsClampToEachStyle() {
        TanMedia a = start();
        tap(a, R.id.imageButton7);
        a.VOL_LEVEL_CHANGE_DURING_TIME_MS = 0;
        a.g_volLeftSpkr = a.g_volRightSpkr = 1.0f;
        // Style 1 keeps left at its 1.0 ceiling and lowers right by 0.2 per call: right reaches
        // 0.2 after four calls, and the fifth stays at that floor.
        for (int i = 0; i < 5; i++) a.ChangeSoundFocusStyle(1);
        assertArrayEquals(new float[] {1.0f, 0.2f}, volumes(a.mediaPlayer), 1e-4f);
        // Style 4 takes 1.0 and 0.2 to 0.8 and 0.6: left down 0.2, right up 0.4.
        a.ChangeSoundFocusStyle(4);
        assertArrayEquals(new float[] {0.8f, 0.6f}, volumes(a.mediaPlayer), 1e-4f);
        // Style 3 raises both levels by 0.2.
        a.ChangeSoundFocusStyle(3);
        assertArrayEquals(new float[] {1.0f, 0.8f}, volumes(a.mediaPlayer), 1e-4f);
        // Style 8 lowers left by 0.2 and raises right by 0.2 to its ceiling.
        a.ChangeSoundFocusStyle(8);
        assertArrayEquals(new float[] {0.8f, 1.0f}, volumes(a.mediaPlayer), 1e-4f);
    }

    @Test
    public void themesSetTheBackground() {
        // Themes 1 to 6 map to gold1 through gold5, then back.
        int[] backs = {R.drawable.gold1, R.drawable.gold2, R.drawable.gold3, R.drawable.gold4, R.drawable.gold5, R.drawable.back};
        store(1, 0, 0, 0, 1);
        TanMedia a = start();
        for (int theme = 1; theme <= 6; theme++) {
            a.UpdateRecord(1, 1, 0, 0, 0, theme);
            // SetTheamAsPerDB rereads the stored theme, so the change shows without a restart.
            a.SetTheamAsPerDB();
            assertEquals(backs[theme - 1], background(a, R.id.rel1));
        }
    }

    @Test
    public void storedSleepTimeArmsAndBlinks() {
        // A stored 30 minutes arms the timer on start and shows its end time.
        store(1, 30, 0, 0, 1);
        String before = "Auto Sleep at " + clockIn(30, ":");
        TanMedia a = start();
        assertEquals(a.ON, a.g_autoSleepTimerMode);
        assertShownEither(before, "Auto Sleep at " + clockIn(30, ":"), text(a, R.id.textView2));
        tap(a, R.id.imageButton7);
        View sleep = a.findViewById(R.id.imageButton12);
        // While playing, the sleep icon imageButton12 blinks: its visibility differs between 100
        // ms and 600 ms.
        idle(100);
        int first = sleep.getVisibility();
        idle(500);
        assertNotEquals(first, sleep.getVisibility());
    }

    @Test
    public void sleepPausesOnceItsTimeIsOver() {
        store(1, 30, 0, 0, 1);
        TanMedia a = start();
        tap(a, R.id.imageButton7);
        // The same clock time tomorrow must not trigger the timer, so the date counts too.
        a.g_edTime.add(Calendar.DATE, 1);
        a.g_edTime.add(Calendar.MINUTE, -30);
        idle(100);
        assertEquals(a.MEDIA_PLAY_STATUS_PLAYING, a.g_playingStatus);
        // An end one minute past pauses rather than stops, shows SLEEPED!! and stores 0 sleep
        // minutes.
        a.g_edTime = Calendar.getInstance();
        a.g_edTime.add(Calendar.MINUTE, -1);
        idle(500);
        assertEquals(a.MEDIA_PLAY_STATUS_PAUSED, a.g_playingStatus);
        assertEquals("SLEEPED!!", text(a, R.id.textView2));
        assertEquals(0, a.getAutoSleepTimeInMinuteFromDB());
        // After the pause the ticker no longer lights the LED.
        idle(1000);
        assertEquals("the ticker stopped with the pause", R.drawable.led_off1, image(a, R.id.imageView2));
    }

    @Test
    public void settingsButtonOpensTheSettings() {
        TanMedia a = start();
        // imageButton15 opens the settings screen.
        tap(a, R.id.imageButton15);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SurroundingMediaPlayer.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void wheelAndVolumeBarSetBothChannels() {
        TanMedia a = start();
        tap(a, R.id.imageButton7);
        // A quarter turn gives 0.25 and volume bar 60 gives 0.6, both on each channel.
        turnWheelRight(a);
        assertArrayEquals(new float[] {0.25f, 0.25f}, volumes(a.mediaPlayer), 1e-4f);
        ((SeekBar) a.findViewById(R.id.seekBar)).setProgress(60);
        assertArrayEquals(new float[] {0.6f, 0.6f}, volumes(a.mediaPlayer), 1e-4f);
    }

    @Test
    public void wheelAndVolumeBarBeforePlayKeepTheLevels() {
        TanMedia a = start();
        // Before play there is no player, so the levels are only kept in the fields, and play
        // still starts Alpha.
        turnWheelRight(a);
        assertArrayEquals(new float[] {0.25f, 0.25f}, new float[] {a.g_volLeftSpkr, a.g_volRightSpkr}, 1e-4f);
        ((SeekBar) a.findViewById(R.id.seekBar)).setProgress(50);
        assertArrayEquals(new float[] {0.5f, 0.5f}, new float[] {a.g_volLeftSpkr, a.g_volRightSpkr}, 1e-4f);
        tap(a, R.id.imageButton7);
        assertPlaying(a, "Alpha");
    }

    @Test
    public void searchFiltersTheListAndPlaysTheTappedMatch() {
        TanMedia a = start();
        SearchView search = a.findViewById(R.id.searchView);
        // setQuery without submit filters the adapter as typed text would.
        search.setQuery("Gam", false);
        assertArrayEquals(new String[] {"Gamma"}, list(a));
        // Position 0 of the filtered list is Gamma, so the tap resolves through the filtered items
        // rather than the full list.
        tapItem(a, 0);
        assertPlaying(a, "Gamma");
        // An empty query brings all four songs back.
        search.setQuery("", false);
        assertEquals(4, list(a).length);
    }

    @Test
    public void screenStaysOnForEveryThirdSong() {
        TanMedia a = start();
        // Playing Beta at index 1 leaves keep-screen-on clear; playing Gamma at index 3 sets it.
        tapItem(a, 1);
        assertEquals(0, flags(a) & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tapItem(a, 3);
        assertNotEquals(0, flags(a) & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void backGoesHomeAndKeepsPlaying() {
        TanMedia a = start();
        tap(a, R.id.imageButton7);
        // Back sends a home intent instead of finishing the screen, so playback goes on.
        a.onBackPressed();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, i.getAction());
        assertTrue(i.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(a.isFinishing());
        assertEquals(a.MEDIA_PLAY_STATUS_PLAYING, a.g_playingStatus);
    }
}
