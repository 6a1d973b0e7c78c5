/*
 * Paging counts plus generic content; every field defaults to zero or null.
 */
package com.pritaren.postgraduate.liveclass.entity

open class TotalSizePageContentInfo<T>(val pageNum: Int = 0, val pageSize: Int = 0, val totalSize: Int = 0, val totalPages: Int = 0, val content: T? = null)
