/*
 * A custom RelativeLayout that inflates a fixed item layout into itself and offers one setter.
 * That setter loads a rounded image and can show three overlays: a numeric corner badge, a
 * live-status label and a seckill-done flag, each only when its argument qualifies.
 */
package com.obdera.seckillprize.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.baselib.util.CommonBase;
import com.obdera.seckillprize.R;

public class SeckillImgItemView extends RelativeLayout {
    private ImageView seckillIvShow;
    private TextView tvCornerMarker;
    private RelativeLayout rlLiveState;
    private ImageView imgSeckillDone;
    private TextView tvLiveState;

    public SeckillImgItemView(Context context) {
        super(context);
        initView(context);
    }

    public SeckillImgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SeckillImgItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this after super, so the child references are ready before any
     * setImgState call. Inflating with this as the root attaches the layout's children directly to
     * this view.
     */
    private void  initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.seckill_course_img_icon_item, this);
        seckillIvShow = root.findViewById(R.id.seckill_iv_show);
        tvCornerMarker = root.findViewById(R.id.tv_corner_marker);
        rlLiveState = root.findViewById(R.id.rl_live_state);
        imgSeckillDone = root.findViewById(R.id.img_seckill_done);
        tvLiveState = root.findViewById(R.id.tv_live_state);

    }

    /**
     *
     * @param imgUrl 图标url
     * @param cornerMarker 右上角角标 =0不显示 >0 显示
     * @param seckillStatus 秒杀状态 3秒杀成功
     * @param liveStatus 直播状态文字，为空则不显示
     */
    public void setImgState(String imgUrl, int cornerMarker, String seckillStatus, String liveStatus) {
        // The loader gets the p_mrt_bg3 drawable and the value 4 as well as the URL.
        CommonBase.loadRoundedImage(seckillIvShow, imgUrl, R.drawable.p_mrt_bg3, 4);
        // A count of 5 sets the text "5" and shows the badge, while 0 or a negative count leaves
        // the badge as it is.
        if (cornerMarker > 0) {//有数值显示 无则不显示
            tvCornerMarker.setText(String.valueOf(cornerMarker));
            tvCornerMarker.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(liveStatus)) { //展示直播状态，无则不显示
            rlLiveState.setVisibility(VISIBLE);
            tvLiveState.setText(liveStatus);
        }
        // Only the exact string "3" shows the flag, and "03", " 3", empty or null do not; equals
        // is called on the literal, so a null status is safe there.
        if (!TextUtils.isEmpty(seckillStatus) && "3".equals(seckillStatus)) { //展示秒杀成功旗帜，无则不显示
            imgSeckillDone.setVisibility(VISIBLE);
        }
    }

}
