/*
 * Reuses HomeInfoTypeBean.ResultBean.ListBean items as a list payload of BaseBean and adds no
 * members of its own.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.util.List;

public class HomeInfoOtherBean extends BaseBean<List<HomeInfoTypeBean.ResultBean.ListBean>> {

}
