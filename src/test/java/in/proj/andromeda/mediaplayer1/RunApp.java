/*
 * Launches one screen under Robolectric and prints what it shows, steered by system properties.
 * The activity property names the screen class in this package (default TanMedia), and song.ms
 * sets every song's reported length (default 8000). The taps property lists view id names to click
 * in order, separated by commas, and wait.ms sets how long the main looper idles after each click
 * (default 1000). After start and after each tap, show prints the state.
 */
package in.proj.andromeda.mediaplayer1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import devicemedia.MusicFolderProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric (see README, "Start the app"). Not a test: surefire runs it
 * only when asked with -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Robolectric.setupContentProvider(MusicFolderProvider.class, MediaStore.AUTHORITY);
        int ms = Integer.getInteger("song.ms", 8000);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(ms, 0));
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                RunApp.class.getPackage().getName() + "." + System.getProperty("activity", "TanMedia"));
        Activity a = Robolectric.buildActivity(screen).setup().get();
        show(a, "start");
        for (String id : System.getProperty("taps", "").split(",")) {
            // An empty taps property splits into one empty string, which is skipped.
            if (id.isEmpty()) continue;
            // Id names are resolved through the resources at run time, so any view id in the
            // layout can be named.
            a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.getLong("wait.ms", 1000)));
            show(a, "tap " + id);
        }
    }

    /**
     * Prints the text views, list entries, the playing song, the latest toast and the next started
     * activity. The toast record is reset each time, so a step shows only toasts raised since the
     * previous one.
     */
    private static void show(Activity a, String step) {
        System.out.println("== " + step);
        for (String id : new String[] {"textView2", "textView3", "textView4"}) {
            View v = a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
            if (v instanceof TextView) System.out.println(id + ": " + ((TextView) v).getText());
        }
        ListView lv = a.findViewById(R.id.listView);
        for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
            System.out.println("list: " + lv.getAdapter().getItem(i));
        // Each screen type keeps its own status and song fields, so the playing line is read per
        // type.
        if (a instanceof TanMedia t && t.g_playingStatus == t.MEDIA_PLAY_STATUS_PLAYING)
            System.out.println("playing: " + t.g_songName);
        if (a instanceof Media m && m.g_playingStatus == m.MEDIA_PLAY_STATUS_PLAYING)
            System.out.println("playing: " + m.g_songWithPath);
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Intent started = shadowOf(a).getNextStartedActivity();
        if (started != null) System.out.println("started: " + started + (started.getData() == null ? "" : " " + started.getData()));
    }
}
