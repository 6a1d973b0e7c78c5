/*
 * Wraps a page of hot news as a result holding a list; its items reuse
 * HomeTabOtherBean.ResultBean, so a page and a column share one item shape.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;
import java.util.List;

/**
 * One page of hot news of a column.
 */
public class HomeHotInfoBean extends BaseBean<HomeHotInfoBean.ResultBean> {

    public static class ResultBean {
        private List<HomeTabOtherBean.ResultBean> list;

        public List<HomeTabOtherBean.ResultBean> getList() {
            return list;
        }

    }

}
