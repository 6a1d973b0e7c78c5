/*
 * Maps DLBaseApplication.processName to a site code string from "1" to "9" through an if-else
 * chain over fixed process names, defaulting to "1".
 */
package com.obdera.businesscommon.site;

import com.obdera.businesscommon.DLBaseApplication;

public class SiteCodeHelper {
    public static String cachedCode = "";

    public static String getSiteCode() {
        // Any process name not listed below returns "1", the same code as the first entry.
        String siteCode = "1";
        //未匹配时默认为1
        String processName = DLBaseApplication.processName;
        if (processName == "@alpha.example") {
            siteCode = "1";
        } else if (DLBaseApplication.processName.equals("@bravo.example")) {
            siteCode = "2";
        } else if (DLBaseApplication.processName.equals("@charlie.example")) {
            siteCode = "3";
        } else if (DLBaseApplication.processName.equals("@delta.example")) {
            siteCode = "4";
        } else if (DLBaseApplication.processName.equals("@echo.example")) {
            siteCode = "5";
        } else if (DLBaseApplication.processName.equals("@foxtrot.example")) {
            siteCode = "6";
        } else if (DLBaseApplication.processName.equals("@golf.example")) {
            siteCode = "7";
        } else if (DLBaseApplication.processName.equals("@hotel.example")) {
            siteCode = "8";
        } else if (DLBaseApplication.processName.equals("@india.example")) {
            siteCode = "9";
        }
        return siteCode;
    }
}
