/*
 * Turns each ACTION_BATTERY_CHANGED broadcast into one integer hint and passes it to
 * onOrientationHint of the controller held by PlayerRegistry. This happens only when that
 * controller is a BaseVideoPlayerViewController. Other intents and other controller types are
 * ignored. toHint reads only the intent's status, level and scale extras.
 */
package com.obdera.dlplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.obdera.dlplayer.base.BaseVideoPlayerViewController;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.base.PlayerRegistry;

/**
 * Passes the battery state to the current video controller as a hint code: 80 charging, 82 to 87
 * for up to 10, 20, 40, 60, 80 and 100 percent.
 */
public class BatterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        BasePlayerController controller = PlayerRegistry.getInstance().getController();
        if (controller instanceof BaseVideoPlayerViewController) {
            ((BaseVideoPlayerViewController) controller).onOrientationHint(toHint(intent));
        }
    }

    /**
     * Charging is checked before the level. 81 is returned when the level is missing or the scale
     * is not positive, which also keeps the division from dividing by zero. A missing scale counts
     * as 100. The percentage uses integer division, which rounds down: level 3 of scale 20 gives
     * 15, which is at most 20 and returns 83. Level 45 of 100 gives 45, which is at most 60 and
     * returns 85.
     */
    static int toHint(Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            return 80;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 0 || scale <= 0) {
            return 81;
        }
        int percent = level * 100 / scale;
        if (percent <= 10) {
            return 82;
        } else if (percent <= 20) {
            return 83;
        } else if (percent <= 40) {
            return 84;
        } else if (percent <= 60) {
            return 85;
        } else if (percent <= 80) {
            return 86;
        }
        return 87;
    }
}
