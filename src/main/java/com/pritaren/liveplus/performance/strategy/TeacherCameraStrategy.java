package com.pritaren.liveplus.performance.strategy;

import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;

/**
 * A stutter counts only while the teacher's camera is on, since there is a video to stutter.
 */
public class TeacherCameraStrategy implements IPerformanceStrategy {
    @Override
    public boolean isEffectiveBlock(PlayerPERFCheckBean bean) {
        return bean != null && bean.isTeacherCameraAvailable();
    }
}
