/*
 * Robolectric tests of the device list on MainActivity and of how Tool.skipHtml5 routes a device
 * or message bean to a configuration or web screen. They also check two of those screens. Each
 * test gets its own backend through the TestUtil.Backend rule and seeds tokens and stored login
 * values through SharedHepler before building activities. drag feeds PullToRefreshLayout a
 * synthetic gesture, and route captures the intent that skipHtml5 starts from a bare activity.
 */
package com.f1005468593.hxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.f1005468593.hxs.model.responseModel.MsgBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.activity.ConfBatteryUI;
import com.f1005468593.hxs.ui.activity.ConfScanf;
import com.f1005468593.hxs.ui.activity.ConfUI;
import com.f1005468593.hxs.ui.activity.ConfUINum;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.sharepf.SharedHepler;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The devices page and opening a device or a message; the renewal of a stale token.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    /**
     * The rule's stub holds the tokens map, which maps each token to a user and which the tests
     * seed and read.
     */
    @Rule
    public final TestUtil.Backend backend = new TestUtil.Backend();

    /**
     * Pulls view down by dy pixels and lets go.
     */
    static void drag(View view, float dy) {
        // All events share one timestamp; the layout reads only their y positions.
        long now = SystemClock.uptimeMillis();
        // Down at y 200, then ten equal moves. Example: dy 400 gives steps of 40, which the layout
        // halves to 20, so the pull ends at 200 px.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 200 + dy * i / 10, 0));
        }
        // The up event makes the layout act on the state the moves reached.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    @Test
    public void listsDevicesAndOpensTheTappedOne() throws Exception {
        // Seeds the stub so that token t1 belongs to user demo, and stores t1 as the app's token.
        backend.stub.tokens.put("t1", "demo");
        SharedHepler.putString("token", "t1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.device_list);
        // Waits for the asynchronous device request; the test expects three devices.
        assertTrue(TestUtil.await(() -> list.getAdapter().getItemCount() == 3));
        // Robolectric gives the list no real size, so it is measured and laid out by hand to
        // create its row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        // Each row view is itself a TextView; child 0 is the first row.
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("Server room sensor", row.getText().toString());
        row.performClick();
        // The click is recorded on the shadow instead of launching the activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestSuperWebViewUi.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://apph5.vendor.example/device/senry.html", intent.getStringExtra("startUrl"));
    }

    @Test
    public void staleTokenIsRenewedAndPullReloads() throws Exception {
        // Stored login values let the app log in again when the stale token is refused.
        SharedHepler.putString("usernamkey", "demo");
        SharedHepler.putString("pswkey", "demo123");
        SharedHepler.putString("token", "stale");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the stored token is one the stub knows, meaning the app has replaced stale
        // with a new token.
        assertTrue(TestUtil.await(() -> backend.stub.tokens.containsKey(SharedHepler.getString("token", ""))));
        RecyclerView list = activity.findViewById(R.id.device_list);
        // The test expects no devices yet; they come only with the pull below.
        assertEquals(0, list.getAdapter().getItemCount());

        ViewGroup refresh = activity.findViewById(R.id.refresh_view);
        // 400 px of finger travel gives a 200 px pull, past refreshDist (60 dp), so the release
        // starts a refresh.
        drag(refresh, 400);
        assertTrue(TestUtil.await(() -> list.getAdapter().getItemCount() == 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Child 1 is the header, added right after the content in onFinishInflate.
        TextView header = (TextView) refresh.getChildAt(1);
        assertEquals(activity.getString(R.string.refresh_succeed), header.getText().toString());
    }

    /**
     * Runs skipHtml5 from a plain activity and returns the intent it started, or null when it
     * started none.
     */
    private static Intent route(Object bean) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Tool.skipHtml5(activity, bean);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MyDeviceBean device(String json) {
        // Fixes box id B1, count 4, name n and url u; json adds the fields each case varies.
        return JsonUtil.json2Obj("{\"box_id\":\"B1\",\"conf_max_num\":4,\"name\":\"n\",\"url\":\"u\"," + json + "}", null, MyDeviceBean.class);
    }

    @Test
    public void skipHtml5RoutesEachKind() {
        // need_conf with conf_method 0 goes to the number screen, with the box id as data and
        // conf_max_num as num.
        Intent num = route(device("\"status\":0,\"need_conf\":true,\"conf_method\":\"0\""));
        assertEquals(ConfUINum.class.getName(), num.getComponent().getClassName());
        assertEquals("B1", num.getStringExtra("data"));
        assertEquals(4, num.getIntExtra("num", 0));
        // conf_method 1 opens the scan screen and 3 the battery screen.
        assertEquals(ConfScanf.class.getName(), route(device("\"status\":0,\"need_conf\":true,\"conf_method\":\"1\"")).getComponent().getClassName());
        assertEquals(ConfBatteryUI.class.getName(), route(device("\"status\":0,\"need_conf\":true,\"conf_method\":\"3\"")).getComponent().getClassName());
        // With need_conf, method 2 starts nothing, while the same method without need_conf opens
        // ConfUI.
        assertNull(route(device("\"status\":0,\"need_conf\":true,\"conf_method\":\"2\"")));
        assertEquals(ConfUI.class.getName(), route(device("\"status\":0,\"need_conf\":false,\"conf_method\":\"2\"")).getComponent().getClassName());

        // The token stored here must appear in the h5 JSON of the web intent.
        SharedHepler.putString("token", "t9");
        // With status 1 the device opens the web screen, with its url as startUrl and its name as
        // fileNames.
        Intent web = route(device("\"status\":1,\"devtype\":\"senry\""));
        assertEquals(TestSuperWebViewUi.class.getName(), web.getComponent().getClassName());
        assertEquals("u", web.getStringExtra("startUrl"));
        assertEquals("n", web.getStringExtra("fileNames"));
        assertTrue(web.getStringExtra("h5").contains("\"token\":\"t9\""));
        // Only the senry devtype gets the back extra, which makes back close the page, as the last
        // test shows.
        assertEquals("back", web.getStringExtra("back"));
        assertNull(route(device("\"status\":1,\"devtype\":\"other\"")).getStringExtra("back"));

        // A message bean of the same devtype opens its own url but gets no back extra.
        MsgBean msg = JsonUtil.json2Obj("{\"box_id\":\"B1\",\"devtype\":\"senry\",\"url\":\"m\"}", null, MsgBean.class);
        Intent msgWeb = route(msg);
        assertEquals("m", msgWeb.getStringExtra("startUrl"));
        assertNull(msgWeb.getStringExtra("back"));
    }

    @Test
    public void confScreenShowsBoxAndCount() {
        Intent intent = route(device("\"status\":0,\"need_conf\":true,\"conf_method\":\"0\""));
        // The routed intent feeds the screen directly, so its extras drive the texts checked
        // below.
        Activity conf = Robolectric.buildActivity(ConfUINum.class, intent).setup().get();
        assertEquals(conf.getString(R.string.conf_num_title), ((TextView) conf.findViewById(R.id.tv_conf_title)).getText().toString());
        // conf_box and conf_num are format strings, filled with the box id and the count.
        assertEquals(conf.getString(R.string.conf_box, "B1"), ((TextView) conf.findViewById(R.id.tv_conf_box)).getText().toString());
        assertEquals(conf.getString(R.string.conf_num, 4), ((TextView) conf.findViewById(R.id.tv_conf_num)).getText().toString());
    }

    @Test
    public void webScreenLoadsPageAndHandlesBack() throws Exception {
        // devtype other, so this intent starts without a back extra.
        Intent intent = route(device("\"status\":1,\"devtype\":\"other\""));
        Activity page = Robolectric.buildActivity(TestSuperWebViewUi.class, intent).setup().get();
        // ShadowWebView records loads, the JavaScript bridge and goBack calls instead of running a
        // browser.
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        assertEquals("u", web.getLastLoadedUrl());
        assertEquals("n", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The bridge registered under the name android.
        Object bridge = web.getJavascriptInterface("android");
        Method getH5Param = bridge.getClass().getMethod("getH5Param");
        // invoke needs this when the bridge's class is not public, even for a public method.
        getH5Param.setAccessible(true);
        assertEquals(intent.getStringExtra("h5"), getH5Param.invoke(bridge));
        // With history to go back to, back steps back in the page and keeps the activity open.
        web.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());

        // The same intent with back set: now back finishes the activity even though the page could
        // go back.
        Activity closing = Robolectric.buildActivity(TestSuperWebViewUi.class, intent.putExtra("back", "back")).setup().get();
        shadowOf((WebView) closing.findViewById(R.id.webview)).setCanGoBack(true);
        closing.onBackPressed();
        assertTrue(closing.isFinishing());
    }
}
