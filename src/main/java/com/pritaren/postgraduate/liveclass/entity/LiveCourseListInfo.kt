/*
 * BaseBean typed to a nullable paged holder of a nullable LiveCourse list.
 */
package com.pritaren.postgraduate.liveclass.entity

import com.pritaren.postgraduate.app.entity.BaseBean

class LiveCourseListInfo : BaseBean<TotalSizePageContentInfo<@JvmSuppressWildcards List<LiveCourse>?>?>()
