/*
 * Plays the device's music files from one full-screen portrait activity. The screen has
 * play/pause, stop, next and previous buttons, a searchable song list, a volume wheel turned by
 * dragging, and a volume seek bar. Songs come from a MediaStore cursor kept in g_cursor.
 * g_songIndex picks a row and copies its path into g_songWithPath, and startPlay builds a new
 * MediaPlayer from that path. While a song plays, a Handler-posted Runnable refreshes the progress
 * bar, blinks an LED image, steps the left and right channel volumes through random segments for a
 * 3D effect, and checks an auto sleep end time. Sound mode, theme, sleep time, repeat and shuffle
 * are read from a SETTINGS table in a local SQLite database each time onStart runs.
 */
package in.proj.andromeda.mediaplayer1;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Implements the query listener so typing in mSearchView filters the song list shown in lv.
 */
public class TanMedia extends AppCompatActivity implements SearchView.OnQueryTextListener
{
    private static final String TOAST_TEXT = "Test ads are being shown. " + "To show live ads, replace the ad unit ID in res/values/strings.xml with your own ad unit ID.";
    /**
     * The image the user drags around to set the volume; animate also rotates it to follow the
     * finger.
     */
    private ImageView wheel;
    /**
     * Built in onCreate, connected and given a view action in onStart, then ended and disconnected
     * in onStop.
     */
    private GoogleApiClient client;

    /**
     * Null until the first successful startPlay; each later start releases it and replaces it, so
     * other methods guard against null before touching it.
     */
    MediaPlayer mediaPlayer;

    /**
     * Plain int flags. YES and NO come back from the check methods and are also compared against
     * the stored Repeat and Shuffle columns, so only a stored 1 counts as enabled.
     */
    int YES = 1, NO = 0, SUCCESS = 1, FAIL = 0, ON = 1, OFF = 0;
    int LED_COLOR_1 = 1, LED_COLOR_2 = 2, LED_COLOR_3 = 3;
    /**
     * Picks which LED image the next blink shows: the two-image styles move between colors 1 and
     * 2, and the three-image style cycles 1, 2, 3.
     */
    int g_LED_last_status = LED_COLOR_1;

    int MEDIA_PLAY_STATUS_NOTASSIGNED = 0; //Initially  none
    int MEDIA_PLAY_STATUS_PLAYING = 1;
    int MEDIA_PLAY_STATUS_PAUSED = 2;
    int MEDIA_PLAY_STATUS_STOPPED = 3;
    /**
     * Drives the play button's three-way choice and decides whether the ticker posts itself again;
     * InitActivity sets it to STOPPED, so the first tap starts a song.
     */
    int g_playingStatus = MEDIA_PLAY_STATUS_NOTASSIGNED;

    /**
     * g_lastPlayedSongWithPath is set after each successful start and compared by Resume to tell
     * whether the selection changed while paused.
     */
    String g_songWithPath = "", g_songName = "", g_lastPlayedSongWithPath = "";

    /**
     * Current channel levels from 0 to 1. The wheel and the volume bar overwrite them, and in 3D
     * modes each tick steps them from wherever they are.
     */
    float g_volLeftSpkr = 0.0f;
    float g_volRightSpkr = 0.0f;

    /**
     * Loaded once by ListAllMusicFiles; following its projection, column 0 holds the title and
     * column 1 the file path.
     */
    Cursor g_cursor = null;
    int g_totalSongsCount = 0, g_songIndex = 0;
    /**
     * Wall-clock moment at which auto sleep pauses playback; only read while g_autoSleepTimerMode
     * is ON.
     */
    Calendar g_edTime = null; //Auto sleep end time
    /**
     * Column positions within the SELECT * rows of SETTINGS: serial number, sound mode, sleep
     * minutes, repeat, shuffle and theme.
     */
    int FLD_SRL_NUM = 0;
    int FLD_SONG_MODE = 1;
    int FLD_SLEEP_TIME = 2;
    int FLD_REPEAT = 3;
    int FLD_SHUFFLE = 4;
    int FLD_THEAM_ID = 5;
    String g_databasename = "tanmedia";
    /**
     * Shared by ReadCurrentSeattings and IsSettingsRecordExists. Each call closes the previous
     * cursor and database before reopening them, so a cursor handed out earlier is closed by the
     * next read.
     */
    SQLiteDatabase mydatabase = null;
    Cursor resultSet = null;
    /**
     * Segment tables for the 3D effect: g_changePositions[i] is the song time in ms at which
     * segment i ends, and g_soundFocusStyleToPlay[i] is its style, from 1 to 8.
     */
    int MAX_SEGMENTS_IN_SONGS = 900;
    int[] g_changePositions = new int[MAX_SEGMENTS_IN_SONGS];
    int[] g_soundFocusStyleToPlay = new int[MAX_SEGMENTS_IN_SONGS];
    /**
     * Segment the ticker is in now; reset to 0 whenever segments are rebuilt and advanced by
     * tanmay_SoundRotation.
     */
    int g_index = 0;

    /**
     * Volume limits and timing are not constants. The 3D parameter setters rewrite all of them,
     * and ChangeSoundFocusStyle rewrites the two limits on every call. Only the 3D setters lower
     * the hold time from 500 to 250 ms.
     */
    float MAX_VOL_ALLOWED = 1.0f;
    float MIN_VOL_ALLOWED = 0.4f;
    int SOUND_STYLE_CHANGE_GAP_MINIMUM_MILISEC = 2000;
    int SOUND_STYLE_CHANGE_GAP_MAXIMUM_MILISEC = 8000;
    int VOL_LEVEL_CHANGE_DURING_TIME_MS = 500;

    final int USER_SELECTED_SOUND_PLAYING_MODE_NORMAL = 0;
    final int USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE = 1;
    final int USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE = 2;
    final int USER_SELECTED_SOUND_PLAYING_MODE_MOB_LANE = 3;
    /**
     * Replaced in InitActivity and again by the mode read from the database in onStart.
     */
    int g_userSelectedSoundPlayingMode = USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE; //Default is Fast style

    /**
     * Theme ids stored in the Theam column; SetTheamAsPerDB maps each to a background drawable.
     */
    final int THEAM_1 = 1;
    final int THEAM_2 = 2;
    final int THEAM_3 = 3;
    final int THEAM_4 = 4;
    final int THEAM_5 = 5;
    final int THEAM_6 = 6;

    /**
     * Touch angles in degrees, from -180 to 180, measured clockwise from straight up over the
     * wheel's center.
     */
    private double mCurrAngle = 0;
    private double mPrevAngle = 0;
    String tmpStr = "";

    int g_counter = 0;
    /**
     * Created while the activity is being built on the main thread, so the posted ticker runs on
     * the UI thread and may touch views directly.
     */
    Handler mHandler = new Handler();
    /**
     * ON while an auto sleep end time is armed; the ticker turns it OFF once that time passes.
     */
    int g_autoSleepTimerMode = OFF;

    /**
     * View references filled by InitActivity; they stay null until it runs.
     */
    ImageButton imgBtnPlayOrPauseSong = null,imgBtnStopSong=null,imgBtnPrevSong=null,imgBtnNextSong=null,imgBtnSoundModeGnrl = null,imgBtnSoundMode3dFst = null ,imgBtnSoundMode3dSlw = null,imgBtnSHowHideSong=null;
    SeekBar skVolume = null,skProgress = null;
    ImageView bask = null;
    NumberPicker nmPkr = null;
    LinearLayout layoutForListView = null;
    ListView lv = null;
    SearchView mSearchView = null;
    TextView tvMsg1 = null,tvMsg2=null;
    VideoView video = null;
    ImageView ledStatusImage= null;
    LinearLayout linLayoutForWholeScreen = null,linLayoutForSongListAndBackImage=null;
    ImageButton imgBtnSleepTimer = null;
    int backButtonCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature inside doFullScreen must run before setContentView, and the view
        // lookups in InitActivity need the layout to be set already, so these steps must stay in
        // this order.
        super.onCreate(savedInstanceState);

