/*
 * Drives MainActivity in Robolectric against a local backend that the TestUtil.Backend rule starts
 * fresh for each test. The tests check that the bottom tabs and the view pager follow each other,
 * and that each page's WebView loads its URL. They also check that two back presses lead to the
 * home screen, and that the update check turns the backend's version info into a dialog, a
 * download and an install intent. Update answers arrive from another thread, so the tests wait for
 * the dialog with TestUtil.await. Each case is chosen by editing backend.stub.data before the
 * activity is built.
 */
package com.f1005468593.hxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.f1005468593.hxs.ui.fragment.MyIndexFrg;
import com.f1005468593.hxs.ui.fragment.MyPersonCenterFrg;
import com.tools.Constant.Domain;
import com.tools.Constant.GlobalFied;
import com.tools.common.Tool;
import com.tools.widgets.MyVievPager;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Pages, tabs and back, the web pages, the update, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Because the rule builds a new backend per test, edits to its data never carry over to the
     * next test. They must be made before buildActivity, as the tests here do, so that the update
     * check reads them.
     */
    @Rule
    public final TestUtil.Backend backend = new TestUtil.Backend();

    /**
     * Matches the exact class only, so a subclass fragment is not found. It returns the last URL
     * loaded by that fragment's root view, or null when no such fragment is attached. The cast
     * fails if the root view is not a WebView.
     */
    private String urlOf(MainActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == page) {
                return shadowOf((WebView) fragment.getView()).getLastLoadedUrl();
            }
        }
        return null;
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        // setup() runs create, start and resume, so the tabs, the pager and its fragments exist
        // before the assertions.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyVievPager pager = activity.findViewById(R.id.viewpage);
        assertTrue(activity.findViewById(R.id.rb_home).isSelected());
        assertEquals(Domain.H5_BASE_URL, urlOf(activity, MyIndexFrg.class));

        // The rb_my tab maps to pager index 2, and the rb_device tab to index 1, as the last part
        // of this test shows.
        activity.findViewById(R.id.rb_my).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.rb_my).isSelected());
        assertFalse(activity.findViewById(R.id.rb_home).isSelected());
        assertEquals(Domain.H5_COMPLETE_USERINFOR_URL, urlOf(activity, MyPersonCenterFrg.class));

        // This checks the other direction: turning the pager moves the tab selection, not only a
        // tab click moving the pager.
        pager.setCurrentItem(1);
        assertTrue(activity.findViewById(R.id.rb_device).isSelected());
        assertFalse(activity.findViewById(R.id.rb_my).isSelected());
    }

    @Test
    public void backTwiceGoesHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the again_try_exit toast and starts nothing. The second press
        // starts an intent with CATEGORY_HOME.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.again_try_exit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Waits at most five seconds and gives null if no dialog appears. sameVersionOffersNoUpdate
     * relies on that null, so that test always takes the full wait.
     */
    private AlertDialog updateDialog(MainActivity activity) throws InterruptedException {
        TestUtil.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        // Storage is granted before the activity starts, so the positive button goes straight to
        // the download. In storageRefusedAsksAndWarns it leads to a permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = updateDialog(activity);
        // The message is the backend's update_info. The dialog is cancelable because update.forced
        // is not set there, and Boolean.parseBoolean of a missing value gives false.
        assertEquals("Faster device list and fixes", shadowOf(dialog).getMessage());
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download is expected under Tool.getFilePath plus APK_PATH, named after the last path
        // part of the android_client URL.
        File apk = new File(Tool.getFilePath(activity) + GlobalFied.APK_PATH, "hxs-client.apk");
        assertTrue(TestUtil.await(apk::isFile));
        // If no activity is started within the wait, install stays null and the next line fails
        // with a NullPointerException rather than an assertion message.
        Intent install = TestUtil.await(() -> shadowOf(activity).peekNextStartedActivity() != null)
                ? shadowOf(activity).getNextStartedActivity() : null;
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void storageRefusedAsksAndWarns() throws Exception {
        // A forced update gives a dialog that cannot be cancelled and shows no negative button.
        backend.stub.data.setProperty("update.forced", "true");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = updateDialog(activity);
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-thread work so that the permission request has been made before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.REQUEST_FILE, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric does not answer permission requests itself, so the test delivers the denial
        // by hand with the same request code.
        activity.onRequestPermissionsResult(MainActivity.REQUEST_FILE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.prompt_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sameVersionOffersNoUpdate() throws Exception {
        // With the backend reporting 2.8.1 no dialog is expected. compareVersion treats an equal
        // version as not newer, as ToolsTest shows.
        backend.stub.data.setProperty("update.android_version", "2.8.1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(updateDialog(activity));
    }
}
