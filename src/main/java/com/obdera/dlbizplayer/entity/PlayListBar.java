package com.obdera.dlbizplayer.entity;

import java.util.List;

/**
 * The marks along a video's progress bar (getCwareInnerListBar): time in seconds and a name.
 */
public class PlayListBar {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<Bar> listBar;

        public List<Bar> getListBar() {
            return listBar;
        }
    }

    public static class Bar {
        private int time;
        private String name;

        public int getTime() {
            return time;
        }

        public String getName() {
            return name;
        }
    }
}
