/*
 * Holds a mutable save flag together with one course ID string.
 */
package com.pritaren.postgraduate.liveclass.entity

class CourseSaveCancelEvent(var isApplySave: Boolean, var courseID: String)
