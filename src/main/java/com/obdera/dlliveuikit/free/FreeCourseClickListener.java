package com.obdera.dlliveuikit.free;

/**
 * desc : 免费课程点击回调
 */
public interface FreeCourseClickListener {

    /**
     * 点击推荐看按钮回调
     */
    void onClickRecommend();

}
