/*
 * Shared constants for the live player: layout and visibility flag strings, user-facing Chinese
 * text, playback speed multipliers, handler message codes, player state codes, and limits on input
 * and prize-name length. They are compile-time constants in an interface, so javac copies their
 * values into every class that uses them, and those classes must be recompiled when a value
 * changes.
 */
package com.obdera.seckillprize.constants;

public interface NewLiveConstants {
    // 直播回放-视频
    String REPLAY_VIDEO = "直播回放";
    String LIVE_SUPPORT_ZIP = "1";
    // 没有上课通知
    String NO_SHOW_CLASS_ARRANGE = "1";
    // 有上课通知
    String SHOW_CLASS_ARRANGE = "2";
    // 直播即将重新播放
    String VIDEO_REPLAY_HINT = "视频已经播完,即将重新播放";

    String INTO_LIVEING = "进入直播间";

    //APP来源
    String ORIGIN_ANDROID = "app.android";

    // 秒杀sendFlag
    String SECKILL_FLAG_ALL = "全部";
    /**
     * Category labels that are shown as display text, so editing them changes what the user reads.
     */
    String SECKILL_FLAG_COURSE = "课程";
    String SECKILL_FLAG_BOOK = "图书";
    String SECKILL_FLAG_COUPON = "优惠券";
    // 直播渠道CC直播
    String CC_LIVE = "cc";
    String CDEL_LIVE = "cdel";
    String CDEL_PLAYER = "cdelPlayer";
    String CC_PLAYER = "ccPlayer";
    // 保利威直播
    String POLYV_LIVE = "polyv";
    String POLYV_SUFFIX = ".polyv";
    // 支持的直播平台
    String SUPPORTED_PLATFORMS = "cc,polyv";
    String PERCENTAGE = "%";
    // lineId 默认值 1
    String CLASS_LIVE_ONE = "1";
    String CLASS_LIVE_TWO = "2";
    String CLASS_LIVE_THREE = "3";
    String CLASS_LIVE_STR_FOUR = "4";
    /**
     * Integer twin of CLASS_LIVE_STR_FOUR, for comparisons against int fields rather than strings.
     */
    int CLASS_LIVE_FOUR = 4;
    int CLASS_LIVE_TEN = 10;
    int CLASS_LIVE_SEVEN= 7;
    String CLASS_LIVE_ZERO = "0";
    // updateflag 高考弹题接口是否需要请求的标识，默认 0 不需要请求，1需要刷新
    String HIGH_CLASS_ZREO = "0";
    String HIGH_CLASS_ONE = "1";
    // 禁止直播-我的中心关闭按钮
    String HIDE_CATALOG = "hideCataLog";
    // 展示直播-我的中心显示按钮
    String SHOW_CATALOG = "showCataLog";
    // 不展示课件
    String NO_DOCVIEW = "noDocView";
    // 展示课件
    String IS_DOCVIEW = "isDocView";
    // 不聊天布局
    String NO_CHAT_LAYOUT = "noChat";
    // 聊天布局
    String IS_CHAT_LAYOUT = "isChat";
    // 禁止弹幕
    String HIDE_DANMU = "danMuHide";
    // 展示弹幕
    String SHOW_DANMU = "danMuShow";
    // 没有直播资料可下载
    String NO_FILE = "noFile";
    // 秒杀列表-来源
    String SECKILL_LIST = "seckill_list";
    /**
     * The two source values differ, so one int can record which of the two entry points was used.
     */
    int SECKILL_LIST_SOURCE = 1;
    int RUSH_BUY_SOURCE = 2;
    // 显示秒杀Bar
    String SHOW_TOOLBAR = "show_toolbar";
    // 隐藏秒杀bar
    String CANCEL_HIDE_HANDLER = "cancel_hide_handler";
    // 成功
    String SUCCESS = "true";
    // 能否播放 1能播放，0 不能播放
    int IS_NOT_SHOW = 0;
    int IS_SHOW = 1;
    /**
     * The modes are text "1" to "6", so compare them with equals against string fields, not with
     * ==.
     */
    String MODE_ONE = "1";
    String MODE_TWO = "2";
    String MODE_THREE = "3";
    String MODE_FOUR = "4";
    String MODE_FIVE = "5";
    String MODE_SIX = "6";
    String SHOW_FULL_WINDOW_COUNT = "12";
    /**
     * Playback speed multipliers from 0.8x up to 2.0x, with NORMAL_SPEED as the 1.0x step.
     */
    float NORMAL_ZERO_POINT_EIGHT = 0.8f;
    float NORMAL_ONE_POINT_TWO = 1.2f;
    float NORMAL_ONE_POINT_FOUR = 1.4f;
    float NORMAL_ONE_POINT_SIX = 1.6f;
    float NORMAL_ONE_POINT_EIGHT = 1.8f;
    float NORMAL_DOUBLE_SPEED = 2.0f;
    float NORMAL_SPEED = 1.0f;
    // handler请求码
    int DOUBLE_TIME_200_WHAT = 1002;
    int DOUBLE_TIME_200 = 200;
    int CODE_202 = 202;
    int SURPLUS = 1;
    int SNAPPED_UP = 2;
    // 最大一百
    int ONE_HUNDRED = 100;
    // 文件缓冲结束
    int MEDIA_INFO_BUFFERING_END = 702;
    // 文件缓冲开始
    int MEDIA_INFO_BUFFERING_START = 701;
    // 直播播放状态
    int STATE_IDLE = 0;
    /**
     * States run 0 idle to 4 completed; error sits at -1, outside that range, so a non-negative
     * test separates normal states from failure.
     */
    int STATE_PREPARING = 1;
    int STATE_PLAYING = 2;
    int STATE_PAUSED = 3;
    int STATE_COMPLETED = 4;
    int STATE_ERROR = -1;

    // 全屏播放
    int FULL_SCREEN_FLAG = 2;
    // 竖屏播放
    int PORTRAIT_FLAG = 1;

    // 状态栏小窗播放
    int MODE_TINY_WINDOW = 10;
    // 状态栏全屏播放
    int MODE_FULL_WINDOW = 11;

    // 小窗模式，竖屏全屏要向右移动的距离
    int TWO_HUNDRED_AND_FIFTY_FIVE = 255;

    //     EditText最大输入个数
    int MAX_INPUT_COUNT = 32;

    // EditText表情字符个数
    int EMOJI_CHAR_COUNT = 8;

    // 奖品名称最多显示的字数
    int PRIZE_NAME_SHOW_MAX = 6;

    //     需要弹倒计时到进入教室
    int SHOW_COUNT_DOWN = 1;

    int IS_PRIVATE = 1;
    int IS_NO_PRIVATE = 0;
}
