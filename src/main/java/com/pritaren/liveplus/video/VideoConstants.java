/*
 * Shared enums for the video package: screen orientation, player mode, playback state, stream type
 * and player error codes.
 */
package com.pritaren.liveplus.video;

import android.content.res.Configuration;

public class VideoConstants {


    /**
     * Each constant supplies its own value(), which returns the matching Android configuration
     * orientation constant.
     */
    public enum Orientation {
        PORTRAIT {// 竖屏
            @Override
            public int value() {
                return Configuration.ORIENTATION_PORTRAIT;
            }
        },
        LANDSCAPE {// 横屏
            @Override
            public int value() {
                return Configuration.ORIENTATION_LANDSCAPE;
            }
        },
        /**
         * This semicolon closes the constant list so that the abstract method can follow.
         */
        ;

        public abstract int value();
    }

    public enum PlayerMode {
        WINDOW,     // 小窗口模式
        FULLSCREEN, // 全屏模式
        FLOAT       // 悬浮窗模式
    }

    public enum PlayerState {
        FIRST_FRAME,         //首帧
        PREPARED,       //视频准备就绪
        PLAYING,        //视频播放中
        PAUSE,          //视频暂停
        LOADING,        //视频缓冲中
        LOADING_END,    //视频缓冲完毕
        END,            //视频播放结束
        NET_DISCONNECT, //网络链接断开
    }

    public enum PlayerType {
        VOD,
        LIVE,
        LIVE_SHIFT,
    }

    public enum VodPlayerError {
        /**
         * Pairs the network-error code -2301 with its message; both are read back through the
         * getters.
         */
        NET_DISCONNECT(-2301, "vod player net error!");
        private int errorCode;
        private String errorMessage;

        VodPlayerError(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
