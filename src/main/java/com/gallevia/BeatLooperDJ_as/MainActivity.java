/*
 * Runs a six-slot loop recorder and four sample pads on one full-screen activity. Releasing an
 * empty slot's record image starts a background thread that captures microphone audio into that
 * slot's buffer, and 2500 ms later a timer task calls stopAndPlay, which ends the capture and
 * builds a looping static AudioTrack from it. Later releases switch that slot between playing and
 * paused, kept in its global_check value (0 empty, 1 playing, 2 paused), and releasing its stop
 * image frees the track and empties the slot. The recording flag, sample rate and recorded sample
 * count are shared by all slots, so only one capture runs at a time.
 */
package com.gallevia.BeatLooperDJ_as;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.EnvironmentalReverb;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.am.wrapper.Wrapper;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    /**
     * Static-mode playback track of slot 1; track2 to track6 belong to slots 2 to 6. Each is
     * created in stopAndPlay when its slot is in state 0, and released on its stop image's release
     * or in onDestroy.
     */
    private AudioTrack track;
    private AudioTrack track2;
    private AudioTrack track3;
    private AudioTrack track4;
    private AudioTrack track5;
    private AudioTrack track6;
    /**
     * True while a capture thread should keep reading. It is cleared by stopAndPlay, onPause,
     * onResume and the exit dialog; it is volatile so that the capture thread sees a change made
     * on another thread.
     */
    volatile boolean recording;
    /**
     * The one timer thread for every slot's wait and delay tasks.
     */
    Timer t;
    /**
     * Result of the latest AudioRecord.read: a count of shorts, or an error code.
     */
    private int bufferSize;
	/**
	 * Minimum recorder buffer size from getMinBufferSize for the configuration findAudioRecord
	 * last tried; the capture threads use it as both the read chunk length and the chunk array
	 * size.
	 */
	private int bufferLength;
	private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * The capture loop stops once sampleRate * 5 samples are stored.
	 */
	private final int maxRecordTimeSec = 5;
	/**
	 * Samples stored by the latest capture, shared by all six slots. stopAndPlay does nothing
	 * while it is 0, and uses it for the track buffer size and the re-enable delay.
	 */
	private int audioBufferSize = 0;
	/**
	 * Rate chosen by findAudioRecord and written from the capture thread; the track rate and the
	 * delay in stopAndPlay are derived from it.
	 */
	private int sampleRate;
	private int channelConfig;
    /**
     * Per-slot flags, set true when a slot starts or resumes playing and false when it pauses; the
     * delay tasks in stopAndPlay also clear one.
     */
    boolean playing1 = false;
    boolean playing2 = false;
    boolean playing3 = false;
    boolean playing4 = false;
    boolean playing5 = false;
    boolean playing6 = false;
    boolean RecFin = false;
    boolean RecFin2 = false;
    boolean RecFin3 = false;
    boolean RecFin4 = false;
    boolean RecFin5 = false;
    boolean RecFin6 = false;
    private boolean higher;
    /**
     * When true, the stopButton re-enable delay in stopAndPlay is doubled.
     */
    private boolean lower;
    /**
     * Per-slot stereo volume in the range 0 to 1. It is applied when the slot's track is built,
     * and onProgressChanged updates it once that track exists.
     */
    float VolumeValue = 0.5f;
    float VolumeValue2 = 0.5f;
    float VolumeValue3 = 0.5f;
    float VolumeValue4 = 0.5f;
    float VolumeValue5 = 0.5f;
    float VolumeValue6 = 0.5f;
    
    
    /**
     * Record image of slot 1; its touch release either starts a capture or switches the slot
     * between play and pause. Slots 2 to 6 follow as pairs below.
     */
    private ImageView recButton;
    /**
     * Stop image of slot 1; its touch release frees the slot's track.
     */
    private ImageView stopButton;
    
    private ImageView recButton2;
    private ImageView stopButton2;
    
    private ImageView recButton3;
    private ImageView stopButton3;
    
    private ImageView recButton4;
    private ImageView stopButton4;
    
    private ImageView recButton5;
    private ImageView stopButton5;
    
    private ImageView recButton6;
    private ImageView stopButton6;
    
    /**
     * Samples captured for each slot. The slot's capture thread allocates room for sampleRate * 10
     * shorts, so at 44100 Hz that is 441000 entries, of which the loop fills a little over 220500.
     */
    private short[] audioBuffer;
    private short[] audioBuffer2;
    private short[] audioBuffer3;
    private short[] audioBuffer4;
    private short[] audioBuffer5;
    private short[] audioBuffer6;
    
    /**
     * Players for the four pads, created from raw resources in onCreate. Pads 1 and 2 loop until
     * pressed again; pads 3 and 4 play once per press.
     */
    MediaPlayer mp1;
	MediaPlayer mp2;
	MediaPlayer mp3;
	MediaPlayer mp4;
	
	EnvironmentalReverb eReverb;
	
	ImageView Container1;
	ImageView Container2;
	ImageView Container3;
	ImageView Container4;
	ImageView Container5;
	ImageView Container6;
	
	/**
	 * Pad buttons, handled only through their touch events in onTouch.
	 */
	Button S1;
	Button S2;
	Button S3;
	Button S4;
	
	/**
	 * Volume bars of the six slots; each is read in onProgressChanged.
	 */
	public SeekBar Volume1;
	public SeekBar Volume2;
	public SeekBar Volume3;
	public SeekBar Volume4;
	public SeekBar Volume5;
	public SeekBar Volume6;
	
	/**
	 * The record image last released for each slot, kept so that the wait tasks and stopAndPlay
	 * can reach the slot's image later.
	 */
	ImageView global_v;
	ImageView global_v2;
	ImageView global_v3;
	ImageView global_v4;
	ImageView global_v5;
	ImageView global_v6;
	
	/**
	 * Slot state: 0 empty, 1 playing, 2 paused. A record-image release captures when the state is
	 * 0 and switches between 1 and 2 otherwise; a stop-image release sets it back to 0.
	 */
	int global_check = 0;
	int global_check2 = 0;
	int global_check3 = 0;
	int global_check4 = 0;
	int global_check5 = 0;
	int global_check6 = 0;
	
	final int threshold = 2;
	
	final int[] ButMass = { R.id.ImageView02, R.id.ImageView04, R.id.ImageView06, R.id.ImageView08, R.id.ImageView10, R.id.ImageView12 };
	/**
	 * Sample rates tried in order when looking for a working recorder configuration.
	 */
	private final int[] mSampleRate = {44100,22050,11025,8000};
	
	/**
	 * Channel configurations tried for each sample rate.
	 */
	private final int[] mChannelConfig = {AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO };
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_main);
        // Even-numbered images are record images and odd-numbered ones stop images; slot n pairs
        // ImageView(2n) with ImageView(2n-1).
        recButton = (ImageView) findViewById(R.id.ImageView02);
        recButton2 = (ImageView) findViewById(R.id.ImageView04);
        recButton3 = (ImageView) findViewById(R.id.ImageView06);
        recButton4 = (ImageView) findViewById(R.id.ImageView08);
        recButton5 =  (ImageView) findViewById(R.id.ImageView10);
        recButton6 = (ImageView) findViewById(R.id.ImageView12);
        
        stopButton = (ImageView) findViewById(R.id.ImageView01);
        stopButton2 = (ImageView) findViewById(R.id.ImageView03);
        stopButton3 = (ImageView) findViewById(R.id.ImageView05);
        stopButton4 = (ImageView) findViewById(R.id.ImageView07);
        stopButton5 = (ImageView) findViewById(R.id.ImageView09);
        stopButton6 = (ImageView) findViewById(R.id.ImageView11);
        
        // Container1 is the same view as stopButton (ImageView01). Container2 to Container6 pair
        // with stopButton2 to stopButton6 the same way.
        Container1 = (ImageView) findViewById(R.id.ImageView01);
        // Stop images take touch events for their pressed look and for the release that frees the
        // slot.
        Container1.setOnTouchListener(this);
        Container2 = (ImageView) findViewById(R.id.ImageView03);
        Container2.setOnTouchListener(this);  
        Container3 = (ImageView) findViewById(R.id.ImageView05);
        Container3.setOnTouchListener(this);   
        Container4 = (ImageView) findViewById(R.id.ImageView07);
        Container4.setOnTouchListener(this); 
        Container5 = (ImageView) findViewById(R.id.ImageView09);
        Container5.setOnTouchListener(this); 
        Container6 = (ImageView) findViewById(R.id.ImageView11);
        Container6.setOnTouchListener(this); 
        
        // Pads react in onTouch, on press and on release, not through click listeners.
        S1 = (Button) findViewById(R.id.button1);
        S2 = (Button) findViewById(R.id.button2);
        S3 = (Button) findViewById(R.id.button3);
        S4 = (Button) findViewById(R.id.button4);
        S1.setOnTouchListener(this);
        S2.setOnTouchListener(this);
        S3.setOnTouchListener(this);
        S4.setOnTouchListener(this);
        
        Volume1 = (SeekBar) findViewById(R.id.seekBarVolume1);
        Volume1.setOnSeekBarChangeListener(this);   	
        Volume2 = (SeekBar) findViewById(R.id.SeekBarVolume2);
        Volume2.setOnSeekBarChangeListener(this);
        Volume3 = (SeekBar) findViewById(R.id.SeekBarVolume3);
        Volume3.setOnSeekBarChangeListener(this);
        Volume4 = (SeekBar) findViewById(R.id.SeekBarVolume4);
        Volume4.setOnSeekBarChangeListener(this);   
        Volume5 = (SeekBar) findViewById(R.id.SeekBarVolume5);
        Volume5.setOnSeekBarChangeListener(this);
        Volume6 = (SeekBar) findViewById(R.id.SeekBarVolume6);
        Volume6.setOnSeekBarChangeListener(this);
         
        // Record images get both listeners, but onTouch returns true for every event, so the click
        // listener does not fire from touches.
        recButton.setOnClickListener(this);
        recButton.setOnTouchListener(this);
     
        recButton2.setOnClickListener(this);
        recButton2.setOnTouchListener(this);
       
        recButton3.setOnClickListener(this);
        recButton3.setOnTouchListener(this);
        
        recButton4.setOnClickListener(this);
        recButton4.setOnTouchListener(this);
             
        recButton5.setOnClickListener(this);
        recButton5.setOnTouchListener(this);
                  
        recButton6.setOnClickListener(this);
        recButton6.setOnTouchListener(this);
         
        stopButton.setOnClickListener(this);
           
        stopButton2.setOnClickListener(this);
           
        stopButton3.setOnClickListener(this);
           
        stopButton4.setOnClickListener(this);
           
        stopButton5.setOnClickListener(this);
           
        stopButton6.setOnClickListener(this);
           
        recording = false;
        // Created before any touch can schedule a task on it, and cancelled in onDestroy.
        t = new Timer ();
        
	    // Pad samples are prepared here so that a press can start them at once; MediaPlayer.create
	    // returns null if a resource cannot be prepared.
	    mp1 = MediaPlayer.create(getApplicationContext(), R.raw.bonus1);      
	    mp2 = MediaPlayer.create(getApplicationContext(), R.raw.bonus2);   
	    mp3 = MediaPlayer.create(getApplicationContext(), R.raw.bonus3);  
	    mp4 = MediaPlayer.create(getApplicationContext(), R.raw.bonus4);
	    // Sizes the main area and the banner strip before the Wrapper is handed the activity.
	    this.add_banner();
		// Forwards creation to the Wrapper singleton; the other lifecycle methods forward their
		// events in the same way.
		Wrapper.getInstance(this).onCreate(MainActivity.this, savedInstanceState);
    }
    
    /**
     * Splits the screen height between main_layout and banner_layout by layout weight, giving the
     * banner a share proportional to the shorter screen side.
     */
    public void add_banner()
	{
		int screen_width, screen_height;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels; 
		// Uses the shorter side, so the banner gets the same height in either orientation.
		if(screen_height < screen_width)
			screen_width = screen_height;
		
		int banner_height;
		// Scales a strip 50 units tall to a width of 320 units: a shorter side of 720 px gives
		// (720 / 320) * 50 = 112.5, truncated to 112.
		banner_height = (int)((screen_width / 320.0f) * 50.0f);
		LinearLayout.LayoutParams param;
		FrameLayout layout;
		FrameLayout bauer_app_layout;
		
		layout = (FrameLayout)findViewById(R.id.main_layout);
		bauer_app_layout = (FrameLayout)findViewById(R.id.banner_layout);
		// A height of 0 with a weight lets the parent share out its height by weight. On a 720 x
		// 1280 screen the weights are 1168 and 112, so the banner gets 112/1280 of the height.
		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, screen_height - banner_height);
		layout.setLayoutParams(param);
		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, banner_height);
		bauer_app_layout.setLayoutParams(param);
	}
	
	/**
	 * Returns the first recorder that initialises, trying each rate from highest to lowest and
	 * mono before stereo at each rate. It stores the chosen rate and channel mask in fields, which
	 * the capture thread then reads; it returns null when all eight combinations fail.
	 */
	private AudioRecord findAudioRecord() {
	    for (int rate : mSampleRate) {
	        for (int audioConfig : mChannelConfig) {
            	// bufferLength is overwritten on each attempt, so after a success it holds the
            	// size for the returned configuration.
            	bufferLength = AudioRecord.getMinBufferSize(rate, audioConfig, audioFormat);
        		// A combination the device rejects outright is skipped without building a
        		// recorder.
        		if ( bufferLength == AudioRecord.ERROR_BAD_VALUE)
                	continue;
            	Log.d("audio", "Buffer length " + bufferLength);
                AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, audioConfig, audioFormat, bufferLength);
                
                // STATE_INITIALIZED means the device accepted this configuration, so the search
                // stops here.
                if (recorder.getState() == AudioRecord.STATE_INITIALIZED){
                	sampleRate = rate;
                	channelConfig = audioConfig;
                	Log.d("audio", "Config found " + sampleRate + ", " + channelConfig + ", " + audioFormat);
                	return recorder;
                } else {
                	Log.d("audio", "Init failed");
                }
                
                // A recorder that fails to initialise is released, and the next configuration is
                // tried.
                recorder.release();
            }
        }
	    Log.d("audio", "Init failed (2)");
	    return null;
	}
	
    /**
     * Handles presses and releases for slot images and pads: visual press states on ACTION_DOWN,
     * and recording, playback and stop actions on ACTION_UP.
     */
    @Override
	public boolean onTouch(View v, MotionEvent event) {
		
		int act = event.getAction();
		
		switch ( act ) {
		
			case MotionEvent.ACTION_DOWN:
			{
				
				
				// On press, a record image shows the record state only while its slot is empty,
				// and a stop image shows its pressed image.
				switch ( v.getId() ) {
				
					case R.id.ImageView02:
					{
						
						ImageView Vex = (ImageView) findViewById(R.id.ImageView02);	
						if (global_check == 0) {
						Vex.setImageResource(R.drawable.s_record);
						}			
				
			
				
						break;
					}
					case R.id.ImageView01:
					{
						Container1.setImageResource(R.drawable.b_1);
					
				
				
						break;
					}
					case R.id.ImageView04:
					{	
						ImageView Vex2 = (ImageView) findViewById(R.id.ImageView04);	
						if (global_check2 == 0) {
							Vex2.setImageResource(R.drawable.s_record);
							}	
				
				
						break;
					}
					case R.id.ImageView03:
					{
						Container2.setImageResource(R.drawable.b_1);
			
			
				
				
				
						break;
					}
					
					case R.id.ImageView06:
					{
						ImageView Vex3 = (ImageView) findViewById(R.id.ImageView06);	
						if (global_check3 == 0) {
							Vex3.setImageResource(R.drawable.s_record);
							}	
				  
				
				
							
						break;
					}
					case R.id.ImageView05:
					{
					Container3.setImageResource(R.drawable.b_1);
					
				
				
				
						break;
					}
					
					case R.id.ImageView08:
					{
						ImageView Vex4 = (ImageView) findViewById(R.id.ImageView08);	
						if (global_check4 == 0) {
							Vex4.setImageResource(R.drawable.s_record);
							}	
				
			
				
				
						break;
					}
					case R.id.ImageView07:
					{
					Container4.setImageResource(R.drawable.b_1);
					
				
				
				
						break;
					}
					
					case R.id.ImageView10:
					{
						ImageView Vex5 = (ImageView) findViewById(R.id.ImageView10);	
						if (global_check5 == 0) {
							Vex5.setImageResource(R.drawable.s_record);
							}	
				
				
						break;
					}
					case R.id.ImageView09:
					{
					Container5.setImageResource(R.drawable.b_1);
					
				
			
				
						break;
					}
					
					case R.id.ImageView12:
					{
						ImageView Vex6 = (ImageView) findViewById(R.id.ImageView12);	
						if (global_check6 == 0) {
							Vex6.setImageResource(R.drawable.s_record);
							}	
				
			
				
						break;
					}
					case R.id.ImageView11:
					{
					Container6.setImageResource(R.drawable.b_1);
				
				
				
						break;
					}
					
					case R.id.button1:
					{
						Button  But1 = (Button) findViewById(R.id.button1);
						// Pad 1 toggles on each press. The first press starts looping; the next
						// pauses and rewinds, so the following start plays from the beginning.
						// Sample1 holds the state.
						switch(Sample1)
						{
						  case 0:
						  {
							  But1.setBackgroundResource(R.drawable.button_11_h);
							  Sample1=1;
							  mp1.start();
							  mp1.setLooping(true);
							  break;
						  }
						  case 1:
						  {
							  // Pausing and seeking to 0 keeps the player prepared, so a later
							  // start works; stop would require prepare before the player could
							  // start again.
							  mp1.pause();
							  mp1.seekTo(0);
							  But1.setBackgroundResource(R.drawable.button_11);
							  Sample1=0;
							  break;
						  }
						}
						
						
						
		
						break;
					}
					case R.id.button2:
					{
						// Same toggle as pad 1, with its state kept in Sample2.
						Button  But2 = (Button) findViewById(R.id.button2);
						switch(Sample2)
						{
						  case 0:
						  {
						
							  But2.setBackgroundResource(R.drawable.button_11_h);
							  Sample2=1;
							  mp2.start();
							  mp2.setLooping(true);
							  break;
						  }
						  case 1: 
						  {
							  Sample2=0;
							  mp2.pause();
							  mp2.seekTo(0);
							  But2.setBackgroundResource(R.drawable.button_11);
							  break;
						  }
						}

			
							
						break;
					}
					case R.id.button3:
					{
						Button  But3 = (Button) findViewById(R.id.button3);
						But3.setBackgroundResource(R.drawable.button_11_h);
						// Pad 3 retriggers: a press while it is playing rewinds before start, and
						// the button shows its pressed background until release.
						if (mp3.isPlaying()) {mp3.pause();mp3.seekTo(0);} 
						mp3.start(); 
						// Not looping, so the sample plays once per press.
						mp3.setLooping(false);
			  
						break;
					}
					
					case R.id.button4:
					{
						Button  But4 = (Button) findViewById(R.id.button4);
						But4.setBackgroundResource(R.drawable.button_11_h);
						// Pad 4 behaves like pad 3.
						if (mp4.isPlaying()) {mp4.pause();mp4.seekTo(0);}
						mp4.start(); 
						mp4.setLooping(false);
			  
						break;
					}
				}
				
				break;
			}
			// Releases carry the real actions: recording, play and pause switching, and freeing
			// slots.
			case MotionEvent.ACTION_UP:
			{
				switch ( v.getId() ) {
				
					case R.id.ImageView02:
					{
						// Remembers the released view so that MyTimerTaskWait1 and stopAndPlay can
						// find slot 1's image.
						global_v=(ImageView) v;
						
						// A new task is built for each release, since a TimerTask instance can be
						// scheduled only once.
						MyTimerTaskWait1 myTaskWait = new MyTimerTaskWait1();
						
						ImageView Rec = (ImageView) findViewById(R.id.ImageView02);
						
						
						// An empty slot starts a capture; a recorded slot goes to stopAndPlay,
						// which switches between play and pause.
						if (global_check == 0) {
							lockControls(true);
							
							// Only one capture runs at a time: if another slot is still recording,
							// this release starts nothing.
							if (!recording){
					
								// Reset before the thread starts, so stopAndPlay sees 0 until this
								// capture stores samples.
								audioBufferSize = 0;
								recording = true;
								
								// Capture thread: it picks a recorder, allocates the slot buffer,
								// then appends each read chunk until recording is cleared or
								// sampleRate * 5 samples are held. At 44100 Hz mono that is 220500
								// samples, or 5 s.
								Thread recThread = new Thread() {
									public void run() {
							        	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
										AudioRecord recorder = findAudioRecord();
										audioBufferSize = 0;
										short[] input_buffer = new short[bufferLength];
										// 16 / 8 is the integer 2, so the buffer has room for
										// twice the samples the loop aims to keep.
										audioBuffer = new short[sampleRate * (16 / 8) * maxRecordTimeSec];

										recorder.startRecording();
										// The bound is checked before each read, so the last chunk
										// can pass it by up to bufferLength samples; the doubled
										// buffer holds that overshoot.
										while (recording && audioBufferSize < sampleRate * maxRecordTimeSec) {
											bufferSize = recorder.read(input_buffer, 0, bufferLength);
											// A failed read is logged and the loop reads again
											// without storing anything.
											if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE)
												Log.e("Recording" , "Recroding failed!");
											else {
												for(int i = 0; i < bufferSize; i++) {
													audioBuffer[audioBufferSize + i] = input_buffer[i];
												}
												audioBufferSize += bufferSize;
												Log.d("Recording", "BufferSize = " + audioBufferSize);
											}
										}
										// Stop and release free the microphone whether the loop
										// ended on the time bound or because recording was
										// cleared.
										recorder.stop();
										recorder.release();
									}
								};
								recThread.start();
			
								// The handler waits 1900 ms in all before showing the time image.
								// With the 2500 ms task, the capture ends about 4.4 s after
								// release, unless the five-second bound ends it first.
								try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
									try { Thread.sleep(1800); } catch (InterruptedException e) { e.printStackTrace();}
									Rec.setImageResource(R.drawable.time);
									// MyTimerTaskWait1 calls stopAndPlay for this slot, which
									// clears recording and starts playback.
									t.schedule(myTaskWait, 2500);   					
								
									
				
			
				
							}
						} else {
							
							// Slot already recorded: switch between play and pause.
							stopAndPlay(global_v);
						}
						
						break;
					}
					case R.id.ImageView01:
					{
					Container1.setImageResource(R.drawable.b_2);
					

					
				
					// Only a slot that holds a track frees it. The record image goes back to empty
					// and the slot to state 0, so the next record release captures again.
					if ((global_check == 1) || (global_check == 2)) { 
						ImageView V = (ImageView) findViewById(R.id.ImageView02);
						V.setImageResource(R.drawable.s_empty);
						track.stop();
			            // After release this track object must not be used; stopAndPlay builds a
			            // new one once the slot is recorded again.
			            track.release();     
			            global_check = 0; 
					}
					
				
				
						break;
					}
					// Slot 2 follows the slot 1 steps, using global_v2, global_check2,
					// audioBuffer2 and MyTimerTaskWait2.
					case R.id.ImageView04:
					{
						

						global_v2=(ImageView) v;
						
						
						
						MyTimerTaskWait2 myTaskWait = new MyTimerTaskWait2();
						
						
						
						 ImageView Rec4 = (ImageView) findViewById(R.id.ImageView04);  
								 
						
						if (global_check2 == 0) {
							lockControls(true);
							if (!recording){
					
								audioBufferSize = 0;
								recording = true;
								
								Thread recThread = new Thread() {
									public void run() {
							        	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
										AudioRecord recorder = findAudioRecord();
										audioBufferSize = 0;
										short[] input_buffer2 = new short[bufferLength];
										audioBuffer2 = new short[sampleRate * (16 / 8) * maxRecordTimeSec];

										recorder.startRecording();
										while (recording && audioBufferSize < sampleRate * maxRecordTimeSec) {
											bufferSize = recorder.read(input_buffer2, 0, bufferLength);
											if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE)
												Log.e("Recording" , "Recroding failed!");
											else {
												for(int i = 0; i < bufferSize; i++) {
													audioBuffer2[audioBufferSize + i] = input_buffer2[i];
												}
												audioBufferSize += bufferSize;
												Log.d("Recording", "BufferSize = " + audioBufferSize);
											}
										}
										recorder.stop();
										recorder.release();
									}
								};
								recThread.start();
			
								try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
									try { Thread.sleep(1800); } catch (InterruptedException e) { e.printStackTrace();}
									Rec4.setImageResource(R.drawable.time);
									t.schedule(myTaskWait, 2500);   					
								
									
				
			
				
							}
						} else {
							
							stopAndPlay(global_v2);
						}
						break;
					}
					// Stop image of slot 2; its release follows the slot 1 steps with track2.
					case R.id.ImageView03:
					{
					Container2.setImageResource(R.drawable.b_2);

				
					if ((global_check2 == 1) || (global_check2 == 2)) { 
					ImageView V = (ImageView) findViewById(R.id.ImageView04);
					V.setImageResource(R.drawable.s_empty);
				track2.stop();
		        track2.release();
		       
		     
		        global_check2 = 0; 
					}
					
				
				
				
						break;
					}
					
					// Slot 3 follows the slot 1 steps with its own fields, and also shows an extra
					// image while the capture starts.
					case R.id.ImageView06:
					{
						global_v3=(ImageView) v;
						
						
						
						
						MyTimerTaskWait3 myTaskWait = new MyTimerTaskWait3();
						
						 ImageView Rec6 = (ImageView) findViewById(R.id.ImageView06); 
							 
			
								
						
						if (global_check3 == 0) {
							lockControls(true);
							if (!recording){
					
								audioBufferSize = 0;
								recording = true;
								
								Thread recThread = new Thread() {
									public void run() {
							        	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
										AudioRecord recorder = findAudioRecord();
										audioBufferSize = 0;
										short[] input_buffer3 = new short[bufferLength];
										audioBuffer3 = new short[sampleRate * (16 / 8) * maxRecordTimeSec];

										recorder.startRecording();
										while (recording && audioBufferSize < sampleRate * maxRecordTimeSec) {
											bufferSize = recorder.read(input_buffer3, 0, bufferLength);
											if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE)
												Log.e("Recording" , "Recroding failed!");
											else {
												for(int i = 0; i < bufferSize; i++) {
													audioBuffer3[audioBufferSize + i] = input_buffer3[i];
												}
												audioBufferSize += bufferSize;
												Log.d("Recording", "BufferSize = " + audioBufferSize);
											}
										}
										recorder.stop();
										recorder.release();
									}
								};
								recThread.start();
			
							try { 
								// Only slot 3 sets this image; the time image replaces it 1900 ms
								// later.
								Rec6.setImageResource(R.drawable.steelpan_n);  								
								Thread.sleep(100); 
								} catch (InterruptedException e) { e.printStackTrace(); }
								try { Thread.sleep(1800); } catch (InterruptedException e) { e.printStackTrace();}
								Rec6.setImageResource(R.drawable.time);
								t.schedule(myTaskWait, 2500);   
				
			
				
							}
						} else {
							
							stopAndPlay(global_v3);
						}
						
						
						break;
					}
					// Stop image of slot 3; its release follows the slot 1 steps with track3.
					case R.id.ImageView05:
					{
					Container3.setImageResource(R.drawable.b_2);

					
				
					if ((global_check3 == 1) || (global_check3 == 2)) { 
						ImageView V = (ImageView) findViewById(R.id.ImageView06);
						V.setImageResource(R.drawable.s_empty);
					track3.stop();
			        track3.release();
			       
			     
			        global_check3 = 0; 
					}
				
						break;
					}
					
					// Slot 4 follows the slot 1 steps with global_v4, global_check4, audioBuffer4
					// and MyTimerTaskWait4.
					case R.id.ImageView08:
					{
						global_v4=(ImageView) v;
						
						
						
						MyTimerTaskWait4 myTaskWait = new MyTimerTaskWait4();
						
						 ImageView Rec8 = (ImageView) findViewById(R.id.ImageView08); 

						
						
						if (global_check4 == 0) {
							lockControls(true);
							if (!recording){
					
								audioBufferSize = 0;
								recording = true;
								
								Thread recThread = new Thread() {
									public void run() {
							        	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
										AudioRecord recorder = findAudioRecord();
										audioBufferSize = 0;
										short[] input_buffer4 = new short[bufferLength];
										audioBuffer4 = new short[sampleRate * (16 / 8) * maxRecordTimeSec];

										recorder.startRecording();
										while (recording && audioBufferSize < sampleRate * maxRecordTimeSec) {
											bufferSize = recorder.read(input_buffer4, 0, bufferLength);
											if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE)
												Log.e("Recording" , "Recroding failed!");
											else {
												for(int i = 0; i < bufferSize; i++) {
													audioBuffer4[audioBufferSize + i] = input_buffer4[i];
												}
												audioBufferSize += bufferSize;
												Log.d("Recording", "BufferSize = " + audioBufferSize);
											}
										}
										recorder.stop();
										recorder.release();
									}
								};
								recThread.start();
			
								try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
									try { Thread.sleep(1800); } catch (InterruptedException e) { e.printStackTrace();}
									Rec8.setImageResource(R.drawable.time);
									t.schedule(myTaskWait, 2500);   
				
			
				
							}
						} else {
							
							stopAndPlay(global_v4);
						}
						
						break;
					}
					// Stop image of slot 4; its release follows the slot 1 steps with track4.
					case R.id.ImageView07:
					{
					Container4.setImageResource(R.drawable.b_2);

					
				
					if ((global_check4 == 1) || (global_check4 == 2)) { 
						ImageView V = (ImageView) findViewById(R.id.ImageView08);
						V.setImageResource(R.drawable.s_empty);
					track4.stop();
			        track4.release();
			       
			     
			        global_check4 = 0; 
					}
					
				
						break;
					}
					
					// Slot 5 follows the slot 1 steps with global_v5, global_check5, audioBuffer5
					// and MyTimerTaskWait5.
					case R.id.ImageView10:
					{
						global_v5=(ImageView) v;
						
						
						

						MyTimerTaskWait5 myTaskWait = new MyTimerTaskWait5();
						
						 ImageView Rec10 = (ImageView) findViewById(R.id.ImageView10);
								 
						
						if (global_check5 == 0) {
							lockControls(true);
							if (!recording){
					
								audioBufferSize = 0;
								recording = true;
								
								Thread recThread = new Thread() {
									public void run() {
							        	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
										AudioRecord recorder = findAudioRecord();
										audioBufferSize = 0;
										short[] input_buffer5 = new short[bufferLength];
										audioBuffer5 = new short[sampleRate * (16 / 8) * maxRecordTimeSec];

										recorder.startRecording();
										while (recording && audioBufferSize < sampleRate * maxRecordTimeSec) {
											bufferSize = recorder.read(input_buffer5, 0, bufferLength);
											if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE)
												Log.e("Recording" , "Recroding failed!");
											else {
												for(int i = 0; i < bufferSize; i++) {
													audioBuffer5[audioBufferSize + i] = input_buffer5[i];
												}
												audioBufferSize += bufferSize;
												Log.d("Recording", "BufferSize = " + audioBufferSize);
											}
										}
										recorder.stop();
										recorder.release();
									}
								};
								recThread.start();
			
								try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
									try { Thread.sleep(1800); } catch (InterruptedException e) { e.printStackTrace();}
									Rec10.setImageResource(R.drawable.time);
									t.schedule(myTaskWait, 2500);   
				
			
				
							}
						} else {
							
							stopAndPlay(global_v5);
						}
						
						
						break;
					}
					// Stop image of slot 5; its release follows the slot 1 steps with track5.
					case R.id.ImageView09:
					{
					Container5.setImageResource(R.drawable.b_2);

					
				
					if ((global_check5 == 1) || (global_check5 == 2)) { 
						ImageView V = (ImageView) findViewById(R.id.ImageView10);
						V.setImageResource(R.drawable.s_empty);
					track5.stop();
			        track5.release();
			       
			        global_check5 = 0; 
					}
					
				
						break;
					}
					
					// Slot 6 follows the slot 1 steps with global_v6, global_check6, audioBuffer6
					// and MyTimerTaskWait6.
					case R.id.ImageView12:
					{
						global_v6=(ImageView) v;
						
						
						
						MyTimerTaskWait6 myTaskWait = new MyTimerTaskWait6();
						
						ImageView Rec12 = (ImageView) findViewById(R.id.ImageView12);

						
						if (global_check6 == 0) {
							lockControls(true);
							if (!recording){
					
								audioBufferSize = 0;
								recording = true;
								
								Thread recThread = new Thread() {
									public void run() {
							        	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
										AudioRecord recorder = findAudioRecord();
										audioBufferSize = 0;
										short[] input_buffer6 = new short[bufferLength];
										audioBuffer6 = new short[sampleRate * (16 / 8) * maxRecordTimeSec];

										recorder.startRecording();
										while (recording && audioBufferSize < sampleRate * maxRecordTimeSec) {
											bufferSize = recorder.read(input_buffer6, 0, bufferLength);
											if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE)
												Log.e("Recording" , "Recroding failed!");
											else {
												for(int i = 0; i < bufferSize; i++) {
													audioBuffer6[audioBufferSize + i] = input_buffer6[i];
												}
												audioBufferSize += bufferSize;
												Log.d("Recording", "BufferSize = " + audioBufferSize);
											}
										}
										recorder.stop();
										recorder.release();
									}
								};
								recThread.start();
			
								try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
									try { Thread.sleep(1800); } catch (InterruptedException e) { e.printStackTrace();}
									Rec12.setImageResource(R.drawable.time);
									t.schedule(myTaskWait, 2500);   
				
			
				
							}
						} else {
							
							stopAndPlay(global_v6);
						}
						
						break;
					}
					// Stop image of slot 6; its release follows the slot 1 steps with track6.
					case R.id.ImageView11:
					{
					Container6.setImageResource(R.drawable.b_2);
				
				
		
					if ((global_check6 == 1) || (global_check6 == 2)) { 
					ImageView V = (ImageView) findViewById(R.id.ImageView12);
					V.setImageResource(R.drawable.s_empty);
				track6.stop();
		        track6.release();
		       
		     
		        global_check6 = 0; 
					}
				
				
				
						break;
					}
					
					// Pads 3 and 4 restore their normal background on release, while pads 1 and 2
					// keep theirs until pressed again.
					case R.id.button3:
					{
						Button  But3 = (Button) findViewById(R.id.button3);
						But3.setBackgroundResource(R.drawable.button_11);
			
						
						
						
						
						break;
					}
					case R.id.button4:
					{
						Button  But4 = (Button) findViewById(R.id.button4);
						But4.setBackgroundResource(R.drawable.button_11);
					
						
								break;
							}	
				}
				break;
			}
		}
		
		// Consuming ACTION_DOWN is what keeps the matching ACTION_UP coming to this listener.
		return true;

    }
    
    /**
     * Toggle states of pads 1 and 2: 0 stopped, 1 looping.
     */
    int Sample1 = 0;
    int Sample2 = 0;
    /**
     * Set to 1 once the slot's track exists; until then onProgressChanged ignores that slot's
     * volume bar.
     */
    int SeekOne = 0;
    int SeekTwo = 0;
    int SeekThree = 0;
    int SeekFour = 0;
    int SeekFive = 0;
    int SeekSix = 0;
    
	@Override	
	public void onClick(View v) {
		
	}

    /**
     * Starts, pauses or resumes the slot whose record image is v, and ends any running capture.
     * The wait tasks call it on the timer thread and onTouch calls it on the UI thread. Track work
     * runs on a new thread for each call, and image changes go through Draw. Nothing happens while
     * audioBufferSize is 0.
     */
    private void stopAndPlay(final View v){
    	
    	 final ImageView Rec1 = (ImageView) findViewById(v.getId());

    		Rec1.post(new Runnable() {
				  
				@Override
				        public void run() {
				  
				           
						  ImageView view = (ImageView) findViewById(v.getId());
				        
				        }
		        });
    	
    	if (audioBufferSize != 0){
	        lockControls(true);
	
	        // stopButton, slot 1's stop image, is made unclickable here for every slot, and the
	        // delay task below makes it clickable again.
	        stopButton.setClickable(false);
	    
	        Log.d("Stop&Play", "Start playing");
	    
	        // Clearing recording ends the capture loop; that thread stores its last chunk and
	        // releases the recorder on its own.
	        recording = false;
	        
	       	switch(v.getId()){
	       	
	       	case R.id.ImageView02:
	       	{
	       	
		       	Thread playThread = new Thread() {
					public void run() {
						    
						    	// State 1 pauses and becomes 2; state 2 plays and becomes 1. These
						    	// cases never set 0, so the block below runs only for a slot that
						    	// entered here empty.
						    	switch(global_check)
				            {
				          	case 1: 
				          	{
				          		Draw(global_v,1);
				          		track.pause();
					           	playing1=false;
					           	global_check = 2;
					           	break;
				          	}
				          	case 2:
				          	{
				          
				          		Draw(global_v,2);
				          		global_check = 1;
				          		track.play();
				          		playing1=true;
					           	break;
				          	}
				          
				            }
				        
						    	if (global_check == 0){ 
			                // The track plays at half the capture rate: a capture at 44100 Hz
			                // gives a track at 22050 Hz.
			                int srate=(int) (sampleRate*0.5f);
			                
				              
			                // Static mode takes the whole clip in one write before play.
			                // audioBufferSize, the captured sample count, is passed as the track's
			                // buffer size.
			                track = new AudioTrack(AudioManager.STREAM_MUSIC,srate,
			                		
			                		AudioFormat.CHANNEL_OUT_STEREO, audioFormat, audioBufferSize, AudioTrack.MODE_STATIC);
			                track.write(audioBuffer, 0, audioBuffer.length); 
			                // Loops from frame 0 to one eleventh of the buffer length, with -1
			                // repeating without end; for a buffer of 441000 shorts the end frame
			                // is 40090.
			                track.setLoopPoints(0, audioBuffer.length / 11, -1);
			                
			                // From now on, slot 1's volume bar acts on this track.
			                SeekOne = 1;

			                // Applies the slot's last stored volume, which is 0.5 until its bar
			                // moves.
			                track.setStereoVolume(VolumeValue, VolumeValue);
			                
			                playing1=true;
				          	// Draw posts the image change, since this code runs off the UI thread.
				          	Draw(global_v,2);
				          	track.play();
				          	global_check = 1;
						    	}              		
			        
				        }
		        
		       	}; 
		       	// The state change runs on its own thread, so the caller returns at once.
		       	playThread.start();
		       	
		       	
			   	// Integer division gives whole seconds: 220500 samples at 44100 Hz give 5000 ms,
			   	// and 100000 samples give 2000 ms rather than 2268.
			   	int delay = audioBufferSize / sampleRate * 1000;
			   	if (lower) delay *= 2;
			   	// Re-enables stopButton once the recording's length in whole seconds has passed.
			   	t.schedule(new TimerTask() {
		   	        @Override
		   	        public void run() {
		   	        	// The button change is sent to the UI thread, because this task runs on
		   	        	// the timer thread.
		   	        	runOnUiThread(new Runnable() {
		   	        		public void run() {
			   	        		stopButton.setClickable(true);
							    	playing2=false;
		   	        		}
		   	        	});
		   	            cancel();
		   	        }
		   	    }, delay);
			   	break;
	       	} 
	       	
	       	     	
	       	// The slot 2 to slot 6 cases repeat the slot 1 steps, each with its own track, buffer,
	       	// state and volume fields.
	       	case R.id.ImageView04:
	       	{
	       	
	       	
		       	Thread playThread = new Thread() {
					public void run() {
				    
				    	switch(global_check2)
		            {
		          	case 1: 
		          	{
		          		Draw(global_v2,1);
		          		track2.pause();
			           	playing2=false;
			           	global_check2 = 2;
			           	break;
		          	}
		          	case 2:
		          	{
		          
		          		Draw(global_v2,2);
		          		global_check2 = 1;
		          	    track2.play();
		          	    playing2=true;
			           	break;
		          	}
		          
		            }
		        
				    	if (global_check2 == 0){  
		          int srate=(int) (sampleRate*0.5f);
		                
			              
			                track2 = new AudioTrack(AudioManager.STREAM_MUSIC,srate,
		                		
		                		AudioFormat.CHANNEL_OUT_STEREO, audioFormat, audioBufferSize, AudioTrack.MODE_STATIC);
			                track2.write(audioBuffer2, 0, audioBuffer2.length); 
			                track2.setLoopPoints(0, audioBuffer2.length / 11, -1);
			                SeekTwo = 1;
			                
			              
			                track2.setStereoVolume(VolumeValue2, VolumeValue2);
			                
			                playing2=true;		        
				          	Draw(global_v2,2);
				          	track2.play();
				          	global_check2 = 1;
				            

				    	}
		        }
		        
		       	}; 
		       	playThread.start();
			   	int delay1 = audioBufferSize / sampleRate * 1000;
			   	if (lower) delay1 *= 2;
			   	t.schedule(new TimerTask() { 
		   	        @Override
		   	        public void run() {
		   	        	runOnUiThread(new Runnable() {
		   	        		public void run() {
		   	        		
		   	        		stopButton.setClickable(true);
		   	        		
					           	playing2=false;
		   	        		}
		   	        	});
		   	            cancel();
		   	        }
		   	    }, delay1);
			   	break;
	       	} 
	       	case R.id.ImageView06:
	       	{
	       	
	       	
		       	Thread playThread = new Thread() {
					public void run() {
				    
				    	switch(global_check3)
		            {
		          	case 1: 
		          	{
		          		Draw(global_v3,1);
		          		track3.pause();
			           	playing3=false;
			           	global_check3 = 2;
			           	break;
		          	}
		          	case 2:
		          	{
		          
		          		Draw(global_v3,2);
		          		global_check3 = 1;
		          		track3.play();
		          		playing3=true;
		            	
			           	break;
		          	}
		          
		            }
		        
				    	if (global_check3 == 0){  
		          // sampleRate / 2 gives the same integer as the float form used for slots 1 and
		          // 2; for 11025 both give 5512.
		          int srate=sampleRate/2;
		                
			              
			                track3 = new AudioTrack(AudioManager.STREAM_MUSIC,srate,
		                		
		                		AudioFormat.CHANNEL_OUT_STEREO, audioFormat, audioBufferSize, AudioTrack.MODE_STATIC);
			                track3.write(audioBuffer3, 0, audioBuffer3.length); 
			                track3.setLoopPoints(0, audioBuffer3.length / 11, -1);
			                SeekThree = 1;
			                		             
			                track3.setStereoVolume(VolumeValue3, VolumeValue3);
			                
			                playing3=true;		        
				          	Draw(global_v3,2);
				          	track3.play();
				          	global_check3 = 1;
				            

				    	}
		        }
		        
		       	}; 
		       	playThread.start();
			   	int delay2 = audioBufferSize / sampleRate * 1000;
			   	if (lower) delay2 *= 2;
			   	t.schedule(new TimerTask() { 
		   	        @Override
		   	        public void run() {
		   	        	runOnUiThread(new Runnable() {
		   	        		public void run() {
		   	        		
		   	        		stopButton.setClickable(true);
		   	        		
					           	playing3=false;
		   	        		}
		   	        	});
		   	            cancel();
		   	        }
		   	    }, delay2);
			   	break;
	       	} 
	       	case R.id.ImageView08:
	       	{
	       	
	       	
		       	Thread playThread = new Thread() {
					public void run() {
				    
				    	switch(global_check4)
		            {
		          	case 1: 
		          	{
		          		Draw(global_v4,1);
		          		track4.pause();
			           	playing4=false;
			           	global_check4 = 2;
			           	break;
		          	}
		          	case 2:
		          	{
		          
		          		Draw(global_v4,2);
		          		global_check4 = 1;
		          	    track4.play();
		          	    playing4=true;
		            	
			           	break;
		          	}
		          
		            }
		        
				    	if (global_check4 == 0){  
		          int srate=sampleRate/2;
		                
			              
			                track4 = new AudioTrack(AudioManager.STREAM_MUSIC,srate,
		                		
		                		AudioFormat.CHANNEL_OUT_STEREO, audioFormat, audioBufferSize, AudioTrack.MODE_STATIC);
			                track4.write(audioBuffer4, 0, audioBuffer4.length); 
			                track4.setLoopPoints(0, audioBuffer4.length / 11, -1);
			                SeekFour = 1;
			                
			              
			                track4.setStereoVolume(VolumeValue4, VolumeValue4);
			                
			                playing4=true;		        
				          	Draw(global_v4,2);
				          	track4.play();
				          	global_check4 = 1;
				            

				    	}
		        }
		        
		       	}; 
		       	playThread.start();
			   	int delay3 = audioBufferSize / sampleRate * 1000;
			   	if (lower) delay3 *= 2;
			   	t.schedule(new TimerTask() { 
		   	        @Override
		   	        public void run() {
		   	        	runOnUiThread(new Runnable() {
		   	        		public void run() {
		   	        		
		   	        		stopButton.setClickable(true);
		   	        		
					           	playing4=false;
		   	        		}
		   	        	});
		   	            cancel();
		   	        }
		   	    }, delay3);
			   	break;
	       	} 
	       	case R.id.ImageView10:
	       	{
	       	
	       	
		       	Thread playThread = new Thread() {
					public void run() {
				    
				    	switch(global_check5)
		            {
		          	case 1: 
		          	{
		          		Draw(global_v5,1);
		          		track5.pause();
			           	playing5=false;
			           	global_check5 = 2;
			           	break;
		          	}
		          	case 2:
		          	{
		          
		          		Draw(global_v5,2);
		          		global_check5 = 1;
		          	    track5.play();
		          	    playing5=true;
		            	
			           	break;
		          	}
		          
		            }
		        
				    	if (global_check5 == 0){  
		          int srate=sampleRate/2;
		                
			              
			                track5 = new AudioTrack(AudioManager.STREAM_MUSIC,srate,
		                		
		                		AudioFormat.CHANNEL_OUT_STEREO, audioFormat, audioBufferSize, AudioTrack.MODE_STATIC);
			                track5.write(audioBuffer5, 0, audioBuffer5.length); 
			                track5.setLoopPoints(0, audioBuffer5.length / 11, -1);
			                SeekFive = 1;
			                
			              
			                track5.setStereoVolume(VolumeValue5, VolumeValue5);
			                
			                playing5=true;		        
				          	Draw(global_v5,2);
				          	track5.play();
				          	global_check5 = 1;
				            

				    	}
		        }
		        
		       	}; 
		       	playThread.start();
			   	int delay4 = audioBufferSize / sampleRate * 1000;
			   	if (lower) delay4 *= 2;
			   	t.schedule(new TimerTask() { 
		   	        @Override
		   	        public void run() {
		   	        	runOnUiThread(new Runnable() {
		   	        		public void run() {
		   	        		
		   	        		stopButton.setClickable(true);
		   	        		
					           	playing5=false;
		   	        		}
		   	        	});
		   	            cancel();
		   	        }
		   	    }, delay4);
			   	break;
	       	} 
	       	case R.id.ImageView12:
	       	{
	       	
	       	
		       	Thread playThread = new Thread() {
					public void run() {
				    
				    	switch(global_check6)
		            {
		          	case 1: 
		          	{
		          		Draw(global_v6,1);
		          		track6.pause();
			           	playing6=false;
			           	global_check6 = 2;
			           	break;
		          	}
		          	case 2:
		          	{
		          
		          		Draw(global_v6,2);
		          		global_check6 = 1;
		          	    track6.play();
		          	    playing6=true;
		            	
			           	break;
		          	}
		          
		            }
		        
				    	if (global_check6 == 0){  
		          int srate=sampleRate/2;
		                
			              
			                track6 = new AudioTrack(AudioManager.STREAM_MUSIC,srate,
		                		
		                		AudioFormat.CHANNEL_OUT_STEREO, audioFormat, audioBufferSize, AudioTrack.MODE_STATIC);
			                track6.write(audioBuffer6, 0, audioBuffer6.length); 
			                track6.setLoopPoints(0, audioBuffer6.length / 11, -1);
			                SeekSix = 1;
			                
			              
			                track6.setStereoVolume(VolumeValue6, VolumeValue6);
			                
			                playing6=true;		        
				          	Draw(global_v6,2);
				          	track6.play();
				          	global_check6 = 1;
				            

				    	}
		        }
		        
		       	}; 
		       	playThread.start();
			   	int delay5 = audioBufferSize / sampleRate * 1000;
			   	if (lower) delay5 *= 2;
			   	t.schedule(new TimerTask() { 
		   	        @Override
		   	        public void run() {
		   	        	runOnUiThread(new Runnable() {
		   	        		public void run() {
		   	        		
		   	        		stopButton.setClickable(true);
		   	        		
					           	playing6=false;
		   	        		}
		   	        	});
		   	            cancel();
		   	        }
		   	    }, delay5);
			   	break;
	       	} 
	   	}
 	}
    }
    
    /**
     * Timer task that runs stopAndPlay for slot 1 on the timer thread.
     */
    class MyTimerTaskLoop extends TimerTask { 
		@Override
		public void run() {
			stopAndPlay(global_v);
		}
	}
    
   
    /**
     * Timer task that sets slot 1's record image to s_play_h through stopAndPlay2; MyTimerTask2 to
     * MyTimerTask6 do the same for slots 2 to 6.
     */
    class MyTimerTask extends TimerTask { 
		
		@Override
		public void run()   {	
			stopAndPlay2(global_v);		
		}
	}
    class MyTimerTask2 extends TimerTask { 
		
		@Override
		public void run()   {	
			stopAndPlay2(global_v2);		
		}
	}
    class MyTimerTask3 extends TimerTask { 
		
		@Override
		public void run()   {	
			stopAndPlay2(global_v3);		
		}
	}
    
    class MyTimerTask4 extends TimerTask { 
		
		@Override
		public void run()   {	
			stopAndPlay2(global_v4);		
		}
	}
    class MyTimerTask5 extends TimerTask { 
		
		@Override
		public void run()   {	
			stopAndPlay2(global_v5);		
		}
	}
    class MyTimerTask6 extends TimerTask { 
		
		@Override
		public void run()   {	
			stopAndPlay2(global_v6);		
		}
	}
    
    
    /**
     * Scheduled 2500 ms after a record button is released, and runs on the shared timer t's thread.
     */
    class MyTimerTaskWait1 extends TimerTask 
	{ 		
		@Override
		public void run()
		{
			stopAndPlay(global_v);
		}
	}
    
    /**
     * Slot 2's wait task, scheduled 2500 ms after its record release like MyTimerTaskWait1; the
     * wait tasks 3 to 6 serve slots 3 to 6.
     */
    class MyTimerTaskWait2 extends TimerTask 
	{ 		
		@Override
		public void run()
		{
			stopAndPlay(global_v2);
		}
	}
    class MyTimerTaskWait3 extends TimerTask 
	{ 		
		@Override
		public void run()
		{
			stopAndPlay(global_v3);
		}
	}
    class MyTimerTaskWait4 extends TimerTask 
	{ 		
		@Override
		public void run()
		{
			stopAndPlay(global_v4);
		}
	}
    class MyTimerTaskWait5 extends TimerTask 
	{ 		
		@Override
		public void run()
		{
			stopAndPlay(global_v5);
		}
	}
    class MyTimerTaskWait6 extends TimerTask 
	{ 		
		@Override
		public void run()
		{
			stopAndPlay(global_v6);
		}
	}
    /**
     * Sets the record image of v to s_play_h by posting to the view, since timer tasks call this
     * off the UI thread.
     */
    private void stopAndPlay2(View v){
    	final ImageView Rec1 = (ImageView) findViewById(v.getId());
    	
    	Rec1.post(new Runnable() {
			  
			@Override
			        public void run() {
			  
			           
					  Rec1.setImageResource(R.drawable.s_play_h);  
			        
			        }
	        });
    	
    	
  }
    /**
     * Sets a slot's record image to s_play for code 1 (paused) or to s_play_h for code 2
     * (playing); any other code leaves it unchanged. The change is posted because the play threads
     * call this.
     */
    private void Draw(View v, final int Code){
    	final ImageView Rec1 = (ImageView) findViewById(v.getId());
    	Rec1.post(new Runnable() {
			  
			@Override
			        public void run() {
			  
			           switch(Code){
					case 1: {
						  Rec1.setImageResource(R.drawable.s_play);  
						break;
					}
					case 2:{
						Rec1.setImageResource(R.drawable.s_play_h); 
						break;
			}
					}
			        	
			  
			          
			        }
	        });
    	
    	
  }
    private void lockControls(final boolean code) 
    {
	 
       
    }

    /**
     * Stops any capture and pauses every slot that holds a track, so no loop plays while the
     * activity is hidden. Slot states are left as they were, so onResume can tell which slots were
     * playing.
     */
    @Override
    protected void onPause() {
    	Wrapper.getInstance(MainActivity.this).onPause(MainActivity.this);
    	recording = false;
        // Slots in state 0 hold no live track, so they are skipped.
        if ((global_check == 1) || (global_check == 2))track.pause();
        if ((global_check2 == 1) || (global_check2 == 2))track2.pause();
        if ((global_check3 == 1) || (global_check3 == 2))track3.pause();
        if ((global_check4 == 1) || (global_check4 == 2))track4.pause();
        if ((global_check5 == 1) || (global_check5 == 2))track5.pause();
        if ((global_check6 == 1) || (global_check6 == 2))track6.pause();        
        super.onPause();
    }

    @Override
    protected void onResume() {
    	// Keeps capture stopped when the activity returns.
    	recording = false;
    	// Only slots in state 1 play again; a slot the user paused (state 2) stays paused.
    	if (global_check == 1) track.play();
        if (global_check2 == 1) track2.play();
        if (global_check3 == 1)  track3.play();
        if (global_check4 == 1)  track4.play();
        if (global_check5 == 1)  track5.play();
        if (global_check6 == 1)  track6.play();
            super.onResume();
        Wrapper.getInstance(MainActivity.this).onResume(MainActivity.this);
    }


    /**
     * Asks for confirmation before leaving; the No button only closes the dialog.
     */
    public void onBackPressed() {
    	Wrapper.getInstance(MainActivity.this).onBackPressed(MainActivity.this);
    	new AlertDialog.Builder(this)
          .setTitle(R.string.exit)
          .setMessage(R.string.are)
          .setNegativeButton(R.string.no, null)
          .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
          {
        	 
              public void onClick(DialogInterface arg0, int arg1)
              {
            	  // Stops any capture before the activity closes.
            	  recording = false;
            	  
                  // Calls the Activity's own back handling, which finishes the activity, because
                  // this class's override only shows the dialog.
                  MainActivity.super.onBackPressed();
              }
          }).create().show();
      }

	/**
	 * Maps a volume bar's progress to its slot's stereo volume as progress * 0.01, so 50 gives 0.5
	 * and 100 gives 1.0. A bar whose slot has not yet built a track, with SeekN still 0, is
	 * ignored, and the slot keeps its stored VolumeValue.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	
		switch(seekBar.getId()){
		
		case R.id.seekBarVolume1:{
			// SeekOne stays 0 until slot 1's first track is built, so before then the track field
			// is not touched here.
			if (SeekOne == 1){
				VolumeValue = seekBar.getProgress() * 0.01f;
			    
				track.setStereoVolume(VolumeValue, VolumeValue);  
			}
		    break;
		}
		case R.id.SeekBarVolume2: {
			if (SeekTwo == 1){
			VolumeValue2 = seekBar.getProgress() * 0.01f;
		    
		    track2.setStereoVolume(VolumeValue2, VolumeValue2);  
			}
			break;
		}
    	
    	
		case R.id.SeekBarVolume3: {
			if (SeekThree == 1){
			VolumeValue3 = seekBar.getProgress() * 0.01f;
		    
		    track3.setStereoVolume(VolumeValue3, VolumeValue3);  
			}
			break;
		}
		case R.id.SeekBarVolume4: {
			if (SeekFour == 1){
			VolumeValue4 = seekBar.getProgress() * 0.01f;
		    track4.setStereoVolume(VolumeValue4, VolumeValue4);  
			}
			break;
		}
		case R.id.SeekBarVolume5: {
			if (SeekFive == 1){
			VolumeValue5 = seekBar.getProgress() * 0.01f;
		    track5.setStereoVolume(VolumeValue5, VolumeValue5);  
		
			}
			break;
		}
		case R.id.SeekBarVolume6: {
			if (SeekSix == 1){
			VolumeValue6 = seekBar.getProgress() * 0.01f;
		    
		    track6.setStereoVolume(VolumeValue6, VolumeValue6);  
			}
			break;
		}
		
		}
	}


	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	/**
	 * Forwards the start to the Wrapper after the framework's own onStart.
	 */
	@Override
    protected void onStart()
    {
        super.onStart();
        Wrapper.getInstance(MainActivity.this).onStart(MainActivity.this);
    }
	/**
	 * Forwards the stop to the Wrapper before the framework's own onStop.
	 */
	@Override
    protected void onStop()
    {
		Wrapper.getInstance(MainActivity.this).onStop(MainActivity.this);
        super.onStop();
    }
	
	 @Override
	 protected void onDestroy() {
		Wrapper.getInstance(MainActivity.this).onDestroy(MainActivity.this);
		// The timer, the pads' players and the slots' tracks are released with the activity.
		t.cancel();
		mp1.release(); mp2.release(); mp3.release(); mp4.release();
		// Only slots in state 1 or 2 still hold a track that has not been released.
		if ((global_check == 1) || (global_check == 2)) track.release();
		if ((global_check2 == 1) || (global_check2 == 2)) track2.release();
		if ((global_check3 == 1) || (global_check3 == 2)) track3.release();
		if ((global_check4 == 1) || (global_check4 == 2)) track4.release();
		if ((global_check5 == 1) || (global_check5 == 2)) track5.release();
		if ((global_check6 == 1) || (global_check6 == 2)) track6.release();
	    super.onDestroy();    
	  }
	 
	 /**
	  * Forwards configuration changes to the Wrapper after the framework handles them.
	  */
	 public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    Wrapper.getInstance(MainActivity.this).onConfigurationChanged(MainActivity.this, newConfig);
	    
	  }
	 
}
