/*
 * A panel that shows the room as not started, with an optional start time, or as ended, by setting
 * text on two labels inflated from its layout. Both methods make the panel visible themselves, so
 * callers need not show it first.
 */
package com.obdera.dlliveuikit.live.view.state;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.live.ui.R;

/**
 * 房间直播状态，未开始、已结束
 */
public class DLLiveRoomStateView extends LinearLayout {

    private Context mContext;
    private TextView liveNoStart;
    private TextView liveStartTime;

    public DLLiveRoomStateView(Context context) {
        this(context, null);
    }

    public DLLiveRoomStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLLiveRoomStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        if (mContext == null) {
            return;
        }
        LayoutInflater.from(mContext).inflate(R.layout.view_state_live_room, this, true);
        liveNoStart = findViewById(R.id.tv_live_state);
        liveStartTime = findViewById(R.id.tv_live_time);
    }

    /**
     * 房间直播未开始
     */
    public void liveNoStart(String startTime) {
        setVisibility(VISIBLE);
        liveNoStart.setText(R.string.live_state_no_start);
        // A null or empty startTime keeps whatever time text was there before, such as the empty
        // text left by liveEnd.
        if (!TextUtils.isEmpty(startTime)) {
            liveStartTime.setText(startTime);
        }
    }

    /**
     * 房间直播已结束
     */
    public void liveEnd() {
        setVisibility(VISIBLE);
        liveNoStart.setText(R.string.live_state_stop);
        // Clears the time, so a later liveNoStart with an empty time shows no old value.
        liveStartTime.setText("");
    }
}
