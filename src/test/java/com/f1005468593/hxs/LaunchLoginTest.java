/*
 * Robolectric tests of the launch decision and the login form against the stub backend, which the
 * rule provides for each test. launch builds the splash activity, advances the clock past its
 * delay and returns the activity it started. store seeds account, password and token in
 * SharedHepler, and login fills and submits the form on a fresh LoginUI. The cases cover no
 * network, nothing stored, stored values accepted or refused, and a login accepted, refused or
 * made while the server is down.
 */
package com.f1005468593.hxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.f1005468593.hxs.ui.activity.LanuchActivity;
import com.f1005468593.hxs.ui.activity.LoginUI;
import com.tools.sharepf.SharedHepler;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Launch and login against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchLoginTest {
    @Rule
    public final TestUtil.Backend backend = new TestUtil.Backend();

    private Activity launch() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(LanuchActivity.class).setup().get();
        // Three seconds of looper time, so the splash's delayed step runs before the next activity
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return TestUtil.next(splash);
    }

    private void store(String account, String pw, String token) {
        // The keys the app reads for the stored account, password and token.
        SharedHepler.putString("usernamkey", account);
        SharedHepler.putString("pswkey", pw);
        SharedHepler.putString("token", token);
    }

    @Test
    public void noNetworkShowsToastThenLogin() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the test expects the network toast and the login screen even
        // though values are stored.
        shadowOf(cm).setActiveNetworkInfo(null);
        store("demo", "demo123", "old");
        assertTrue(launch() instanceof LoginUI);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingStoredOpensLogin() throws Exception {
        // Robolectric starts each test with empty preferences, so nothing is stored and the login
        // screen is expected.
        assertTrue(launch() instanceof LoginUI);
    }

    @Test
    public void storedAndAcceptedOpensMainAndStoresLogin() throws Exception {
        store("demo", "demo123", "old");
        assertTrue(launch() instanceof MainActivity);
        // The login replaced old with a token the stub issued for demo.
        String token = SharedHepler.getString("token", "");
        assertEquals("demo", backend.stub.tokens.get(token));
        // userId is stored from the login reply, and the first log under the JPushInterface tag
        // ends with the same id.
        assertEquals("push_demo", SharedHepler.getString("userId", ""));
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").get(0).msg.endsWith("push_demo"));
    }

    @Test
    public void storedAndRefusedOpensLogin() throws Exception {
        // The stored password is wrong, so the automatic login is refused and the form opens.
        store("demo", "wrong", "old");
        assertTrue(launch() instanceof LoginUI);
    }

    /**
     * Builds LoginUI directly, without launch, and clicks login with the given values.
     */
    private Activity login(String account, String pw) {
        Activity login = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(pw);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginAcceptedOpensMain() throws Exception {
        Activity login = login("demo", "demo123");
        // After starting main, the login screen finishes itself, and the password and a new token
        // are stored.
        assertTrue(TestUtil.next(login) instanceof MainActivity);
        assertTrue(login.isFinishing());
        assertEquals("demo123", SharedHepler.getString("pswkey", ""));
        assertNotEquals("", SharedHepler.getString("token", ""));
    }

    @Test
    public void loginRefusedShowsServerMessage() throws Exception {
        login("demo", "wrong");
        // The toast text comes from the stub's refusal message, not from a resource, and arrives
        // asynchronously, so the test waits for it.
        assertTrue(TestUtil.await(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void loginWithoutServerShowsNetwork() throws Exception {
        // Stopping the stub first makes the request fail, which the app reports with its network
        // string.
        backend.stub.stop();
        login("demo", "demo123");
        String network = RuntimeEnvironment.getApplication().getString(R.string.network);
        assertTrue(TestUtil.await(() -> network.equals(ShadowToast.getTextOfLatestToast())));
    }
}
