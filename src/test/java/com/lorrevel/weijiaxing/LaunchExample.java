package com.lorrevel.weijiaxing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorrevel.weijiaxing.ui.FirstStartActivity;
import com.lorrevel.weijiaxing.ui.LoginActivity;
import com.lorrevel.weijiaxing.ui.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, as the README runs it: boots StartActivity under Robolectric against the stand-in server named by
 * the API_HOST environment variable and prints each screen it reaches. Not a test (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    static {
        System.setProperty("api.host", System.getenv("API_HOST"));
    }

    private static Intent show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName() + " " + activity.getTitle());
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void start() {
        Intent next = show(Robolectric.buildActivity(StartActivity.class).setup().get());
        Activity intro = Robolectric.buildActivity(FirstStartActivity.class, next).setup().get();
        show(intro);
        intro.findViewById(R.id.start).performClick();
        show(Robolectric.buildActivity(LoginActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get());
    }
}
