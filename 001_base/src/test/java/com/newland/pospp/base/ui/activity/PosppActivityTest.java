/*
 * Drives ExampleActivity under Robolectric to check the fragment stack PosppActivity keeps. It
 * covers pushing, popping and returning to fragments, keeping each activity's stack separate,
 * sending Back and Home to the shown fragment, and filtering quick clicks. It also covers showing
 * each fragment's title, ending a transaction through WidgetListener, and starting a status-bar
 * plugin service only when one is installed.
 */
package com.newland.pospp.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.newland.pospp.base.R;
import com.newland.pospp.base.example.ExampleActivity;
import com.newland.pospp.base.example.MainFragment;
import com.newland.pospp.base.example.SecondFragment;
import com.newland.pospp.base.ui.fragment.PosppFragment;
import com.newland.pospp.base.util.AndroidUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PosppActivityTest {

    /**
     * Package name under which the status-bar plugin and its service are faked.
     */
    private static final String PLUGIN = "com.newland.plugin.statusbar";

    private ActivityController<ExampleActivity> controller;
    private ExampleActivity activity;

    @Before
    public void setUp() {
        // setup runs the activity from create through resume, so initEvent has already placed the
        // main fragment.
        controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Reads the top fragment through AndroidUtils, so the fl_fragment lookup is checked as well.
     */
    private PosppFragment<?> top() {
        return AndroidUtils.getTopFragment(activity);
    }

    private String title() {
        return ((TextView) activity.getTopTitle()).getText().toString();
    }

    @Test
    public void navigatesBetweenFragments() {
        final PosppFragment<?> main = top();
        assertTrue(main instanceof MainFragment);
        // Only the main fragment is on the stack at start.
        assertEquals(1, activity.getFragmentCount());

        activity.switchContent(new SecondFragment());
        activity.switchContent(new SecondFragment());
        // Each switch pushes one fragment: 1 + 2 = 3.
        assertEquals(3, activity.getFragmentCount());
        // A covered fragment stays on the stack but reports that it is not showing.
        assertFalse(main.isShowing());

        activity.returnMainFragment();
        assertEquals(1, activity.getFragmentCount());
        // Returning to main pops down to the same instance instead of creating a new one.
        assertSame(main, top());
        assertTrue(main.isShowing());

        activity.switchContent(new SecondFragment());
        // backFragment pops the one SecondFragment just pushed.
        activity.backFragment();
        assertSame(main, top());

        // Popping five from a stack of one empties it without error, and the container then has no
        // fragment.
        activity.popBackFragment(5);
        assertEquals(0, activity.getFragmentCount());
        assertNull(top());

        // On an empty stack, returnFragment creates the class and pushes it.
        activity.returnFragment(SecondFragment.class);
        assertTrue(top() instanceof SecondFragment);
        activity.returnMainFragment();
        // Main was not on the stack, so it is pushed above Second: 1 + 1 = 2.
        assertEquals(2, activity.getFragmentCount());
        assertTrue(top() instanceof MainFragment);
        activity.cleanAllFragment();
        assertEquals(0, activity.getFragmentCount());

        // without the animation a new fragment still goes on the back stack
        activity.returnFragment(SecondFragment.class, false);
        assertEquals(1, activity.getFragmentCount());
        activity.returnFragment(MainFragment.class, false);
        assertEquals(2, activity.getFragmentCount());
    }

    @Test
    public void eachActivityMovesItsOwnFragmentsAndListenersReachTheOneOnScreen() {
        // Two pushes give 3 fragments before the second activity opens.
        activity.switchContent(new SecondFragment());
        activity.switchContent(new SecondFragment());
        // a second activity opens over the first, which returns to its main fragment meanwhile
        controller.pause();
        final ActivityController<ExampleActivity> second = Robolectric.buildActivity(ExampleActivity.class).setup();
        activity.returnMainFragment();
        // Though paused, the first activity still returns from 3 fragments to 1 on its own stack.
        assertEquals(1, activity.getFragmentCount());
        assertTrue(top() instanceof MainFragment);

        second.pause().stop().destroy();
        controller.resume();
        activity.switchContent(new SecondFragment());
        activity.switchContent(new SecondFragment());
        // The top fragment's listener pops one: 3 to 2.
        top().getWidgetListener().backStep();
        assertEquals(2, activity.getFragmentCount());
        // After the other activity is destroyed, Back still reaches this activity's top fragment:
        // 2 to 1.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, activity.getFragmentCount());
    }

    @Test
    public void backPopsUnlessTheFragmentKeepsItAndHomeAsksTheFragment() {
        final KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.switchContent(new SecondFragment());

        // SecondFragment returns false from onBack, so Back pops it and the key is reported as
        // handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, activity.getFragmentCount());
        // Main keeps Back: the key is still handled and one fragment remains.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, activity.getFragmentCount());

        final MainFragment main = (MainFragment) top();
        // Home is not consumed, but the fragment is asked exactly once.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertEquals(1, main.homeAsked);
    }

    @Test
    public void findViewWiresClicksAndDropsAQuickSecondClick() {
        // Moves uptime a minute forward so the first click is far from any earlier one.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        final View menu = activity.getTopRightButton();
        menu.performClick();
        menu.performClick();
        // Two clicks with no time between them count once.
        assertEquals(1, activity.clicked.size());

        // 600 ms later the next click is accepted, so Pay's click goes through and opens the
        // second screen.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        ((MainFragment) top()).pay.performClick();
        assertTrue(top() instanceof SecondFragment);

        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        activity.getTopLeftButton().performClick();
        assertEquals(2, activity.clicked.size());
        // The top-left click is recorded and also sends the activity back to main.
        assertTrue(top() instanceof MainFragment);
    }

    @Test
    public void showsTheFragmentsTitleWhenItShows() {
        assertEquals("Main", title());
        activity.switchContent(new SecondFragment());
        assertEquals("Second", title());
        // The title view has an animation attached once a new fragment shows.
        assertNotNull(activity.getTopTitle().getAnimation());
        // The number pad is hidden while SecondFragment is shown.
        assertEquals(View.GONE, activity.getKeyboardNumber().getVisibility());

        activity.backFragment();
        assertEquals("Main", title());
    }

    @Test
    public void widgetListenerCancelsToMainUnlessInvokedByAnotherApp() {
        activity.switchContent(new SecondFragment());
        activity.switchContent(new SecondFragment());
        // backStep pops one: 3 to 2.
        top().getWidgetListener().backStep();
        assertEquals(2, activity.getFragmentCount());

        activity.isThirdInvoke = true;
        top().getWidgetListener().cancelTrans();
        // With isThirdInvoke set, cancelTrans leaves the stack as it was.
        assertEquals(2, activity.getFragmentCount());

        activity.isThirdInvoke = false;
        top().getWidgetListener().cancelTrans();
        // With the flag cleared, cancelTrans drops down to the main fragment alone.
        assertEquals(1, activity.getFragmentCount());
        assertTrue(top() instanceof MainFragment);
    }

    @Test
    public void immersionStatusBarStartsThePluginsService() throws Exception {
        // No plugin package is installed yet, so the activity from setUp started no service.
        assertNull(shadowOf(activity).getNextStartedService());

        final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        final PackageInfo plugin = new PackageInfo();
        plugin.packageName = PLUGIN;
        plugin.applicationInfo = new ApplicationInfo();
        plugin.applicationInfo.packageName = PLUGIN;
        packages.installPackage(plugin);
        // no service answers the action yet: none is started
        assertNull(shadowOf(Robolectric.buildActivity(ExampleActivity.class).setup().get()).getNextStartedService());

        final ComponentName service = new ComponentName(PLUGIN, PLUGIN + ".StatusBarService");
        packages.addServiceIfNotPresent(service);
        // The service now answers the STATUS_BAR action, so an activity created after this point
        // should resolve it and start it.
        packages.addIntentFilterForService(service, new IntentFilter("android.intent.action.STATUS_BAR"));

        // A new activity is built so that its initView, which calls openImmersionStatusBar, runs
        // with the service present.
        final ExampleActivity withPlugin = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        final Intent started = shadowOf(withPlugin).getNextStartedService();
        assertEquals(service, started.getComponent());
        assertEquals("android.intent.action.STATUS_BAR", started.getAction());
        // The extras mirror ExampleActivity's openImmersionStatusBar arguments. Each default is
        // the opposite of the expected value, so a missing extra makes the assertion fail.
        assertTrue(started.getBooleanExtra("isWhite", false));
        assertEquals("#FF1565C0", started.getStringExtra("color"));
        assertFalse(started.getBooleanExtra("isShowNotSim", true));
    }
}
