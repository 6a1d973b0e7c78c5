/*
 * Static helpers that each start one screen (punch-in, punch-in list or month ranking) and pass
 * the same two string extras, userID and classID. Each target activity has to read those exact
 * keys.
 */
package cdel.com.imcommonuilib.navigation;

import android.content.Context;
import android.content.Intent;

import cdel.com.imcommonuilib.activity.MonthRankingActivity;
import cdel.com.imcommonuilib.activity.PunchInActivity;
import cdel.com.imcommonuilib.activity.PunchInListActivity;

public class ActivityLauncher {


    /**
     * startActivity is called on the given context with no FLAG_ACTIVITY_NEW_TASK, so callers pass
     * an Activity context; Android requires that flag when starting an activity from other kinds
     * of context.
     */
    public static void openPunchIn(Context context, String userID, String classID) {
        Intent intent = new Intent(context, PunchInActivity.class);
        intent.putExtra("userID", userID);
        intent.putExtra("classID", classID);
        context.startActivity(intent);
    }

    public static void openPunchInList(Context context, String userID, String classID) {
        Intent intent = new Intent(context, PunchInListActivity.class);
        intent.putExtra("userID", userID);
        intent.putExtra("classID", classID);
        context.startActivity(intent);
    }

    public static void openMonthRanking(Context context, String userID, String classID) {
        Intent intent = new Intent(context, MonthRankingActivity.class);
        intent.putExtra("userID", userID);
        intent.putExtra("classID", classID);
        context.startActivity(intent);
    }
}
