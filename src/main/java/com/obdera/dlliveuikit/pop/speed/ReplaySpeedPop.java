/*
 * Popup that lists the replay speeds in a two-column grid and turns a tapped cell into a speed
 * value for its listener. setSpeedData hands the entity list to the adapter and then resets the
 * layout to portrait, so a caller wanting full screen must call updateView afterwards. updateView
 * sizes the window for the chosen mode and stores that mode, which show then uses to pick the
 * vertical offset when anchoring at the top right.
 */
package com.obdera.dlliveuikit.pop.speed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.a_2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlliveuikit.pop.BasePop;
import com.obdera.live.uikit.R;

import java.util.List;

public class ReplaySpeedPop extends BasePop implements View.OnClickListener{
    private final static String TAG = "ReplaySpeedPop";
    private List<ReplaySpeedEntity> replaySpeedEntities;
    private RecyclerView mLinesRecyclerView;
    private ReplaySpeedAdapter replaySpeedAdapter;
    private boolean mIsFullScreen;
    private OnReplaySpeedListener mOnReplaySpeedListener;

    public ReplaySpeedPop(Context context) {
        super(context);
        initView(context);
    }

    public void setOnReplaySpeedListener(OnReplaySpeedListener onLiveLinesListener) {
        this.mOnReplaySpeedListener = onLiveLinesListener;
    }

    @Override
    public void initView(final Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_live_quality, null);
        setContentView(contentView);
        mLinesRecyclerView = contentView.findViewById(R.id.quality_recyclerview);
        mLinesRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        replaySpeedAdapter = new ReplaySpeedAdapter();
        mLinesRecyclerView.setAdapter(replaySpeedAdapter);
        replaySpeedAdapter.setOnItemClickListener(new ReplaySpeedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter reports only a position, so the speed is looked up in this popup's
                // own list, the same list given to the adapter when setSpeedData received a
                // non-empty one.
                if(ListUtil.isInRange(replaySpeedEntities, position)){
                    ReplaySpeedEntity speedEntity = replaySpeedEntities.get(position);
                    if(speedEntity != null && mOnReplaySpeedListener != null){
                        mOnReplaySpeedListener.onReplaySpeed(speedEntity.getSpeed());
                    }
                }

            }
        });
    }


    public void setSpeedData(List<ReplaySpeedEntity> replaySpeedEntities){
        this.replaySpeedEntities = replaySpeedEntities;
        // A null or empty list is still stored here but not passed on, so the adapter keeps
        // showing whatever it had before.
        if(replaySpeedAdapter != null && !ListUtil.isEmpty(replaySpeedEntities)){
            replaySpeedAdapter.setSpeeds(this.replaySpeedEntities);
        }
        updateView(false);
    }

    /**
     * 设置是否横竖屏
     * @param isFullScreen true表示横屏
     */
    public void updateView(boolean isFullScreen){
        this.mIsFullScreen = isFullScreen;
        if(replaySpeedAdapter != null){
            replaySpeedAdapter.setFullScreen(isFullScreen);
        }

        if(isFullScreen){
            setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_200));
            // Full screen: 200dp wide and as tall as the popup's parent allows.
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }else {
            //高度按9/16的比例计算
            setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_100));
            if(mContext != null){
                // Integer arithmetic multiplies before dividing, so a value of 1080 gives 9720 /
                // 16 = 607 pixels.
                setHeight(a_2.b(mContext) * 9/16);
            }
        }
    }


    @Override
    public void show(View view) {
        // The vertical offset is zero in full screen; in portrait it comes from a_2.c.
        showAtLocation(view, Gravity.RIGHT | Gravity.TOP, 0, mIsFullScreen ? 0 : a_2.c(mContext));
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    public interface OnReplaySpeedListener{
        void onReplaySpeed(float speed);
    }

}
