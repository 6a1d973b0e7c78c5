package com.obdera.dlbizplayer.entity;

import java.util.List;

/**
 * The playback lines (server IPs) the player may switch between.
 */
public class LineListBean {
    public Result result;

    public static class Result {
        public List<LineListItemBean> list;
    }

    public static class LineListItemBean {
        public String ip;
        public String name;
    }
}
