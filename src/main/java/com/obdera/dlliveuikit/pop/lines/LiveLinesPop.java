/*
 * Popup that lists the available live lines in a vertical RecyclerView backed by LiveLineAdapter
 * and reports the tapped position to an OnLineListener. setLineData stores the list and always
 * resets the layout to the non-full-screen size, so a caller that needs full screen must call
 * updateView(true) afterwards. Through mIsFullScreen, updateView keeps the adapter's item width,
 * the popup size and the offset used by show in step.
 */
package com.obdera.dlliveuikit.pop.lines;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.ScreenUtil2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dllivesdk.entry.DLLineInfo;
import com.obdera.dlliveuikit.listener.OnItemClickListener;
import com.obdera.dlliveuikit.pop.BasePop;
import com.obdera.live.uikit.R;

import java.util.List;

public class LiveLinesPop extends BasePop implements View.OnClickListener {

    private static final String TAG = LiveLinesPop.class.getSimpleName();
    private RecyclerView mLinesRecyclerView;
    private OnLineListener lineListener;
    private List<DLLineInfo> lineInfos;
    private LiveLineAdapter liveLineAdapter;
    private boolean mIsFullScreen;

    public LiveLinesPop(Context context) {
        super(context);
        initView(context);
    }

    public void setOnLineListener(OnLineListener listener) {
        this.lineListener = listener;
    }

    @Override
    public void initView(Context context) {
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_live_quality, null);
        setContentView(popView);
        mLinesRecyclerView = popView.findViewById(R.id.quality_recyclerview);
        mLinesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        liveLineAdapter = new LiveLineAdapter();
        mLinesRecyclerView.setAdapter(liveLineAdapter);
        // Relays adapter taps to lineListener, which is read at tap time and so may be set after
        // construction.
        liveLineAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (lineListener != null) {
                    lineListener.onLineInfo(position);
                }
            }
        });
    }

    public void setLineData(List<DLLineInfo> listEntities) {
        this.lineInfos = listEntities;
        // A null or empty list is not passed on, so the adapter keeps showing the lines it had.
        if (liveLineAdapter != null && !ListUtil.isEmpty(listEntities)) {
            liveLineAdapter.setLinesInfo(this.lineInfos);
        }
        updateView(false);
    }

    public void updateView(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
        if (liveLineAdapter != null) {
            liveLineAdapter.setFullScreen(isFullScreen);
        }
        if (isFullScreen) {
            setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_200));
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            if (mContext != null){
                setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_100));
                // Non-full-screen height is a 16:9 box over the screen width: a 1080 px wide
                // screen gives 1080 * 9 / 16 = 607 px after integer division.
                setHeight(ScreenUtil2.getScreenWidth(mContext) * 9 / 16);
            }
        }
    }

    /**
     * The y offset reads mIsFullScreen, so updateView must run before show for the offset to match
     * the size.
     */
    @Override
    public void show(View anchor) {
        // 右上角显示，非全屏时向下偏移
        showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, 0, mIsFullScreen ? 0 : ScreenUtil2.getStatusBarHeight(mContext));
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Receives the adapter position of the tapped line, after its selected flag has been set.
     */
    public interface OnLineListener {
        void onLineInfo(int position);
    }
}
