package com.pritaren.postgraduate.hlsplayer.data.api;

import com.obdera.framework.config.RequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's requests built by {@link PlayerUrlBuilder}. Each constant is one shared instance; the params added
 * through addParam are the adding thread's, which builds the request with them, and stay there until a later call
 * replaces them, so two requests of one type built on two threads at once each keep their own.
 */
public enum PlayerRequestType implements RequestType {
    SHIXUN("实训列表"), ZIYUAN("资源列表"), SHIXUN_FORVIDEO("视频实训"), ZIYUAN_FORVIDEO("视频资源"),
    POINT_TIME_LIST("弹题时间点"), GETVIDEOPOINT("视频考点"), COURSE_HANDOUT_DOWNLOAD("讲义下载列表"),
    COURSE_GET_HANDOUT_DOWANLOAD_URL("讲义下载地址"), UPLOAD_RECORD("上传学习记录"), UPLOAD_RECORD_MORE("批量上传学习记录");

    private final String desc;
    private final ThreadLocal<Map<String, String>> map = new ThreadLocal<Map<String, String>>() {
        @Override
        protected Map<String, String> initialValue() {
            return new HashMap<>();
        }
    };

    PlayerRequestType(String desc) {
        this.desc = desc;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public Map<String, String> getMap() {
        return map.get();
    }

    @Override
    public void addParam(String name, String value) {
        map.get().put(name, value);
    }

    @Override
    public String getTempUrl() {
        return "";
    }
}
