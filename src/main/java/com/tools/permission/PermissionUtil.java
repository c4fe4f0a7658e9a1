/*
 * Checks and requests single Android runtime permissions, and shows a toast that explains why a
 * permission is needed. requestPermission first calls checkPermission. When that returns false, it
 * either asks the system with the given request code or falls back to showPermissionTost, which
 * maps the permission to a prompt string. The answer to a system request arrives later in the
 * Activity's onRequestPermissionsResult, not in the return value.
 */
package com.tools.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.f1005468593.hxs.R;
import com.tools.log.LogUtil;
import com.tools.viewUtil.PromptUtil;

public class PermissionUtil  {

    private static final String TAG=PermissionUtil.class.getSimpleName();
    public static final String PERMISSION_READ_PHONE_STATE=Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION=Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_ACCESS_FINE_LOCATION=Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_GET_ACCOUNTS=Manifest.permission.GET_ACCOUNTS;
    public static final String PERMISSION_CALL_PHONE=Manifest.permission.CALL_PHONE;
    public static final String PERMISSION_RECORD_AUDIO=Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_CAMERA=Manifest.permission.CAMERA;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE=Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE=Manifest.permission.READ_EXTERNAL_STORAGE;


    /**
     * 检测当前系统版本是否>=6.0
     */
    public static boolean isAndroidM(){
        return (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M);
    }

    /**
     * Returns false instead of throwing when the platform check raises a RuntimeException; the
     * error is only logged.
     */
    public static boolean checkPermission(Context context,String permission){
        boolean request_permission=false;
        try{
             request_permission= (ActivityCompat.checkSelfPermission(context,permission)==PackageManager.PERMISSION_GRANTED);
        }catch (RuntimeException e){
            LogUtil.e(TAG,"",e);
        }
        return request_permission;
    }


    /**
     * Returns true only when the permission was already granted. A null context, a new request or
     * a shown toast all return false.
     */
    public static boolean requestPermission(Context context,String permission,int requestcode){
        boolean request_permission=false;
        if(context==null){
        }
        else{
            if(checkPermission(context,permission)){
                //有权限
                request_permission=true;
            }else{
                //申请权限
                if(PermissionUtil.isAndroidM()){//6.0以上
                    // The context must be an Activity here, or the cast throws ClassCastException.
                    // When the system says a rationale should be shown, only the toast appears and
                    // no request is made, so the caller has to ask again later.
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,permission)) {
                        showPermissionTost(context,permission);
                    }else{
                        ActivityCompat.requestPermissions((Activity) context,new String[]{permission},requestcode);
                    }
                }else{
                    // Below 6.0 there is no runtime request, so a missing permission only produces
                    // the toast.
                    showPermissionTost(context,permission);
                }
            }
        }
        return request_permission;
    }

    public static void showPermissionTost(Context context,String permission){
        int resid=0;
        // Coarse and fine location share one prompt, as do call phone and read phone state, and
        // read and write storage. Any other permission gets the default prompt, and a null
        // permission throws NullPointerException.
        switch (permission){
            case PERMISSION_ACCESS_COARSE_LOCATION:
                resid=R.string.prompt_location;
                break;
            case PERMISSION_ACCESS_FINE_LOCATION:
                resid=R.string.prompt_location;
                break;
            case PERMISSION_CALL_PHONE:
                resid=R.string.prompt_phone;
                break;
            case PERMISSION_CAMERA:
                resid=R.string.prompt_camera;
                break;
            case PERMISSION_GET_ACCOUNTS:
                resid=R.string.prompt_account;
                break;
            case PERMISSION_READ_EXTERNAL_STORAGE:
                resid=R.string.prompt_file;
                break;
            case PERMISSION_READ_PHONE_STATE:
                resid=R.string.prompt_phone;
                break;
            case PERMISSION_WRITE_EXTERNAL_STORAGE:
                resid=R.string.prompt_file;
                break;
            case PERMISSION_RECORD_AUDIO:
                resid=R.string.prompt_audio;
                break;
            default:
                resid=R.string.prompt_default;
                break;
        }
        PromptUtil.showToastLongId(context,resid);
    }
}
