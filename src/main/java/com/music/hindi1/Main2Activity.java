/*
 * Plays a fixed list of twelve bundled audio tracks and shows them in a list, with play/pause,
 * previous and next buttons, a seek bar with time labels, notifications on each track change, and
 * banner and interstitial ads. A list tap or button press sets the shared index idsong and calls
 * playTrack, which swaps the single static MediaPlayer mp1, arms the auto-advance chain through f1
 * and f2, and posts notifications. seekPos then starts a worker thread that polls the player once
 * a second and sends the position through a Handler to update the seek bar and labels. Audio focus
 * is requested in onCreate, pauses playback on loss, and is abandoned in onDestroy.
 */
package com.music.hindi1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class Main2Activity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {
    String LOGTAG;
    private AudioManager mAudioManager;

    public static TextView SongInfoName;
    public static String songName1 = "";
    public static String NameSong;
    public boolean callState = false;
    ImageView Next, Previous;
    public static MediaPlayer mp1 = null;
    /**
     * Index into tracks and SongsTitle of the current track, shared by the list, the buttons and
     * the completion listeners so that previous and next step from whatever is playing.
     */
    public static int idsong = 0;
    @SuppressLint("StaticFieldLeak")
    public static ImageView play;



    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAd1;
    /**
     * Restores the title and the play/pause icon from the static player state when the screen
     * comes back; when mp1 is null nothing is touched, because seekPos would read its duration.
     */
    public void onResume(){

        if(mp1!=null && mp1.isPlaying()) {

            SongInfoName.setText(songName1);
            play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
            seekPos();

        }
        if(mp1!=null && !mp1.isPlaying()) {

            SongInfoName.setText(songName1);
            play.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);
            seekPos();
        }
        super.onResume();    }

    public void onDestroy(){

        super.onDestroy();
        // Gives up the focus requested in onCreate so that this listener stops getting focus
        // changes.
        mAudioManager.abandonAudioFocus(this);
    }

    /**
     * Builds a new interstitial and starts loading it; playTrack calls this after every show
     * attempt, so a fresh ad is loading for the next track change.
     */
    public void prepareAd(){

        interstitialAd1 = new InterstitialAd(this);

        interstitialAd1.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        interstitialAd1.loadAd(new AdRequest.Builder().build());

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        prepareAd();


        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        AdView adView= findViewById(R.id.adView);

        AdRequest adRequest= new  AdRequest
                .Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        adView.loadAd(adRequest);


        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        assert mAudioManager != null;
        // Registering this activity as the focus listener is what routes calls and other audio
        // apps into onAudioFocusChange.
        mAudioManager
                .requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);

        // The seek bar and time labels must be found before any seekPos call, since the static
        // handler and seekPos write to them directly.
        seekposition = findViewById(R.id.seekBar1);
        elapsedTimeLabel = findViewById(R.id.elapsedTimeLabel);
        remainingTimeLabel = findViewById(R.id.remainingTimeLabel);


        SongInfoName = findViewById(R.id.textView);


        // Row order must match tracks and SongsTitle, because a row's position is used as the
        // index into both arrays.
        ArrayList<SongInfo> Items = new ArrayList<>();
        Items.add(new SongInfo("OK Jaanu "));
        Items.add(new SongInfo("Kisi Se Pyaar Ho Jaye "));
        Items.add(new SongInfo("Ae Dil Hai Mushkil "));
        Items.add(new SongInfo("Udi Udi Jaye "));
        Items.add(new SongInfo("Zaalima "));
        Items.add(new SongInfo("Butterfly"));
        Items.add(new SongInfo("Gerua Dilwale"));
        Items.add(new SongInfo("jaana sanam"));
        Items.add(new SongInfo("Jabra FAN Anthem Song"));
        Items.add(new SongInfo("Kumar Sanu"));
        Items.add(new SongInfo("Radha"));
        Items.add(new SongInfo("Yeh Ladka Hai Allah"));

        MyCustomAdapter myadapter = new MyCustomAdapter(Items);

        ListView ls = findViewById(R.id.ls_song);
        ls.setAdapter(myadapter);
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                // Each case calls playTrack with the same index it matched, so position 3 plays
                // tracks[3] and shows SongsTitle[3]; the title is stored before playTrack runs, so
                // it is shown even if playTrack throws and the catch below swallows the error.
                idsong = position;
                 TextView textSong = view.findViewById(R.id.textView33);
                NameSong = textSong.getText().toString();
                try {
                    switch (idsong) {
                        case 0:
                            songName1 = SongsTitle[0];
                            playTrack(0);
                            break;
                        case 1:
                            songName1 = SongsTitle[1];
                            playTrack(1);
                            break;

                        case 2:
                            songName1 = SongsTitle[2];
                            playTrack(2);
                            break;

                        case 3:
                            songName1 = SongsTitle[3];
                            playTrack(3);
                            break;

                        case 4:
                            songName1 = SongsTitle[4];
                            playTrack(4);
                            break;

                        case 5:
                            songName1 = SongsTitle[5];
                            playTrack(5);
                            break;

                        case 6:
                            songName1 = SongsTitle[6];
                            playTrack(6);
                            break;

                        case 7:
                            songName1 = SongsTitle[7];
                            playTrack(7);
                            break;

                        case 8:
                            songName1 = SongsTitle[8];
                            playTrack(8);
                            break;

                        case 9:
                            songName1 = SongsTitle[9];
                            playTrack(9);
                            break;

                        case 10:
                            songName1 = SongsTitle[10];
                            playTrack(10);
                            break;

                        case 11:
                            songName1 = SongsTitle[11];
                            playTrack(11);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SongInfoName.setText(songName1);

                seekPos();

            }
        });


        play = findViewById(R.id.play);
        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Three states: with no player yet the first track starts; a paused player
                // resumes; a playing one pauses. The icon always shows the action the next tap
                // will take.
                if (mp1 == null) {
                    playTrack(0);
                    songName1 = SongsTitle[0];
                } else if (!mp1.isPlaying()) {

                    mp1.start();
                    play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
                } else {
                    mp1.pause();
                    play.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);

                }
                SongInfoName.setText(songName1);
                NotificationGenerator.openActivityNotification(getApplicationContext());
                NotificationGenerator.customBigNotification(getApplicationContext());
                seekPos();

            }
        });


        Previous = findViewById(R.id.btnPrevious);
        Previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Steps back one track; from index 0 the value becomes -1 and the branch below
                // wraps to the last track, 11.
                idsong = idsong - 1;
                if (idsong >= 0 && idsong <= 11) {
                    switch (idsong) {
                        case 0:
                            playTrack(0);
                            songName1 = SongsTitle[0];
                            break;
                        case 1:
                            playTrack(1);
                            songName1 = SongsTitle[1];
                            break;

                        case 2:
                            playTrack(2);
                            songName1 = SongsTitle[2];
                            break;

                        case 3:
                            playTrack(3);
                            songName1 = SongsTitle[3];
                            break;

                        case 4:
                            playTrack(4);
                            songName1 = SongsTitle[4];
                            break;

                        case 5:
                            playTrack(5);
                            songName1 = SongsTitle[5];
                            break;

                        case 6:
                            playTrack(6);
                            songName1 = SongsTitle[6];
                            break;

                        case 7:
                            playTrack(7);
                            songName1 = SongsTitle[7];
                            break;

                        case 8:
                            playTrack(8);
                            songName1 = SongsTitle[8];
                            break;

                        case 9:
                            playTrack(9);
                            songName1 = SongsTitle[9];
                            break;

                        case 10:
                            playTrack(10);
                            songName1 = SongsTitle[10];
                            break;

                        case 11:
                            playTrack(11);
                            songName1 = SongsTitle[11];
                            break;
                    }
                    SongInfoName.setText(songName1);


                } else if (idsong < 0) {
                    // idsong is reset to 11 so a later previous press continues from 10 instead of
                    // going further negative.
                    songName1 = SongsTitle[11];
                    playTrack(11);
                    idsong = 11;
                    SongInfoName.setText(songName1);

                } else {

                    // Reached for an index above 11, where no track changes and only the current
                    // title is shown again.
                    SongInfoName.setText(songName1);

                }


                NotificationGenerator.openActivityNotification(getApplicationContext());
                NotificationGenerator.customBigNotification(getApplicationContext());
                seekPos();

            }
        });


        Next = findViewById(R.id.btnnext1);
        Next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Steps forward one track; from 11 the value becomes 12 and the branch below wraps
                // to track 0 and resets idsong.
                idsong = idsong + 1;
                if (idsong >= 0 && idsong <= 11) {
                    switch (idsong) {
                        case 0:
                            playTrack(0);
                            songName1 = SongsTitle[0];
                            break;
                        case 1:
                            playTrack(1);
                            songName1 = SongsTitle[1];
                            break;

                        case 2:
                            playTrack(2);
                            songName1 = SongsTitle[2];
                            break;

                        case 3:
                            playTrack(3);
                            songName1 = SongsTitle[3];
                            break;

                        case 4:
                            playTrack(4);
                            songName1 = SongsTitle[4];
                            break;

                        case 5:
                            playTrack(5);
                            songName1 = SongsTitle[5];
                            break;

                        case 6:
                            playTrack(6);
                            songName1 = SongsTitle[6];
                            break;

                        case 7:
                            playTrack(7);
                            songName1 = SongsTitle[7];
                            break;

                        case 8:
                            playTrack(8);
                            songName1 = SongsTitle[8];
                            break;

                        case 9:
                            playTrack(9);
                            songName1 = SongsTitle[9];
                            break;

                        case 10:
                            playTrack(10);
                            songName1 = SongsTitle[10];
                            break;

                        case 11:
                            playTrack(11);
                            songName1 = SongsTitle[11];
                            break;
                    }
                    SongInfoName.setText(songName1);


                } else if (idsong > 11) {
                    playTrack(0);
                    songName1 = SongsTitle[0];
                    idsong = 0;
                    SongInfoName.setText(songName1);

                } else {
                    SongInfoName.setText(songName1);

                }


                NotificationGenerator.openActivityNotification(getApplicationContext());
                NotificationGenerator.customBigNotification(getApplicationContext());
                seekPos();

            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.item0:
                Toast.makeText(this, "Sahre", Toast.LENGTH_SHORT).show();
                // Sends plain text through the system chooser, so the user picks the app that
                // shares it.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareSubject = "Hallo take a Look for this App ";
                String shareText = "Votre opportunité de télécharger cette incroyable app sur Google Play ! https://play.google.com/store/apps/details?id=com.music.hindi";

                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(intent, "Share using"));
                break;

            case R.id.item2:
                startActivity(new Intent(Main2Activity.this, Main3Activity.class));
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }

        // Reports every handled item as consumed; unknown ids go to the superclass.
        return true;

    }


    /**
     * Arms the auto-advance chain: the listener is set on the player mp1 holds now and, when that
     * track ends, releases it, plays tracks[y] on a new player and calls f2(y + 1) to arm the new
     * one. f1 and f2 alternate, so each player gets one listener. For y above 11 no listener is
     * set; after playTrack(10), track 11 plays next and then playback stops.
     */
    public void f1(final int y) {

        if (y <= 11) {
            mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {
                    Log.i(LOGTAG, "onComplete hit");
                    // The finished player is released before mp1 is replaced, so only one player
                    // holds resources at a time.
                    mp.release();
                    mp1 = MediaPlayer.create(Main2Activity.this, tracks[y]);
                    mp1.start();
                    seekPos();
                    idsong = y;
                    songName1 = SongsTitle[y];
                    SongInfoName.setText(songName1);

                    NotificationGenerator.openActivityNotification(getApplicationContext());
                    NotificationGenerator.customBigNotification(getApplicationContext());
                    // Must run after mp1 holds the new player, because f2 attaches its listener to
                    // whatever mp1 references when called.
                    f2(y + 1);
                }
            });
        }
    }



    /**
     * Same step as f1 for the other half of the alternation, handing back to f1(x + 1) once
     * tracks[x] has started.
     */
    public void f2(int x ) {

        if (x <= 11) {
            mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    Log.i(LOGTAG, "onComplete hit");
                    mp.release();
                    mp1 = MediaPlayer.create(Main2Activity.this, tracks[x]);
                    mp1.start();
                    seekPos();
                    idsong = x;
                    songName1 = SongsTitle[x];
                    SongInfoName.setText(songName1);

                    //notification
                    NotificationGenerator.openActivityNotification(getApplicationContext());
                    NotificationGenerator.customBigNotification(getApplicationContext());
                    f1(x + 1);
                }
            });
        }
    }

    /**
     * Raw audio resources in play order; index i pairs with SongsTitle[i] and list row i, so all
     * three must keep the same length of twelve.
     */
    int[] tracks = {R.raw.music0, R.raw.music1, R.raw.music2, R.raw.music3, R.raw.music4, R.raw.music5, R.raw.music6,
            R.raw.music7, R.raw.music8, R.raw.music9, R.raw.music10, R.raw.music11};


    /**
     * Stops and releases any current player before creating the new one, so two tracks never play
     * at once. It then arms auto-advance from the next index, posts notifications, shows the
     * interstitial only if loading has finished, and always starts loading the next ad. An index
     * outside 0 to 11 throws ArrayIndexOutOfBoundsException at the array read.
     */
    public void playTrack(int index) {

        if (mp1 != null) {
            if (mp1.isPlaying()) {
                mp1.stop();
            }
            mp1.release();
        }


        mp1 = MediaPlayer.create(Main2Activity.this, tracks[index]);
        mp1.setLooping(false);
        mp1.start();
        play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
        f1(index + 1);
        NotificationGenerator.openActivityNotification(getApplicationContext());
        NotificationGenerator.customBigNotification(getApplicationContext());

        if (interstitialAd1.isLoaded()){
            interstitialAd1.show();
        }
        prepareAd();
    }

    /**
     * Static so that seekPos and the static handler can reach them without an activity instance;
     * they hold the views and times of the screen that last ran onCreate.
     */
    public static SeekBar seekposition;
    public static TextView elapsedTimeLabel;
    public static TextView remainingTimeLabel;
    public static int totalTime;
    /**
     * Last position the user dragged the seek bar to, in milliseconds.
     */
    public static int fprog;

    // formats a time in milliseconds as m:ss
    public static String createTimeLabel(int time) {
        String timeLabel;
        // Integer division truncates: 75000 ms gives min 1 and sec 15, and 65000 ms gives 1 and 5,
        // which the zero padding below turns into 1:05.
        int min = time / 1000 / 60;
        int sec = time / 1000 % 60;

        timeLabel = min + ":";
        if (sec < 10) timeLabel += "0";
        timeLabel += sec;

        return timeLabel;
    }

    @SuppressLint("HandlerLeak")
    static private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            // The worker thread in seekPos carries the playback position in milliseconds in
            // msg.what.
            int currentPosition = msg.what;

            // updating seekbar
            seekposition.setProgress(currentPosition);

            // updating Elapsed time
            String elapsedTime = createTimeLabel(currentPosition);
            elapsedTimeLabel.setText(elapsedTime);

            // updating remaining time
            int remainingTime = totalTime - currentPosition;
            String remainingTime1 = createTimeLabel(remainingTime);
            remainingTimeLabel.setText("- " + remainingTime1);
        }
    };



    /**
     * Call only when mp1 is non-null, since the first line reads its duration. It sets the bar's
     * range to the track length, installs a seek listener and starts a polling thread; each call
     * starts a new thread, and every thread reads the shared totalTime and mp1 fields.
     */
    public static  void seekPos() {

        totalTime = mp1.getDuration();

        seekposition.setMax(totalTime);
        //position bar
        seekposition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mp1 != null) {
                    // Only drags by the user move playback; changes made by the handler through
                    // setProgress come with fromUser false, so they do not seek and loop back.
                    if (fromUser) {
                        mp1.seekTo(progress);
                        seekposition.setProgress(progress);
                        fprog = progress;
                    }

                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        new Thread(new Runnable() {

            @Override
            public void run() {
                int currentPosition = 0;

                // The loop ends when mp1 is null, when the position reaches the length read into
                // totalTime, or on any exception, for example from calling getCurrentPosition on a
                // released player.
                while (mp1 != null && currentPosition < totalTime) {
                    try {
                        Message msg = new Message();
                        currentPosition = mp1.getCurrentPosition();
                        msg.what = currentPosition;
                        // Views are not set from this thread; the position goes through the
                        // handler and handleMessage applies it.
                        handler.sendMessage(msg);
                        // One-second polling means the labels change at most once a second.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        break;
                    } catch (Exception e1) {
                        break;
                    }
                }
            }
        }).start();

    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        // The focus loss constants are zero or negative, so any loss pauses; callState records
        // whether music was actually playing at that moment.
        if (focusChange <=0) {
            //LOSS -> PAUSE
            if (mp1 != null) {

                callState = false;
                if (mp1.isPlaying()) {
                    callState = true;
                    mp1.pause();

                    play.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);
                }
            }
        } else if(mp1!=null && callState) { // GAIN -> PLAY
            mp1.start();
            play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
        }


    }

    /**
     * Supplies the song list rows; getView inflates a new row on every call instead of reusing the
     * passed view, and getItem returns the song name rather than the SongInfo.
     */
    private class MyCustomAdapter extends BaseAdapter {

        ArrayList<SongInfo> Items = new ArrayList<>();

        MyCustomAdapter(ArrayList<SongInfo> Items) {
            this.Items = Items;
        }

        public int getCount() {
            return Items.size();
        }

        public String getItem(int i) {
            return Items.get(i).SongName;
        }

        public long getItemId(int i) {
            return i;
        }

        //setting the items in the list dynamically
        public View getView(int i, View view, ViewGroup viewGroup) {
            View myView = getLayoutInflater().inflate(R.layout.item, null);
            TextView textSong = myView.findViewById(R.id.textView33);
            textSong.setText(Items.get(i).SongName);
            return myView;
        }
    }


    @Override
    public void onBackPressed() {

        // Back does not finish this activity: the task is sent behind other apps and MainActivity
        // is started with CLEAR_TOP, which removes activities above an existing MainActivity
        // instance in the task.
        moveTaskToBack(false);
        Intent homeIntent = new Intent(this,MainActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);


    }


    /**
     * Display titles indexed the same way as tracks; playTrack callers copy from here into
     * songName1 for the title view.
     */
    String[] SongsTitle = {"OK Jaanu ","Kisi Se Pyaar Ho Jaye ","Ae Dil Hai Mushkil ","Udi Udi Jaye ",
            "Zaalima ","Butterfly","Gerua Dilwale","jaana sanam","Jabra FAN Anthem Song","Kumar Sanu","Radha","Yeh Ladka Hai Allah"};



}
