package com.pritaren.postgraduate.hlsplayer.entity;

/**
 * The course ware's video path settings: result.isShow 1 when definitions may be chosen.
 */
public class GetCwareVideoPathApp {
    private boolean success;
    private Result result;

    public boolean isSuccess() {
        return success;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int isShow;

        public int getIsShow() {
            return isShow;
        }
    }
}
