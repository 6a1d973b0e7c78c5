/*
 * Playback-speed picker shown as a side popup. init inflates the layout and wires every TextView
 * child of the speed container to onClick. A tap maps the view id to a speed, reports it to the
 * listener, recolours the entries so only the chosen one uses the main colour, and dismisses the
 * popup. showAtAnchor highlights the listener's current speed before showing, and clicks on the
 * root view itself dismiss the popup. Without a listener, taps on entries do nothing.
 */
package com.obdera.dlplayer.base.video.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.util.PlayerUtil;

public class SpeedDialog extends ScreenPopupDialog implements View.OnClickListener {

    // ============================= Fields =============================

    private ConstraintLayout speedParent;
    /**
     * Supplies the current speed for highlighting and receives selections; clearListener sets it
     * back to null.
     */
    public SpeedListener listener;
    /**
     * Cached count of the speed container's children, refreshed in resetColors.
     */
    private int childCount;
    /**
     * Declared without an initializer, so the view inflated by init during the superclass
     * constructor is kept.
     */
    private View rootView;
    /**
     * Assigned only after the ScreenPopupDialog constructor returns, so it is still null while
     * init and the first applySize run. Methods that read it check for null first.
     */
    private final Context context7;

    // ============================= Constructor =============================

    public SpeedDialog(Context context) {
        super(context);
        this.context7 = context;
    }

    /**
     * 初始化 view
     */
    @Override
    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.dlplayer_video_switch_speed_layout, null, false);
        this.setContentView(rootView);

        speedParent = rootView.findViewById(R.id.cl_speed_parent);
        setupClicks();
    }

    /**
     * 设置倍速监听器
     */
    public void setListener(SpeedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置尺寸后取消焦点
     */
    @Override
    public void applySize(Context context, boolean isFull) {
        super.applySize(context, isFull);
        // Keeps the popup non-focusable, overriding the superclass setting; this also applies to
        // the call made from the superclass constructor.
        setFocusable(false);
    }

    /**
     * 绑定点击事件监听器
     */
    private void setupClicks() {
        SpeedDialog self = this;
        // Clicks delivered to the root view itself dismiss the popup.
        rootView.setOnClickListener(t -> self.dismissOnClick(t));

        childCount = speedParent.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                // Only direct TextView children become speed entries; other children get no
                // listener.
                if (speedParent.getChildAt(i) instanceof TextView) {
                    speedParent.getChildAt(i).setOnClickListener(this);
                }
            }
        }
    }

    private void dismissOnClick(View v) {
        this.dismiss();
    }

    /**
     * Does nothing, so the right-edge placement from ScreenPopupDialog is never used; showAtAnchor
     * is the way to display this popup.
     */
    @Override
    public void showAt(View parent) {
        // no-op
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        // Any id outside the mapped list, including the 1.0 entry, yields 1.0.
        float pSpeed = speedForView(v);

        if (listener != null) {
            listener.onSpeedSelected(pSpeed);
        }
        // Recolours using the selected speed directly, without asking the listener.
        highlightSpeed(pSpeed);

        if (this.isShowing()) {
            this.dismiss();
        }
    }

    private float speedForView(View v) {
        float speed = 1.0f;

        int id = v.getId();
        if (id == R.id.smart_video_speed_0x8) {
            speed = 0.8f;
        } else if (id == R.id.smart_video_speed_1x2) {
            speed = 1.2f;
        } else if (id == R.id.smart_video_speed_1x3) {
            speed = 1.3f;
        } else if (id == R.id.smart_video_speed_1x5) {
            speed = 1.5f;
        } else if (id == R.id.smart_video_speed_1x8) {
            speed = 1.8f;
        } else if (id == R.id.smart_video_speed_2x0) {
            speed = 2.0f;
        }

        return speed;
    }

    public void showAtAnchor(View anchor, boolean isFull) {
        // Zero tells highlightSpeed to ask the listener for the current speed.
        highlightSpeed(0);

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Anchored top-right. When not full, the popup starts at the anchor's y in its window (for
        // example 300 for an anchor 300px down); when full, it starts at the top.
        showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, isFull ? 0 : location[1]);
    }

    public interface SpeedListener {
        public void onSpeedSelected(float speed);

        float getCurrentSpeed();
    }

    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

    // ============================= 内部工具方法 =============================

    private void highlightSpeed(float speed) {
        resetColors();
        if (listener == null || context7 == null) {
            return;
        }
        // Zero means no explicit speed was given, so the listener's current speed is used.
        if (speed == 0) {
            speed = listener.getCurrentSpeed();
        }
        // Exact float comparisons follow. Speeds from speedForView use the same literals and
        // match, while any other value, such as 1.25, highlights the 1.0 entry.
        int speedId = R.id.smart_video_speed_1x0;
        if (speed == 0.8f) {
            speedId = R.id.smart_video_speed_0x8;
        } else if (speed == 1.2f) {
            speedId = R.id.smart_video_speed_1x2;
        } else if (speed == 1.3f) {
            speedId = R.id.smart_video_speed_1x3;
        } else if (speed == 1.5f) {
            speedId = R.id.smart_video_speed_1x5;
        } else if (speed == 1.8f) {
            speedId = R.id.smart_video_speed_1x8;
        } else if (speed == 2.0f) {
            speedId = R.id.smart_video_speed_2x0;
        }
        // Only a TextView with that id gets the main colour; every entry was already reset to
        // white above.
        if (rootView.findViewById(speedId) instanceof TextView) {
            TextView textView = rootView.findViewById(speedId);
            Resources resources = context7.getResources();
            textView.setTextColor(resources.getColor(R.color.dlplayer_main_color));
        }
    }

    private void resetColors() {
        if (speedParent == null) {
            return;
        }
        // Recounted on each call, so the reset covers the container's current children.
        childCount = speedParent.getChildCount();
        if (childCount > 0 && context7 != null) {
            Resources resources = context7.getResources();
            for (int i = 0; i < childCount; i++) {
                if (speedParent.getChildAt(i) instanceof TextView) {
                    TextView textView = (TextView) speedParent.getChildAt(i);
                    textView.setTextColor(resources.getColor(R.color.dlplayer_color_white));
                }
            }
        }
    }

    public void onOrientationChange(int screenOrientation) {
        // Returns early when init did not find the container or the context is not yet stored.
        if (speedParent == null || context7 == null) {
            return;
        }
        // 取值为 11 时使用较大的上下间距
        updatePadding(screenOrientation == 11);
    }

    /**
     * Sets top and bottom padding on each TextView child to 18dp when the flag is true and 12dp
     * otherwise, with horizontal padding 0.
     */
    private void updatePadding(boolean isLandscape) {
        int childCount = speedParent.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                if (speedParent.getChildAt(i) instanceof TextView) {
                    TextView textView = (TextView) speedParent.getChildAt(i);
                    // 设置上下间距
                    textView.setPadding(0,
                            PlayerUtil.dpToPx(context7, isLandscape ? 18 : 12),
                            0,
                            PlayerUtil.dpToPx(context7, isLandscape ? 18 : 12));
                }
            }
        }
    }
}
