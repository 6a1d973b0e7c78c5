/*
 * Fixed playback speed multipliers used for the replay speed choices, from 0.8x up to 2x.
 */
package com.obdera.dlliveuikit.pop.speed;

public interface ReplaySpeedConstants {
    //正常速度
    float NORMAL_SPEED = 1;
    float NORMAL_ONE_POINT_TWO = 1.2f;
    float NORMAL_ONE_POINT_THREE = 1.3f;
    float NORMAL_ONE_POINT_FIVE = 1.5f;
    float NORMAL_ONE_POINT_EIGHT = 1.8f;
    float NORMAL_DOUBLE_SPEED = 2f;
    float NORMAL_ZERO_POINT_EIGHT = .8f;

}
