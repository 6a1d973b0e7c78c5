package com.pritaren.postgraduate.hlsplayer.net.api;

import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.framework.config.RequestType;
import com.pritaren.postgraduate.app.config.AppState;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the address of an {@link ApiRequest} page on the settings' courseapi host, with the user
 * and the params the caller added.
 */
public class RequestSender {

    public String send(RequestType type) {
        String path;
        switch ((ApiRequest) type) {
            case EVALUATE_TEACHER:
                path = "/mobilewap/wap/pingjia/teacherPingjia.shtm";
                break;
            default:
                path = "";
                break;
        }
        Map<String, String> params = new HashMap<>(type.getMap());
        params.put("userID", AppState.getUid());
        return StringUtils.appendParams(ConfigHolder.getInstance().getProperties().getProperty("courseapi") + path, params);
    }
}
