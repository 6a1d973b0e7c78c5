package com.tencent.qcloud.tim.lib.contact.bean;

import cdel.com.imcommonuilib.bean.BaseBean;

import java.util.List;

/** The reply of +/group/getGroupList: the user's classes. */
public class GroupListParse extends BaseBean<List<GroupBean>> {
}
