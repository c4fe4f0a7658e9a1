/*
 * Gives the tests a backend on the port of BuildConfig.HTTP_BASE, a per-test rule around it, a
 * bounded wait that also idles the main looper so posted callbacks run, and a way to follow the
 * activity another one started.
 */
package com.f1005468593.hxs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import stub.BackendStub;

/**
 * What the tests and the start share: the backend stand-in at HTTP_BASE, waiting for answers
 * from other threads, and going on to the screen an activity started.
 */
public class TestUtil {

    public static BackendStub startBackend() throws Exception {
        // Takes the port from HTTP_BASE so the app's requests reach this server. A base URL
        // without an explicit port gives -1 and makes the constructor throw. The data path is
        // relative, so tests must run from the project root.
        return new BackendStub(URI.create(BuildConfig.HTTP_BASE).getPort(), Paths.get("stubs/backend/stub/backend.properties"));
    }

    /**
     * The backend stand-in, started for each test.
     */
    public static class Backend extends ExternalResource {
        public BackendStub stub;

        @Override
        protected void before() throws Exception {
            stub = startBackend();
        }

        @Override
        protected void after() {
            stub.stop();
        }
    }

    /**
     * Runs the main looper until done holds, for at most five seconds.
     */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms bound the wait at five seconds. A condition already true returns at
        // once without idling the looper.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the last idle, so work done in that idle still counts.
        return done.getAsBoolean();
    }

    /**
     * The activity that from started next, created and shown, or null when it started none.
     */
    public static Activity next(Activity from) throws InterruptedException {
        // A one-element array lets the lambda keep the intent. getNextStartedActivity hands each
        // intent out once, so it is fetched only until one is found.
        Intent[] intent = new Intent[1];
        await(() -> intent[0] != null || (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // An implicit intent, such as the home screen, has no component and gives null, like no
        // intent at all.
        if (intent[0] == null || intent[0].getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
