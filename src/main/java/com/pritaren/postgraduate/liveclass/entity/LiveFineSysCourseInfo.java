package com.pritaren.postgraduate.liveclass.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.util.List;

/**
 * 分割线课程
 *
 */

public class LiveFineSysCourseInfo extends BaseBean<List<FineSysCourse>> {
}
