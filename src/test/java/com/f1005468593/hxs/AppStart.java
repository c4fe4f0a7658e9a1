/*
 * Drives the app end to end under Robolectric without assertions. It starts the stub backend,
 * builds the launcher activity, lets the splash delay pass and follows the next activity. It then
 * optionally fills and submits the login form, prints what the final screen shows and saves a PNG
 * of it. print walks the view tree with collect for visible texts, and also reports the latest
 * toast and any dialog that is showing.
 */
package com.f1005468593.hxs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.f1005468593.hxs.ui.activity.LanuchActivity;
import com.f1005468593.hxs.ui.activity.LoginUI;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.BackendStub;

/**
 * The start (Robolectric is the app's host here): mvn -B test -Dtest=AppStart [-Daccount=.. -Dpassword=..]
 * Starts the backend stand-in, launches LanuchActivity as a launcher would, signs in on the login
 * screen when account and password are given, then prints the screen it ends on and writes its
 * screenshot to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStub backend = TestUtil.startBackend();
        try {
            // A MAIN/LAUNCHER intent, so the activity starts as it would from the home screen.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity activity = Robolectric.buildActivity(LanuchActivity.class, launcher).setup().get();
            // Advances the main looper's clock by 3 seconds, so delayed work posted by the splash
            // screen runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Later steps act on the activity this returns, the screen that followed the splash.
            activity = TestUtil.next(activity);
            String account = System.getProperty("account");
            // Sign-in runs only on the login screen and only when -Daccount is given; the password
            // defaults to empty.
            if (activity instanceof LoginUI && account != null) {
                ((EditText) activity.findViewById(R.id.et_account)).setText(account);
                ((EditText) activity.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
                activity.findViewById(R.id.btn_login).performClick();
                Activity main = TestUtil.next(activity);
                // When no new activity comes back, the login screen is kept, so its toast or error
                // is still printed.
                activity = main == null ? activity : main;
            }
            // The condition never holds, so the wait lasts as long as TestUtil.await allows,
            // giving pending requests and UI work time before the screen is read.
            TestUtil.await(() -> false);
            print(activity);
        } finally {
            // Runs even when a step throws, so the backend is always stopped.
            backend.stop();
        }
    }

    private static void print(Activity activity) throws Exception {
        StringBuilder texts = new StringBuilder();
        // Starts at the decor view, so the whole window is walked.
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName() + "\ntexts:" + texts);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already be dismissed, so only a dialog that is showing is printed.
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogTexts = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("dialog:" + dialogTexts);
        }
        View decor = activity.getWindow().getDecorView();
        // At least 1x1, since createBitmap rejects a zero size, which a decor that was never laid
        // out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, so the file lands in target/ of the working directory, named after the
        // activity class.
        File out = new File("target/" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown also checks ancestors, so hidden views and everything under them are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            // Edit fields are reported by their hint in brackets, not by what is typed in them.
            texts.append("\n  [").append(((EditText) view).getHint()).append("]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Other texts count only when they are non-empty; buttons extend TextView, so their
            // labels count too.
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth first, in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
