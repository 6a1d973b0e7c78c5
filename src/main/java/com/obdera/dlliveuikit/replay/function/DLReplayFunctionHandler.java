/*
 * Owns the replay speed choices and the popup that shows them. The constructor builds seven speed
 * entries once, from 0.8x to 2x with 1x preselected. showSpeedPop reuses one popup across calls
 * and passes it this same list, so the last chosen speed stays marked the next time the popup
 * opens. A chosen speed is applied through the DLReplayManager singleton, then the popup closes
 * and a toast repeats the speed.
 */
package com.obdera.dlliveuikit.replay.function;

import android.content.Context;
import android.view.View;

import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dlliveuikit.pop.speed.ReplaySpeedConstants;
import com.obdera.dlliveuikit.pop.speed.ReplaySpeedEntity;
import com.obdera.dlliveuikit.pop.speed.ReplaySpeedPop;
import com.obdera.live.uikit.R;

import java.util.ArrayList;

/**
 * 直播回放条上的功能处理类
 */
public class DLReplayFunctionHandler {
    private Context mContext;
    private View mRootView;
    private ReplaySpeedPop replaySpeedPop;
    private ArrayList<ReplaySpeedEntity> speedEntities;


    public DLReplayFunctionHandler(Context context, View rootView) {
        mContext = context;
        mRootView = rootView;
        initSpeedData();
    }

    /**
     * 初始化倍速数据
     */
    private void initSpeedData() {
        // The order of this list is the order of cells in the grid, two per row.
        speedEntities = new ArrayList<>();

        ReplaySpeedEntity speedEntity00 = new ReplaySpeedEntity();
        speedEntity00.setSpeed(ReplaySpeedConstants.NORMAL_ZERO_POINT_EIGHT);
        speedEntity00.setSelectState(false);
        speedEntities.add(speedEntity00);

        ReplaySpeedEntity speedEntity0 = new ReplaySpeedEntity();
        speedEntity0.setSpeed(ReplaySpeedConstants.NORMAL_SPEED);
        // Only 1x starts selected; every other entry starts unselected.
        speedEntity0.setSelectState(true);
        speedEntities.add(speedEntity0);

        ReplaySpeedEntity speedEntity01 = new ReplaySpeedEntity();
        speedEntity01.setSpeed(ReplaySpeedConstants.NORMAL_ONE_POINT_TWO);
        speedEntity01.setSelectState(false);
        speedEntities.add(speedEntity01);

        ReplaySpeedEntity speedEntity1 = new ReplaySpeedEntity();
        speedEntity1.setSpeed(ReplaySpeedConstants.NORMAL_ONE_POINT_THREE);
        speedEntity1.setSelectState(false);
        speedEntities.add(speedEntity1);

        ReplaySpeedEntity speedEntity2 = new ReplaySpeedEntity();
        speedEntity2.setSpeed(ReplaySpeedConstants.NORMAL_ONE_POINT_FIVE);
        speedEntity2.setSelectState(false);
        speedEntities.add(speedEntity2);

        ReplaySpeedEntity speedEntity3 = new ReplaySpeedEntity();
        speedEntity3.setSpeed(ReplaySpeedConstants.NORMAL_ONE_POINT_EIGHT);
        speedEntity3.setSelectState(false);
        speedEntities.add(speedEntity3);

        ReplaySpeedEntity speedEntity4 = new ReplaySpeedEntity();
        speedEntity4.setSpeed(ReplaySpeedConstants.NORMAL_DOUBLE_SPEED);
        speedEntity4.setSelectState(false);
        speedEntities.add(speedEntity4);
    }

    /**
     * 显示倍速pop
     */
    public void showSpeedPop(boolean isFullScreen) {
        if (replaySpeedPop == null) {
            replaySpeedPop = new ReplaySpeedPop(mContext);
        }

        replaySpeedPop.setSpeedData(speedEntities);
        // Must follow setSpeedData, because that call resets the popup to portrait layout.
        replaySpeedPop.updateView(isFullScreen);
        // The listener is replaced on every call; the popup keeps only the latest one.
        replaySpeedPop.setOnReplaySpeedListener(new ReplaySpeedPop.OnReplaySpeedListener() {
            @Override
            public void onReplaySpeed(float speed) {
                DLReplayManager.getInstance().setSpeed(speed);
                if(replaySpeedPop != null){
                    replaySpeedPop.dismiss();
                }
                // Uses the same replay_speed pattern as the grid cells, so the toast text matches
                // the tapped cell.
                ToastUtils.showToast(mContext, String.format(mContext.getString(R.string.replay_speed), String.valueOf(speed)));

            }
        });

        replaySpeedPop.show(mRootView);
    }

}
