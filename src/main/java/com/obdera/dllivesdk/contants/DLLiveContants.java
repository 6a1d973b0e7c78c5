/*
 * Shared constants for the live SDK: a success code, chat-ban scopes, kick counts, link-mic types,
 * platform keys, question types and playback defaults.
 */
package com.obdera.dllivesdk.contants;

public interface DLLiveContants {
  int DL_SUCCESS_CODE = 0;

  /** 个人禁言 */
  int DL_PERSONAL_BAN_CHAT = 1;
  /** 全员禁言 */
  int DL_ALL_BAN_CHAT = 2;

  int DL_KICK_COUNT_USER = 10;
  int DL_KICK_COUNT_MANAGER = 20;

  /**
   * Link-mic types are strings, so compare them with equals rather than ==.
   */
  String LINK_MIC_TYPE_AUDIO = "0";

  String LINK_MIC_TYPE_VIDEO = "1";

  String LIVE_PLUS = "liveplus";

  String CC_LIVE = "cc";

  String EMPTY_STRING = "";

  /** 答题类型 */
  int FAST_QUESTION = 0;

  int EXERCISE_QUESTION = 1;

  /** 延迟加载时间 */
  int DELAYED_DURATION = 1000;

  /** 默认播放速度 */
  float DEFAULT_SPEED = 1.0f;
}
