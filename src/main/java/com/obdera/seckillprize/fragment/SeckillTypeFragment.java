/*
 * Single page of the seckill list: takes a product list from its arguments and passes it to a
 * SeckillView for display.
 */
package com.obdera.seckillprize.fragment;

import android.os.Bundle;

import com.obdera.businesscommon.fragment.BaseModelFragment;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.entity.GetSecKillProductListsBean;
import com.obdera.seckillprize.view.SeckillView;

import java.io.Serializable;
import java.util.List;

/**
 * 秒杀分类列表页
 */

public class SeckillTypeFragment extends BaseModelFragment {

    private SeckillView seckillView;
    private List<GetSecKillProductListsBean.ResultBean> list;

    /**
     * The list must implement Serializable for the cast to succeed.
     */
    public static SeckillTypeFragment newInstance(List<GetSecKillProductListsBean.ResultBean> list) {
        Bundle args = new Bundle();
        args.putSerializable("seckill_list", (Serializable) list);
        SeckillTypeFragment fragment = new SeckillTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.seckill_type_fragment);
        seckillView = (SeckillView) findViewById(R.id.seckill_type_view);
        list = (List<GetSecKillProductListsBean.ResultBean>) getArguments().getSerializable("seckill_list");
        // Needs a non-empty list: roomId and actId come from the first item only and are set
        // before the data is parsed.
        seckillView.setParamData(list.get(0).getRoomId(), list.get(0).getActId());
        seckillView.parseSeckillData(list);
    }

    @Override
    public BaseTitleBarView createTitleBar() {
        return null;
    }

}
