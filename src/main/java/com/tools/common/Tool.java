/*
 * Helpers for screen routing and app paths. skipHtml5 takes a device or message bean and either
 * opens a native configuration screen through skipConfUI or opens the web view screen. For the web
 * view it passes a JSON H5Bean built from Domain constants and from the language, user id and
 * token stored through SharedHepler. getVersionName reads the installed package's version name,
 * and getFilePath picks a storage directory by external storage state and API level.
 */
package com.tools.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.model.responseModel.MsgBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.activity.ConfBatteryUI;
import com.f1005468593.hxs.ui.activity.ConfScanf;
import com.f1005468593.hxs.ui.activity.ConfUI;
import com.f1005468593.hxs.ui.activity.ConfUINum;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.tools.Constant.Domain;
import com.tools.Constant.GlobalFied;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;

import java.io.File;

public class Tool {
    private static final String TAG = Tool.class.getSimpleName();

    /**
     * 获取版本号
     */
    public static String getVersionName(Context context) {
        // Falls back to "1.0.0" when the lookup throws.
        String versionName = "1.0.0";

        try {
            PackageManager manager = context.getPackageManager();

            // Flags 0 requests only the basic PackageInfo for the app's own package.
            PackageInfo packageInfo = manager.getPackageInfo(
                    context.getPackageName(), 0);

            versionName = packageInfo.versionName;
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
        }

        return versionName;
    }

    /**
     * @return 获取文件存储路径
     */
    @SuppressLint("NewApi")
    public static String getFilePath(Context context) {
        String filePath = "";
        // When external storage is mounted, the result is the root of shared external storage, not
        // an app-specific folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Index 0 is the primary external volume; it is null while that volume is unavailable.
            File downloadDir = context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS)[0];
            if (downloadDir == null) {
                // Falls back to the app's internal files directory when the external download
                // folder is unavailable.
                downloadDir = context.getFilesDir();
            }
            if (!downloadDir.exists()) {
                // Creates the directory on first use so callers can write into the returned path
                // directly.
                downloadDir.mkdirs();
            }
            filePath = downloadDir.getAbsolutePath();
        } else {
            // Below API 19 with no mounted external storage, internal app storage is used.
            filePath = context.getFilesDir().getAbsolutePath();
        }
        return filePath;
    }


    /**
     * Routes by the runtime type of object. A MyDeviceBean with status 0 goes to a native
     * configuration screen and any other status goes to the web view. A MsgBean always goes to the
     * web view, and any other object, including null, is ignored.
     */
    public static void skipHtml5(Context context, Object object) {
        if (object instanceof MyDeviceBean) {
            MyDeviceBean bean = (MyDeviceBean) object;
            int status = bean.getStatus();
            if (status == 0) {
                String confMethod = bean.getConf_method();
                // When configuration is needed, conf_method picks the screen; otherwise ConfUI
                // opens whatever conf_method holds.
                boolean isNeedConf = bean.isNeed_conf();
                // -1 means no screen: only "0", "1" and "3" change it, so for any other
                // conf_method the second switch starts nothing.
                int skipType = -1;
                if (isNeedConf) {
                    switch (confMethod) {
                        case "0":
                            skipType = 0;
                            break;
                        case "1":
                            skipType = 1;
                            break;

                        case "2":
                            break;

                        case "3":
                            skipType = 3;
                            break;

                    }
                    switch (skipType) {
                        case 0:
                            // skipType 0 opens ConfUINum, 1 opens ConfScanf and 3 opens
                            // ConfBatteryUI, each given the box id and the bean's conf_max_num.
                            skipConfUI(context, ConfUINum.class, bean.getBox_id(), bean.getConf_max_num());
                            break;

                        case 1:
                            skipConfUI(context, ConfScanf.class, bean.getBox_id(), bean.getConf_max_num());
                            break;

                        case 3:
                            skipConfUI(context, ConfBatteryUI.class, bean.getBox_id(), bean.getConf_max_num());
                            break;
                    }
                } else {
                    skipConfUI(context, ConfUI.class, bean.getBox_id(), bean.getConf_max_num());
                }

            } else { //跳转到h5
                // The page gets the box id, devtype and name from the bean, agent, brand id and
                // API host from Domain, and the stored language (default "zh"), user id and token.
                H5Bean h5Bean = new H5Bean();
                h5Bean.setBox_id(bean.getBox_id());
                h5Bean.setAgent(Domain.AGENT);
                h5Bean.setApphostname(Domain.HTTP_BASE);
                h5Bean.setBrandid(Domain.BRANDID);
                h5Bean.setDevtype(bean.getDevtype());
                h5Bean.setName(bean.getName());
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                // The serialized bean travels as the "h5" extra, beside the page address under
                // START_URL and the title under NAME.
                String h5param = JsonUtil.obj2Json(h5Bean);
                Intent intent = new Intent(context, TestSuperWebViewUi.class);
                intent.putExtra(GlobalFied.START_URL, bean.getUrl());
                intent.putExtra(GlobalFied.NAME, bean.getName());
                intent.putExtra("h5", h5param);
                String type = bean.getDevtype();
                int backType = -1;
                // Devtypes senry, ups, ups_sp, motor and champion get backType 0 to 4; every one
                // of those values adds the same "back" extra below, and any other devtype leaves
                // it out.
                switch (type) {
                    case "senry":  //温湿度
                        backType = 1;
                        break;
                    case "ups": // UPS
                        backType = 2;
                        break;
                    case "ups_sp": // UPS
                        backType = 3;
                        break;
                    case "motor":
                        backType = 0;
                        break;
                    case "champion":
                        backType = 4;
                        break;
                }
                switch (backType) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        intent.putExtra("back", "back");
                        break;
                }
                context.startActivity(intent);
            }
        } else if (object instanceof MsgBean) {
            MsgBean msgBean = (MsgBean) object;
            // Message beans skip the status check and the back extra: the same H5Bean fields are
            // filled and the web view always opens.
            H5Bean h5Bean = new H5Bean();
            h5Bean.setBox_id(msgBean.getBox_id());
            h5Bean.setAgent(Domain.AGENT);
            h5Bean.setApphostname(Domain.HTTP_BASE);
            h5Bean.setBrandid(Domain.BRANDID);
            h5Bean.setDevtype(msgBean.getDevtype());
            h5Bean.setName(msgBean.getName());
            h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
            h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
            h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
            String h5param = JsonUtil.obj2Json(h5Bean);
            Intent intent = new Intent(context, TestSuperWebViewUi.class);
            intent.putExtra(GlobalFied.START_URL, msgBean.getUrl());
            intent.putExtra(GlobalFied.NAME, msgBean.getName());
            intent.putExtra("h5", h5param);
            context.startActivity(intent);
        }
    }


    /**
     * 跳转到配置页面
     */
    public static void skipConfUI(Context applicationContext, Class<?> cls, String box_id, int num) {
        // The receiving screen reads the box id under GlobalFied.DATA and the count under "num"
        // from the extras Bundle.
        Intent intent = new Intent(applicationContext, cls);
        Bundle bundle = new Bundle();
        bundle.putString(GlobalFied.DATA, box_id);
        bundle.putInt("num", num);
        intent.putExtras(bundle);
        applicationContext.startActivity(intent);
    }
}
