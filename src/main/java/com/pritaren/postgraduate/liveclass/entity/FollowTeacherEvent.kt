/*
 * Immutable pair of a follow flag and a teacher ID string.
 */
package com.pritaren.postgraduate.liveclass.entity

class FollowTeacherEvent(val isFollow: Boolean, val teacherID: String)
