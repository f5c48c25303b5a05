/*
 * Drives the Media screen under Robolectric against the four songs Host puts in a temporary
 * folder, each reported by the shadow player as 2000 ms long. Most tests tap imageButton3 to load
 * the list and imageButton1 to play. They then read the screen's own fields (g_playingStatus,
 * g_songWithPath, g_songIndex, the schedule arrays and the speaker levels) alongside its views and
 * the shadow player's state. Time moves only when a test idles the main looper, so each idle
 * decides how many ticks of the screen's timers run.
 */
package in.proj.andromeda.mediaplayer1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MediaTest extends Host {

    /** Starts the screen and loads the songs. */
    static Media loaded() {
        // Building through setup runs create, start and resume, so the screen is showing before
        // the Load tap.
        Media a = Robolectric.buildActivity(Media.class).setup().get();
        // imageButton3 is Load; before it there is no player at all, as the play test checks with
        // next and previous.
        tap(a, R.id.imageButton3);
        return a;
    }

    static String text(Media a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The status field, the path ending in the given file name and the shadow player's real
     * playback must all agree.
     */
    static void assertPlaying(Media a, String song) {
        assertEquals(a.MEDIA_PLAY_STATUS_PLAYING, a.g_playingStatus);
        assertTrue(a.g_songWithPath.endsWith(song));
        assertTrue(shadowOf(a.mediaPlayer).isReallyPlaying());
    }

    @Test
    public void startShowsThePermissionAndSetsUpTheControls() {
        Media a = Robolectric.buildActivity(Media.class).setup().get();
        // textView2 reports the permission check as not passed.
        assertEquals("Alex Doe:Mrshmlo+ Prmsn NOT ok", text(a, R.id.textView2));
        NumberPicker picker = a.findViewById(R.id.numberPicker2);
        // The sleep picker numberPicker2 takes 0 to 300 minutes.
        assertEquals(0, picker.getMinValue());
        assertEquals(300, picker.getMaxValue());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lays text out as drawn, so the list gets the height it has on screen
    public void loadListsTheSongsAndATapPlaysOne() {
        Media a = loaded();
        ListView lv = a.findViewById(R.id.listView);
        // notes.txt is left out, so only the four audio files are listed, in the order Alpha,
        // Beta, Delta, Gamma, which puts Delta at position 2.
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("Delta", lv.getAdapter().getItem(2));
        // The status line names the list and ends with the number of songs loaded.
        assertEquals("Loaded in ListView4", text(a, R.id.textView2));
        // Position 3 is Gamma, the .wav file.
        tapItem(a, 3);
        assertPlaying(a, "Gamma.wav");
        // Idling lets the list lay out its rows before the on-screen row count is read.
        idle(100);
        assertTrue("song rows on screen", lv.getChildCount() >= 3);
    }

    @Test
    public void playPauseResumeStopNextAndPreviousWrapAround() {
        Media a = Robolectric.buildActivity(Media.class).setup().get();
        // Next (imageButton4) and previous (imageButton5) before Load must leave the player null
        // rather than fail.
        tap(a, R.id.imageButton4);
        tap(a, R.id.imageButton5);
        assertNull("nothing to play before Load", a.mediaPlayer);
        tap(a, R.id.imageButton3);
        // With nothing played yet, imageButton1 plays the first song and switches its icon to
        // pause.
        tap(a, R.id.imageButton1);
        assertPlaying(a, "Alpha.mp3");
        assertEquals(R.drawable.pause_normal2, image(a, R.id.imageButton1));
        tap(a, R.id.imageButton1);
        assertEquals(a.MEDIA_PLAY_STATUS_PAUSED, a.g_playingStatus);
        assertEquals(R.drawable.play_normal2, image(a, R.id.imageButton1));
        // Resume does not restart the paused player: it is released (state END) and a new one
        // plays the same song.
        MediaPlayer paused = a.mediaPlayer;
        tap(a, R.id.imageButton1);
        assertPlaying(a, "Alpha.mp3");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        // imageButton2 stops and turns the icon back to play.
        tap(a, R.id.imageButton2);
        assertEquals(a.MEDIA_PLAY_STATUS_STOPPED, a.g_playingStatus);
        assertEquals(R.drawable.play_normal2, image(a, R.id.imageButton1));
        MediaPlayer stopped = a.mediaPlayer;
        // Previous from the first song wraps to the last, Gamma, and releases the stopped player.
        tap(a, R.id.imageButton5);
        assertPlaying(a, "Gamma.wav");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        // Next from the last song wraps to Alpha, then goes on to Beta.
        tap(a, R.id.imageButton4);
        assertPlaying(a, "Alpha.mp3");
        tap(a, R.id.imageButton4);
        assertPlaying(a, "Beta.mp3");
    }

    @Test
    public void songEndPlaysTheNextSong() {
        Media a = loaded();
        tap(a, R.id.imageButton1);
        // The 2000 ms song plus 100 ms lets the shadow player reach completion, and completion
        // plays the next song.
        idle(SONG_MS + 100);
        assertPlaying(a, "Beta.mp3");
    }

    @Test
    public void songEndRepeatsBeforeItShufflesBeforeItGoesOn() {
        Media a = loaded();
        tap(a, R.id.imageButton1);
        ((Switch) a.findViewById(R.id.switch1)).setChecked(true);
        ((Switch) a.findViewById(R.id.switch2)).setChecked(true);
        // With switch1 and switch2 both on, every call replays Alpha, so switch1's repeat wins
        // over switch2's shuffle.
        for (int i = 0; i < 10; i++) {
            a.PlayNextSong_or_repeatThisSong_or_repeatAll_or_Shuffle();
            assertPlaying(a, "Alpha.mp3");
        }
        ((Switch) a.findViewById(R.id.switch1)).setChecked(false);
        // With only switch2 on, calls jump around the list instead of stepping.
        assertShuffles(a::PlayNextSong_or_repeatThisSong_or_repeatAll_or_Shuffle, () -> a.g_songIndex);
        ((Switch) a.findViewById(R.id.switch2)).setChecked(false);
        // With both off, each call steps to the next index, 3 wrapping to 0.
        assertGoesOn(a::PlayNextSong_or_repeatThisSong_or_repeatAll_or_Shuffle, () -> a.g_songIndex);
    }

    @Test
    public void soundModeButtonsSetTheRotation() {
        Media a = loaded();
        tap(a, R.id.imageButton1);
        // button6 selects 3D slow change, whose gaps of 15000 to 20000 ms are longer than the 2000
        // ms song, so the first change position already lies past the song's end.
        tap(a, R.id.button6);
        assertEquals(a.USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE, a.g_userSelectedSoundPlayingMode);
        assertSchedule(a.g_changePositions, a.g_soundFocusStyleToPlay, SONG_MS, 15000, 20000);
        tap(a, R.id.button7);
        assertEquals(a.USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE, a.g_userSelectedSoundPlayingMode);
        // Putting the first change at the song's end with style 1 and both levels at 0.6 makes the
        // next tick apply that style.
        a.g_changePositions[0] = SONG_MS;
        a.g_soundFocusStyleToPlay[0] = 1;
        a.g_volLeftSpkr = a.g_volRightSpkr = 0.6f;
        long wall = System.nanoTime();
        idle(100);
        // The wall-clock bound shows the tick does not wait out the hold time on the main thread.
        assertTrue("a tick holds the levels without blocking the screen", System.nanoTime() - wall < a.VOL_LEVEL_CHANGE_DURING_TIME_MS * 1_000_000L);
        // Style 1 moved left up one 0.2 step and right down one: 0.6 to 0.8 and 0.6 to 0.4.
        assertArrayEquals(new float[] {0.8f, 0.4f}, volumes(a.mediaPlayer), 1e-4f);
        tap(a, R.id.button4);
        assertEquals(a.USER_SELECTED_SOUND_PLAYING_MODE_NORMAL, a.g_userSelectedSoundPlayingMode);
        a.g_volLeftSpkr = 0.4f;
        // In normal mode, left set to 0.4 climbs to 0.6 over 500 ms of ticks, while right ends at
        // full 1.0.
        idle(500);
        assertArrayEquals(new float[] {0.6f, 1.0f}, volumes(a.mediaPlayer), 1e-4f);
    }

    @Test
    public void scheduleCoversTheSongAndStepsClamp() {
        Media a = loaded();
        // A fresh array holds only zeros, so the checks below see only what each call writes.
        a.g_changePositions = new int[a.MAX_SEGMENTS_IN_SONGS];
        // A zero-length song gets no change positions; a 0 in the first slot ends the schedule.
        a.assignSongChangePositionsInMiliSecAndMode(0);
        assertEquals(0, a.g_changePositions[0]);
        a.assignSongChangePositionsInMiliSecAndMode(180000);
        // For a three-minute song the gaps run 2000 to 8000 ms, and a 0 follows the first position
        // at or past 180000.
        assertSchedule(a.g_changePositions, a.g_soundFocusStyleToPlay, 180000, 2000, 8000);
        a.assignSongChangePositionsInMiliSecAndMode(7500000);
        // At 7500000 ms the slots run out before the song does, so the last slot is set to the
        // song's length.
        assertEquals("a two-hour song's last slot runs to its end", 7500000, a.g_changePositions[a.MAX_SEGMENTS_IN_SONGS - 1]);
        tap(a, R.id.imageButton1);
        a.VOL_LEVEL_CHANGE_DURING_TIME_MS = 0;
        a.g_volLeftSpkr = a.g_volRightSpkr = 0.6f;
        for (int i = 0; i < 3; i++) a.ChangeSoundFocusStyle(4);
        // Style 4 lowers both levels by 0.2 per call, from 0.6 to 0.4 to 0.2, and the third call
        // stays at the 0.2 floor.
        assertArrayEquals(new float[] {0.2f, 0.2f}, volumes(a.mediaPlayer), 1e-4f);
        for (int i = 0; i < 5; i++) a.ChangeSoundFocusStyle(6);
        // Style 6 keeps left at 0.2 and raises right by 0.2 per call: it reaches 1.0 after four
        // calls, and the fifth stays at that ceiling.
        assertArrayEquals(new float[] {0.2f, 1.0f}, volumes(a.mediaPlayer), 1e-4f);
    }

    @Test
    public void reverbKeepsTheSongPlaying() {
        Media a = loaded();
        tap(a, R.id.imageButton1);
        // button5 turns on reverb; the song must still be playing afterwards.
        tap(a, R.id.button5);
        idle(100);
        assertPlaying(a, "Alpha.mp3");
    }

    @Test
    public void wheelVolumeBarAndProgressBar() {
        Media a = loaded();
        tap(a, R.id.imageButton1);
        // A quarter turn of the wheel sets both channels to 0.25.
        turnWheelRight(a);
        assertArrayEquals(new float[] {0.25f, 0.25f}, volumes(a.mediaPlayer), 1e-4f);
        ((SeekBar) a.findViewById(R.id.seekBar)).setProgress(60);
        // Volume bar progress 60 sets both channels to 0.6.
        assertArrayEquals(new float[] {0.6f, 0.6f}, volumes(a.mediaPlayer), 1e-4f);
        // 350 ms of idling lets the progress ticker run, so the bar has moved past 0.
        idle(350);
        assertProgressFollowsAndSeeks(a, a.mediaPlayer);
    }

    @Test
    public void sleepStopsOnlyOnceItsTimeIsOver() {
        Media a = loaded();
        // Picking 45 minutes arms the sleep timer and shows its end time in textView2.
        pick(a, R.id.numberPicker2, 45);
        assertTrue(text(a, R.id.textView2).startsWith("SLEEP AT:HH: "));
        tap(a, R.id.imageButton1);
        // Moving the end to the same clock time tomorrow checks that the timer compares the full
        // date, not just hour and minute.
        a.g_edTime.add(Calendar.DATE, 1);
        a.g_edTime.add(Calendar.MINUTE, -45);
        idle(100);
        assertPlaying(a, "Alpha.mp3");
        // An end one minute in the past stops playback on a later tick, resets the picker to 0 and
        // shows SLEEPED!!.
        a.g_edTime = Calendar.getInstance();
        a.g_edTime.add(Calendar.MINUTE, -1);
        idle(500);
        assertEquals(a.MEDIA_PLAY_STATUS_STOPPED, a.g_playingStatus);
        assertEquals(0, ((NumberPicker) a.findViewById(R.id.numberPicker2)).getValue());
        assertEquals("SLEEPED!!", text(a, R.id.textView2));
        // Once stopped, no tick moves the progress bar again.
        idle(1000);
        assertEquals("the ticker stopped with the song", 0, ((SeekBar) a.findViewById(R.id.seekBar2)).getProgress());
    }
}
