/*
 * An Android activity that plays music files found in the device media store. It has play, pause
 * and stop, next and previous, repeat or shuffle when a song ends, a volume wheel and slider, a
 * progress bar, a sleep timer and a "3D" effect that moves the left and right channel volumes over
 * time. ListAllMusicFiles fills g_cursor and the list view, and choosing a row sets
 * g_songWithPath. startPlay then builds a MediaPlayer, splits the song into random segments
 * through tanmay_SoundRotationInit and starts a Handler ticker. Each tick updates the progress
 * bar, applies the current segment's style to the shared g_volLeftSpkr/g_volRightSpkr and checks
 * the sleep timer. Songs must be loaded before Play has a path, and song changes run stopPlay
 * before startPlay.
 */
package in.proj.andromeda.mediaplayer1;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.PresetReverb;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class Media extends AppCompatActivity {

    ImageView bask;
    public MediaPlayer mediaPlayer;
    /**
     * Flag values returned by IsAutoSleepTimeOver and compared against in checkforAutoSleep.
     */
    int YES=1, NO=0;

    /**
     * Player states held in g_playingStatus; the play button's tap handler picks start, pause or
     * resume from it, and the ticker reposts itself only while it is PLAYING.
     */
    int MEDIA_PLAY_STATUS_NOTASSIGNED=0;
    int MEDIA_PLAY_STATUS_PLAYING=1;
    int MEDIA_PLAY_STATUS_PAUSED =2;
    int MEDIA_PLAY_STATUS_STOPPED =3;
    int g_playingStatus = MEDIA_PLAY_STATUS_NOTASSIGNED;
    /**
     * Path of the song to play, read from column 1 (the DATA column) of g_cursor; startPlay copies
     * it to g_lastPlayedSongWithPath once playback starts.
     */
    String g_songWithPath="";
    String g_lastPlayedSongWithPath="";
    /**
     * Current channel volumes in the 0..1 range passed to MediaPlayer.setVolume; the wheel, the
     * slider, NORMAL mode and the increase/decrease helpers all write them.
     */
    float g_volLeftSpkr=0;
    float g_volRightSpkr=0;

    SeekBar skVolume = null;
    SeekBar skProgress = null;
    /**
     * Rows hold column 0 = title and column 1 = file path, sorted by title, in the same order as
     * the list view rows.
     */
    Cursor g_cursor = null;

    int g_totalSongsCount=0;
    /**
     * Row of g_cursor for the current song; next and previous wrap it within
     * 0..g_totalSongsCount-1.
     */
    int g_songIndex=0;

    /**
     * Instant at which the sleep timer ends; stays null until the picker's change listener first
     * sets it.
     */
    Calendar g_edTime=null;

    /**
     * Parallel arrays: g_changePositions[i] is the end time in ms of segment i and
     * g_soundFocusStyleToPlay[i] is its style code 1..8.
     */
    int MAX_SEGMENTS_IN_SONGS=900;
    int g_changePositions[] = new int[MAX_SEGMENTS_IN_SONGS];
    int g_soundFocusStyleToPlay[] = new int[MAX_SEGMENTS_IN_SONGS];

    /**
     * Segment of the arrays that the ticker is currently in.
     */
    int g_index=0;
    /**
     * Clamp bounds for channel steps, the random gap range between segment ends, and the extra
     * delay added to each tick; the starting values match the fast 3D setup except the tick delay,
     * which both setups set to 250.
     */
    float MAX_VOL_ALLOWED=1.0f;
    float MIN_VOL_ALLOWED=0.2f;
    int SOUND_STYLE_CHANGE_GAP_MINIMUM_MILISEC=2000;
    int SOUND_STYLE_CHANGE_GAP_MAXIMUM_MILISEC=8000;
    int VOL_LEVEL_CHANGE_DURING_TIME_MS=500;


    /**
     * Mode codes handled by tanmay_SoundRotationInit and tanmay_SoundRotation.
     */
    final int USER_SELECTED_SOUND_PLAYING_MODE_NORMAL=0;
    final int USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE=1;
    final int USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE=2;
    final int USER_SELECTED_SOUND_PLAYING_MODE_MOB_LANE=3;
    int g_userSelectedSoundPlayingMode=USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE;

    /**
     * Touch angles in degrees from the wheel centre, 0 at the top, positive clockwise to 180 and
     * negative on the left half.
     */
    private double mCurrAngle = 0;
    private double mPrevAngle = 0;

    /**
     * Sleep timer picker whose value is minutes from now; 0 turns the timer off.
     */
    NumberPicker nmPkr=null;
    String tmpStr="";
    int g_counter=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);

        // The returned flag is not used here; songs are loaded only when onClickImageButton3 is
        // tapped.
        PERMISSION_RUNTIME_FOR_ExtrnlCardRead();
        SeekBarEventForManualVolumeSet();

        // STOPPED rather than NOTASSIGNED, so the first tap of the play button calls startPlay.
        g_playingStatus = MEDIA_PLAY_STATUS_STOPPED;
        g_userSelectedSoundPlayingMode=USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE;
        // Sets the device music stream to its maximum when the activity is created.
        DoMasterVolumeOfMusicPlayerAtHeighestLevel();

        // wheel must be assigned before the touch listener setup, which reads it at once.
        wheel = (ImageView) findViewById(R.id.imageView);
        RotateImageByFingerEvent_forVolumeControl_1();

        showNumberPicker();

    }
    private ImageView wheel;
    //-------------------- Request for permissions in run time for Marsmaloo +OS------------------------------------------------
    public boolean PERMISSION_RUNTIME_FOR_ExtrnlCardRead() {
        boolean permissionStatus = false;
        // From API level M the grant is asked for at run time; the answer comes later, so the
        // method returns false for now and sends request code 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                displayMessage("Alex Doe:Mrshmlo+ Prmsn ok");
                permissionStatus = true;
            } else {
                displayMessage("Alex Doe:Mrshmlo+ Prmsn NOT ok");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                permissionStatus = false; // access will be True, if user grants permission at run time. Hence return
                // value will be True then.
            }
        } else {  // prior to Marshmallow
            displayMessage("Alex Doe:Marsmlo- Prmsn ok");
            permissionStatus = true;
        }
        return permissionStatus;
    }
