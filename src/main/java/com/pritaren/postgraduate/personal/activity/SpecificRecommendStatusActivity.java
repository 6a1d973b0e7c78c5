/*
 * Supplies the recommendation-switch screen with a title and three rows, for courses, live
 * sessions and books, each marked checked from its stored AppSettings status. The list and its
 * display come from BaseSpecificStatusActivity. refreshList turns the global recommend-all flag
 * off only when every row is unchecked.
 */
package com.pritaren.postgraduate.personal.activity;

import android.content.Context;
import android.content.Intent;

import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.personal.bean.SpecificType;
import com.pritaren.postgraduate.personal.bean.SpecifiyRecommendData;

/**
 * 展示开关推荐课程接口
 */

public class SpecificRecommendStatusActivity extends BaseSpecificStatusActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SpecificRecommendStatusActivity.class));
    }

    @Override
    protected void loadRecommendData() {
        // Each row takes its key and label from SpecificType and reads its checked state from
        // AppSettings under that same key.
        recommendList.add(new SpecifiyRecommendData(SpecificType.RECOMMEND_COURSE.getValue(), SpecificType.RECOMMEND_COURSE.getContent(),
                AppSettings.getInstance().isSpecificStatus(SpecificType.RECOMMEND_COURSE.getValue())));
        recommendList.add(new SpecifiyRecommendData(SpecificType.RECOMMEND_LIVE.getValue(), SpecificType.RECOMMEND_LIVE.getContent(),
                AppSettings.getInstance().isSpecificStatus(SpecificType.RECOMMEND_LIVE.getValue())));
        recommendList.add(new SpecifiyRecommendData(SpecificType.RECOMMEND_BOOK.getValue(), SpecificType.RECOMMEND_BOOK.getContent(),
                AppSettings.getInstance().isSpecificStatus(SpecificType.RECOMMEND_BOOK.getValue())));
    }

    @Override
    String getTitleText() {
        return getString(R.string.setting_specifi_recommend_titile);
    }

    @Override
    protected void refreshList() {
        // An empty list leaves the flag unchanged. Otherwise the first checked row returns early:
        // with course off, live off and book on, the flag is kept, while all three off sets it to
        // false. Null rows count as unchecked.
        if (ListUtil.isEmpty(recommendList)) {
            return;
        }
        for (SpecifiyRecommendData data : recommendList) {
            if (data != null && data.isCheck()) {
                return;
            }
        }
        AppSettings.getInstance().setRecommendAllStatus(false);
    }
}
