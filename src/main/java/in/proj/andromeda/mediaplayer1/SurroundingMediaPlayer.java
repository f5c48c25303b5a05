/*
 * Shows and edits one row of player settings (sound mode, sleep minutes, repeat, shuffle and
 * theme) kept in a local SQLite table named SETTINGS. On start the activity goes full screen,
 * binds its buttons and picker, and then either creates the table with a default row or loads the
 * stored row into the screen. Each click handler reads the row through ReadCurrentSeattings,
 * changes one field and writes all five back with UpdateRecord. UpdateRecord then reloads the row
 * through LoadAndShowSettings, so the highlighted buttons follow what was stored. The database
 * handle and the latest cursor live in shared fields, and every read closes both and reopens them,
 * so a cursor handed out earlier is invalid once another read or update runs.
 */
package in.proj.andromeda.mediaplayer1;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class SurroundingMediaPlayer extends AppCompatActivity {

    private static final String TOAST_TEXT = "Test ads are being shown. To show live ads, replace the ad unit ID in res/values/strings.xml with your own ad unit ID.";

    /**
     * SUCCESS and FAIL are what InsertRecd and UpdateRecord return. YES and NO are both what
     * IsSettingsRecordExists returns and the values stored in the Repeat and Shuffle columns, so
     * the toggles compare a column straight against them.
     */
    public int SUCCESS=1,FAIL=0, YES = 1, NO = 0;
    /**
     * Column positions in a SELECT * row, in the order the CREATE TABLE in createDB declares them:
     * serialNum is 0 and Theam is 5. Reordering the columns there would make every getString below
     * read the wrong field.
     */
    int FLD_SRL_NUM = 0, FLD_SONG_MODE = 1, FLD_SLEEP_TIME = 2, FLD_REPEAT = 3, FLD_SHUFFLE = 4, FLD_THEAM_ID = 5;
    /**
     * Name passed to openOrCreateDatabase at every open; all reads and writes in this activity go
     * to this one database.
     */
    String g_databasename = "tanmedia";
    /**
     * Replaced on every read: each read closes the current handle and opens a new one, so no
     * method may keep its own reference across calls.
     */
    SQLiteDatabase mydatabase = null;
    /**
     * Cursor from the latest query. ReadCurrentSeattings hands this same object to the handlers,
     * and the next read or LoadAndShowSettings closes it.
     */
    Cursor resultSet = null;
    Switch swRpt = null, swSfl = null;

    /**
     * Bound in tanInitActivity. showRecordAtSettings dereferences every one of them, so they must
     * be bound before any settings load.
     */
    ImageButton  imgBtnSoundMode3Dfast= null,imgBtnSoundModeGeneral = null,imgBtnSoundMode3dSlow = null;
    ImageButton  imgBtnTheam1 = null,imgBtnTheam2 = null,imgBtnTheam3 = null,imgBtnTheam4 = null,
            imgBtnTheam5 = null,imgBtnTheam6 = null;
    ImageButton  imgBtnShuffle = null,imgBtnRepeat = null;

    /**
     * Picks the sleep delay in minutes, from 0 to 59 once showNumberPicker has run; 0 means no
     * sleep timer.
     */
    NumberPicker numPkr = null;

    /**
     * Values stored in the SoundMode and Theam columns. showRecordAtSettings has no case for
     * MOB_LANE (3), so a stored 3 leaves all three sound-mode buttons plain.
     */
    final int USER_SELECTED_SOUND_PLAYING_MODE_NORMAL = 0, USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE = 1, USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE = 2, USER_SELECTED_SOUND_PLAYING_MODE_MOB_LANE = 3,
            THEAM_1 = 1, THEAM_2 = 2, THEAM_3 = 3, THEAM_4 = 4, THEAM_5 = 5, THEAM_6 = 6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requestWindowFeature is only accepted before
        // the content view is set.
        doFullScreen();
        setContentView(R.layout.activity_surrounding_media_player);

        tanInitActivity();
    }

    /**
     * Binds the views, locks portrait and configures the picker, then either seeds the database or
     * loads it. The views must be bound first, because both branches end in showRecordAtSettings,
     * which uses every button and the picker.
     */
    public void tanInitActivity()
    {
        imgBtnSoundMode3Dfast =  ( ImageButton ) findViewById ( R.id.imageButton20 );
        imgBtnSoundModeGeneral =  ( ImageButton ) findViewById ( R.id.imageButton21 );
        imgBtnSoundMode3dSlow =  ( ImageButton ) findViewById ( R.id.imageButton22 );
        imgBtnTheam1 =  ( ImageButton ) findViewById ( R.id.imageButton11 );
        imgBtnTheam2 =  ( ImageButton ) findViewById ( R.id.imageButton19 );
        imgBtnTheam3 =  ( ImageButton ) findViewById ( R.id.imageButton16 );
        imgBtnTheam4 =  ( ImageButton ) findViewById ( R.id.imageButton13 );
        imgBtnTheam5 =  ( ImageButton ) findViewById ( R.id.imageButton14 );
        imgBtnTheam6 =  ( ImageButton ) findViewById ( R.id.imageButton23 );

        imgBtnShuffle = ( ImageButton ) findViewById ( R.id.imageButton18 );
        imgBtnRepeat = ( ImageButton ) findViewById ( R.id.imageButton10 );

        numPkr = ( NumberPicker ) findViewById ( R.id.numberPicker );



        setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

        // Sets the 0..59 range and attaches the listener before the stored minute count is pushed
        // into the picker by showRecordAtSettings.
        showNumberPicker ();

        // A missing table makes the query inside IsSettingsRecordExists throw, and that is
        // reported as NO, so a first launch takes this branch.
        if ( IsSettingsRecordExists ()==NO)
        {
            // Defaults for a first launch: 3D fast mode, no sleep timer, repeat and shuffle off,
            // theme 1.
            int SoundMode = USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE,SleepTime = 0,Repeat = NO,Shuffle = NO,Theam = THEAM_1;
            // createDB must come before the insert, since InsertRecd writes through the handle
            // createDB opens. The insert then calls LoadAndShowSettings to show these defaults.
            createDB ();
            InsertRecd ( SoundMode,SleepTime,Repeat,Shuffle,Theam );
        }
        else
        {
            LoadAndShowSettings ();
        }
    }

    /**
     * Hides the title bar and sets the full-screen window flag; onCreate calls it before
     * setContentView.
     */
    public void doFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Adds the keep-screen-on window flag when on is true and clears it otherwise.
     */
    public void keepScreenON(boolean on) {
        if (on)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Toggles repeat: reads the row, flips Repeat, sets the icon and a message, and stores all
     * five values. Any stored value other than NO counts as on here, so it is written back as NO.
     */
    public void onClickImageButton10( View view )
    {
        String s_SoundMode,s_SleepTime,s_Repeat,s_Shuffle,s_Theam;
        Cursor temp_resultSet;
        int SoundMode,SleepTime,Repeat,Shuffle,Theam;
        // Key of the settings row. The first row inserted into a fresh AUTOINCREMENT table gets
        // serialNum 1, and every handler updates that key.
        int serialNum = 1;

        // Null only when the query threw; a table with no rows still yields a cursor.
        temp_resultSet = ReadCurrentSeattings ();
        if ( temp_resultSet!=null )
        {
            // Every field is copied out before UpdateRecord, because the reload inside it closes
            // this same cursor.
            s_SoundMode = temp_resultSet.getString ( FLD_SONG_MODE );
            s_SleepTime = temp_resultSet.getString ( FLD_SLEEP_TIME );
            s_Repeat    = temp_resultSet.getString ( FLD_REPEAT );
            s_Shuffle   = temp_resultSet.getString ( FLD_SHUFFLE );
            s_Theam     = temp_resultSet.getString ( FLD_THEAM_ID );

            SoundMode = Integer.parseInt ( s_SoundMode );
            SleepTime = Integer.parseInt ( s_SleepTime );
            Repeat = Integer.parseInt ( s_Repeat );
            Shuffle = Integer.parseInt ( s_Shuffle );
            Theam = Integer.parseInt ( s_Theam );

            if ( Repeat==NO )
            {
                Repeat = YES;
                displayMessage ( "Repeat ON" );
                imgBtnRepeat.setImageResource ( R.drawable.repeat_btn_high1 );
            }
            else
            {
                Repeat = NO;
                displayMessage ( "Repeat OFF" );
                imgBtnRepeat.setImageResource ( R.drawable.repeat_btn_normal1 );
            }

            // The icon was set just above; the reload inside UpdateRecord sets it again from the
            // stored value.
            UpdateRecord ( serialNum,SoundMode,SleepTime,Repeat,Shuffle,Theam );

        }
    }

    /**
     * Same read, flip and write steps as the repeat toggle, applied to Shuffle and its icon.
     */
    public void onClickImageButton18( View view )
    {
        String s_SoundMode,s_SleepTime,s_Repeat,s_Shuffle,s_Theam;
        Cursor temp_resultSet;
        int SoundMode,SleepTime,Repeat,Shuffle,Theam;
        int serialNum = 1;

        temp_resultSet = ReadCurrentSeattings ();
        if ( temp_resultSet!=null )
        {
            s_SoundMode = temp_resultSet.getString ( FLD_SONG_MODE );
            s_SleepTime = temp_resultSet.getString ( FLD_SLEEP_TIME );
            s_Repeat    = temp_resultSet.getString ( FLD_REPEAT );
            s_Shuffle   = temp_resultSet.getString ( FLD_SHUFFLE );
            s_Theam     = temp_resultSet.getString ( FLD_THEAM_ID );

            SoundMode = Integer.parseInt ( s_SoundMode );
            SleepTime = Integer.parseInt ( s_SleepTime );
            Repeat = Integer.parseInt ( s_Repeat );
            Shuffle = Integer.parseInt ( s_Shuffle );
            Theam = Integer.parseInt ( s_Theam );

            if ( Shuffle==NO )
            {
                Shuffle = YES;
                displayMessage ( "Shuffle ON" );
                imgBtnShuffle.setImageResource ( R.drawable.shuffle_btn_high1 );
            }
            else
            {
                Shuffle = NO;
                displayMessage ( "Shuffle OFF" );
                imgBtnShuffle.setImageResource ( R.drawable.shuffle_btn_normal1 );
            }

            UpdateRecord ( serialNum,SoundMode,SleepTime,Repeat,Shuffle,Theam );

        }
    }


    /**
     * Selects 3D fast mode. Only SoundMode changes; the other four values are written back as they
     * were read. The message shows only on SUCCESS, because on FAIL UpdateRecord has already shown
     * its own error toast.
     */
    public void onImageButtonClick20 ( View view )
    {
        String s_SoundMode,s_SleepTime,s_Repeat,s_Shuffle,s_Theam;
        Cursor temp_resultSet;
        int SoundMode,SleepTime,Repeat,Shuffle,Theam;
        int serialNum = 1;

        temp_resultSet = ReadCurrentSeattings ();
        if ( temp_resultSet!=null )
        {
            s_SoundMode = temp_resultSet.getString ( FLD_SONG_MODE );
            s_SleepTime = temp_resultSet.getString ( FLD_SLEEP_TIME );
            s_Repeat    = temp_resultSet.getString ( FLD_REPEAT );
            s_Shuffle   = temp_resultSet.getString ( FLD_SHUFFLE );
            s_Theam     = temp_resultSet.getString ( FLD_THEAM_ID );

            SoundMode = Integer.parseInt ( s_SoundMode );
            SleepTime = Integer.parseInt ( s_SleepTime );
            Repeat = Integer.parseInt ( s_Repeat );
            Shuffle = Integer.parseInt ( s_Shuffle );
            Theam = Integer.parseInt ( s_Theam );

            // Overrides the value parsed above. The full parse still runs so that the other four
            // fields come from the row.
            SoundMode = USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE;

            if ( UpdateRecord ( serialNum,SoundMode,SleepTime,Repeat,Shuffle,Theam )==SUCCESS )
            {
                displayMessage ( "Surrounding fast sound mode selected." +
                        "Please Connect Headphone/Home Theater and please go back to media player to enjoy this effect." );
            }
        }
    }
    /**
     * Selects normal mode (value 0) and keeps the other four fields as read.
     */
    public void onImageButtonClick21 ( View view )
    {
        String s_SoundMode,s_SleepTime,s_Repeat,s_Shuffle,s_Theam;
        Cursor temp_resultSet;
        int SoundMode,SleepTime,Repeat,Shuffle,Theam;
        int serialNum = 1;

        temp_resultSet = ReadCurrentSeattings ();
        if ( temp_resultSet!=null )
        {
            s_SoundMode = temp_resultSet.getString ( FLD_SONG_MODE );
            s_SleepTime = temp_resultSet.getString ( FLD_SLEEP_TIME );
            s_Repeat    = temp_resultSet.getString ( FLD_REPEAT );
            s_Shuffle   = temp_resultSet.getString ( FLD_SHUFFLE );
            s_Theam     = temp_resultSet.getString ( FLD_THEAM_ID );

            SoundMode = Integer.parseInt ( s_SoundMode );
            SleepTime = Integer.parseInt ( s_SleepTime );
            Repeat = Integer.parseInt ( s_Repeat );
            Shuffle = Integer.parseInt ( s_Shuffle );
            Theam = Integer.parseInt ( s_Theam );

            SoundMode = USER_SELECTED_SOUND_PLAYING_MODE_NORMAL;

            if ( UpdateRecord ( serialNum,SoundMode,SleepTime,Repeat,Shuffle,Theam )==SUCCESS )
            {
                displayMessage ( "Normal sound mode selected." +
                        " Please back to media player to enjoy this effect." );
            }
        }
    }
    /**
     * Selects 3D slow mode (value 2) and keeps the other four fields as read.
     */
    public void onImageButtonClick22 ( View view )
    {
        String s_SoundMode,s_SleepTime,s_Repeat,s_Shuffle,s_Theam;
        Cursor temp_resultSet;
        int SoundMode,SleepTime,Repeat,Shuffle,Theam;
        int serialNum = 1;

        temp_resultSet = ReadCurrentSeattings ();
        if ( temp_resultSet!=null )
        {
            s_SoundMode = temp_resultSet.getString ( FLD_SONG_MODE );
            s_SleepTime = temp_resultSet.getString ( FLD_SLEEP_TIME );
            s_Repeat    = temp_resultSet.getString ( FLD_REPEAT );
            s_Shuffle   = temp_resultSet.getString ( FLD_SHUFFLE );
            s_Theam     = temp_resultSet.getString ( FLD_THEAM_ID );

            SoundMode = Integer.parseInt ( s_SoundMode );
            SleepTime = Integer.parseInt ( s_SleepTime );
            Repeat = Integer.parseInt ( s_Repeat );
            Shuffle = Integer.parseInt ( s_Shuffle );
            Theam = Integer.parseInt ( s_Theam );

            SoundMode = USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE;

            if ( UpdateRecord ( serialNum,SoundMode,SleepTime,Repeat,Shuffle,Theam )==SUCCESS )
            {
                displayMessage ( "Surrounding slow sound mode selected." +
                        " Please Connect Headphone/Home Theater and please back to media player to enjoy this effect." );
            }
        }
    }
    /**
     * Theme handlers each store one THEAM_ constant and keep the other fields as read. Handler
     * names follow the button ids, not the theme numbers: imageButton11 sets theme 1.
     */
    public void onImageButtonClick11 ( View view )
    {
        String s_SoundMode,s_SleepTime,s_Repeat,s_Shuffle,s_Theam;
        Cursor temp_resultSet;
        int SoundMode,SleepTime,Repeat,Shuffle,Theam;
        int serialNum = 1;

        temp_resultSet = ReadCurrentSeattings ();
        if ( temp_resultSet!=null )
        {
            s_SoundMode = temp_resultSet.getString ( FLD_SONG_MODE );
            s_SleepTime = temp_resultSet.getString ( FLD_SLEEP_TIME );
            s_Repeat    = temp_resultSet.getString ( FLD_REPEAT );
            s_Shuffle   = temp_resultSet.getString ( FLD_SHUFFLE );
            s_Theam     = temp_resultSet.getString ( FLD_THEAM_ID );

            SoundMode = Integer.parseInt ( s_SoundMode );
            SleepTime = Integer.parseInt ( s_SleepTime );
            Repeat = Integer.parseInt ( s_Repeat );
            Shuffle = Integer.parseInt ( s_Shuffle );
            Theam = Integer.parseInt ( s_Theam );

            Theam = THEAM_1;

            if ( UpdateRecord ( serialNum,SoundMode,SleepTime,Repeat,Shuffle,Theam )==SUCCESS )
            {
                displayMessage ( "Theam 1 selected. Please go back to media player to get this effect." );
            }
        }
    }
    /**
     * imageButton19 stores THEAM_2, matching the binding of imgBtnTheam2.
     */
    public void onImageButtonClick19 ( View view )
    {
        String s_SoundMode,s_SleepTime,s_Repeat,s_Shuffle,s_Theam;
        Cursor temp_resultSet;
        int SoundMode,SleepTime,Repeat,Shuffle,Theam;
        int serialNum = 1;

        temp_resultSet = ReadCurrentSeattings ();
        if ( temp_resultSet!=null )
        {
            s_SoundMode = temp_resultSet.getString ( FLD_SONG_MODE );
            s_SleepTime = temp_resultSet.getString ( FLD_SLEEP_TIME );
            s_Repeat    = temp_resultSet.getString ( FLD_REPEAT );
            s_Shuffle   = temp_resultSet.getString ( FLD_SHUFFLE );
            s_Theam     = temp_resultSet.getString ( FLD_THEAM_ID );

            SoundMode = Integer.parseInt ( s_SoundMode );
            SleepTime = Integer.parseInt ( s_SleepTime );
            Repeat = Integer.parseInt ( s_Repeat );
            Shuffle = Integer.parseInt ( s_Shuffle );
            Theam = Integer.parseInt ( s_Theam );

            Theam = THEAM_2;

            if ( UpdateRecord ( serialNum,SoundMode,SleepTime,Repeat,Shuffle,Theam )==SUCCESS )
            {
                displayMessage ( "Theam 2 selected. Please go back to media player to get this effect." );
            }
        }
    }
    /**
     * imageButton13 stores THEAM_4, matching the binding of imgBtnTheam4.
     */
    public void onImageButtonClick13 ( View view )
    {
        String s_SoundMode,s_SleepTime,s_Repeat,s_Shuffle,s_Theam;
        Cursor temp_resultSet;
        int SoundMode,SleepTime,Repeat,Shuffle,Theam;
        int serialNum = 1;

        temp_resultSet = ReadCurrentSeattings ();
        if ( temp_resultSet!=null )
        {
            s_SoundMode = temp_resultSet.getString ( FLD_SONG_MODE );
            s_SleepTime = temp_resultSet.getString ( FLD_SLEEP_TIME );
            s_Repeat    = temp_resultSet.getString ( FLD_REPEAT );
            s_Shuffle   = temp_resultSet.getString ( FLD_SHUFFLE );
            s_Theam     = temp_resultSet.getString ( FLD_THEAM_ID );

            SoundMode = Integer.parseInt ( s_SoundMode );
            SleepTime = Integer.parseInt ( s_SleepTime );
            Repeat = Integer.parseInt ( s_Repeat );
            Shuffle = Integer.parseInt ( s_Shuffle );
            Theam = Integer.parseInt ( s_Theam );

            Theam = THEAM_4;

            if ( UpdateRecord ( serialNum,SoundMode,SleepTime,Repeat,Shuffle,Theam )==SUCCESS )
            {
                displayMessage ( "Theam 4 selected. Please go back to media player to get this effect." );
            }
        }
    }
    /**
     * imageButton14 stores THEAM_5, matching the binding of imgBtnTheam5.
     */
    public void onImageButtonClick14 ( View view )
    {
        String s_SoundMode,s_SleepTime,s_Repeat,s_Shuffle,s_Theam;
        Cursor temp_resultSet;
        int SoundMode,SleepTime,Repeat,Shuffle,Theam;
        int serialNum = 1;

        temp_resultSet = ReadCurrentSeattings ();
        if ( temp_resultSet!=null )
        {
            s_SoundMode = temp_resultSet.getString ( FLD_SONG_MODE );
            s_SleepTime = temp_resultSet.getString ( FLD_SLEEP_TIME );
            s_Repeat    = temp_resultSet.getString ( FLD_REPEAT );
            s_Shuffle   = temp_resultSet.getString ( FLD_SHUFFLE );
            s_Theam     = temp_resultSet.getString ( FLD_THEAM_ID );

            SoundMode = Integer.parseInt ( s_SoundMode );
            SleepTime = Integer.parseInt ( s_SleepTime );
            Repeat = Integer.parseInt ( s_Repeat );
            Shuffle = Integer.parseInt ( s_Shuffle );
            Theam = Integer.parseInt ( s_Theam );

            Theam = THEAM_5;

            if ( UpdateRecord ( serialNum,SoundMode,SleepTime,Repeat,Shuffle,Theam )==SUCCESS )
            {
                displayMessage ( "Theam 5 selected. Please go back to media player to get this effect." );
            }
        }
    }
    /**
     * imageButton23 stores THEAM_6, matching the binding of imgBtnTheam6.
     */
    public void onImageButtonClick23 ( View view )
    {
        String s_SoundMode,s_SleepTime,s_Repeat,s_Shuffle,s_Theam;
        Cursor temp_resultSet;
        int SoundMode,SleepTime,Repeat,Shuffle,Theam;
        int serialNum = 1;

        temp_resultSet = ReadCurrentSeattings ();
        if ( temp_resultSet!=null )
        {
            s_SoundMode = temp_resultSet.getString ( FLD_SONG_MODE );
            s_SleepTime = temp_resultSet.getString ( FLD_SLEEP_TIME );
            s_Repeat    = temp_resultSet.getString ( FLD_REPEAT );
            s_Shuffle   = temp_resultSet.getString ( FLD_SHUFFLE );
            s_Theam     = temp_resultSet.getString ( FLD_THEAM_ID );

            SoundMode = Integer.parseInt ( s_SoundMode );
            SleepTime = Integer.parseInt ( s_SleepTime );
            Repeat = Integer.parseInt ( s_Repeat );
            Shuffle = Integer.parseInt ( s_Shuffle );
            Theam = Integer.parseInt ( s_Theam );

            Theam = THEAM_6;

            if ( UpdateRecord ( serialNum,SoundMode,SleepTime,Repeat,Shuffle,Theam )==SUCCESS )
            {
                displayMessage ( "Theam 6 selected. Please go back to media player to get this effect." );
            }
        }
    }
    /**
     * imageButton16 stores THEAM_3, matching the binding of imgBtnTheam3 in tanInitActivity.
     */
    public void onImageButtonClick16 ( View view )
    {
        String s_SoundMode,s_SleepTime,s_Repeat,s_Shuffle,s_Theam;
        Cursor temp_resultSet;
        int SoundMode,SleepTime,Repeat,Shuffle,Theam;
        int serialNum = 1;

        temp_resultSet = ReadCurrentSeattings ();
        if ( temp_resultSet!=null )
        {
            s_SoundMode = temp_resultSet.getString ( FLD_SONG_MODE );
            s_SleepTime = temp_resultSet.getString ( FLD_SLEEP_TIME );
            s_Repeat    = temp_resultSet.getString ( FLD_REPEAT );
            s_Shuffle   = temp_resultSet.getString ( FLD_SHUFFLE );
            s_Theam     = temp_resultSet.getString ( FLD_THEAM_ID );

            SoundMode = Integer.parseInt ( s_SoundMode );
            SleepTime = Integer.parseInt ( s_SleepTime );
            Repeat = Integer.parseInt ( s_Repeat );
            Shuffle = Integer.parseInt ( s_Shuffle );
            Theam = Integer.parseInt ( s_Theam );

            Theam = THEAM_3;
            if ( UpdateRecord ( serialNum,SoundMode,SleepTime,Repeat,Shuffle,Theam )==SUCCESS )
            {
                displayMessage ( "Theam 3 selected. Please go back to media player to get this effect." );
            }
        }
    }


    /**
     * Opens the external listing through ShowOtherApps.
     */
    public void onClickButton1 ( View view )
    {
        ShowOtherApps ();
    }


    /**
     * Sets the range to 0..59, starts at 0 and attaches the listener. Any exception becomes a
     * toast, so the activity still finishes starting.
     */
    public void showNumberPicker()
    {
        try
        {
            numPkr.setMinValue ( 0 );
            numPkr.setMaxValue ( 59 );
            numPkr.setValue(0);

            EventForNumberPicker_ForSleepModeSet ();
        }catch ( Exception E )
        {
            displayMessage ( "Err:-Num Pkr"+E.getMessage () );
        }
    }


    /**
     * Each change of the picker stores the new minute count in SleepTime, keeps the other four
     * fields, and shows when the timer would end.
     */
    public void EventForNumberPicker_ForSleepModeSet()
    {
        numPkr.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal){
                // SleepTime starts at 0 only to satisfy definite assignment; it is always
                // overwritten before use inside the null check.
                int SoundMode,SleepTime=0,Repeat,Shuffle,Theam;
                int serialNum = 1;
                String s_SoundMode,s_SleepTime,s_Repeat,s_Shuffle,s_Theam;
                Cursor temp_resultSet;

                temp_resultSet = ReadCurrentSeattings ();
                if ( temp_resultSet!=null )
                {
                    s_SoundMode = temp_resultSet.getString ( FLD_SONG_MODE );
                    s_SleepTime = temp_resultSet.getString ( FLD_SLEEP_TIME );
                    s_Repeat    = temp_resultSet.getString ( FLD_REPEAT );
                    s_Shuffle   = temp_resultSet.getString ( FLD_SHUFFLE );
                    s_Theam     = temp_resultSet.getString ( FLD_THEAM_ID );

                    SoundMode = Integer.parseInt ( s_SoundMode );
                    SleepTime = Integer.parseInt ( s_SleepTime );
                    Repeat = Integer.parseInt ( s_Repeat );
                    Shuffle = Integer.parseInt ( s_Shuffle );
                    Theam = Integer.parseInt ( s_Theam );

                    // The picker's current value replaces the stored SleepTime; it equals newVal.
                    SleepTime = picker.getValue ();

                    // The status is not checked here, so showAutoSleepTime runs with the picker's
                    // value whether or not the write succeeded.
                    UpdateRecord ( serialNum,SoundMode,SleepTime,Repeat,Shuffle,Theam );

                    showAutoSleepTime ( SleepTime );


                }
            }
        });
    }

    /**
     * Turns a delay in minutes into the clock time it ends at. Example: 45 at 22:30 gives 0 hours
     * and 45 minutes, so the label reads "Auto sleep at:23: 15"; 90 would add 1 hour and 30
     * minutes. Minutes are not zero-padded, so 23:05 shows as "23: 5".
     */
    public void showAutoSleepTime ( int representInMin )
    {
        int sleepAfterHour = 0,sleepAfterMin = 0;
        Calendar edTime;
        int edTime_hour = 0,edTime_min = 0;
        String msg = "";

        TextView tvForSleepTimer = ( TextView ) findViewById ( R.id.textView4 );

        // 0 means no timer, so the label goes back to its prompt text.
        if ( representInMin==0 )
        {
            msg = "Set Sleep Timer(Minutes)";

            tvForSleepTimer.setText ( msg );

        }
        else
        {
            // Splits the delay, for example 90 into 1 hour and 30 minutes, so that each part can
            // be added to the calendar.
            sleepAfterHour = representInMin / 60;
            sleepAfterMin = representInMin % 60;

            edTime = Calendar.getInstance ();


            // Calendar.add carries overflow into the larger fields, so adding 45 minutes to 23:30
            // rolls over to 0:15 of the next day.
            edTime.add ( Calendar.HOUR_OF_DAY, sleepAfterHour );
            edTime.add ( Calendar.MINUTE, sleepAfterMin );


            edTime_hour = edTime.get ( Calendar.HOUR_OF_DAY );
            edTime_min = edTime.get ( Calendar.MINUTE );

            msg = "Auto sleep at:" + edTime_hour + ": " + edTime_min;

            tvForSleepTimer.setText ( msg );

        }


    }


    /**
     * Opens the database and creates SETTINGS if it is absent. IF NOT EXISTS means a repeated call
     * leaves an existing table and its row untouched.
     */
    public void createDB()
    {
        try{
            if ( mydatabase!=null ) mydatabase.close (); // the one the existence check opened
            mydatabase =  openOrCreateDatabase(g_databasename, MODE_PRIVATE,null);
            mydatabase.execSQL("CREATE TABLE IF NOT EXISTS SETTINGS(serialNum INTEGER PRIMARY KEY AUTOINCREMENT,SoundMode INTEGER,SleepTime INTEGER,Repeat INTEGER,Shuffle INTEGER,Theam INTEGER);");
        }
        catch (Exception E)
        {
            displayMessage ( "Error.(table create.)-"+E.getMessage () );
        }
    }


    /**
     * Appends a settings row and redraws the screen from it. The int values are joined straight
     * into the SQL text. Returns SUCCESS, or FAIL after a toast when execSQL throws, which
     * includes the case where no handle is open.
     */
    public int  InsertRecd( int SoundMode,int SleepTime,int Repeat,int Shuffle,int Theam )
    {

        int ret_stat=FAIL;

        try
        {

            mydatabase.execSQL ( "INSERT INTO SETTINGS(SoundMode,SleepTime,Repeat,Shuffle,Theam) VALUES("+SoundMode+","+SleepTime+","+Repeat+","+Shuffle+","+Theam+");" );

            ret_stat = SUCCESS;

            // LoadAndShowSettings catches its own errors, so a failed reload does not turn a
            // successful insert into FAIL.
            LoadAndShowSettings();
        }
        catch(Exception E)
        {
            ret_stat = FAIL;
            displayMessage ( "Error:(insert)-"+E.getMessage() );
        }



        return ret_stat;
    }


    /**
     * Overwrites all five fields of the row with the given serialNum. SUCCESS means only that
     * execSQL did not throw, not that a row matched the key.
     */
    public int  UpdateRecord ( int serialNum,int SoundMode,int SleepTime,int Repeat,int Shuffle,int Theam)
    {
        int ret_stat=FAIL;
        try {
             mydatabase.execSQL("UPDATE SETTINGS SET SoundMode = " + SoundMode + ",SleepTime = " + SleepTime + ", Repeat =" + Repeat + ",Shuffle= " + Shuffle + ",Theam=" + Theam + " WHERE serialNum = " + serialNum);
                ret_stat = SUCCESS;


        } catch (Exception E) {
            ret_stat = FAIL;
            displayMessage("Error:(update)-" + E.getMessage());
        }

        // Runs after both outcomes, so the buttons are redrawn from the table rather than from the
        // values that were asked for.
        LoadAndShowSettings();

        return ret_stat;
    }

    /**
     * Answers YES when SETTINGS has at least one row. Any exception, such as the table not
     * existing yet, counts as NO. The cursor stays open in resultSet, and the database stays open
     * for createDB or the next read.
     */
    public int IsSettingsRecordExists()
    {
        String sql = "SELECT * FROM SETTINGS";

        int ret_stat=NO;

        try
        {
            if ( resultSet!=null ) resultSet.close (); // the last read is done with
            if ( mydatabase!=null ) mydatabase.close ();
            mydatabase = openOrCreateDatabase(g_databasename, MODE_PRIVATE,null);

            resultSet = mydatabase.rawQuery ( sql,null );

            if ( resultSet.getCount ()==0 )//No records exist.
            {
                ret_stat = NO;
            }
            else
            {
                ret_stat = YES;
            }
        }
        catch (Exception e)
        {
            ret_stat = NO;
        }


        return ret_stat;
    }



    public Cursor ReadCurrentSeattings()
    {
        // The cursor from the last read is closed here, so a handler must finish reading it before
        // it calls any method that reads again.
        if ( resultSet!=null ) resultSet.close (); // the last read is done with
        // Cleared so that a failed query returns null instead of the closed cursor.
        resultSet=null;

        String sql = "SELECT * FROM SETTINGS";


        try
        {
            if ( mydatabase!=null ) mydatabase.close ();
            mydatabase = openOrCreateDatabase(g_databasename, MODE_PRIVATE,null);

            resultSet = mydatabase.rawQuery ( sql,null );

            if ( resultSet!=null )
            {
                // The result of moveToFirst is ignored, so an empty table still returns a non-null
                // cursor.
                resultSet.moveToFirst ();
            }

        }
        catch (Exception E)
        {
            // The error is only shown; the method then returns whatever resultSet holds, which is
            // null if rawQuery threw.
            displayMessage ( "Error: (view load)-" +E.getMessage () );
        }
        return resultSet;
    }


    /**
     * Reopens the database, queries SETTINGS and redraws the buttons and picker from the first
     * row. Errors become a toast, and the screen keeps whatever it showed before.
     */
    public void LoadAndShowSettings()
    {
        String sql = "SELECT * FROM SETTINGS";

        try
        {
            if ( resultSet!=null ) resultSet.close (); // the last read is done with
            if ( mydatabase!=null ) mydatabase.close ();
            mydatabase = openOrCreateDatabase(g_databasename, MODE_PRIVATE,null);

            resultSet = mydatabase.rawQuery ( sql,null );

            showRecordAtSettings ( resultSet );

        }
        catch (Exception E)
        {
            displayMessage ( "Error: (view load)-" +E.getMessage () );
        }
    }

    /**
     * Resets all nine theme and sound-mode buttons to the plain background, then highlights the
     * stored ones, so at most one button in each group is highlighted. Repeat and shuffle icons
     * are chosen from the row as well.
     */
    public void showRecordAtSettings ( Cursor temp_resultSet )
    {
        String s_SoundMode,s_SleepTime,s_Repeat,s_Shuffle,s_Theam;
        int SoundMode,SleepTime,Repeat,Shuffle,Theam;

        imgBtnTheam1.setBackgroundResource ( R.drawable.abc_list_selector_background_transition_holo_dark );
        imgBtnTheam2.setBackgroundResource ( R.drawable.abc_list_selector_background_transition_holo_dark );
        imgBtnTheam3.setBackgroundResource ( R.drawable.abc_list_selector_background_transition_holo_dark );
        imgBtnTheam4.setBackgroundResource ( R.drawable.abc_list_selector_background_transition_holo_dark );
        imgBtnTheam5.setBackgroundResource ( R.drawable.abc_list_selector_background_transition_holo_dark );
        imgBtnTheam6.setBackgroundResource ( R.drawable.abc_list_selector_background_transition_holo_dark );

        imgBtnSoundModeGeneral.setBackgroundResource ( R.drawable.abc_list_selector_background_transition_holo_dark );
        imgBtnSoundMode3Dfast.setBackgroundResource ( R.drawable.abc_list_selector_background_transition_holo_dark );
        imgBtnSoundMode3dSlow.setBackgroundResource ( R.drawable.abc_list_selector_background_transition_holo_dark );

        // Moves to the first row itself, so the cursor's earlier position does not matter. A null
        // or empty cursor leaves every button plain and the icons and picker unchanged.
        if ( temp_resultSet!=null && temp_resultSet.moveToFirst () )
        {
            s_SoundMode = temp_resultSet.getString ( FLD_SONG_MODE );
            s_SleepTime = temp_resultSet.getString ( FLD_SLEEP_TIME );
            s_Repeat    = temp_resultSet.getString ( FLD_REPEAT );
            s_Shuffle   = temp_resultSet.getString ( FLD_SHUFFLE );
            s_Theam     = temp_resultSet.getString ( FLD_THEAM_ID );

            SoundMode = Integer.parseInt ( s_SoundMode );
            SleepTime = Integer.parseInt ( s_SleepTime );
            Repeat = Integer.parseInt ( s_Repeat );
            Shuffle = Integer.parseInt ( s_Shuffle );
            Theam = Integer.parseInt ( s_Theam );

            // Only a stored YES lights the icon here.
            if ( Repeat==YES )
            {
                imgBtnRepeat.setImageResource ( R.drawable.repeat_btn_high1 );
            }
            else
            {
                imgBtnRepeat.setImageResource ( R.drawable.repeat_btn_normal1 );
            }

            if ( Shuffle==YES )
            {
                imgBtnShuffle.setImageResource ( R.drawable.shuffle_btn_high1 );
            }
            else
            {
                imgBtnShuffle.setImageResource ( R.drawable.shuffle_btn_normal1 );
            }

            switch ( SoundMode )
            {
                case USER_SELECTED_SOUND_PLAYING_MODE_NORMAL:
                    imgBtnSoundModeGeneral.setBackgroundResource ( R.drawable.tan_buttons );
                    break;
                case USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE:
                    imgBtnSoundMode3Dfast.setBackgroundResource ( R.drawable.tan_buttons );
                    break;
                case USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE:
                    imgBtnSoundMode3dSlow.setBackgroundResource ( R.drawable.tan_buttons );
                    break;
            }

            // Theme values outside 1..6 match no case and leave all six theme buttons plain.
            switch ( Theam )
            {
                case THEAM_1:
                    imgBtnTheam1.setBackgroundResource ( R.drawable.tan_buttons );
                    break;
                case THEAM_2:
                    imgBtnTheam2.setBackgroundResource ( R.drawable.tan_buttons );
                    break;
                case THEAM_3:
                    imgBtnTheam3.setBackgroundResource ( R.drawable.tan_buttons );
                    break;
                case THEAM_4:
                    imgBtnTheam4.setBackgroundResource ( R.drawable.tan_buttons );
                    break;
                case THEAM_5:
                    imgBtnTheam5.setBackgroundResource ( R.drawable.tan_buttons );
                    break;
                case THEAM_6:
                    imgBtnTheam6.setBackgroundResource ( R.drawable.tan_buttons );
                    break;
            }

            // Sets the picker from the stored minutes; by this point showNumberPicker has already
            // set the range.
            numPkr.setValue(SleepTime);
        }
    }





    /**
     * Hands a web URI to whatever activity handles ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no activity does.
     */
    public void ShowOtherApps()
    {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");

        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);

    }

    /**
     * Long toast on the application context. Error handlers and status messages both report
     * through it.
     */
    public void displayMessage ( String msg )
    {
        Toast.makeText ( getApplicationContext (), msg,Toast.LENGTH_LONG ).show ();
    }

}
