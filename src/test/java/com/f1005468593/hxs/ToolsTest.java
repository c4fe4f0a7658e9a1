/*
 * Checks the utilities the app rests on, each test building only what it needs. JsonUtil should
 * give null for input it cannot read as the wanted object. UpdateManager.compareVersion should
 * compare numbers part by part. PermissionUtil should request, toast or pass, and
 * PullToRefreshLayout should not fire when its content cannot pull. Tool.getFilePath should fall
 * back without external storage, and SharedHepler should ignore empty writes.
 */
package com.f1005468593.hxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import com.f1005468593.hxs.model.responseModel.LoginRpBean;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.permission.PermissionUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.sharepf.SharedHepler;
import com.tools.update.UpdateManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the app rests on: JSON reading, version order, permissions, pulling and the
 * preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void jsonUtilAnswersNullForWhatItCannotRead() {
        // getResult reads the code of a JSON object. A file path or a JSON array gives null
        // instead of an exception.
        assertEquals(401, JsonUtil.getResult("{\"code\":401}").getCode());
        assertNull(JsonUtil.getResult("/sdcard/apk_download_path/a.apk"));
        assertNull(JsonUtil.getResult("[1,2]"));
        // json2Obj gives null both when the key is missing and when its value is not an object.
        assertNull(JsonUtil.json2Obj("{\"code\":0}", "userinfo", LoginRpBean.class));
        assertNull(JsonUtil.json2Obj("{\"userinfo\":\"text\"}", "userinfo", LoginRpBean.class));
        assertEquals("t", JsonUtil.json2Obj("{\"userinfo\":{\"token\":\"t\"}}", "userinfo", LoginRpBean.class).getToken());
    }

    @Test
    public void compareVersionGoesNumberByNumber() {
        UpdateManager manager = UpdateManager.getManager();
        // The parts are compared as numbers, so 10 beats 9 although "2.10.0" sorts lower as text.
        // An extra part makes a version newer. An equal or non-numeric version gives false rather
        // than throwing.
        assertTrue(manager.compareVersion("2.10.0", "2.9.1"));
        assertTrue(manager.compareVersion("2.8.1.1", "2.8.1"));
        assertFalse(manager.compareVersion("2.8.1", "2.8.1"));
        assertFalse(manager.compareVersion("2.8.0", "2.8.1"));
        assertFalse(manager.compareVersion("beta", "2.8.1"));
    }

    @Test
    public void permissionUtilChecksRequestsAndExplains() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the permission not yet held, it requests with code 7 and answers false.
        assertFalse(PermissionUtil.requestPermission(activity, Manifest.permission.CAMERA, 7));
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        // When a rationale should be shown, no request is made, so the last code is still 7, and
        // the prompt_audio toast appears instead.
        assertFalse(PermissionUtil.requestPermission(activity, Manifest.permission.RECORD_AUDIO, 8));
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(activity.getString(R.string.prompt_audio), ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtil.requestPermission(activity, Manifest.permission.CAMERA, 7));
        // A permission without its own prompt falls back to prompt_default.
        PermissionUtil.showPermissionTost(activity, Manifest.permission.READ_CONTACTS);
        assertEquals(activity.getString(R.string.prompt_default), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullStartsNothingWhereContentCannotPull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshLayout layout = (PullToRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.frg_device, null);
        int[] calls = new int[1];
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                calls[0]++;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                calls[0]++;
            }
        });
        // Measuring and laying out at 320 by 480 gives the layout a size, so the drags have room
        // to move.
        layout.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 320, 480);
        DevicesTest.drag(layout, -400);
        // Scrolling the list off its top before the second drag leaves it unable to pull. The
        // listener must therefore never be called, by either drag.
        layout.findViewById(R.id.device_list).setScrollY(5);
        DevicesTest.drag(layout, 400);
        assertEquals(0, calls[0]);
    }

    @Test
    public void filePathWithoutAnyExternalVolumeIsTheFilesDirectory() {
        // Without a mounted volume, and with getExternalFilesDirs giving only null, getFilePath
        // falls back to the internal files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File[] getExternalFilesDirs(String type) {
                return new File[]{null};
            }
        };
        assertEquals(context.getFilesDir().getAbsolutePath(), Tool.getFilePath(context));
    }

    @Test
    public void sharedHeplerKeepsTheValueWhenGivenAnEmptyOne() {
        // Empty and null writes leave the stored "t1" in place, so the default "" is never
        // returned.
        SharedHepler.putString("token", "t1");
        SharedHepler.putString("token", "");
        SharedHepler.putString("token", null);
        assertEquals("t1", SharedHepler.getString("token", ""));
    }
}