//===========================================AUTO SLEEP***================================================



    public void checkforAutoSleep()
    {
        // Runs on every ticker pass. When the time is over it stops playback and sets the picker
        // back to 0, and IsAutoSleepTimeOver returns NO for 0, so the timer stays off until a new
        // value is picked.
        if(IsAutoSleepTimeOver()==YES)
        {
            stopPlay();
            resetshowNumberPicker();

            displayMessage("SLEEPED!!");

        }
    }
    /**
     * Splits minutes into hours and minutes and adds both to the current time; for example 135
     * gives 2 hours 15 minutes from now, and Calendar.add carries past midnight into the next day.
     */
    public void setAutoSleepTime(int representInMin) {
        int sleepAfterHour = representInMin/60;
        int sleepAfterMin = representInMin%60;

        g_edTime=Calendar.getInstance();
        g_edTime.add(Calendar.HOUR_OF_DAY, sleepAfterHour);
        g_edTime.add(Calendar.MINUTE, sleepAfterMin);

        displayMessage("SLEEP AT:HH: "+g_edTime.get(Calendar.HOUR_OF_DAY)+"MM: "+g_edTime.get(Calendar.MINUTE));


    }

    public int IsAutoSleepTimeOver()
    {
        // The picker value only tells whether the timer is on; the end time itself was fixed in
        // g_edTime when the value changed.
        nmPkr=(NumberPicker)findViewById(R.id.numberPicker2);
        if(( nmPkr.getValue())== 0)
        {
            return NO;
        }
        else
        {
            int isOver=0;
            Calendar curTime = Calendar.getInstance();
            // Compares the whole instant, date included: an end at 0:15 the next day is not over
            // at 23:30.
            if( !curTime.before(g_edTime) )
            {
                isOver=YES;
            }
            else {  isOver=NO;    }
            return isOver;
        }

    }

    public void resetshowNumberPicker()
    {
        nmPkr=(NumberPicker)findViewById(R.id.numberPicker2);
        nmPkr.setValue(0);
    }
    /**
     * Range 0..300 minutes, so the longest sleep delay is 5 hours; any failure during setup is
     * shown on the status line.
     */
    public void showNumberPicker() {
        try {
            nmPkr = (NumberPicker)findViewById(R.id.numberPicker2);
            nmPkr.setMinValue(0);
            nmPkr.setMaxValue(300);
            EventForNumberPicker_ForSleepModeSet();
        }
        catch (Exception E){
            displayMessage("Err:-Num Pkr"+E.getMessage()); }
    }

    public void EventForNumberPicker_ForSleepModeSet()
    {
        // Each value change restarts the timer from the current time with the new number of
        // minutes, so scrolling from 10 to 30 means 30 minutes from that moment.
        nmPkr.setOnValueChangedListener
                (new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        setAutoSleepTime(picker.getValue());
                    }
                });
    }



    //============================================================================= Buttons
    public void onClickImageButton1(View view) {
        // Kept only so the status line can show the old and new states side by side.
        int lastStat=g_playingStatus;
        // A NOTASSIGNED state matches no branch, and the tap does nothing.
        if ( g_playingStatus==MEDIA_PLAY_STATUS_STOPPED)
        {
            startPlay();
        }
        else if (g_playingStatus == MEDIA_PLAY_STATUS_PLAYING){
            Pause();
        }
        else if(g_playingStatus == MEDIA_PLAY_STATUS_PAUSED){
            Resume();
        }
        displayMessage_2("MEDIA. New Stat "+g_playingStatus+"LAST STAT: "+lastStat);
    }

    public void onClickImageButton2(View view) {
        int lastStat=g_playingStatus;
        stopPlay();
        displayMessage_2("MEDIA. New Stat "+g_playingStatus+"LAST STAT: "+lastStat);

    }

    public void onClickImageButton3(View view) {
        ListAllMusicFiles();
    }

    public void onClickImageButton4(View view) {
        PlayNextSong();
    }

    public void onClickImageButton5(View view) {
        PlayPrevioussong();
    }
    public void onClickImageButton(View view) { }


    /**
     * Holds the last reverb created so the next tap can release it before making another.
     */
    PresetReverb mReverb = null;
    public void OnClickButton5(View view) {
        if(mediaPlayer!=null) {
            // Each tap releases the last reverb, creates a new large-hall reverb on the player's
            // audio session, attaches it as an aux effect at full send level, and starts playback.
            if (mReverb != null) mReverb.release();
            mReverb = new PresetReverb(0, mediaPlayer.getAudioSessionId());
            mReverb.setPreset(PresetReverb.PRESET_LARGEHALL);
            mReverb.setEnabled(true);
            mediaPlayer.attachAuxEffect(mReverb.getId());
            mediaPlayer.setAuxEffectSendLevel(1.0f);
            mediaPlayer.start();
        }
    }
    /**
     * Without a player the duration is 0, the segment loop writes nothing and only the mode and
     * g_index change.
     */
    public void onClickButton4(View view) {
        int songDurationInMiliSec=0;
        if(mediaPlayer!=null){songDurationInMiliSec = mediaPlayer.getDuration(); } // total song duration

        // NORMAL sets both channels to 1.0; from then on each tick applies style 3, which holds
        // both at the maximum.
        tanmay_SoundRotationInit(songDurationInMiliSec,USER_SELECTED_SOUND_PLAYING_MODE_NORMAL); // initialize time slots and volume changes
        displayMessage("nrml-ttlTm:"+songDurationInMiliSec);

    }
    public void onClickButton6(View view) {
        int songDurationInMiliSec=0;
        if(mediaPlayer!=null){songDurationInMiliSec = mediaPlayer.getDuration(); } // total song duration

        // The device music stream is raised to its maximum before the slow 3D mode starts moving
        // the channel levels.
        DoMasterVolumeOfMusicPlayerAtHeighestLevel();
        tanmay_SoundRotationInit(songDurationInMiliSec,USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE); // initialize time slots and volume changes
        displayMessage("3d slw-TtlTm:"+songDurationInMiliSec);
    }
    public void onClickButton7(View view) {
        int songDurationInMiliSec=0;
        if(mediaPlayer!=null){songDurationInMiliSec = mediaPlayer.getDuration(); } // total song duration

        DoMasterVolumeOfMusicPlayerAtHeighestLevel();
        // Fast mode gives segments 2 to 8 seconds long, with a fresh random style for each.
        tanmay_SoundRotationInit(songDurationInMiliSec,USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE); // initialize time slots and volume changes
        displayMessage("3d fst-TtlTm:"+songDurationInMiliSec);

    }

    public void onClickButton8(View view)
    {
    }


    //-------------------Rotate Imageview on finger touch for Volume Control
    public void RotateImageByFingerEvent_forVolumeControl_1()
    {
        // The angle is taken with atan2(x - cx, cy - y), so it is 0 at the top of the wheel, 90 at
        // the right and -90 at the left.
        wheel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                float x=0,y=0,cx=0,cy=0, vol=0.0f; double showAngle_360degreeMode=0;
                cx = wheel.getWidth() / 2;
                cy = wheel.getHeight() / 2;
                x = event.getX();
                y = event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Drops the rotation left from the last drag and records where the finger
                        // landed, so the first move rotates from that angle.
                        wheel.clearAnimation();
                        mCurrAngle = Math.toDegrees(Math.atan2(x - cx, cy - y));
                        break;

                    case MotionEvent.ACTION_UP:
                        // Both angles go back to 0 so the next drag does not start from an old
                        // angle.
                        mCurrAngle = mPrevAngle = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The previous angle is kept so the animation can rotate from the old
                        // angle to the new one.
                        mPrevAngle = mCurrAngle;
                        mCurrAngle = Math.toDegrees(Math.atan2(x - cx, cy - y));

                        // Negative angles are folded into 0..360; a touch at the left middle gives
                        // -90, which becomes 270.
                        if(mCurrAngle<0){
                            showAngle_360degreeMode=360.0+ mCurrAngle;
                            displayMessage("CURRENT ANGLE(-) :"+mCurrAngle+
                                    "\n CNVRTED ANGL:"+showAngle_360degreeMode+"\n"+
                                    " Vol="+vol);
                        }
                        else
                        {   showAngle_360degreeMode=mCurrAngle;
                            displayMessage("CURRENT ANGLE(+) :"+mCurrAngle+"\n Vol="+vol);}

                        // Volume is the fraction of a full turn: 270 gives 0.75, 90 at the right
                        // gives 0.25. The message above prints vol before this step, so it shows
                        // 0.0.
                        vol=(float)showAngle_360degreeMode/360.0f;
                        g_volLeftSpkr=vol;
                        g_volRightSpkr=vol;
                        if(mediaPlayer!=null) {
                            mediaPlayer.setVolume(vol,vol);
                        }

                        animate(mPrevAngle, mCurrAngle, 0);
                        break;
                }
                // Returning true keeps the gesture, so the MOVE and UP events reach this listener.
                return true;
            }
        });
    }

    /**
     * Rotates around the view's centre (0.5, 0.5 of its own size); with fill-after the wheel stays
     * at toDegrees when the animation ends.
     */
    private void animate(double fromDegrees, double toDegrees, long durationMillis) {
        final RotateAnimation rotate = new RotateAnimation((float) fromDegrees, (float) toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(durationMillis);
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        wheel.startAnimation(rotate);
        System.out.println(mCurrAngle);


    }


    //=================================================================== play
    public  void startPlay()
    {
        // Starts the current song from its beginning.
        startPlay(0);
    }

    /**
     * Each call builds a new MediaPlayer from g_songWithPath and releases the one it replaces.
     * Callers switching songs run stopPlay first.
     */
    public  void startPlay(int seekToPosition_miliSec )
    {
        try
        {
            // An empty or missing path throws here; the catch shows the error, and the old player
            // and the state are left as they were.
            FileInputStream fis = new FileInputStream(g_songWithPath);
            FileDescriptor fd = fis.getFD();
            if(fd != null) {
                if(mediaPlayer!=null) mediaPlayer.release(); // the player being replaced
                mediaPlayer=new MediaPlayer();
                mediaPlayer.setDataSource(fd);
                fis.close(); // the player keeps its own copy of the descriptor
                mediaPlayer.prepare();
                // Seeking before start makes playback begin at the given position, which Resume
                // uses.
                mediaPlayer.seekTo(seekToPosition_miliSec);
                mediaPlayer.start();
                g_playingStatus=MEDIA_PLAY_STATUS_PLAYING;
                g_lastPlayedSongWithPath=g_songWithPath;

                ImageButton  imgBtnPlayOrPauseSong=(ImageButton)findViewById(R.id.imageButton1);
                imgBtnPlayOrPauseSong.setImageResource(R.drawable.pause_normal2);

                // The completion listener belongs to one MediaPlayer object, so it is registered
                // again on each new player; the progress bar listener is replaced as well.
                seekBarEventForSongProgressGetSet();
                EventToCheckSongCompleteed();
                int songDurationInMiliSec = mediaPlayer.getDuration();
                // The segment plan is rebuilt for the new song with the mode last chosen, and
                // g_index starts again at 0.
                tanmay_SoundRotationInit(songDurationInMiliSec,g_userSelectedSoundPlayingMode); // initialize time slots and volume changes

                // First tick after 100 ms. Each tick then reposts itself 250 ms plus the volume hold later.
                seekBar_songPlayingProgress_and_SoundRotationEffect_InThread_START();

            }
        }

        catch(Exception E)
        {
            displayMessage("Error: Play-"+E.getMessage());
        }

    }

    //==================================================================== stop

    public void stopPlay()
    {
        // Without a player there is nothing to stop and nothing changes. The player is stopped but
        // not released; the next startPlay releases it.
        if(mediaPlayer!=null)
        {
            try{
                mediaPlayer.stop();
                g_playingStatus=MEDIA_PLAY_STATUS_STOPPED;
                // Removes the pending tick so no more progress, volume or sleep updates run until
                // playback starts again.
                seekBar_songPlayingProgress_and_SoundRotationEffect_InThread_STOP();
                // A max and progress of 0 clear the progress bar.
                showSongProgressStatus(0,0);

                ImageButton  imgBtnPlayOrPauseSong=(ImageButton)findViewById(R.id.imageButton1);
                imgBtnPlayOrPauseSong.setImageResource(R.drawable.play_normal2);

            }
            catch(Exception E){
                displayMessage("Error: stop-"+E.getMessage());
            }
        }
    }
    //===================================================================Pause
    public void Pause()
    {
        if (mediaPlayer!=null)
        {
            // Stopping the ticker also halts the 3D volume changes and the sleep timer checks
            // while paused.
            mediaPlayer.pause();
            seekBar_songPlayingProgress_and_SoundRotationEffect_InThread_STOP();
            g_playingStatus=MEDIA_PLAY_STATUS_PAUSED;

            ImageButton  imgBtnPlayOrPauseSong=(ImageButton)findViewById(R.id.imageButton1);
            imgBtnPlayOrPauseSong.setImageResource(R.drawable.play_normal2);
        }
    }
    //================================================================ Resume
    public void Resume()
    {
        // Resume builds a new player through startPlay instead of restarting the paused one.
        if (mediaPlayer!=null)
        {
            int songSeekPositionMilisec=0;

            // When the path object is not the one last played, playback starts at 0; otherwise it
            // starts at the progress bar position, which is in ms because the bar's max is the
            // song duration.
            if (g_lastPlayedSongWithPath != g_songWithPath)
            {
                songSeekPositionMilisec=0;
            }
            else
            {
                songSeekPositionMilisec = skProgress.getProgress();

            }

            startPlay(songSeekPositionMilisec);
            g_playingStatus=MEDIA_PLAY_STATUS_PLAYING;
            ImageButton  imgBtnPlayOrPauseSong=(ImageButton)findViewById(R.id.imageButton1);
            imgBtnPlayOrPauseSong.setImageResource(R.drawable.pause_normal2);

        }
    }
    //========================================================= play Next
    public void PlayNextSong() {
        // Wraps from the last row to row 0; with 5 songs, index 4 goes to 0.
        if (g_totalSongsCount==0) return; // no songs loaded
        if ((g_songIndex+1)>=g_totalSongsCount)
        {
            g_songIndex=0;
        }
        else
        {
            g_songIndex=(g_songIndex+1);
        }

        g_cursor.moveToPosition(g_songIndex);
        g_songWithPath=g_cursor.getString(1);
        stopPlay();
        startPlay();
    }

    //========================================================= play previous
    public void PlayPrevioussong()
    {
        if (g_totalSongsCount==0) return; // no songs loaded
        // Wraps from row 0 to the last row; with 5 songs, index 0 goes to 4.
        if ((g_songIndex-1) < 0)
        {
            g_songIndex=g_totalSongsCount-1;
        }
        else
        {
            g_songIndex=g_songIndex-1;
        }

        g_cursor.moveToPosition(g_songIndex);
        g_songWithPath=g_cursor.getString(1);
        stopPlay();
        startPlay();
    }

//=========================================== play next based on Repeat / Shuffle selection

    public void PlayNextSong_or_repeatThisSong_or_repeatAll_or_Shuffle()
    {
        //isChecked -- On/off
        Switch swRpt = (Switch) findViewById(R.id.switch1);
        // Repeat is checked first, so with both switches on the same song plays again.
        Switch swShfl = (Switch) findViewById(R.id.switch2);

        if (swRpt.isChecked() )
        {
            stopPlay();
            startPlay();
        }
        else if (swShfl.isChecked()  )
        {
            // Picks a row from 0 to count-1 inclusive at random; it can pick the song that just
            // ended.
            g_songIndex = getRandomNumber(0,( g_totalSongsCount-1) );
            g_cursor.moveToPosition(g_songIndex);
            g_songWithPath=g_cursor.getString(1);
            stopPlay();
            startPlay();
        }
        else if (swShfl.isChecked() == false)
        {
            PlayNextSong();
        }
    }
//============================================================= song change listner
    public void EventToCheckSongCompleteed()
    {
        // Runs when the song ends: stopPlay halts the ticker and resets the progress bar before
        // the next song is picked.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay();
                displayMessage_2("SONG CMPLT. Stat"+g_playingStatus);
                PlayNextSong_or_repeatThisSong_or_repeatAll_or_Shuffle();
            }
        });
    }
    //===================================================== load songs
    public void  ListAllMusicFiles()
    {
        try
        {

            ContentResolver cr = this.getContentResolver();
            // Column 0 holds the title shown in the list and column 1 the file path given to the
            // player.
            String[] projection = new String[]{ MediaStore.Audio.Media.TITLE , MediaStore.Audio.Media.DATA};
            String sortOrder =  MediaStore.Audio.AudioColumns.TITLE + " ASC";
            // Only rows the media store marks as music are returned, sorted by title A to Z.
            String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

            if (g_cursor != null) g_cursor.close(); // the list of the last load
            g_cursor = cr.query( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);
            displayMessage("Loading songs....");
            List<String> songs = new ArrayList<String>();

            // count only the songs of the new cursor
            g_totalSongsCount=0;
            // Walking the whole cursor counts its rows and collects titles in cursor order; the
            // cursor ends past its last row, so later code moves it with moveToPosition.
            while( g_cursor .moveToNext())
            {
                songs.add(g_cursor .getString(0) );
                g_totalSongsCount=g_totalSongsCount+1;
            }

            displayMessage("Total songs:"+g_totalSongsCount);

            // Until a song is chosen, the one at g_songIndex is the current song, so Play works at once.
            if (g_songWithPath.isEmpty() && g_cursor.moveToPosition(g_songIndex))
                g_songWithPath = g_cursor.getString(1);

            ListView lv = (ListView)findViewById(R.id.listView);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>( this , android.R.layout.simple_list_item_1, songs);

            displayMessage("Loaded in adapter."+g_totalSongsCount);

            lv.setAdapter(arrayAdapter);
            displayMessage("Loaded in ListView"+g_totalSongsCount);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id )
                {
                    TextView tv2 =(TextView)view;
                    String txt;
                    txt=tv2.getText().toString();
                    String songWithPath = "";
                    displayMessage("Selected song: " +txt +"Item Pos:"+position);
                    // The list and the cursor share their order, so the clicked row's position is
                    // also its cursor row.
                    g_songIndex=position;
                    g_cursor.moveToPosition(g_songIndex);
                    songWithPath = g_cursor.getString(1);

                    g_songWithPath=songWithPath;
                    displayMessage("Song path:" +songWithPath);

                    stopPlay();
                    startPlay();
                }
            });
        }

        catch(Exception E)
        {
            displayMessage("Error: Song Load-"+E.getMessage());
        }

    }
    //=============================================================Seek Bar: volume setting
    public void SeekBarEventForManualVolumeSet()
    {
        // The slider gives both channels progress/100; progress 50 gives 0.5 each and overrides
        // any 3D level until the next tick changes it.
        skVolume = (SeekBar)findViewById(R.id.seekBar);
        skVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                displayMessage("STRT TCH");
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                float vol=0;
                vol=progress/100.0f;
                g_volLeftSpkr = vol;
                g_volRightSpkr = vol;
                if(mediaPlayer!=null) {
                    mediaPlayer.setVolume(vol,vol);
                }
                displayMessage("Vol L-R:"+progress);

            }
        });
    }

    //=========================================================== set Seek bar for song progress Status
    public void showSongProgressStatus(int totalDurationMs, int currentDurationMs)
    {
        // The max is the song length in ms, so the progress value is also in ms.
        skProgress = (SeekBar)findViewById(R.id.seekBar2);
        skProgress.setMax(totalDurationMs);
        skProgress.setProgress(currentDurationMs);
    }
    //=======================================================Seek bar evet for song progress
    public void seekBarEventForSongProgressGetSet() {
        // Replaces the listener each time a song starts.
        skProgress = (SeekBar) findViewById(R.id.seekBar2);
        skProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser excludes the tick's own setProgress calls, which would otherwise seek
                // the player to its current position on every tick.
                if ((mediaPlayer != null) && fromUser == true)
                {
                    String msg = "";
                    msg ="CurSeek:"+(progress/1000);
                    // The progress value, in ms, goes straight to seekTo; at 90000 the player
                    // jumps to 1:30 and the message shows "CurSeek:90".
                    mediaPlayer.seekTo(progress);
                    msg = msg+ "Ttl:"+(mediaPlayer.getDuration()/1000);
                    displayMessage(msg);
                }
            }
        });
    }
    //======================================================display message
    public void displayMessage(String msg) {
        // Every message replaces the last one on this status line.
        TextView tv2 = (TextView)findViewById(R.id.textView2); // activity class
        tv2.setText(msg);
    }

    //=========================================================stop and start activity to set progress Seek Bar for every Progerss of song played
    Handler mHandler = new Handler();

    public void seekBar_songPlayingProgress_and_SoundRotationEffect_InThread_STOP()
    {
        // Drops any pending tick; since a tick reposts itself only while PLAYING, this ends the
        // chain.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    public void seekBar_songPlayingProgress_and_SoundRotationEffect_InThread_START()
    {
        // The first tick runs 100 ms after playback starts.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * The handler runs this on the thread that created the activity, so it can update views. After
     * either 3D setup each pass is 250 + 250 = 500 ms apart; before any setup the extra is 500,
     * giving 750 ms.
     */
    private Runnable mUpdateTimeTask = new Runnable()
    {
        @Override
        public void run()
        {
            showSongProgressStatus(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());

            if(mediaPlayer!=null)
            {
                // Picks and applies this tick's channel levels from the playback position.
                tanmay_SoundRotation(mediaPlayer.getCurrentPosition());
            }

            checkforAutoSleep();


            // Each volume level is held for VOL_LEVEL_CHANGE_DURING_TIME_MS before the next tick.
            // A stop inside this run ends the ticker.
            if(g_playingStatus==MEDIA_PLAY_STATUS_PLAYING)
                mHandler.postDelayed(this, 250 + VOL_LEVEL_CHANGE_DURING_TIME_MS);
        }
    };

    //======================================== generate randmo number between min and max

    public int getRandomNumber()
    {
        int min=2;
        // nextInt(28) gives 0..27, and adding 2 gives 2..29.
        int num = new Random().nextInt(28) + min; // from 2 to 29
        return num;
    }
    public int getRandomNumber(int min,int max)
    {
        int num=0;
        Random r= new Random();
        // Both ends are inclusive: nextInt(max - min + 1) + min, so (2000, 8000) returns a value
        // from 2000 to 8000.
        num = r.nextInt((max-min)+1) + min;
        return num;
    }

    //===============================================change the user selected sound plating setting. assign position for every segment and corresponding sound arrangement each
    public void tanmay_SoundRotationInit(int songDurationInMiliSec,int userSelectedSoundPlayingMode) {

        // Sets the level rules for the chosen mode. MOB_LANE only records the mode and keeps the
        // current parameters; an unknown code falls back to fast 3D.
        switch (userSelectedSoundPlayingMode) {
            case USER_SELECTED_SOUND_PLAYING_MODE_NORMAL:
                g_volLeftSpkr = 1.0f;
                g_volRightSpkr = 1.0f;
                g_userSelectedSoundPlayingMode = USER_SELECTED_SOUND_PLAYING_MODE_NORMAL;
                break;
            case USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE:
                setSoundRotationParamsFor3D_FASTchange();
                g_userSelectedSoundPlayingMode = USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE;
                break;
            case USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE:
                setSoundRotationParamsFor3D_SLOWchange();
                g_userSelectedSoundPlayingMode = USER_SELECTED_SOUND_PLAYING_MODE_3D_SLOW_CHANGE;
                break;
            case USER_SELECTED_SOUND_PLAYING_MODE_MOB_LANE:
                g_userSelectedSoundPlayingMode = USER_SELECTED_SOUND_PLAYING_MODE_MOB_LANE;
                break;
            default:
                setSoundRotationParamsFor3D_FASTchange();
                g_userSelectedSoundPlayingMode = USER_SELECTED_SOUND_PLAYING_MODE_3D_FAST_CHANGE;
                break;
        }
        // Restarts the segment lookup at the first entry before the new plan is written.
        g_index = 0;
        // Writes a new random plan over the arrays; for a 0 ms duration nothing is written.
        assignSongChangePositionsInMiliSecAndMode(songDurationInMiliSec);
    }

    //==============================================================setting sound rotation params for 3D fast Style


    public void setSoundRotationParamsFor3D_FASTchange() {
        // Fast 3D: a new segment every 2 to 8 s, levels between 0.2 and 1.0.
        MAX_VOL_ALLOWED = 1.0f;
        MIN_VOL_ALLOWED = 0.2f;
        SOUND_STYLE_CHANGE_GAP_MINIMUM_MILISEC = 2000;
        SOUND_STYLE_CHANGE_GAP_MAXIMUM_MILISEC = 8000;
        VOL_LEVEL_CHANGE_DURING_TIME_MS = 250;
    }

    //=========================================================== setting sound rotation params for 3D Slow style
    public void setSoundRotationParamsFor3D_SLOWchange() {
        MAX_VOL_ALLOWED = 1.0f;
        MIN_VOL_ALLOWED = 0.2f;
        // Slow 3D: a new segment every 15 to 20 s, with the same level bounds.
        SOUND_STYLE_CHANGE_GAP_MINIMUM_MILISEC = 15000;
        SOUND_STYLE_CHANGE_GAP_MAXIMUM_MILISEC = 20000;
        VOL_LEVEL_CHANGE_DURING_TIME_MS = 250;
    }

//=================================================================================== Sound Rotatio change for each time slots
    public void tanmay_SoundRotation(int currentPlayingPosInMiliSec) {

        // NORMAL applies style 3 on every tick, which raises both channels to the maximum and
        // holds them there.
        if (g_userSelectedSoundPlayingMode == USER_SELECTED_SOUND_PLAYING_MODE_NORMAL) {
            ChangeSoundFocusStyle(3);
        } else {
            // Inside the current segment its style is applied; once the position passes the
            // segment's end, this tick only moves g_index on. For example, with ends [5000,
            // 11000], a tick at 4800 applies style 0, one at 5200 moves to index 1 and applies
            // nothing, and one at 5700 applies style 1.
            if (currentPlayingPosInMiliSec < g_changePositions[g_index]) {
                ChangeSoundFocusStyle(g_soundFocusStyleToPlay[g_index]);
            } else {
                g_index++;
            }
            // The message reads the arrays at the index after any step above.
            displayMessage("CurSec:" + (currentPlayingPosInMiliSec / 1000) + "LimSec:" + (g_changePositions[g_index] / 1000) + "\ng_Indx:" + g_index + "Style:" + g_soundFocusStyleToPlay[g_index] + "\nLV:" + g_volLeftSpkr + "\nRV:" + g_volRightSpkr + "\nUserSelMode:" + g_userSelectedSoundPlayingMode);
        }
    }

    //================================================================= assign Position in milisec at which the rotaion change will happen, assign each of these time slot Rotation style code to temp array
    public void assignSongChangePositionsInMiliSecAndMode(int ed_totalDurationOfSong_miliSec) {
        int timeChangeSlab = 0, i = 0;
        // Segment ends are running sums of random gaps until one reaches the duration. For 10000
        // ms with gaps 3000, 4500 and 6000, the ends are 3000, 7500 and 13500: three segments, the
        // last ending after the song.
        while (timeChangeSlab < ed_totalDurationOfSong_miliSec)
        {
            timeChangeSlab = timeChangeSlab + getRandomNumber(SOUND_STYLE_CHANGE_GAP_MINIMUM_MILISEC, SOUND_STYLE_CHANGE_GAP_MAXIMUM_MILISEC);
            // On a song too long for the arrays, the last entry runs to the song end, which also
            // ends the loop.
            if (i == MAX_SEGMENTS_IN_SONGS - 1) timeChangeSlab = Math.max(timeChangeSlab, ed_totalDurationOfSong_miliSec);
            g_changePositions[i] = timeChangeSlab;
            // Each segment gets a random style from 1 to 8, all equally likely.
            g_soundFocusStyleToPlay[i] = getRandomNumber(1, 8);
            i++;
        }
    }

    //============================================================ change Sound foucs style according to selected mode
    public void ChangeSoundFocusStyle(int mode) {


        // Each call moves each channel by one 0.2 step within the bounds. Styles 1, 5 and 7 move
        // the sound left, 2, 6 and 8 move it right, 3 raises both and 4 lowers both. For example,
        // left 0.2 and right 1.0 under style 1 become 0.4/0.8, then 0.6/0.6, and so on, one step
        // per tick.
        switch (mode) {

            case 1: //Left Ear
                increaseLeftVol();
                decreaseRightVol();
                break;

            case 2: //Right Ear
                increaseRightVol();
                decreaseLeftVol();
                break;

            case 3: //Both  Ear
                increaseLeftVol();
                increaseRightVol();
                break;

            case 4:
                // none
                decreaseLeftVol();
                decreaseRightVol();
                break;

            case 5: //Left Ear Keep on increasing / Decreasing
                increaseLeftVol();
                decreaseRightVol();
                break;

            case 6:
                //Right Ear Keep on increasing / Decreasing
                increaseRightVol();
                decreaseLeftVol();
                break;

            case 7:
                increaseLeftVol();
                decreaseRightVol();
                break;

            case 8:
                increaseRightVol();
                decreaseLeftVol();
                break;

            default:
                // none
                break;
        }

        // Applies the clamped levels once per tick. The ticker holds them for
        // VOL_LEVEL_CHANGE_DURING_TIME_MS, 250 ms after either 3D setup.
        mediaPlayer.setVolume(g_volLeftSpkr, g_volRightSpkr);
    }

    //------------max min volume, increace using g_volLeftSpkr, decrease using g_volLeftSpkr
    public void increaseLeftVol() {
        // Steps up by 0.2 and stops at the maximum: 0.9 becomes 1.0, not 1.1.
        if (g_volLeftSpkr + 0.2f <= MAX_VOL_ALLOWED) {
            g_volLeftSpkr = g_volLeftSpkr + 0.2f;
        }
        else
        {
            g_volLeftSpkr = MAX_VOL_ALLOWED;
        }

    }

    public void decreaseLeftVol()
    {
        // Steps down by 0.2 and stops at the minimum: 0.3 becomes 0.2. A level already below the
        // minimum, such as 0.05 from the wheel, is raised to 0.2.
        if (g_volLeftSpkr - 0.2f >= MIN_VOL_ALLOWED )
        {
            g_volLeftSpkr = g_volLeftSpkr - 0.2f;
        } else {
            g_volLeftSpkr = MIN_VOL_ALLOWED;
        }

    }

    public void increaseRightVol()
    {
        // Same step up and clamp as the left channel.
        if (g_volRightSpkr + 0.2f <= MAX_VOL_ALLOWED) {
            g_volRightSpkr = g_volRightSpkr + 0.2f;
        }
        else
        {
            g_volRightSpkr = MAX_VOL_ALLOWED;
        }
    }

    public void decreaseRightVol()
    {
        // Same step down and clamp as the left channel, so a right level below 0.2 is also raised
        // to 0.2.
        if (g_volRightSpkr - 0.2f >= MIN_VOL_ALLOWED)
        {
            g_volRightSpkr = g_volRightSpkr - 0.2f;
        }
        else
        {
            g_volRightSpkr = MIN_VOL_ALLOWED;
        }
    }

    //======================================================================= max device volume


    public void DoMasterVolumeOfMusicPlayerAtHeighestLevel() {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Sets the device's music stream to its highest index; flag 0 means no volume UI is shown.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);


    }

    //========================================================== display message2
    public void displayMessage_2(String msg)
    {
        // Second status line, used for play state changes and song ends.
        TextView tv3 = (TextView)findViewById(R.id.textView3); // activity class
        tv3.setText(msg);

    }

    public void ShowSongProgressInTimer()
    {
        CountDownTimer myTimer = null;
        myTimer.start();

//for updating song progress. song duration shall not be zero for this
        new  CountDownTimer(mediaPlayer.getDuration(), 250) { // total duration in mili second, duration to jump
            @Override
            public void onTick(long millisUntilFinished) {


                displayMessage("Media Pos:"+mediaPlayer.getCurrentPosition() );

            }
            @Override
            public void onFinish()
            {
                cancel();
            }
        };
    }



}
