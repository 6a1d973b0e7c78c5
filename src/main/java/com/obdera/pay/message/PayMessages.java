/*
 * Turns a payment result status code into a localized message taken from the activity's strings.
 * It returns an empty string when there is no activity, and the generic failure text when the
 * status is null or empty.
 */
package com.obdera.pay.message;

import android.app.Activity;
import android.text.TextUtils;

import com.obdera.pay.PayStringIds;

public class PayMessages {
    public static String getPayMessage(Activity activity, String resultStatus) {
        if (activity == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(resultStatus)) {
            if (resultStatus.equals("9000")) {
                sb.append(activity.getString(PayStringIds.Strings.pay_success));
            } else if (resultStatus.equals("8000")) {
                sb.append(activity.getString(PayStringIds.Strings.pay_processing));
            } else if (resultStatus.equals("4000")) {
                // Status 4000 and any unknown status use the same format string with the status
                // inserted. Example: "1234" yields pay_other_error formatted with "1234".
                sb.append(String.format(activity.getString(PayStringIds.Strings.pay_other_error), resultStatus));
            } else if (resultStatus.equals("5000")) {
                sb.append(activity.getString(PayStringIds.Strings.pay_repeat));
            } else if (resultStatus.equals("6001")) {
                sb.append(activity.getString(PayStringIds.Strings.pay_cancel));
            } else if (resultStatus.equals("6002")) {
                sb.append(activity.getString(PayStringIds.Strings.pay_net_error));
            } else if (resultStatus.equals("6004")) {
                sb.append(activity.getString(PayStringIds.Strings.pay_result_query));
            } else {
                sb.append(String.format(activity.getString(PayStringIds.Strings.pay_other_error), resultStatus));
            }
        } else {
            sb.append(activity.getString(PayStringIds.Strings.pay_failed));
        }
        return sb.toString();
    }
}
