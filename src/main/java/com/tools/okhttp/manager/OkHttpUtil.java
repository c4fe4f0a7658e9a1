/*
 * Sends HTTP requests asynchronously through one shared OkHttpClient and reports every outcome on
 * the main thread. initConfig must run first, because only it sets httpClient and postMainTheard,
 * which execute, doSuccessful and doFail use. Each public method checks its inputs, can show a
 * LordingProgressBar, builds a Request with a builder and hands it to execute. execute calls
 * onBefore on the caller's thread and lets onBackground turn the response into a result on
 * OkHttp's worker thread. doSuccessful or doFail then dismiss the dialog and call onResult or
 * onError, followed by onAfter, on the main thread.
 */
package com.tools.okhttp.manager;

import android.content.Context;
import android.util.Log;

import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.okhttp.HttpUtil;
import com.tools.okhttp.builder.CommonBuilder;
import com.tools.okhttp.builder.FileBuilder;
import com.tools.okhttp.builder.GetBuilder;
import com.tools.okhttp.builder.JsonBuilder;
import com.tools.okhttp.builder.PostBuilder;
import com.tools.okhttp.callback.MyCallBack;
import com.tools.okhttp.cookie.ClearableCookieJar;
import com.tools.okhttp.cookie.PersistentCookieJar;
import com.tools.okhttp.cookie.cache.SetCookieCache;
import com.tools.okhttp.cookie.persistence.SharedPrefsCookiePersistor;
import com.tools.viewUtil.UiUtil;
import com.tools.widgets.LordingProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 1.异步的方式
 */

public class OkHttpUtil {
    /**
     * Shared by every request and by cancelRequest; null until initConfig runs.
     */
    private static OkHttpClient httpClient;
    /**
     * Main-thread executor that doSuccessful and doFail post to; also set only by initConfig.
     */
    private static PostMainTheard postMainTheard;

    private static final String TAG = OkHttpUtil.class.getSimpleName();

    /**
     * 初始化配置项
     */
    public static void initConfig(Context context) {
        postMainTheard = PostMainTheard.getInstance();
        // The jar stores cookies from responses and supplies them to later requests; it pairs an
        // in-memory SetCookieCache with a SharedPrefsCookiePersistor built over the given context.
        ClearableCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs the request line and the response status line; as a network interceptor it
        // runs once per network attempt, redirects included.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Timeouts come from GlobalFied in milliseconds: 10 s to connect, 20 s per read and 40 s
        // per write.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(GlobalFied.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(GlobalFied.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(GlobalFied.HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(interceptor)
                .cookieJar(cookieJar);

        // Calling initConfig again replaces the client, and calls already enqueued stay on the old
        // one, out of reach of cancelRequest.
        httpClient = builder.build();
    }

    /**
     * 异步的get请求
     *
     * @param context  上下文对象
     * @param url      请求的路径地址
     * @param headers  请求的头信息
     * @param params   请求的参数
     * @param tag      标签
     * @param callBack 回调接口
     */
    public static <T> void get(final Context context, String url, Map<String, String> headers, Map<String, String> params, Object tag, final MyCallBack<T> callBack, boolean isShowDialog) {
        // A missing context, an empty url or a null callBack returns without any network work, and
        // no callback method runs, so the caller gets neither onError nor onAfter.
        if (context == null || StringUtil.isEmptyString(url) || callBack == null) {
            return;
        }

        // The dialog is shown on the calling thread before the request is queued and is dismissed
        // on the main thread by doSuccessful or doFail when the call ends.
        if (isShowDialog) {
            final LordingProgressBar dialog = new LordingProgressBar(context);
            dialog.showImageAlone();
            execute(createGetBuilder().url(url).params(params).headers(headers).tag(tag).build(), dialog, callBack);
        } else {
            execute(createGetBuilder().url(url).params(params).headers(headers).tag(tag).build(), null, callBack);
        }
    }