        doFullScreen();

        setContentView(R.layout.activity_tan_media);

        InitActivity();

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    @Override
    protected void onStart()
    {
        // Runs every time the activity becomes visible. Applying the sound mode rebuilds the
        // segment table for the current song and sets g_index back to 0, after which the ticker
        // moves forward one segment per tick until it reaches the playing position.
        setSoundModeAsPerDB();
        SetTheamAsPerDB();
        SetAutoSleepTimerAsPerDB();


        super.onStart();

        client.connect();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "TanMedia Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://in.proj.andromeda.mediaplayer1/http/host/path")
        );
        // Starts the view action that onStop ends with the same values.
        AppIndex.AppIndexApi.start(client, viewAction);
    }



    public void InitActivity()
    {
        // The fields are looked up first because the listener setup calls below read them.
        imgBtnPlayOrPauseSong =(ImageButton) findViewById(R.id.imageButton7);
        imgBtnStopSong =(ImageButton) findViewById(R.id.imageButton9);
        imgBtnPrevSong =(ImageButton) findViewById(R.id.imageButton6);
        imgBtnNextSong =(ImageButton) findViewById(R.id.imageButton8);
        imgBtnSHowHideSong =(ImageButton) findViewById(R.id.imageButton17);
        skProgress = (SeekBar)findViewById(R.id.seekBar2);
        layoutForListView = (LinearLayout) findViewById(R.id.lay1);
        lv = (ListView) findViewById(R.id.listView);
        tvMsg1 = (TextView)findViewById(R.id.textView2);
        tvMsg2 = (TextView)findViewById(R.id.textView3);
        ledStatusImage = (ImageView)findViewById(R.id.imageView2);
        LinearLayout layout = (LinearLayout) findViewById(R.id.LinLayout1);
        LinearLayout layout1 = (LinearLayout) findViewById(R.id.lay1);
        imgBtnSleepTimer = (ImageButton) findViewById(R.id.imageButton12);
        mSearchView = (SearchView) findViewById(R.id.searchView);
        wheel = (ImageView) findViewById(R.id.imageView);
        skVolume = (SeekBar) findViewById(R.id.seekBar);

        // Each check asks at run time only on API 23 and later. requestPermissions returns at
        // once, and all four use request code 2.
        PERMISSION_RUNTIME_FOR_ExtrnlCardRead();
        PERMISSION_RUNTIME_FOR_MasterVolumeControl();
        PERMISSION_RUNTIME_FOR_GoogleAdMobInternet();
        PERMISSION_RUNTIME_FOR_GoogleAdMobNetState();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // STOPPED rather than NOTASSIGNED so that the play button's first tap reaches startPlay.
        g_playingStatus = MEDIA_PLAY_STATUS_STOPPED;
        seekBarEventForSongProgressGetSet();
        EventEnableForListItemSearch();
        RotateImageByFingerEvent_forVolumeControl_1();
        SeekBarEventForManualVolumeSet();
        g_userSelectedSoundPlayingMode = USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE; //Default
        // Raises the system music stream to its maximum, leaving per-player setVolume levels to
        // control loudness.
        DoMasterVolumeOfMusicPlayerAtHeighestLevel(); //Increase Master Volume
        // Also preselects the first song, so play works before any list tap.
        ListAllMusicFiles();
        keepScreenON(true);
    }

    @Override
    public void onBackPressed()
    {
        //Go to the home screen without pausing the music
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public  void doFullScreen()
    {

        // Must come before setContentView, as onCreate arranges.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void keepScreenON(boolean status)
    {
        if (status)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


/**
 * Returns true when READ_EXTERNAL_STORAGE is already granted or the device is below API 23, where
 * permissions are granted at install. Otherwise it shows the request and returns false without
 * waiting for the answer.
 */
public boolean PERMISSION_RUNTIME_FOR_ExtrnlCardRead()
    {
        boolean permissionStatus = false;


        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) //CHECK IF ANDROID VERSION IS 23 OR ABOVE
        {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            {
                permissionStatus = true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                permissionStatus = false;
            }
        }
        else
        {
            permissionStatus = true;
        }
        return permissionStatus;
    }

    /**
     * Same pattern as the storage check, for MODIFY_AUDIO_SETTINGS.
     */
    public boolean PERMISSION_RUNTIME_FOR_MasterVolumeControl()
    {
        boolean permissionStatus = false;


        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) //CHECK IF ANDROID VERSION IS 23 OR ABOVE
        {
            if (checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED)
            {
                permissionStatus = true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS}, 2);
                permissionStatus = false;
            }
        }
        else
        {
            permissionStatus = true;
        }
        return permissionStatus;
    }

    /**
     * Same pattern, for INTERNET.
     */
    public boolean PERMISSION_RUNTIME_FOR_GoogleAdMobInternet()
    {
        boolean permissionStatus = false;


        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) //CHECK IF ANDROID VERSION IS 23 OR ABOVE
        {
            if (checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED)
            {
                permissionStatus = true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET}, 2);
                permissionStatus = false;
            }
        }
        else
        {
            permissionStatus = true;
        }
        return permissionStatus;
    }

    /**
     * Same pattern, for ACCESS_NETWORK_STATE.
     */
    public boolean PERMISSION_RUNTIME_FOR_GoogleAdMobNetState()
    {
        boolean permissionStatus = false;


        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) //CHECK IF ANDROID VERSION IS 23 OR ABOVE
        {
            if (checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)
            {
                permissionStatus = true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, 2);
                permissionStatus = false;
            }
        }
        else
        {
            permissionStatus = true;
        }
        return permissionStatus;
    }


    /**
     * Mode 0, 1 and 2 select normal, 3D fast and 3D slow. Any other stored value leaves both the
     * indicator and the mode as they were.
     */
    public void setSoundModeAsPerDB()
    {
        ImageButton imgBtnSoundModeIndicator =(ImageButton) findViewById(R.id.imageButton24);
        int SoundMode;

        // Each database read reopens the database and requeries it.
        SoundMode = getSoundModeFromDB();

        if(SoundMode==USER_SELECTED_SOUND_PLAYING_MODE_NORMAL) {
            imgBtnSoundModeIndicator.setImageResource(R.drawable.mode_show2c);
            // Besides setting the mode, each of these three setters rebuilds the segment table for
            // the current player's duration.
            setSoundModeGeneral();
        }

        if(SoundMode==USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE) {
            imgBtnSoundModeIndicator.setImageResource(R.drawable.mode_show2a);
           setSoundMode3D_Fast();
        }

        if(SoundMode==USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE) {
            imgBtnSoundModeIndicator.setImageResource(R.drawable.mode_show2b);
            setSoundMode3D_Slow();
        }

    }

    public void SetTheamAsPerDB()
    {

        {
            // The tool strip is always set to white with alpha 130 of 255, about 51 percent
            // opaque, whatever the theme.
            RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.rel1);
            LinearLayout toolsLayout = (LinearLayout) findViewById(R.id.linlay2);
            toolsLayout.setBackgroundColor(Color.argb(130, 255, 255, 255)); //ALPHA(TRANSPERANCY), RED,GREEN,BLUE (DECIMAL 0 TO 255)

            // Each comparison calls getTheamfromDB again, so up to six reopen-and-query rounds
            // run. A result of 0, from an empty table, or any value outside 1 to 6 leaves the
            // background as the layout set it.
            if (getTheamfromDB() == THEAM_1) {
                mainLayout.setBackgroundResource(R.drawable.gold1);
            } else if (getTheamfromDB() == THEAM_2) {
                mainLayout.setBackgroundResource(R.drawable.gold2);
            } else if (getTheamfromDB() == THEAM_3) {
                mainLayout.setBackgroundResource(R.drawable.gold3);
            } else if (getTheamfromDB() == THEAM_4) {
                mainLayout.setBackgroundResource(R.drawable.gold4);
            } else if (getTheamfromDB() == THEAM_5) {
                mainLayout.setBackgroundResource(R.drawable.gold5);
            } else if (getTheamfromDB() == THEAM_6) {
                mainLayout.setBackgroundResource(R.drawable.back);
            }
        }

    }

    public void SetAutoSleepTimerAsPerDB()
    {
        // A stored 0 turns the timer off and clears the message line.
        setAutoSleepTime(getAutoSleepTimeInMinuteFromDB());
    }
    /**
     * Returns THEAM_1 when the query fails and 0 when the table has no rows. Otherwise it parses
     * the stored string, and a non-numeric value throws NumberFormatException out of this method.
     */
    public int getTheamfromDB()
    {
        Cursor temp_resultSet = null;
        int Theam=0;
        temp_resultSet = ReadCurrentSeattings();

        if(temp_resultSet==null)
        {
            Theam=THEAM_1; //Default
        }
        else {
            if (temp_resultSet.moveToFirst()) {
                Theam = Integer.parseInt(temp_resultSet.getString(FLD_THEAM_ID));
            }
        }

        return Theam;
    }

    /**
     * Returns 3D fast when the query fails. An empty table gives 0, which is NORMAL mode, not the
     * fast default.
     */
    public int getSoundModeFromDB()
    {
        Cursor temp_resultSet = null;
        int SoundMode=0;
        temp_resultSet = ReadCurrentSeattings();

        if(temp_resultSet==null)
        {
            SoundMode=USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE; //Default
        }
        else {
            if (temp_resultSet.moveToFirst()) {
                SoundMode = Integer.parseInt(temp_resultSet.getString(FLD_SONG_MODE));
            }
        }

        return SoundMode;
    }

    /**
     * Returns the stored minute count, or 0 (timer off) when the query fails or the table is
     * empty.
     */
    public int getAutoSleepTimeInMinuteFromDB()
    {
        Cursor temp_resultSet = null;
        int SleepTime=0;
        temp_resultSet = ReadCurrentSeattings();

        if(temp_resultSet==null)
        {
            SleepTime=0; //Default
        }
        else {
            if (temp_resultSet.moveToFirst()) {
                SleepTime = Integer.parseInt(temp_resultSet.getString(FLD_SLEEP_TIME));
            }
        }

        return SleepTime;
    }

    /**
     * Rewrites the settings row with SleepTime 0 and every other column unchanged, so the next
     * onStart does not arm the timer again. It relies on ReadCurrentSeattings leaving the cursor
     * on the first row, and updates serialNum 1. A failed query writes nothing.
     */
    public void ResetAutoSleepTimeInDB()
    {
        Cursor temp_resultSet = null;
        int SoundMode=0;
        int SleepTime=0;
        int Repeat=0;
        int Shuffle=0;
        int Theam=0;

        String s_SoundMode="0";
        String s_SleepTime="0";
        String s_Repeat="0";
        String s_Shuffle="0";
        String s_Theam="0";

        int serialNum=1;

        temp_resultSet = ReadCurrentSeattings();

        if(temp_resultSet==null)
        {
            SleepTime=0;
        }
        else {
            s_SoundMode = temp_resultSet.getString(FLD_SONG_MODE);
            s_SleepTime = temp_resultSet.getString(FLD_SLEEP_TIME);
            s_Repeat = temp_resultSet.getString(FLD_REPEAT);
            s_Shuffle = temp_resultSet.getString(FLD_SHUFFLE);
            s_Theam = temp_resultSet.getString(FLD_THEAM_ID);

            SoundMode = Integer.parseInt(s_SoundMode);
            SleepTime = Integer.parseInt(s_SleepTime);
            Repeat = Integer.parseInt(s_Repeat);
            Shuffle = Integer.parseInt(s_Shuffle);
            Theam = Integer.parseInt(s_Theam);

            SleepTime=0; //Make it zero

            UpdateRecord(serialNum,SoundMode, SleepTime,Repeat, Shuffle,Theam);
        }


    }

    /**
     * True only when the stored Repeat value equals YES (1); a failed query or an empty table
     * gives false.
     */
    public boolean getSongRepeatModeFromDB()
    {
        Cursor temp_resultSet = null;
        int Repeat=0;

        temp_resultSet = ReadCurrentSeattings();

        if(temp_resultSet==null)
        {
            Repeat=0; //Default
        }
        else {
            if (temp_resultSet.moveToFirst()) {
                Repeat = Integer.parseInt(temp_resultSet.getString(FLD_REPEAT));
            }
        }
        boolean b_Repeat;

        if(Repeat==YES)
            b_Repeat=true;
        else
            b_Repeat=false;

        return b_Repeat;
    }

    /**
     * Same rule as repeat, for the Shuffle column.
     */
    public boolean getSongShuffleModeFromDB()
    {
        Cursor temp_resultSet = null;
        int Shuffle=0;

        temp_resultSet = ReadCurrentSeattings();

        if(temp_resultSet==null)
        {
            Shuffle=0; //Default
        }
        else {
            if (temp_resultSet.moveToFirst()) {
                Shuffle = Integer.parseInt(temp_resultSet.getString(FLD_SHUFFLE));
            }
        }
        boolean b_Shuffle;

        if(Shuffle==YES)
            b_Shuffle=true;
        else
            b_Shuffle=false;

        return b_Shuffle;
    }


    /**
     * Only ints are concatenated, so no quoting is needed. It uses mydatabase as the last read
     * left it open. SUCCESS means only that execSQL did not throw; an UPDATE that matches no
     * serialNum still returns SUCCESS.
     */
    public int UpdateRecord(int serialNum,int SoundMode,int SleepTime,int Repeat,int Shuffle,int Theam)
    {
        int ret_stat=FAIL;
        try
        {
            mydatabase.execSQL("UPDATE SETTINGS SET SoundMode = " + SoundMode + ",SleepTime = " + SleepTime + ", Repeat =" + Repeat + ",Shuffle= " + Shuffle + ",Theam=" + Theam + " WHERE serialNum = " + serialNum);
            ret_stat=SUCCESS;
        }
        catch(Exception E)
        {
            ret_stat=FAIL;
            displayMessage("Error:(update)-"+E.getMessage());
        }

        return ret_stat;
    }

    /**
     * Also closes the last cursor and database, then opens mydatabase and leaves resultSet on the
     * query. Returns YES only when SETTINGS has at least one row; errors count as NO.
     */
    public int IsSettingsRecordExists()
    {
        int ret_stat=NO;
        String sql="SELECT * FROM SETTINGS";
        try
        {
            if(resultSet!=null) resultSet.close(); //The last read is done with
            if(mydatabase!=null) mydatabase.close();
            mydatabase = openOrCreateDatabase(g_databasename, MODE_PRIVATE, null);
            resultSet = mydatabase.rawQuery(sql, null);


            if(resultSet.getCount()==0)
                ret_stat = NO;
            else
                ret_stat = YES;

        }
        catch(Exception E)
        {
            displayMessage("Error: (isRecdexist)-" + E.getMessage());
            ret_stat=NO;
        }

        return ret_stat;
    }

    /**
     * Closes the last cursor and database, then reopens the database and stores it in mydatabase,
     * which UpdateRecord relies on being open. Returns the cursor on its first row, or null when
     * the query throws, as when table SETTINGS is missing. Columns are read by position, so the
     * FLD_* indexes must match the table's column order.
     */
    public Cursor ReadCurrentSeattings()
    {
        if(resultSet!=null) resultSet.close(); //The last read is done with
        if(mydatabase!=null) mydatabase.close();
        resultSet =null;
        String sql="SELECT * FROM SETTINGS";

        try
        {
            mydatabase = openOrCreateDatabase(g_databasename, MODE_PRIVATE, null);
            resultSet = mydatabase.rawQuery(sql, null);

            if(resultSet!=null)
                resultSet.moveToFirst();
            else
                resultSet=null;

        }
        catch(Exception e)
        {
        }
        return resultSet;
    }

    /**
     * Splits the minutes into whole hours and the remainder and adds them to now; Calendar.add
     * rolls the date as needed. Example: 90 minutes from 22:45 gives 1 hour and 30 minutes, so
     * 00:15 the next day, shown as "Auto Sleep at 0:15" because minutes are not zero padded.
     */
    public void setAutoSleepTime(int representInMin)
    {
        if(representInMin==0)
        {
            g_autoSleepTimerMode = OFF;
            displayMessage("");
        }
        else
        {
            g_autoSleepTimerMode = ON;
            int sleepAfterHour = representInMin / 60;
            int sleepAfterMin = (representInMin % 60);
            g_edTime = Calendar.getInstance(); //Sets present moment of time
            g_edTime.add(Calendar.HOUR_OF_DAY, sleepAfterHour);
            g_edTime.add(Calendar.MINUTE, sleepAfterMin);

            displayMessage("Auto Sleep at " + g_edTime.get(Calendar.HOUR_OF_DAY) + ":" + g_edTime.get(Calendar.MINUTE));
        }
    }

    /**
     * Runs on each tick. Once the time is over, it clears the stored sleep time so it is not armed
     * again, and turns the mode OFF so the next check hides the blinking button. Pause sets
     * PAUSED, so the running tick does not post itself again.
     */
    public void checkforAutoSleepAndTakeActions()
    {
        if(IsAutoSleepTimeOver()==YES)
        {
           ResetAutoSleepTimeInDB();
           g_autoSleepTimerMode = OFF; //Used to stop the repeat timer
           displayMessage("SLEEPED!!");
           Pause();
        }
    }


    /**
     * Called every tick. While the timer is on, it flips the sleep button's visibility on each
     * call, which makes it blink. The time is over once now is not before g_edTime, whose date
     * counts too, so an end past midnight waits for the next day.
     */
    public int IsAutoSleepTimeOver()
    {
        int status;
        if(g_autoSleepTimerMode == OFF)
        {

            imgBtnSleepTimer.setVisibility(View.INVISIBLE); //Sleep Timer Button

            status = NO;
        }
        else
        {
            //Blink the sleep timer button
            if(imgBtnSleepTimer.getVisibility() ==View.INVISIBLE)
                imgBtnSleepTimer.setVisibility(View.VISIBLE);
            else
                imgBtnSleepTimer.setVisibility(View.INVISIBLE);


            Calendar curTime = Calendar.getInstance();
            if(!curTime.before(g_edTime))
                status = YES; //turn off the Mp3 player
            else
                status = NO;
        }

        return status;
    }

    public void resetshowNumberPicker()
    {
    }

    public void onClickImageButton7(View view)
    {

        // NOTASSIGNED has no branch; after InitActivity the status is always one of these three.
        if(g_playingStatus ==  MEDIA_PLAY_STATUS_STOPPED)
        {
            startPlay();
        }
        else if(g_playingStatus ==  MEDIA_PLAY_STATUS_PLAYING)
        {
            Pause();
        }
        else if(g_playingStatus ==  MEDIA_PLAY_STATUS_PAUSED)
        {
            Resume();
        }

    }

    public void onClickImageButton9(View view)
    {
        // Stops the song, deletes the app's stored data and closes the activity.
        stopPlay();

        exitFromApps();

    }

    public void onClickImageButton8(View view)
    {
        PlayNextSong();
    }

    public void onClickImageButton6(View view)
    {
        PlayPrevioussong();
    }

    public void onClickImageButton(View view) {
    }

    public void OnClickButton5(View view) {
    }

    public void onClickImageButton15(View view)
    {
        // Opens SurroundingMediaPlayer for a result with request code 2.
        Intent i = new Intent(this, SurroundingMediaPlayer.class);

        startActivityForResult(i, 2);
    }

    public void onClickImageButton17(View view)
    {
        // The show/hide button and a tap on the main layout both toggle the song list.
        songListVisibilityActtion();
    }

    public void onClickButton8(View view)
    {
    }

    public void OnClickMainRelativeLayout(View view)
    {
        songListVisibilityActtion();
    }

    public void songListVisibilityActtion()
    {
        // ListAllMusicFiles builds the list only while g_cursor is null, so after the first
        // success these calls change nothing.
        ListAllMusicFiles();

        if (layoutForListView.getVisibility() == View.INVISIBLE)
        {
            ListAllMusicFiles();
            // The list switches between VISIBLE and INVISIBLE, so while hidden it still takes up
            // its layout space.
            layoutForListView.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutForListView.setVisibility(View.INVISIBLE);
        }
    }

    public void playVideo()
    {
    }

    public void stopVideo()
    {
    }

    public void RotateImageByFingerEvent_forVolumeControl_1() //This one is used for Wheel Volume Control
    {
        wheel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The center comes from the view's unrotated size; view animations change only how
                // the wheel is drawn, so touch coordinates stay in the unrotated frame and the
                // angle is absolute.
                float x_imageCenter = wheel.getWidth() / 2;
                float y_imageCenter = wheel.getHeight() / 2;

                float x_touched = event.getX();
                float y_touched = event.getY();


                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Drops the rotation kept from the last drag, so the wheel is drawn
                        // unrotated until the first move redraws it at the finger.
                        wheel.clearAnimation();
                        // atan2 of the x offset against the upward y offset makes 0 straight up
                        // and 90 to the right, because screen y grows downward.
                        mCurrAngle = Math.toDegrees(Math.atan2(x_touched - x_imageCenter, y_imageCenter - y_touched));

                        break;
                    case MotionEvent.ACTION_MOVE:

                        mPrevAngle = mCurrAngle;
                        mCurrAngle = Math.toDegrees(Math.atan2(x_touched - x_imageCenter, y_imageCenter - y_touched));

                        double showAngle_360degreeMode;

                        if(mCurrAngle < 0.0) { //Convert -180..180 to 0..360 range
                            showAngle_360degreeMode = 360+mCurrAngle;
                        }
                        else
                            showAngle_360degreeMode = mCurrAngle;


                            float vol = 0;
                            // Maps the full turn to volume. A touch right of center gives 90
                            // degrees and volume 0.25, and left of center gives -90, then 270, and
                            // volume 0.75. Crossing the top jumps between nearly 1.0 and 0.
                            vol = (float)showAngle_360degreeMode / 360.0f;

                            // In 3D modes the next tick steps the channels away from this level,
                            // so the wheel sets only a starting point.
                            g_volLeftSpkr = vol;
                            g_volRightSpkr = vol;
                            if(mediaPlayer!=null) {
                                mediaPlayer.setVolume(vol, vol);
                            }

                            animate(mPrevAngle, mCurrAngle, 0);

                        break;
                    case MotionEvent.ACTION_UP:

                        // Lifting the finger zeroes the angles but keeps the drawn rotation,
                        // because animate fills after.
                        mPrevAngle = mCurrAngle = 0;

                        break;
                }
                return true;
            }
        });
    }

    /**
     * A zero duration with fill-after applies the end rotation at once and keeps it; the pivot is
     * the center of the view.
     */
    private void animate(double fromDegrees, double toDegrees, long durationMillis)
    {
        final RotateAnimation rotate = new RotateAnimation((float) fromDegrees, (float) toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(durationMillis);
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        wheel.startAnimation(rotate);
        System.out.println(mCurrAngle);
    }

    public void startPlay()
    {
        // Always starts from the beginning of g_songWithPath.
        startPlay(0);

    }

    /**
     * Creates a new MediaPlayer from the file at g_songWithPath and releases the one it replaces,
     * such as the paused player on Resume. On any exception, such as a missing or
     * unreadable file, only an error message is shown and g_playingStatus stays as it was.
     */
    public void startPlay(int seekToPosition_miliSec)
    {

        try
        {
            // Any problem opening or preparing the file lands in the catch below.
            FileInputStream fis = new FileInputStream(g_songWithPath);
            FileDescriptor fd = fis.getFD();


            if (fd != null)
            {
                if (mediaPlayer != null) mediaPlayer.release(); //The player being replaced
                mediaPlayer = new MediaPlayer(); //A new player is created every time
                mediaPlayer.setDataSource(fd);
                fis.close(); //The player keeps its own copy of the descriptor
                // prepare blocks the calling thread until the file is ready, and it must come
                // before seekTo and start.
                mediaPlayer.prepare();
                mediaPlayer.seekTo(seekToPosition_miliSec); //This will jump to this position
                mediaPlayer.start();

                // Reads the title from row g_songIndex, so callers must keep that index in step
                // with g_songWithPath.
                showCurrentPlayingSongName();

                if (g_autoSleepTimerMode == OFF)
                    displayMessage("");

                // Keeps the screen on only when g_songIndex is a multiple of 3. Example: index 0,
                // 3 or 6 keeps it on, while index 4 lets it turn off.
                do_screenAuto_ON_OFF_After_each3_Songs_forAdvertisementAndRevenue();

                g_playingStatus = MEDIA_PLAY_STATUS_PLAYING;
                g_lastPlayedSongWithPath = g_songWithPath;

                imgBtnPlayOrPauseSong.setImageResource(R.drawable.pause_high2);
                imgBtnStopSong.setImageResource(R.drawable.stop_high2);
                imgBtnNextSong.setImageResource(R.drawable.next_high2);
                imgBtnPrevSong.setImageResource(R.drawable.prev_high2);

                LED(ON);

                // Sets the progress bar listener again; it is the same kind of listener as before.
                seekBarEventForSongProgressGetSet();//To set the progress and auto updates the seekbar

                // The completion listener belongs to a player, so each new player needs it
                // attached.
                EventToCheckSongCompleteed(); //To identify when song is completed


                // The duration is only valid after prepare. The segment table is rebuilt for this
                // song and g_index restarts at 0 before the ticker begins.
                int songDurationInMiliSec = mediaPlayer.getDuration();
                tanmay_SoundRotationInit(songDurationInMiliSec,g_userSelectedSoundPlayingMode); //key to create different sound effect during playing
                seekBar_songPlayingProgress_and_SoundRotationEffect_InThread_START();

              }


        }
        catch (Exception E)
        {
            displayMessage("Error: Play-" + E.getMessage());
        }

    }

    public void  stopPlay()
    {

        // After release the field still refers to the released player. The ticker is removed and
        // the progress bar gets max and progress 0. The next and previous icons keep their
        // highlighted images.
        if(mediaPlayer !=null)
        {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();

                g_playingStatus = MEDIA_PLAY_STATUS_STOPPED;

                seekBar_songPlayingProgress_and_SoundRotationEffect_InThread_STOP();

                showSongProgressStatus(0,0); //ZERO the song progress

                imgBtnPlayOrPauseSong.setImageResource(R.drawable.play_normal2);
                imgBtnStopSong.setImageResource(R.drawable.stop_normal2);

                LED(OFF);


            } catch (Exception E) {
                // On an exception only the message shows, and g_playingStatus keeps its old value.
                displayMessage("Error: stop-" + E.getMessage());
            }
        }
    }

    public void Pause()
    {

        // The player is kept, but Resume does not continue it; it builds a new one from the file.
        if(mediaPlayer !=null)
        {
            mediaPlayer.pause();

            seekBar_songPlayingProgress_and_SoundRotationEffect_InThread_STOP();

            g_playingStatus = MEDIA_PLAY_STATUS_PAUSED;

            LED(OFF);

            imgBtnPlayOrPauseSong.setImageResource(R.drawable.play_high2);

        }

    }

    public void Resume()
    {

        if(mediaPlayer !=null)
        {

            int songSeekPositionMilisec = 0 ;

            if(g_lastPlayedSongWithPath != g_songWithPath) //If the song changed while paused
                songSeekPositionMilisec = 0;                               //then from 0ms it will play
            else
            {
                // The bar was last set by the ticker or by a drag, so playback can resume up to
                // one tick before the point where it was paused.
                songSeekPositionMilisec = skProgress.getProgress();
            }

            // startPlay releases this paused player and starts a new one at that position.
            startPlay(songSeekPositionMilisec);
            g_playingStatus = MEDIA_PLAY_STATUS_PLAYING;

            LED(ON);

            imgBtnPlayOrPauseSong.setImageResource(R.drawable.pause_high2);

        }

    }

    /**
     * Example: with 5 songs, index 4 wraps to 0. The next row's path is then loaded and played
     * from the start.
     */
    public void PlayNextSong()
    {
        if(g_totalSongsCount==0) return; //No songs loaded
        if((g_songIndex+1)>=g_totalSongsCount)
            g_songIndex = 0;
        else
            g_songIndex++;

        g_cursor.moveToPosition(g_songIndex);
        g_songWithPath = g_cursor.getString(1);

        stopPlay();
        startPlay();
    }

    public void PlayPrevioussong()
    {
        // Example: index 0 with 5 songs wraps to 4.
        if(g_totalSongsCount==0) return; //No songs loaded
        if((g_songIndex-1)<0)
            g_songIndex = g_totalSongsCount-1;
        else
            g_songIndex--;

        g_cursor.moveToPosition(g_songIndex);
        g_songWithPath = g_cursor.getString(1);

        stopPlay();
        startPlay();
    }

    /**
     * Called when a song completes. Repeat takes priority over shuffle, and each setting read
     * reopens the database.
     */
    public void PlayNextSong_or_repeatThisSong_or_repeatAll_or_Shuffle()
    {

        if(getSongRepeatModeFromDB()==true)
        {
            //Replay the same song
            stopPlay();
            // g_songWithPath still holds the song that just ended, so the same file plays again.
            startPlay();
        }
        else
        {
            if(getSongShuffleModeFromDB()==true) //Shuffle true
            {
                //Random song index between 0 and g_totalSongsCount-1
                g_songIndex=getRandomNumber(0,(g_totalSongsCount-1));

                g_cursor.moveToPosition(g_songIndex);
                g_songWithPath = g_cursor.getString(1);

                stopPlay();
                startPlay();

            }
            else if(getSongShuffleModeFromDB()==false) //Shuffle false
            {
                // A second read of the shuffle setting; a false result plays the next song in list
                // order.
                PlayNextSong();
            }

        }
    }

    public void showCurrentPlayingSongName()
    {
        g_cursor.moveToPosition(g_songIndex);
        g_songName = g_cursor.getString(0);
        // Shows the title in the second message line and also as a long toast.
        displayMessage_2(g_songName);

    }

    public void do_screenAuto_ON_OFF_After_each3_Songs_forAdvertisementAndRevenue()
    {
        if(g_songIndex%3==0)
            keepScreenON(true);
        else
            keepScreenON(false);
    }

    public void exitFromApps()
    {
        // Deletes everything in the app's data directory except lib, such as the databases folder
        // holding the settings database. The next launch therefore starts without stored settings.
        deleteAppData();

        finish();
    }

    private void deleteAppData() {
        clearApplicationData();
    }

    public void clearApplicationData()
    {
        File cache = getCacheDir();
        // The parent of the cache directory is the app's private data directory.
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                }
            }
        }
    }

    /**
     * Deletes depth first, because File.delete refuses a directory that is not empty. It returns
     * false at the first child that cannot be deleted and leaves the rest in place; a plain file
     * is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }


    public void blockingDelay(int ms)
    {
        try {
            // Sleeps the calling thread; on the UI thread the screen freezes for that time.
            Thread.sleep(ms);
        } catch (Exception E) {
            displayMessage("Err: in blocking delay.");
        }
    }

    public void EventToCheckSongCompleteed()
    {
        // Must run after mediaPlayer holds the new player, as startPlay arranges.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                stopPlay();

                PlayNextSong_or_repeatThisSong_or_repeatAll_or_Shuffle();

            }
        });
    }

    /**
     * Builds the list only while g_cursor is null, so later calls change nothing. The list holds
     * the titles in cursor order; a tap plays the row of the tapped title, which stays right while
     * the search box filters the list.
     */
    public void ListAllMusicFiles()
    {
        try
        {

            ContentResolver cr = getContentResolver();
            String[] projection = new String[] {
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA
            };
            // Sorted by title in ascending order, keeping only entries flagged as music.
            String sortOrder = MediaStore.Audio.Media.TITLE + " ASC";
            String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

            if(g_cursor==null)
            {
                g_cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);

                List<String> songs = new ArrayList<>();

                // Counting leaves the cursor past the last row; later reads always call
                // moveToPosition first.
                while (g_cursor.moveToNext()) //Load all song with title in array
                {
                    songs.add(g_cursor.getString(0));
                    // Starts from 0 and is counted up here only, because this block runs once.
                    g_totalSongsCount++;
                }

                displayMessage("Total songs:" + g_totalSongsCount);

                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, songs) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView text = (TextView) view.findViewById(android.R.id.text1);
                        text.setTextColor(Color.BLUE); //Song list color
                        // setTextSize with a bare number uses scaled pixels.
                        text.setTextSize(20);
                        return view;
                    }
                };

                lv.setAdapter(arrayAdapter);

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        String selectedItem = ((TextView) view).getText().toString();
                        // indexOf returns the first match, so when two songs share a title,
                        // tapping either one plays the first.
                        g_songIndex = songs.indexOf(selectedItem);
                        g_cursor.moveToPosition(g_songIndex);
                        g_songWithPath = g_cursor.getString(1);
                        g_songName = g_cursor.getString(0);
                        stopPlay();
                        startPlay();
                    }
                });

            // g_songIndex is still 0 on first load, so the first row becomes the selected song.
            if(g_songIndex==0)
                {
                    g_cursor.moveToPosition(g_songIndex);
                    g_songWithPath = g_cursor.getString(1);
                    g_songName = g_cursor.getString(0);
                }

            }

        } catch (Exception E)
        {
            displayMessage("Error: Song Load-"+E.getMessage());
        }


    }

    public void EventEnableForListItemSearch()
    {
        mSearchView.setIconifiedByDefault(false); //Shows search box to enter text.
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.setQueryHint("Search Here");
    }

    /**
     * A non-empty query filters through the ArrayAdapter's filter. It matches titles, ignoring
     * case, that start with the text or have a word after a space starting with it. Example: "lo"
     * keeps "Love Song" and "All Lonely".
     */
    public boolean onQueryTextChange(String newText)
    {
        if (TextUtils.isEmpty(newText))
        {
            lv.clearTextFilter();
        }
        else
        {
            lv.setFilterText(newText);
        }
        return true;

    }

    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens while typing; returning false leaves the submit to
        // SearchView's default handling.
        return false;
    }

    public void SeekBarEventForManualVolumeSet() //Volume Of Music
    {
        skVolume.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                    {
                        // Assumes the bar's maximum is 100, so progress 40 gives 0.4 on both
                        // channels. Changes made in code are applied as well, because fromUser is
                        // not checked.
                        float vol = progress / 100.0f;
                        //LEFT, RIGHT
                        g_volLeftSpkr = vol;
                        g_volRightSpkr = vol;
                        if(mediaPlayer!=null) {
                            mediaPlayer.setVolume(vol, vol);
                        }
                    }
                });
    }



    public void showSongProgressStatus(int totalDurationMs,int currentDurationMs)
    {

        // The max is set first because setProgress clamps to the current max. After stopPlay
        // leaves max at 0, setting progress first would clamp it to 0.
        skProgress.setMax(totalDurationMs);
        skProgress.setProgress(currentDurationMs);
    }

    public void seekBarEventForSongProgressGetSet()
    {
        skProgress.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                    {

                        if(mediaPlayer !=null)
                        {
                            // Only drags seek the player; the ticker's own setProgress calls
                            // arrive with fromUser false, so they do not seek.
                            if(fromUser)
                            {

                                mediaPlayer.seekTo(progress); //This will control the song progress bar.

                            }
                        }
                    }
                });
    }


    public void seekBar_songPlayingProgress_and_SoundRotationEffect_InThread_STOP()
    {
        // Removes any pending tick; a tick already running finishes.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    public void seekBar_songPlayingProgress_and_SoundRotationEffect_InThread_START()
    {
        // The first tick comes 100 ms after playback starts.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Repeating ticker on the Handler created with the activity. It first runs 100 ms after START,
     * then re-posts itself 250 ms plus the volume hold after each run while a song plays, until
     * STOP removes it. Each tick refreshes the seek bar, blinks the LED, applies one 3D volume step
     * and checks the auto sleep time.
     */
    private Runnable mUpdateTimeTask = new Runnable() {

        @Override
        public void run() {

            showSongProgressStatus(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());

            // Blinks the LED on every tick, even while the volume stays the same.
            ToggleLED();

            if(mediaPlayer !=null) {
                tanmay_SoundRotation(mediaPlayer.getCurrentPosition()); //3D Sound effect.
            }


            checkforAutoSleepAndTakeActions(); //Takes action when auto sleep time is over

            // Each volume level is held for VOL_LEVEL_CHANGE_DURING_TIME_MS before the next tick,
            // so with the 3D settings of 250 ms, ticks come 500 ms apart. A Pause or stop inside
            // this run ends the ticker.
            if(g_playingStatus == MEDIA_PLAY_STATUS_PLAYING)
                mHandler.postDelayed(this, 250 + VOL_LEVEL_CHANGE_DURING_TIME_MS); //call this method every 250 mili sec plus the hold

        }
    };

    public void ToggleLED()
    {
        // Normal mode alternates two images, 3D fast cycles three images and 3D slow alternates a
        // different pair; the lane mode shows no blink.
        if(g_userSelectedSoundPlayingMode==USER_SELECTED_SOUND_PLAYING_MODE_NORMAL) {
            togle_LED_Style1();
        }
        if(g_userSelectedSoundPlayingMode==USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE) {
            togle_LED_Style3();
        }
        if(g_userSelectedSoundPlayingMode==USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE) {
            togle_LED_Style2();
        }
    }

    public void LED(int status)
    {
        // The fixed on image is the same one that the three-image cycle starts with.
        if(status==OFF)
            ledStatusImage.setImageResource(R.drawable.led_off1);
        if(status==ON)
            ledStatusImage.setImageResource(R.drawable.led_on1b);
    }

    /**
     * Alternates led_on1a and led_on1. Starting from color 3, which the three-image style may
     * leave behind, the next blink shows led_on1.
     */
    public void togle_LED_Style1()
    {
        if(g_LED_last_status == LED_COLOR_1)
        {
            ledStatusImage.setImageResource(R.drawable.led_on1a);
            g_LED_last_status = LED_COLOR_2;
        }
        else
        {
            ledStatusImage.setImageResource(R.drawable.led_on1);
            g_LED_last_status = LED_COLOR_1;
        }
    }
    /**
     * Alternates led_on1b and led_on1.
     */
    public void togle_LED_Style2()
    {

        if(g_LED_last_status == LED_COLOR_1)
        {
            ledStatusImage.setImageResource(R.drawable.led_on1b);
            g_LED_last_status = LED_COLOR_2;
        }
        else
        {
            ledStatusImage.setImageResource(R.drawable.led_on1);
            g_LED_last_status = LED_COLOR_1;
        }
    }

    /**
     * Cycles led_on1b, led_on1 and led_on1a in that order.
     */
    public void togle_LED_Style3()
    {

        if(g_LED_last_status == LED_COLOR_1)
        {
            ledStatusImage.setImageResource(R.drawable.led_on1b);
            g_LED_last_status = LED_COLOR_2;
        }
        else if(g_LED_last_status == LED_COLOR_2)
        {
            ledStatusImage.setImageResource(R.drawable.led_on1);
            g_LED_last_status = LED_COLOR_3;
        }
        else if(g_LED_last_status == LED_COLOR_3)
        {
            ledStatusImage.setImageResource(R.drawable.led_on1a);
            g_LED_last_status = LED_COLOR_1;
        }

    }


    //Get Random number from min up to (but not including) max
    public int getRandomNumber()
    {
        Random r = new Random();
        int min=2, max=30;
        // nextInt(28) plus 2 gives 2..29.
        int num = r.nextInt(max - min) + min;
        return num;

    }

    //Get Random number between min, max range (both inclusive)
    public  int getRandomNumber(int min, int max)
    {
        Random r = new Random();
        // Inclusive on both ends. Example: (1, 8) calls nextInt(8), which gives 0 to 7, and adding
        // 1 gives 1 to 8. With the fast gap limits it gives 2000 to 8000.
        return (r.nextInt((max - min) + 1) + min);

    }

    public void setSoundModeGeneral()
    {
        // With no player the duration is 0; the segment loop then writes nothing, and the arrays
        // keep their earlier contents.
        int songDurationInMiliSec=0;
        if(mediaPlayer !=null)
            songDurationInMiliSec = mediaPlayer.getDuration();

        tanmay_SoundRotationInit(songDurationInMiliSec,USER_SELECTED_SOUND_PLAYING_MODE_NORMAL);
    }

    public void setSoundMode3D_Fast()
    {
        int songDurationInMiliSec=0;
        if(mediaPlayer !=null)
            songDurationInMiliSec = mediaPlayer.getDuration();

        // The 3D modes also set the system music stream to its maximum.
        DoMasterVolumeOfMusicPlayerAtHeighestLevel(); //Increase Master Volume

        tanmay_SoundRotationInit(songDurationInMiliSec,USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE);
    }

    public void setSoundMode3D_Slow()
    {
        int songDurationInMiliSec=0;
        if(mediaPlayer !=null)
            songDurationInMiliSec = mediaPlayer.getDuration();

        DoMasterVolumeOfMusicPlayerAtHeighestLevel(); //Increase Master Volume

        tanmay_SoundRotationInit(songDurationInMiliSec,USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE);
    }

    /**
     * Sets the mode, its limits and hold time, then rebuilds the segment table for the given
     * duration. Unknown modes fall back to 3D fast.
     */
    public void tanmay_SoundRotationInit(int songDurationInMiliSec,int userSelectedSoundPlayingMode)
    {
        switch (userSelectedSoundPlayingMode)
        {
            case USER_SELECTED_SOUND_PLAYING_MODE_NORMAL:
            {
                g_volLeftSpkr = 1.0f;
                g_volRightSpkr = 1.0f;
                g_userSelectedSoundPlayingMode = USER_SELECTED_SOUND_PLAYING_MODE_NORMAL;

                break;
            }
            case USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE:
            {
                setSoundRotationParamsFor3D_FASTchange();
                g_userSelectedSoundPlayingMode = USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE;
                break;
            }
            case USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE:
            {
                setSoundRotationParamsFor3D_SLOWchange();
                g_userSelectedSoundPlayingMode = USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE;
                break;
            }
            case USER_SELECTED_SOUND_PLAYING_MODE_MOB_LANE:
            {
                g_userSelectedSoundPlayingMode = USER_SELECTED_SOUND_PLAYING_MODE_MOB_LANE;
                break;

            }
            default:
            {
                setSoundRotationParamsFor3D_FASTchange();
                g_userSelectedSoundPlayingMode = USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE;
                break;
            }
        }

        g_index = 0; //re-initialize the segment index to ZERO

        assignSongChangePositionsInMiliSecAndMode(songDurationInMiliSec);
    }

    /**
     * Fast segments last 2 to 8 seconds, about 5 on average. Example: a 240,000 ms song gets about
     * 48 segments.
     */
    public void setSoundRotationParamsFor3D_FASTchange()
    {
        MAX_VOL_ALLOWED = 1.0f;
        MIN_VOL_ALLOWED = 0.4f;
        SOUND_STYLE_CHANGE_GAP_MINIMUM_MILISEC = 2000;
        SOUND_STYLE_CHANGE_GAP_MAXIMUM_MILISEC = 8000;
        VOL_LEVEL_CHANGE_DURING_TIME_MS = 250;
    }

    /**
     * Slow segments last 15 to 20 seconds. Example: a 240,000 ms song gets about 14 segments.
     */
    public void setSoundRotationParamsFor3D_SLOWchange()
    {
        MAX_VOL_ALLOWED = 1.0f;
        MIN_VOL_ALLOWED = 0.4f;
        SOUND_STYLE_CHANGE_GAP_MINIMUM_MILISEC = 15000;
        SOUND_STYLE_CHANGE_GAP_MAXIMUM_MILISEC = 20000;
        VOL_LEVEL_CHANGE_DURING_TIME_MS = 250;
    }



    /**
     * Runs once per tick. Before the current segment's end it applies one step of that segment's
     * style. At or past the end it only moves g_index on, so that tick changes no volume. Example:
     * segment 0 ends at 4,500 ms and a tick arrives at 4,600: g_index becomes 1, and the next tick
     * applies segment 1's style.
     */
    public  void tanmay_SoundRotation(int currentPlayingPosInMiliSec) //REPEATED METHOD
    {


        if(g_userSelectedSoundPlayingMode == USER_SELECTED_SOUND_PLAYING_MODE_NORMAL) {
            // Style 3 steps both channels to 1.0, the normal full level.
            ChangeSoundFocusStyle(3); //Both Left and Right at Maximum Level
        }
        else
        {
            if(currentPlayingPosInMiliSec<g_changePositions[g_index])
            {
                ChangeSoundFocusStyle(g_soundFocusStyleToPlay[g_index]);
            }
            else
                g_index++;

            show3D_soundAnimationEffect();

        }

    }

    public void show3D_soundAnimationEffect()
    {
        if(g_userSelectedSoundPlayingMode != USER_SELECTED_SOUND_PLAYING_MODE_NORMAL) {

            if(g_volLeftSpkr==MAX_VOL_ALLOWED)
            {
            }
            if(g_volRightSpkr==MAX_VOL_ALLOWED)
            {
            }
            if(g_volLeftSpkr==MAX_VOL_ALLOWED && g_volRightSpkr==MAX_VOL_ALLOWED)
            {
            }
        }
    }

    //Splits the song into random segments, each with a random sound focus style
    public  void assignSongChangePositionsInMiliSecAndMode(int ed_totalDurationOfSong_miliSec)
    {

        // gap is the running end position, so each stored entry is a cumulative time in ms.
        int gap=0,i=0,styleRandomNumber=0;

        while(gap <ed_totalDurationOfSong_miliSec)
        {
            // Example for a 10,000 ms song: gaps of 3000, 5000 and 4000 give ends at 3000, 8000
            // and 12000. The last end passes the duration, so the loop stops and that segment
            // covers the end of the song.
            gap = gap + getRandomNumber(SOUND_STYLE_CHANGE_GAP_MINIMUM_MILISEC, SOUND_STYLE_CHANGE_GAP_MAXIMUM_MILISEC);
            // Both arrays hold MAX_SEGMENTS_IN_SONGS (900) entries. On a song too long for them,
            // the last entry runs to the song end, which also ends the loop.
            if(i == MAX_SEGMENTS_IN_SONGS-1) gap = Math.max(gap, ed_totalDurationOfSong_miliSec);
            g_changePositions[i] = gap;

            styleRandomNumber = getRandomNumber(1, 8);

            g_soundFocusStyleToPlay[i] = styleRandomNumber;

            i++;
        }
    }

    /**
     * Styles 1, 5 and 7 lean left and 2, 6 and 8 lean right, so a random style leans one way 6
     * times in 8. Style 3 drives both channels to full and 4 holds both at 0.6. Each call moves a
     * channel by at most 0.2, and the ticker holds that level for VOL_LEVEL_CHANGE_DURING_TIME_MS,
     * so a full swing takes several ticks.
     */
    public void ChangeSoundFocusStyle(int mode)
    {
        switch (mode)
        {
            case 1:
            {
                // These limits replace the 0.4 minimum set by the mode parameters while the
                // segment plays.
                MIN_VOL_ALLOWED = 0.2f;
                MAX_VOL_ALLOWED = 1.0f;
                increaseLeftVol();
                decreaseRightVol();
                break;
            }
            case 2:
            {
                MIN_VOL_ALLOWED = 0.2f;
                MAX_VOL_ALLOWED = 1.0f;
                increaseRightVol();
                decreaseLeftVol();
                break;
            }
            case 3:
            {
                //Both left and right at full volume
                MIN_VOL_ALLOWED = 1.0f;
                MAX_VOL_ALLOWED = 1.0f;
                // Both channels rise 0.2 per tick and clamp at 1.0.
                increaseLeftVol();
                increaseRightVol();
                break;

            }
            case 4:
            {
                // Both channels move toward 0.6 from either side. From 1.0 they step to 0.8, then
                // 0.6. From 0.2, subtracting would give 0, below the minimum, so they jump
                // straight to 0.6.
                MIN_VOL_ALLOWED = 0.6f;
                MAX_VOL_ALLOWED = 0.6f;
                decreaseLeftVol();
                decreaseRightVol();
                break;
            }
            case 5:

            {
                MIN_VOL_ALLOWED = 0.2f;
                MAX_VOL_ALLOWED = 1.0f;
                increaseLeftVol();
                decreaseRightVol();
                break;
            }
            case 6:

            {
                MIN_VOL_ALLOWED = 0.2f;
                MAX_VOL_ALLOWED = 1.0f;
                increaseRightVol();
                decreaseLeftVol();
                break;
            }
            case 7:
            {
                MIN_VOL_ALLOWED = 0.2f;
                MAX_VOL_ALLOWED = 1.0f;
                increaseLeftVol();
                decreaseRightVol();
                break;
            }
            case 8:
            {
                MIN_VOL_ALLOWED = 0.2f;
                MAX_VOL_ALLOWED = 1.0f;
                increaseRightVol();
                decreaseLeftVol();
                break;
            }
            default:
            {
                break;
            }
        }

        // setVolume takes a separate scalar for each channel, from 0.0 to 1.0.
        mediaPlayer.setVolume(g_volLeftSpkr, g_volRightSpkr);
    }

    public void increaseLeftVol()
    {
        // Example: left at 0.9 with max 1.0 gives 1.1, above the limit, so it clamps to 1.0.
        if(g_volLeftSpkr+0.2f<=MAX_VOL_ALLOWED)
            g_volLeftSpkr = g_volLeftSpkr + 0.2f;
        else
            g_volLeftSpkr = MAX_VOL_ALLOWED;
    }

    public void decreaseLeftVol()
    {
        // Example: left at 0.3 with min 0.2 gives 0.1, below the limit, so it becomes 0.2. Float
        // steps may leave values slightly off tenths.
        if(g_volLeftSpkr-0.2f>=MIN_VOL_ALLOWED)
            g_volLeftSpkr = g_volLeftSpkr - 0.2f;
        else
            g_volLeftSpkr = MIN_VOL_ALLOWED;
    }

    public void increaseRightVol()
    {
        if(g_volRightSpkr+0.2f<=MAX_VOL_ALLOWED)
            g_volRightSpkr = g_volRightSpkr + 0.2f;
        else
            g_volRightSpkr = MAX_VOL_ALLOWED;
    }

    public void decreaseRightVol()
    {
        if(g_volRightSpkr-0.2f>=MIN_VOL_ALLOWED)
            g_volRightSpkr = g_volRightSpkr - 0.2f;
        else
            g_volRightSpkr = MIN_VOL_ALLOWED;
    }

    public  void DoMasterVolumeOfMusicPlayerAtHeighestLevel() //Sets the music stream volume to maximum
    {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int musicMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 changes the volume without showing the system volume panel.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, musicMaxVolume, 0);
    }

    public void displayMessage(String msg)
    {
        // The first message line carries song counts, sleep times and error text.
        tvMsg1.setText(msg);
    }
    public void displayMessage_2(String msg)
    {
        tvMsg2.setText(msg);
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void ShowSongProgressInTimer()
    {
        CountDownTimer myTimer = null;
        myTimer.start();

        CountDownTimer t =  new CountDownTimer(mediaPlayer.getDuration(), 250) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish()
            {
                cancel();

            }
        };


    }

    @Override
    public void onStop() {
        // Nothing here pauses the player, so music keeps playing after the activity is hidden.
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "TanMedia Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://in.proj.andromeda.mediaplayer1/http/host/path")
        );
        // Ends the view action that onStart began, then disconnects the client.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

}
