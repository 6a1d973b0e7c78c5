/*
 * Carries the player state that the strategies read: the class status, whether definition is
 * switching, and whether the teacher camera is on. It also holds the stutter's start time and
 * duration. It has no logic of its own.
 */
package com.pritaren.liveplus.performance.strategy.bean;

/**
 * The player state that decides whether a stutter is reported.
 */
public class PlayerPERFCheckBean {
    private String classStatus;
    private boolean definitionSwitching;
    private boolean teacherCameraAvailable;
    private long blockStartTime;
    private long blockDuration;

    public String getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(String classStatus) {
        this.classStatus = classStatus;
    }

    public boolean isDefinitionSwitching() {
        return definitionSwitching;
    }

    public void setDefinitionSwitching(boolean definitionSwitching) {
        this.definitionSwitching = definitionSwitching;
    }

    public boolean isTeacherCameraAvailable() {
        return teacherCameraAvailable;
    }

    public void setTeacherCameraAvailable(boolean teacherCameraAvailable) {
        this.teacherCameraAvailable = teacherCameraAvailable;
    }

    public long getBlockStartTime() {
        return blockStartTime;
    }

    public void setBlockStartTime(long blockStartTime) {
        this.blockStartTime = blockStartTime;
    }

    public long getBlockDuration() {
        return blockDuration;
    }

    public void setBlockDuration(long blockDuration) {
        this.blockDuration = blockDuration;
    }

    /**
     * Sets both block fields in one call, with the same result as calling setBlockStartTime and
     * then setBlockDuration. None of the four strategies reads these two values.
     */
    public void setBlock(long startTime, long duration) {
        this.blockStartTime = startTime;
        this.blockDuration = duration;
    }
}
