package com.obdera.pay.message;

import android.app.Activity;
import android.text.TextUtils;

import com.obdera.pay.PayStringIds;

public class PayMessages {
    public static String getPayMessage(Activity activity, String str) {
        if (activity == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("9000")) {
                sb.append(activity.getString(PayStringIds.Strings.pay_success));
            } else if (str.equals("8000")) {
                sb.append(activity.getString(PayStringIds.Strings.pay_processing));
            } else if (str.equals("4000")) {
                sb.append(String.format(activity.getString(PayStringIds.Strings.pay_other_error), str));
            } else if (str.equals("5000")) {
                sb.append(activity.getString(PayStringIds.Strings.pay_repeat));
            } else if (str.equals("6001")) {
                sb.append(activity.getString(PayStringIds.Strings.pay_cancel));
            } else if (str.equals("6002")) {
                sb.append(activity.getString(PayStringIds.Strings.pay_net_error));
            } else if (str.equals("6004")) {
                sb.append(activity.getString(PayStringIds.Strings.pay_result_query));
            } else {
                sb.append(String.format(activity.getString(PayStringIds.Strings.pay_other_error), str));
            }
        } else {
            sb.append(activity.getString(PayStringIds.Strings.pay_failed));
        }
        return sb.toString();
    }
}
