/*
 * Implements UrlEnum and gives each constant a description, a lazily created parameter map and a
 * temporary URL. Its only constant, SHOP_GETLOCATION, is the case ShopUrlFactory switches on. Enum
 * constants are single instances, so parameters added through addParam stay on SHOP_GETLOCATION
 * for every later caller.
 */
package com.obdera.baselib.shop;

import com.obdera.dlnet.url.factory.base.UrlEnum;

import java.util.HashMap;
import java.util.Map;

public enum ShopApi implements UrlEnum {

  /**
   * 订单新收获地址所在地区列表
   */
  SHOP_GETLOCATION("订单新收获地址所在地区列表");


  private String desc = "";
  private Map<String, String> map;
  private String tempUrl = "";

  ShopApi(String desc) {
    this.desc = desc;
  }

  @Override
  public String getDesc() {
    return desc;
  }

  @Override
  public Map<String, String> getMap() {
    // Until addParam has run, each call returns a new empty map, so writes to that returned map
    // are not kept.
    if (this.map == null) {
      return new HashMap<String, String>();
    }
    return this.map;
  }

  @Override
  public void addParam(String paramName, String paramValue) {
    try {
      if (this.map == null) {
        this.map = new HashMap<String, String>();
      }

      // A repeated name keeps only its latest value.
      this.map.remove(paramName);
      this.map.put(paramName, paramValue);
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  @Override
  public String getTempUrl() {
    return this.tempUrl;
  }

  public void setTempUrl(String tempUrl) {
    this.tempUrl = tempUrl;
  }
}
