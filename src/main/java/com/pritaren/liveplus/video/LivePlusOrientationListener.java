/*
 * Turns device tilt into a requested screen orientation for one activity, but only while the
 * system auto-rotate setting is on. setEnableOrientate starts or stops the sensor callbacks. Each
 * callback maps the angle to one of four ranges and asks the activity for that orientation.
 * onDestroy stops the callbacks and drops the activity.
 */
package com.pritaren.liveplus.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.OrientationEventListener;

public class LivePlusOrientationListener extends OrientationEventListener {
    public static final int SYSTEM_STATUE_ON = 1;

    private boolean enableOrientate = true;
    private Activity mActivity;

    public LivePlusOrientationListener(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void setEnableOrientate(boolean enableOrientate) {
        this.enableOrientate = enableOrientate;
        if (enableOrientate)
            enable();
        else
            disable();
    }

    @Override
    public void onOrientationChanged(int rotation) {
        if (mActivity == null)
            return;
        // 用户没有打开自动旋转时不作监听
        if (!isAutoRotateOn()) return;
        int phoneOri = mActivity.getResources().getConfiguration().orientation;

        // Degrees: under 45 or over 315 is portrait, 226 to 314 is landscape, 46 to 134 is reverse
        // landscape and 136 to 224 is reverse portrait, so 270 requests landscape. Exactly 45,
        // 135, 225 and 315, and the -1 reported when the device lies flat, match no range and
        // change nothing.
        if ((rotation >= 0 && rotation < 45) || rotation > 315) {
            //竖屏
            if (phoneOri != Configuration.ORIENTATION_PORTRAIT) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (rotation > 225 && rotation < 315) {
            //横屏
            if (phoneOri != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (rotation > 45 && rotation < 135) {
            //反向横屏
            if (phoneOri != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else if (rotation > 135 && rotation < 225) {
            //反向竖屏
            if (phoneOri != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
    }

    /**
     * A missing setting reads as 0, so rotation counts as on only when the stored value is 1; with
     * no activity or resolver it reports off.
     */
    private boolean isAutoRotateOn() {
        if (mActivity == null)
            return false;
        ContentResolver contentResolver =mActivity.getContentResolver();
        if (contentResolver != null)
            return Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == SYSTEM_STATUE_ON;
        else
            return false;
    }


    public void onDestroy() {
        disable();
        // Any callback still queued after this returns at the null check at the top of
        // onOrientationChanged.
        mActivity = null;
    }
}
