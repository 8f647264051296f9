/*
 * Robolectric tests of app start and the main screen. The launcher intent goes to StartActivity
 * with READ_PHONE_STATE granted or refused, and either way StartActivity must hand over to
 * MainActivity and finish. Later tests check that the member tab needs a signed-in user, that a
 * new intent picks the tab named by NEW_MAIN_ACTIVITY, and that the first back press only warns.
 * The shown() helper judges which tab is open by which fragment is not hidden.
 */
package com.soldetia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.ui.fragment.HomeFragment;
import com.soldetia.app.ui.fragment.MemberFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Backend.start();
        AppData.getInstance().setUser(null);
    }

    /**
     * With grant, the permission is given before launch, so no request is checked. Without it, the
     * request is asserted, its screen is dropped from the started-activity queue and a denial is
     * fed back. The method then waits for the next started activity, which must be MainActivity,
     * and builds MainActivity from that same intent so its extras arrive.
     */
    private MainActivity startFromLauncher(boolean grant) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        if (!grant) {
            String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
            assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
            // Taking this intent off the queue leaves the MainActivity intent as the next one to
            // be read.
            shadowOf(start).getNextStartedActivity(); // the system's permission screen
            start.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        }
        Backend.waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Returns the first fragment in the manager's list that is not hidden, or null when there is
     * none; if several are visible, the list order decides.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void launcherWithPermissionOpensHomeTab() {
        MainActivity main = startFromLauncher(true);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void refusedPermissionStillOpensHomeTab() {
        MainActivity main = startFromLauncher(false);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void tabsTwoToFourNeedALoggedInUser() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // While signed out, tapping ll3 leaves the home tab showing, and no MemberFragment is ever
        // created. Idling the main looper runs the posted work before the checks.
        main.findViewById(R.id.ll3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MemberFragment));

        LoginUser user = new LoginUser();
        user.setUserId(10000);
        AppData.getInstance().setUser(user);
        main.findViewById(R.id.ll3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MemberFragment);
    }

    @Test
    public void newIntentOpensTheTabItNames() {
        LoginUser user = new LoginUser();
        user.setUserId(10000);
        AppData.getInstance().setUser(user);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Extra value 3 names the member tab; the user is signed in first so that the login gate
        // lets the switch through.
        controller.newIntent(new Intent().putExtra(Eventbus.NEW_MAIN_ACTIVITY, 3));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(controller.get()) instanceof MemberFragment);
    }

    @Test
    public void firstBackOnlyWarns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One back press shows "再按一次退出应用" and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Backend.shown("再按一次退出应用"));
        assertFalse(main.isFinishing());
    }
}