    /**
     * 异步的Post请求，表单提交
     *
     * @param context  上下文对象
     * @param url      请求的路径地址
     * @param headers  请求的头信息
     * @param params   请求的参数
     * @param tag      标签
     * @param callBack 回调接口
     */
    public static <T> void post(final Context context, String url, Map<String, String> headers, Map<String, String> params, Object tag, final MyCallBack<T> callBack, boolean isShowDialog) {
        // Same guard and dialog handling as get; only the builder differs.
        if (context == null || StringUtil.isEmptyString(url) || callBack == null) {
            return;
        }

        if (isShowDialog) {
            final LordingProgressBar dialog = new LordingProgressBar(context);
            dialog.showImageAlone();
            execute(createPostBuilder().url(url).params(params).headers(headers).tag(tag).build(), dialog, callBack);
        } else {
            execute(createPostBuilder().url(url).params(params).headers(headers).tag(tag).build(), null, callBack);
        }
    }

    /**
     * 异步的postJson请求
     *
     * @param context  上下文对象
     * @param url      请求的路径地址
     * @param headers  请求的头信息
     * @param json     请求的参数 String
     * @param tag      标签
     * @param callBack 回调接口
     */
    public static <T> void postJson(final Context context, String url, Map<String, String> headers, String json, Object tag, final MyCallBack<T> callBack, boolean isShowDialog) {
        if (context == null || StringUtil.isEmptyString(url) || callBack == null) {
            return;
        }
        if (isShowDialog) {
            final LordingProgressBar dialog = new LordingProgressBar(context);
            dialog.showImageAlone();
            // The body is the json string as given, with media type application/json; no params
            // map is taken here.
            execute(createJsonBuilder().url(url).headers(headers).mediaType(MediaType.parse("application/json")).json(json).tag(tag).build(), dialog, callBack);
        } else {
            execute(createJsonBuilder().url(url).headers(headers).mediaType(MediaType.parse("application/json")).json(json).tag(tag).build(), null, callBack);
        }
    }

    /**
     * 异步的通用方式
     *
     * @param context     上下文对象
     * @param method      请求方法
     * @param url         请求的路径地址
     * @param headers     请求的头信息
     * @param params      请求的参数 Map
     * @param requestBody RequestBody
     * @param tag         标签
     * @param callBack    回调接口
     */
    public static <T> void commonMethod(final Context context, String method, String url, Map<String, String> params, Map<String, String> headers, String data, final RequestBody requestBody, Object tag, final MyCallBack<T> callBack, boolean isShowDialog) {
        // Unlike the other entry points, this signature takes params before headers, so positional
        // callers must follow this order.
        if (context == null || StringUtil.isEmptyString(url) || callBack == null) {
            return;
        }
        if (isShowDialog) {
            final LordingProgressBar dialog = new LordingProgressBar(context);
            dialog.showImageAlone();
            // Both requestBody and the data string go to the builder, in that order; CommonBuilder
            // decides which ends up in the request.
            execute(
                    createCommonBuilder().method(method).url(url).headers(headers).params(params).requestBody(requestBody).requestBody(data).tag(tag).build()
                    , dialog, callBack);
        } else {
            execute(
                    createCommonBuilder().method(method).url(url).headers(headers).params(params).requestBody(requestBody).requestBody(data).tag(tag).build()
                    , null, callBack);
        }
    }

    /**
     * 文件上传，
     *
     * @param context     上下文对象
     * @param url         请求的路径地址
     * @param headers     请求的头信息
     * @param params      请求的参数 Map
     * @param json        json数据
     * @param names       文件名集合
     * @param files       文件集合
     * @param mediaType   mediaType(MediaType.parse("application/x-www-form-urlencoded"))
     * @param tag         标签
     * @param callBack    回调接口
     * @param isShowDialog 是否显示加载框
     */
    public static <T> void uploadFile(final Context context,
                                      String url,
                                      Map<String, String> headers,
                                      Map<String, String> params,
                                      String json,
                                      List<String> names,
                                      final List<File> files,
                                      String mediaType,
                                      Object tag,
                                      final MyCallBack<T> callBack, boolean isShowDialog) {
        if (context == null || StringUtil.isEmptyString(url) || callBack == null)
            return;

        // dialog stays null when isShowDialog is false, and that null is what execute passes on to
        // the dismiss calls.
        LordingProgressBar dialog = null;
        if (isShowDialog) {
            dialog = new LordingProgressBar(context);
            dialog.showImageAlone();
        }
        // mediaType arrives as a string and is parsed here; names and files go to FileBuilder as
        // two separate lists.
        execute(
                createFileBuilder()
                        .url(url)
                        .headers(headers)
                        .mediaType(MediaType.parse(mediaType))
                        .params(params)
                        .json(json)
                        .fileNames(names)
                        .files(files)
                        .tag(tag)
                        .build()
                , dialog, callBack);
    }


