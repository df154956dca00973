/*
 * Drives the player screen under Robolectric and checks playback, list navigation, auto-advance,
 * seeking, audio focus, sharing and notifications. setUp registers twelve fake raw tracks whose
 * durations encode their index, so playingTrack can tell which song the static player holds. setUp
 * also clears that player and the song index, because they are static and outlive activity
 * instances. Helpers tap rows, click views and read the title label and the play icon.
 */
package com.music.hindi1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    private Main2Activity activity;

    // track n lasts 1:00 plus n seconds, so its duration tells which track plays
    private static int duration(int track) {
        // For example, track 3 lasts 63_000 ms, and (63_000 - 60_000) / 1000 gives 3 back in
        // playingTrack.
        return 60_000 + track * 1000;
    }

    private static int playingTrack() {
        // This reads the static mp1, so it throws a NullPointerException if no song has started.
        return (Main2Activity.mp1.getDuration() - 60_000) / 1000;
    }

    @Before
    public void setUp() {
        // Static fields survive between tests in the same JVM, so without this reset a previous
        // test's player and song index would leak into the next one.
        Main2Activity.mp1 = null;
        Main2Activity.idsong = 0;
        for (int n = 0; n < 12; n++) {
            // ShadowMediaPlayer needs media info registered for every data source it opens. The
            // generated id of each musicN resource builds the android.resource URI that the player
            // is expected to use.
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier("music" + n, "raw", "com.music.hindi1");
            // The zero is the preparation delay, so prepare completes at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.music.hindi1/" + id),
                    new ShadowMediaPlayer.MediaInfo(duration(n), 0));
        }
        // setup runs create, start and resume, so the list, the buttons and the focus request
        // exist before any test acts.
        activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    private void tapRow(int position) {
        ListView list = activity.findViewById(R.id.ls_song);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String shownSong() {
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    private int playIcon() {
        ImageView play = activity.findViewById(R.id.play);
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tapOnRowPlaysThatSong() {
        tapRow(3);
        assertEquals(3, playingTrack());
        assertTrue(Main2Activity.mp1.isPlaying());
        assertEquals("Udi Udi Jaye ", shownSong());
    }

    @Test
    public void playButtonStartsFirstSongThenPausesAndResumes() {
        click(R.id.play);
        assertEquals(0, playingTrack());
        assertTrue(Main2Activity.mp1.isPlaying());
        assertEquals("OK Jaanu ", shownSong());
        assertEquals(R.drawable.ic_pause_circle_outline_white_48dp, playIcon());

        click(R.id.play);
        assertFalse(Main2Activity.mp1.isPlaying());
        assertEquals(R.drawable.ic_play_circle_outline_white_48dp, playIcon());

        click(R.id.play);
        assertTrue(Main2Activity.mp1.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_outline_white_48dp, playIcon());
    }

    @Test
    public void nextAndPreviousWrapAroundTheList() {
        // Starting at row 10 covers the step to 11, the wrap from 11 to 0 and the wrap back from 0
        // to 11.
        tapRow(10);
        click(R.id.btnnext1);
        assertEquals(11, playingTrack());
        click(R.id.btnnext1);
        assertEquals(0, playingTrack());
        assertEquals("OK Jaanu ", shownSong());
        click(R.id.btnPrevious);
        assertEquals(11, playingTrack());
        assertEquals("Yeh Ladka Hai Allah", shownSong());
        click(R.id.btnPrevious);
        assertEquals(10, playingTrack());
        assertTrue(Main2Activity.mp1.isPlaying());

        // the player screen opened again goes on from the song that plays
        Robolectric.buildActivity(Main2Activity.class).setup().get().findViewById(R.id.btnnext1).performClick();
        // The result is 10 + 1 = 11, because the new instance reads the same static song index
        // that the first one left.
        assertEquals(11, playingTrack());
    }

    @Test
    public void finishedSongPlaysTheNextUntilTheLast() {
        tapRow(9);
        MediaPlayer ninth = Main2Activity.mp1;
        // Idling the main looper for the whole track duration lets the shadow player finish. The
        // finished player is then expected to be released (state END), and a new one to start the
        // next track.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(duration(9)));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ninth).getState());
        assertEquals(10, playingTrack());
        assertTrue(Main2Activity.mp1.isPlaying());
        assertEquals("Radha", shownSong());

        MediaPlayer tenth = Main2Activity.mp1;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(duration(10)));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tenth).getState());
        assertEquals(11, playingTrack());
        assertEquals("Yeh Ladka Hai Allah", shownSong());

        Object last = Main2Activity.mp1;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(duration(11)));
        // After the last track nothing wraps: mp1 stays the same object and is not playing.
        assertSame(last, Main2Activity.mp1);
        assertFalse(Main2Activity.mp1.isPlaying());

        // Next goes on from the last song played, not from the tapped one
        click(R.id.btnnext1);
        assertEquals(0, playingTrack());
    }

    @Test
    public void seekBarFollowsAndMovesTheSong() throws InterruptedException {
        tapRow(1);
        click(R.id.play); // paused, the song's position holds while the test's clock moves
        SeekBar bar = activity.findViewById(R.id.seekBar1);
        assertEquals(duration(1), bar.getMax());

        // The listener is called directly with fromUser set to true, as a drag would do. The idle
        // then runs any posted work before the seek is checked.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30_000, true);
        shadowOf(getMainLooper()).idle();
        assertEquals(30_000, Main2Activity.mp1.getCurrentPosition());

        TextView elapsed = activity.findViewById(R.id.elapsedTimeLabel);
        TextView remaining = activity.findViewById(R.id.remainingTimeLabel);
        // The loop waits up to five seconds of wall-clock time. On each pass it sleeps 50 ms and
        // drains the main looper, until the elapsed label shows 0:30.
        long end = System.currentTimeMillis() + 5000;
        while (!elapsed.getText().toString().equals("0:30") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("0:30", elapsed.getText().toString());
        // Remaining time is the duration minus the position: 61_000 - 30_000 = 31_000 ms, shown as
        // "- 0:31".
        assertEquals("- 0:31", remaining.getText().toString());
        assertEquals(30_000, bar.getProgress());
    }

    @Test
    public void lossOfAudioFocusPausesAndItsReturnResumes() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The activity is expected to request focus during setup. The listener is taken from that
        // last request so that the test can simulate focus changes.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audioManager).getLastAudioFocusRequest().listener;
        tapRow(2);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(Main2Activity.mp1.isPlaying());
        assertEquals(R.drawable.ic_play_circle_outline_white_48dp, playIcon());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(Main2Activity.mp1.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_outline_white_48dp, playIcon());

        // a song paused by hand stays paused when focus comes back
        click(R.id.play);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(Main2Activity.mp1.isPlaying());
    }

    @Test
    public void shareStartsAChooserWithTheText() {
        // item0 is the share entry. The send intent is unwrapped from the chooser's EXTRA_INTENT.
        shadowOf(activity).clickMenuItem(R.id.item0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.music.hindi"));
    }

    private void assertNotificationsName(String song) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // There are exactly two notifications, one plain and one with a custom big view. A third
        // would mean that a post added a notification instead of replacing one.
        assertEquals(2, all.size());
        int bigViews = 0;
        for (Notification notification : all) {
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(Main2Activity.class.getName(), open.getComponent().getClassName());
            // A null bigContentView marks the plain notification, whose name is in EXTRA_TEXT. The
            // other notification's RemoteViews is inflated so that its label can be read.
            if (notification.bigContentView == null) {
                assertEquals(song, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            } else {
                bigViews++;
                View big = notification.bigContentView.apply(activity, null);
                assertEquals(song, ((TextView) big.findViewById(R.id.notificationSong)).getText().toString());
            }
        }
        assertEquals(1, bigViews);
    }

    @Test
    public void notificationsNameTheChosenSong() {
        tapRow(4);
        assertNotificationsName("Zaalima ");
        // After Next from row 4, both notifications must already name the song at row 5.
        click(R.id.btnnext1);
        assertNotificationsName("Butterfly");
    }
}
