/*
 * Exercises OkHttpUtil against a MockWebServer. The tests check the method, path, body and common
 * headers of each request helper, and that a non-2xx answer still reaches onError and onAfter.
 * They also check that a cookie the server sets is sent again even after initConfig, and that
 * cancelRequest by tag ends a running call in onError. Requests are read back from the server in
 * the order they were sent, each with a five-second limit. Callback results land in a Recorder
 * whose volatile fields the test thread polls with TestUtil.await.
 */
package com.f1005468593.hxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.sharepf.SharedHepler;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The verbs, MyRequest's headers, errors, cookies and cancelling, through OkHttpUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {
    /**
     * As a rule, the server starts before each test and shuts down after it, and it answers
     * requests in the order their responses were enqueued.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Keeps only the latest result and error. The fields are volatile because callbacks write them
     * while the test thread polls them.
     */
    static class Recorder extends StringCallback {
        volatile String result;
        volatile Exception error;
        volatile boolean after;

        @Override
        public void onResult(String response) {
            result = response;
        }

        @Override
        public void onError(Call call, Exception e) {
            error = e;
        }

        @Override
        public void onAfter() {
            after = true;
        }
    }

    /**
     * Gives null when nothing arrives within five seconds, so the caller's next call on the
     * request fails the test.
     */
    private RecordedRequest taken() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void eachVerbSendsItsRequest() throws Exception {
        // The stored token is expected back as the "token" header on requests.
        SharedHepler.putString("token", "tk");
        // One response for each of the six requests that follow.
        for (int i = 0; i < 6; i++) {
            server.enqueue(new MockResponse().setBody("ok"));
        }
        String url = server.url("/p").toString();
        Map<String, String> params = Collections.singletonMap("a", "1");
        Recorder recorder = new Recorder();

        // On GET the params go into the query string, so a=1 on /p becomes /p?a=1. On POST they
        // become the form body "a=1".
        OkHttpUtil.get(context, url, null, params, null, recorder, false);
        RecordedRequest get = taken();
        assertEquals("GET /p?a=1", get.getMethod() + " " + get.getPath());
        assertEquals("tk", get.getHeader("token"));
        // The brandid and User-Agent headers are checked here only on the GET, with fixed expected
        // values.
        assertEquals("528", get.getHeader("brandid"));
        assertEquals("Android Client", get.getHeader("User-Agent"));

        OkHttpUtil.post(context, url, null, params, null, recorder, false);
        RecordedRequest post = taken();
        assertEquals("POST a=1", post.getMethod() + " " + post.getBody().readUtf8());

        // The JSON string is sent unchanged. The type check uses startsWith because a charset
        // parameter may follow.
        OkHttpUtil.postJson(context, url, null, "{\"x\":1}", null, recorder, false);
        RecordedRequest json = taken();
        assertEquals("{\"x\":1}", json.getBody().readUtf8());
        assertTrue(json.getHeader("Content-Type").startsWith("application/json"));

        // commonMethod takes the verb by name. Here the JSON string becomes the PUT body.
        OkHttpUtil.commonMethod(context, "PUT", url, null, null, "{\"y\":2}", null, null, recorder, false);
        RecordedRequest put = taken();
        assertEquals("PUT {\"y\":2}", put.getMethod() + " " + put.getBody().readUtf8());

        // A ready-made RequestBody in its own argument is sent as it is, even with DELETE.
        OkHttpUtil.commonMethod(context, "DELETE", url, null, null, null,
                RequestBody.create(MediaType.parse("text/plain"), "gone"), null, recorder, false);
        RecordedRequest delete = taken();
        assertEquals("DELETE gone", delete.getMethod() + " " + delete.getBody().readUtf8());

        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), "PNGDATA".getBytes());
        // Builds a multipart body: params as form fields, the JSON string as a part, and each file
        // under the name at the same list index, with filename file.getName().
        OkHttpUtil.uploadFile(context, url, null, params, "{\"z\":3}", Collections.singletonList("photo"),
                Collections.singletonList(file), "image/png", null, recorder, false);
        String upload = taken().getBody().readUtf8();
        assertTrue(upload.contains("name=\"a\"") && upload.contains("{\"z\":3}"));
        assertTrue(upload.contains("name=\"photo\"; filename=\"" + file.getName() + "\"") && upload.contains("PNGDATA"));
        // Checked only once, after all six calls. Because error is never cleared, a null error
        // means none of the six calls failed.
        assertTrue(TestUtil.await(() -> "ok".equals(recorder.result)));
        assertTrue(TestUtil.await(() -> recorder.after) && recorder.error == null);
    }

    @Test
    public void nonSuccessAnswerReachesOnErrorAndOnAfter() throws Exception {
        // Even with a JSON body, a 500 goes to onError, and onResult is never called.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":0}"));
        Recorder recorder = new Recorder();
        OkHttpUtil.get(context, server.url("/p").toString(), null, null, null, recorder, false);
        assertTrue(TestUtil.await(() -> recorder.after));
        assertTrue(recorder.error != null && recorder.result == null);
    }

    @Test
    public void cookiesAreSentAgainAlsoAfterRestart() throws Exception {
        // The first answer sets a one-hour cookie and the next two are plain, one answer per
        // request below.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Max-Age=3600; Path=/"));
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        String url = server.url("/p").toString();
        Recorder first = new Recorder();
        OkHttpUtil.get(context, url, null, null, null, first, false);
        // The first request carries no cookie. Waiting for its result ensures the Set-Cookie was
        // handled before the second request goes out.
        assertNull(taken().getHeader("Cookie"));
        assertTrue(TestUtil.await(() -> first.result != null));
        OkHttpUtil.get(context, url, null, null, null, new Recorder(), false);
        assertEquals("sid=abc", taken().getHeader("Cookie"));
        // Rebuilding the configuration must not lose the cookie, so the third request still
        // carries sid=abc.
        OkHttpUtil.initConfig(context);
        OkHttpUtil.get(context, url, null, null, null, new Recorder(), false);
        assertEquals("sid=abc", taken().getHeader("Cookie"));
    }

    @Test
    public void cancelRequestEndsARunningCallInOnError() throws Exception {
        // The headers are held back three seconds, so the call is still running when it is
        // cancelled.
        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(3, TimeUnit.SECONDS));
        Recorder recorder = new Recorder();
        OkHttpUtil.get(context, server.url("/p").toString(), null, null, "T", recorder, false);
        // Taking the request first proves it reached the server, so the cancel ends a running call
        // rather than one still queued.
        taken();
        OkHttpUtil.cancelRequest("T");
        assertTrue(TestUtil.await(() -> recorder.error != null));
        // The delayed "late" body must never reach onResult.
        assertNull(recorder.result);
    }
}
