/*
 * Carries a single refresh tag; noEvent stores the tag and returns this same instance so the call
 * can be chained.
 */
package com.pritaren.postgraduate.personal.bean;

/** 功能:个人中心刷新事件 */
public class PersonRefreshEvent {
  private String refreshTag;

  public String getRefreshTag() {
    return refreshTag;
  }

  public PersonRefreshEvent noEvent(String refreshTag) {
    this.refreshTag = refreshTag;
    return this;
  }
}
