/*
 * Popup that lists the available stream qualities and reports the one the user taps. The
 * constructor builds the content view and adapter through initView. setQualityData stores the
 * list, hands the same list to the adapter and resets the popup to its non-full-screen size. A
 * tapped position is looked up again in the stored list and passed to OnQualityListener.
 * updateView keeps the popup's size and the adapter's item width in the same mode.
 */
package com.obdera.dlliveuikit.pop.quality;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dllivesdk.entry.DLQualityInfo;
import com.obdera.dlliveuikit.listener.OnItemClickListener;
import com.obdera.dlliveuikit.pop.BasePop;
import com.obdera.live.uikit.R;

import java.util.List;

public class LiveQualityPop extends BasePop implements View.OnClickListener {
    private static final String TAG = "LiveQualityPop";

    private RecyclerView mLinesRecyclerView;
    private LiveQualityAdapter liveQualityAdapter;
    private OnQualityListener qualityListener;
    /**
     * The same list the adapter displays, so the positions the adapter reports index into it
     * directly.
     */
    private List<DLQualityInfo> qualityInfos;

    public LiveQualityPop(Context context) {
        super(context);
        initView(context);
    }

    public void setOnQualityListener(OnQualityListener qualityListener) {
        this.qualityListener = qualityListener;
    }

    @Override
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_live_quality, null);
        setContentView(view);
        mLinesRecyclerView = (RecyclerView) view.findViewById(R.id.quality_recyclerview);
        mLinesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        liveQualityAdapter = new LiveQualityAdapter();
        mLinesRecyclerView.setAdapter(liveQualityAdapter);

        // Both the index check and the null check keep a click from reaching the listener unless
        // it maps to a real entry.
        liveQualityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (ListUtil.isValidIndex(qualityInfos, position)) {
                    DLQualityInfo qualityEntity = qualityInfos.get(position);
                    if (qualityListener != null && qualityEntity != null) {
                        qualityListener.onQualityInfo(qualityEntity);
                    }
                }

            }
        });

    }

    /**
     * An empty list is stored here but not passed on, so the adapter keeps showing its previous
     * items. The size is always reset to the non-full-screen mode.
     */
    public void setQualityData(List<DLQualityInfo> qualityInfos) {
        this.qualityInfos = qualityInfos;
        if (liveQualityAdapter != null && !ListUtil.isEmpty(qualityInfos)) {
            liveQualityAdapter.setQualityInfo(this.qualityInfos);
        }
        updateView(false);
    }


    /**
     * Full screen gives a 200dp-wide popup of full height and 200dp items. Otherwise the popup is
     * 100dp wide with 100dp items.
     */
    public void updateView(boolean isFullScreen) {
        if (liveQualityAdapter != null) {
            liveQualityAdapter.setFullScreen(isFullScreen);
        }
        if (isFullScreen) {
            setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_200));
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (mContext != null) {
            setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_100));
            // The height is nine-sixteenths of the value returned by this call, using integer
            // arithmetic: for 1080, this gives 9720 / 16 = 607.
            setHeight(com.bokecc.common.utils.a_2.b(mContext) * 9 / 16);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface OnQualityListener {
        void onQualityInfo(DLQualityInfo qualityEntity);
    }
}
