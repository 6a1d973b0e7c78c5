/*
 * The playback states a live room can report: playing, stopped or paused.
 */
package com.obdera.dllivesdk.contants;

public enum DLLiveRoomStatus {
  PLAYING,
  STOP,
  PAUSE;
}
