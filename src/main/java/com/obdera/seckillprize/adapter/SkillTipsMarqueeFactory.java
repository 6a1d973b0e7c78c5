/*
 * Builds one marquee item view per seckill tip by inflating item_live_skill_marquee and filling
 * avatar, member id and product name. The inflater is created once from the constructor's context
 * and reused for every item view.
 */
package com.obdera.seckillprize.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.baselib.marquee.MarqueeFactory;
import com.obdera.baselib.util.CommonBase;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.entity.GetSecKillMarqueeTips;

public class SkillTipsMarqueeFactory extends MarqueeFactory<View, GetSecKillMarqueeTips.SecKillMarqueeTip> {

    public static final int MAX_COURSE_TIP_LEN = 9;//最大课程提示长度
    private LayoutInflater inflater;

    public SkillTipsMarqueeFactory(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public View generateMarqueeItemView(GetSecKillMarqueeTips.SecKillMarqueeTip data) {
        // Inflated with a null parent, so the root's layout_ params from XML are not applied; a
        // null tip returns the unfilled layout.
        View mView = inflater.inflate(R.layout.item_live_skill_marquee, null);
        if (data != null) {
            ImageView ivIcon = mView.findViewById(R.id.iv_user_icon);
            // The avatar loads only for a non-empty img, with def_nan passed along; otherwise the
            // layout's image stays.
            if (!TextUtils.isEmpty(data.getImg())) {
                //头像
                CommonBase.loadImage(ivIcon, data.getImg(), R.drawable.def_nan);
            }
            //名字
            TextView tvName = mView.findViewById(R.id.tv_user_name);
            // The name field shows memberId, not a display name.
            tvName.setText(data.getMemberId());

            TextView tvOrder = mView.findViewById(R.id.tv_user_order);
            tvOrder.setText(data.getProductName());
        }

        return mView;
    }
}
