/*
 * Holds the network constants the upload code reads; VER_NAME is read from the application context
 * when NetConfig is first initialized.
 */
package com.obdera.dluploadfile;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.UserInfoUtil;

/**
 * 配置信息类
 */

public class Config {
    interface NetConfig {
        String HOST = "http://upload-host.example";
        String GET_UPLOAD_PARAM = "+/activity/getUploadParamGateway";
        String VER_NAME = UserInfoUtil.getVersionName(DLBaseApplication.appContext);
        int CODE_SUCCESS = 1;
    }
}