    private static GetBuilder createGetBuilder() {

        // Each request gets a new builder, so no builder state carries over between calls.
        return new GetBuilder();
    }

    private static PostBuilder createPostBuilder() {

        return new PostBuilder();
    }

    private static JsonBuilder createJsonBuilder() {

        return new JsonBuilder();
    }

    private static CommonBuilder createCommonBuilder() {

        return new CommonBuilder();
    }

    private static FileBuilder createFileBuilder() {
        return new FileBuilder();
    }

    /**
     * 实际的请求
     *
     * @param request  请求过程的实体类
     * @param callBack 回调接口
     */
    private static void execute(Request request, final LordingProgressBar dialog, final MyCallBack callBack) {
        if (request == null) {
            // A null request returns before onBefore, so no callback method runs.
            return;
        }

        // onBefore runs synchronously on the caller's thread, before the call is queued.
        callBack.onBefore();

        // enqueue returns at once; OkHttp's dispatcher runs the call on a worker thread and calls
        // onFailure or onResponse there, not on the main thread.
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation before a response all arrive here.
                doFail(call, e, callBack, dialog);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled through cancelRequest after its response arrived is still
                    // reported as a failure, not a result.
                    if (call.isCanceled()) {
                        doFail(call, new IOException("request canceled"), callBack, dialog);
                        return;
                    }

                    // isSuccessful covers status codes 200 to 299; anything else, for example 404
                    // or 500, logs the code and reports a failure without calling onBackground.
                    if (response.isSuccessful()) {
                        // onBackground reads and converts the body on this worker thread, and
                        // whatever it returns, null included, is passed to onResult.
                        Object result = callBack.onBackground(response);
                        doSuccessful(result, callBack, dialog);
                    } else {
                        Log.e(TAG, response.code() + "");
                        doFail(call, new IOException("request fail"), callBack, dialog);
                    }
                } catch (Exception e) {
                    // Exceptions thrown by onBackground land here and reach onError as the
                    // original exception.
                    doFail(call, e, callBack, dialog);
                    LogUtil.e(TAG, "exception", e);
                } finally {
                    // The body is closed on every path once onBackground is done with it, so a
                    // result that still needs the response body will find it closed.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }

        });
    }


    /**
     * 成功的回调
     *
     * @param result   返回数据
     * @param callBack 回调接口
     */
    private static void doSuccessful(final Object result, final MyCallBack callBack, final LordingProgressBar dialog) {
        // On the main thread this dismisses the dialog, delivers the result, calls onAfter, then
        // checks the result for code 401 and requests a new token.
        postMainTheard.execute(new Runnable() {
            @Override
            public void run() {
                UiUtil.disMissDiolog(dialog);

                callBack.onResult(result);
                callBack.onAfter();
                // The check parses result.toString() with JsonUtil.getResult, so it fires only
                // when that string is a message whose code is 401; it runs after onResult and
                // onAfter, and the request itself is not retried.
                if (result != null) {
                    MessageBean bean = JsonUtil.getResult(result.toString());
                    // 401时重新获取token
                    if (bean != null && bean.getCode() == 401) {
                        HttpUtil.getToken();
                    }
                }
            }
        });
    }

    /**
     * 失败的回调
     *
     * @param call     请求过程的体类
     * @param e        返回异常
     * @param callBack 回调接口
     */
    private static void doFail(final Call call, final Exception e, final MyCallBack callBack, final LordingProgressBar dialog) {
        // Dismissal, onError and then onAfter run on the main thread in that order, so onAfter
        // follows either outcome and suits cleanup.
        postMainTheard.execute(new Runnable() {
            @Override
            public void run() {
                UiUtil.disMissDiolog(dialog);
                callBack.onError(call, e);
                callBack.onAfter();

            }
        });
    }

    public static void cancelRequest(Object tag) {
        // Queued calls are scanned first, then running ones; a match uses tag.equals on each
        // request's tag, so the tag's equals decides which calls stop.
        for (Call call : httpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : httpClient.dispatcher().runningCalls()) {
            // Cancelled calls still end in doFail, so their callbacks get onError and onAfter.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
