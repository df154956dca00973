/*
 * Checks the flow between screens. The package's launch intent must target MainActivity, and its
 * button must start the player. The player's home item must return to MainActivity with CLEAR_TOP,
 * and menu item2 must open the about screen showing the about text. Each test builds activities
 * with Robolectric and inspects the intent they started.
 */
package com.music.hindi1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() {
        // Without this reset, the player's static MediaPlayer could carry over from other tests
        // into these instances.
        Main2Activity.mp1 = null;
    }

    @Test
    public void appStartsAtMainActivityWhoseButtonOpensThePlayer() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest's launcher entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.music.hindi1");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(R.id.btnSongs).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), player.getComponent().getClassName());
    }

    @Test
    public void backOnThePlayerReturnsToMainActivity() {
        Main2Activity player = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // android.R.id.home is the action bar's up button.
        shadowOf(player).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(player).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP lets the return reuse the MainActivity already in the task instead of stacking
        // a new one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void menuItem2OpensTheAboutScreen() {
        Main2Activity player = Robolectric.buildActivity(Main2Activity.class).setup().get();
        shadowOf(player).clickMenuItem(R.id.item2);
        Intent about = shadowOf(player).getNextStartedActivity();
        assertEquals(Main3Activity.class.getName(), about.getComponent().getClassName());

        Main3Activity screen = Robolectric.buildActivity(Main3Activity.class, about).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The about layout is expected to have a TextView as its root, which makes it the content
        // frame's first child. Any other root would fail this cast.
        TextView text = (TextView) content.getChildAt(0);
        assertEquals(screen.getString(R.string.about_text), text.getText().toString());
    }
}
