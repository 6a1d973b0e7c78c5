/*
 * Response wrapper whose payload is a plain list of strings; it adds no members of its own.
 */
package com.tencent.qcloud.tim.lib.chat.bean;

import cdel.com.imcommonuilib.bean.BaseBean;

import java.util.List;

public class TabooParse extends BaseBean<List<String>> {
}
