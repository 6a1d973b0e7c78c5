/*
 * Keeps the global recommendation push switch in AppSettings and decides when to remind the user
 * to turn it back on. Turning the switch off records the current day count from
 * NotificationReminder, and isPushReminderDue compares today's count with that stored one.
 */
package com.pritaren.postgraduate.personal.helper;

import org.simple.eventbus.EventBus;

import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.jpush.NotificationReminder;

/**
 * 推荐总开关
 */

public class PushSettingHelper {
    /**
     * 设置推送开启状态
     * @param isOn true-开启 false-关闭
     */
    public static void setPushEnabled(boolean isOn) {
        // 只有状态改变时才更新
        if (isOn != AppSettings.getInstance().isRecommendAllStatus()) {
            // Writes only on a real change, so repeated calls to switch off keep the first
            // recorded close day.
            AppSettings.getInstance().setRecommendAllStatus(isOn);
            
            if (!isOn) {
                // 保存关闭时间，用于7天后提醒逻辑
                saveNotifyTime();
                // Posts an empty event tagged refresh_specific on the EventBus, and only when
                // switching off.
                EventBus.getDefault().post("", "refresh_specific");
            }
        }
    }

    /**
     * 保存推送关闭时间
     */
    public static void saveNotifyTime() {
        long currentTime = System.currentTimeMillis();
        AppSettings.getInstance().setRecommendAllCloseDate(NotificationReminder.daysSince2020(currentTime));
    }

    
    /**
     * 判断是否需要推送开启提醒
     * @return true-需要显示提醒，false-不需要显示提醒
     */
    public static boolean isPushReminderDue() {
        // No reminder while push is on.
        if (AppSettings.getInstance().isRecommendAllStatus()) {
            return false;
        }

        long offDays = NotificationReminder.daysSince2020(System.currentTimeMillis());
        // Example: if push was closed on day 100, on day 107 the difference is 7 and there is no
        // reminder, while on day 108 it is 8 and the reminder is due.
        long diffDays = offDays - AppSettings.getInstance().getRecommendAllCloseDate();
        
        // 如果相差天数大于7天，则需要显示提醒
        return diffDays > 7;
    }


}
