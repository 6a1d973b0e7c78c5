/*
 * Holds one playback speed choice and whether it is selected, the flag the adapter rewrites on a
 * tap and reads when drawing each cell.
 */
package com.obdera.dlliveuikit.pop.speed;

public class ReplaySpeedEntity {
    private float speed;
    private boolean selectState;//true表示被选中

    public boolean getSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
