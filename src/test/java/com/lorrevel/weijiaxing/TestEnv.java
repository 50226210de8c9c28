package com.lorrevel.weijiaxing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.net.manager.NetClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit.Retrofit;

import stubserver.StubServer;

/** Starts the stand-in server once, points the app at it, and waits for the app's answers on the main looper. */
public final class TestEnv {
    private static StubServer server;

    private TestEnv() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.host", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /**
     * Undoes what an earlier test may leave behind: the SMS countdown and ButterKnife's click debounce are static and
     * re-arm through a looper that may have been left unrun. Grants storage, which the screens ask for on start.
     */
    public static void reset() {
        WJApp.downTimer = 0;
        try {
            java.lang.reflect.Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Idles the main looper until the condition holds, at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    if (condition.call()) {
                        return;
                    }
                } catch (java.util.ConcurrentModificationException e) {
                    // the stand-in was writing the state the condition reads: look again
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Holds the app's next call to the path on its way out until let(h), which sends it on (or fails it as with no
     * network) and waits, without running the screen, until the answer is queued for it.
     */
    public static CountDownLatch[] hold(String path, boolean fail) {
        CountDownLatch go = new CountDownLatch(1), done = new CountDownLatch(1);
        AtomicBoolean once = new AtomicBoolean();
        Retrofit r = ReflectionHelpers.getField(NetClient.getInstance(), "retrofit_2");
        r.client().interceptors().add(chain -> {
            if (!chain.request().urlString().endsWith(path) || once.getAndSet(true)) return chain.proceed(chain.request());
            try {
                go.await(10, TimeUnit.SECONDS);
                if (fail) throw new IOException("无网络");
                return chain.proceed(chain.request());
            } catch (InterruptedException e) {
                throw new IOException(e);
            } finally {
                done.countDown();
            }
        });
        return new CountDownLatch[]{go, done};
    }

    public static void let(CountDownLatch[] h) throws InterruptedException {
        h[0].countDown();
        long end = System.currentTimeMillis() + 10000;
        while ((h[1].getCount() > 0 || shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end)
            Thread.sleep(10);
    }
}
