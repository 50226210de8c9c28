/*
 * Robolectric tests that drive the app's launch path: each test builds the splash screen, reads
 * the intent it starts, and builds that screen from it. One test walks the introduction to login
 * and checks that a later splash skips straight to login. The other seeds saved credentials so the
 * splash logs in and opens the main screen, then waits for the store list to fill. State passes
 * between steps through PrefHelper preferences.
 */
package com.lorrevel.weijiaxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.lorrevel.weijiaxing.ui.FirstStartActivity;
import com.lorrevel.weijiaxing.ui.LoginActivity;
import com.lorrevel.weijiaxing.ui.MainActivity;
import com.lorrevel.weijiaxing.ui.StartActivity;
import com.lorrevel.weijiaxing.ui.StoreFragment;
import com.lorrevel.weijiaxing.util.PrefHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    static {
        // Runs once, when the class loads and before any test builds an activity.
        TestEnv.server();
    }

    /** Runs the splash and returns the screen it starts; the splash finishes itself. */
    static Intent runSplash() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        final ShadowActivity shadow = shadowOf(start);
        // A one-element array lets the lambda store the started intent, since captured locals must
        // be effectively final.
        final Intent[] next = new Intent[1];
        // Each poll advances the main looper 100 ms so delayed splash work can run, and stops once
        // an intent has been started.
        TestEnv.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadow.getNextStartedActivity()) != null;
        });
        assertTrue(start.isFinishing());
        return next[0];
    }

    @Test
    public void firstRunShowsTheIntroductionOnceThenLogin() {
        Intent intro = runSplash();
        assertEquals(FirstStartActivity.class.getName(), intro.getComponent().getClassName());
        FirstStartActivity first = Robolectric.buildActivity(FirstStartActivity.class, intro).setup().get();
        first.findViewById(R.id.start).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // A second splash in the same test goes straight to login, so the introduction is shown
        // only once.
        assertEquals(LoginActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void rememberedLoginLogsInAndOpensTheStore() {
        Context app = RuntimeEnvironment.getApplication();
        // Saved login state, account and password make the splash take the logged-in branch.
        PrefHelper.setLoginState(app, true);
        PrefHelper.setLastAccount(app, "13800000000");
        PrefHelper.setLastPwd(app, "123456");
        Intent main = runSplash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A stored token shows the splash actually logged in, not just navigated.
        assertNotNull(PrefHelper.getToken(app));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        final StoreFragment store = (StoreFragment) activity.getSupportFragmentManager().findFragmentByTag("store_home");
        // Polls until the recycler has an adapter with at least one item, meaning store data has
        // loaded.
        TestEnv.waitFor(() -> {
            RecyclerView list = (RecyclerView) store.getView().findViewById(R.id.recycler);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }
}
