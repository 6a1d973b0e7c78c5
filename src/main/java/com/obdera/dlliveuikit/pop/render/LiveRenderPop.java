/*
 * Pops up a list of render options and reports the one the user taps. setRenderData hands the list
 * to LiveRenderAdapter, which marks the tapped entry selected in that same list. This class then
 * looks the entry up by position and passes it to the OnRenderModeListener. updateView sizes the
 * popup and its rows for full-screen or normal layout, and setRenderData always resets to the
 * normal layout.
 */
package com.obdera.dlliveuikit.pop.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.a_2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dllivesdk.entry.DLRenderInfo;
import com.obdera.dlliveuikit.listener.OnItemClickListener;
import com.obdera.dlliveuikit.pop.BasePop;
import com.obdera.liveplus.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class LiveRenderPop extends BasePop implements View.OnClickListener {
    
    private final static String TAG = "LiveRenderPop";
    private RecyclerView mLinesRecyclerView;
    private List<DLRenderInfo> renderInfos;
    private LiveRenderAdapter liveRenderAdapter;
    private OnRenderModeListener renderModeListener;
    
    public LiveRenderPop(Context context) {
        super(context);
        initView(context);
    }
    
    public void setOnRenderListener(OnRenderModeListener renderModeListener) {
        this.renderModeListener = renderModeListener;
    }
    
    @Override
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_live_quality, null);
        setContentView(view);
        mLinesRecyclerView = view.findViewById(R.id.quality_recyclerview);
        mLinesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        liveRenderAdapter = new LiveRenderAdapter();
        mLinesRecyclerView.setAdapter(liveRenderAdapter);
        liveRenderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter and is checked again against this class's
                // own list. A null entry or an absent listener means no callback.
                if (ListUtil.isValidIndex(renderInfos, position)) {
                    DLRenderInfo selectRenderEntity = renderInfos.get(position);
                    if (renderModeListener != null) {
                        if (selectRenderEntity != null) {
                            renderModeListener.onRenderInfo(selectRenderEntity);
                        }
                    }
                }
            }
        });
    }
    
    public void setRenderData(ArrayList<DLRenderInfo> renderInfos) {
        this.renderInfos = renderInfos;
        // A null or empty list is stored here but not pushed to the adapter, which then keeps
        // showing any earlier rows.
        if (liveRenderAdapter != null && !ListUtil.isEmpty(renderInfos)) {
            liveRenderAdapter.setRenderInfo(this.renderInfos);
        }
        updateView(false);
    }
    
    
    public void updateView(boolean isFullScreen) {
        if (liveRenderAdapter != null) {
            liveRenderAdapter.setFullScreen(isFullScreen);
        }
        if (isFullScreen) {
            // Full screen gives a panel 200dp wide that fills the height.
            setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_200));
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            if (mContext != null) {
                setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_100));
                // Normal layout is 100dp wide and 9/16 of the value from a_2.b. For 1080 that is
                // 1080 * 9 / 16 = 607 after integer division.
                setHeight(a_2.b(mContext) * 9 / 16);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        dismiss();
    }
    
    public interface OnRenderModeListener {
        void onRenderInfo(DLRenderInfo selectRenderEntity);
    }
}
