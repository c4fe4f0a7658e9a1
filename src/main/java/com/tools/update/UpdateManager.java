/*
 * Runs the update flow through one shared instance. checkUpdateVersion stores the APK url and
 * shows a dialog, whose update button downloads at once when the storage permission is held.
 * downLoadApk streams the file into app storage in OkHttp's background callback, then opens the
 * package installer on it. apkUrl is shared state, so a download fetches whatever url the last
 * dialog stored.
 */
package com.tools.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.tools.Constant.GlobalFied;
import com.tools.common.Tool;
import com.tools.okhttp.callback.MyCallBack;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.permission.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The update: the version check, the dialog, the download of the APK and the installer.
 */
public class UpdateManager {
    private static final String TAG = UpdateManager.class.getSimpleName();
    /**
     * Created lazily by getManager and kept for the life of the process.
     */
    private static UpdateManager manager;
    /**
     * Set by checkUpdateVersion and read by downLoadApk, which may run later, after the permission
     * answer.
     */
    private String apkUrl;

    public static UpdateManager getManager() {
        if (manager == null) {
            manager = new UpdateManager();
        }
        return manager;
    }

    /**
     * True only when the server's dotted version is higher than the local one, number by number.
     */
    public boolean compareVersion(String serverVersion, String localVersion) {
        // split takes a regex, so the dot is escaped; "1.2" gives the parts 1 and 2.
        String[] server = serverVersion.split("\\.");
        String[] local = localVersion.split("\\.");
        try {
            // Missing parts count as 0, so 1.2 and 1.2.0 are equal and give false. Example: server
            // 1.10 against local 1.9 compares 1 with 1, then 10 with 9, so the result is true.
            for (int i = 0; i < Math.max(server.length, local.length); i++) {
                int s = i < server.length ? Integer.parseInt(server[i]) : 0;
                int l = i < local.length ? Integer.parseInt(local[i]) : 0;
                // The first part that differs decides the result.
                if (s != l) {
                    return s > l;
                }
            }
        } catch (NumberFormatException e) {
            // A part that is not a number, such as 2a, is treated as no update.
            return false;
        }
        return false;
    }

    /**
     * Offers the update of version with its info; "update" downloads url once the storage
     * permission is granted (else MainActivity.onRequestPermissionsResult goes on). A forced
     * update has no "later" and can't be cancelled.
     */
    public void checkUpdateVersion(final Context context, String url, String info, String version, boolean forced) {
        apkUrl = url;
        // The title is the update_title format filled in with version.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_title, version))
                .setMessage(info)
                .setCancelable(!forced)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download starts here only when requestPermission returns true; on
                        // false this click does nothing more.
                        if (PermissionUtil.requestPermission(context, PermissionUtil.PERMISSION_WRITE_EXTERNAL_STORAGE, MainActivity.REQUEST_FILE)) {
                            downLoadApk(context);
                        }
                    }
                });
        if (!forced) {
            // A null listener only dismisses the dialog.
            builder.setNegativeButton(R.string.update_later, null);
        }
        builder.show();
    }

    /**
     * Downloads the offered APK into the APK path and opens the package installer on it.
     */
    public void downLoadApk(final Context context) {
        // The folder is the app's file path plus APK_PATH.
        final File dir = new File(Tool.getFilePath(context) + GlobalFied.APK_PATH);
        OkHttpUtil.get(context, apkUrl, null, null, TAG, new MyCallBack<File>() {
            @Override
            public File onBackground(Response response) throws Exception {
                // Creates the folder and any missing parents before the file is opened.
                dir.mkdirs();
                // The file is named after the url's last path segment, so a later download with
                // the same name overwrites it.
                File apk = new File(dir, Uri.parse(apkUrl).getLastPathSegment());
                // try-with-resources closes both streams even when a read or write throws.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end and otherwise the number of bytes read, so only
                    // those bytes are written.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return apk;
            }

            @Override
            public void onResult(File apk) {
                // onResult gets the file that onBackground returned and opens it with the APK MIME
                // type.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                // FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        }, false);
    }
}
