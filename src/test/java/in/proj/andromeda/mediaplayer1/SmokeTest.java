package in.proj.andromeda.mediaplayer1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void settings() {
        SurroundingMediaPlayer a = Robolectric.buildActivity(SurroundingMediaPlayer.class).setup().get();
        assertEquals(59, ((NumberPicker) a.findViewById(R.id.numberPicker)).getMaxValue());
    }

    @Test
    public void tan() {
        TanMedia a = Robolectric.buildActivity(TanMedia.class).setup().get();
        assertEquals(R.drawable.gold1, shadowOf(a.findViewById(R.id.rel1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void media() {
        Media a = Robolectric.buildActivity(Media.class).setup().get();
        assertEquals(300, ((NumberPicker) a.findViewById(R.id.numberPicker2)).getMaxValue());
    }
}
