/*
 * Builds the full request URL for a ShopApi entry from property settings plus a set of query
 * parameters. getUrl reads the "courseapi" base and the per-API path from properties, then passes
 * them with the map from getParams to StringUtils.buildUrl. getParams adds a random value, appFlag
 * and the app key to every map, and for SHOP_GETLOCATION also a digest over version, time, session
 * key and stored private key, together with ltime, time, version and platformSource. properties is
 * assigned only inside getInstance, and only while instance is still null, and getUrl reads it.
 */
package com.obdera.baselib.shop;

import com.obdera.baselib.prefs.UserPreferences;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.core.util.PropertyConfig;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.dlutil.SessionInfo;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlnet.url.factory.base.BaseUrlFactory;
import com.obdera.dlnet.url.factory.base.UrlEnum;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

/**
 * 购买url工厂类
 *
 */

public class ShopUrlFactory extends BaseUrlFactory {
  /**
   * Shared by all instances and null until getInstance loads it.
   */
  private static Properties properties;
  private static ShopUrlFactory instance;

  /**
   * Every construction overwrites the static instance, so the most recently built object is the
   * one getInstance returns.
   */
  public ShopUrlFactory() {
    instance = this;
  }

  public static synchronized ShopUrlFactory getInstance() {
    if (instance == null) {
      instance = new ShopUrlFactory();
      properties = PropertyConfig.getInstance().getProperties();
    }
    return instance;
  }

  public String getUrl(UrlEnum urlEnum) {
    String path = "";
    String url = properties.getProperty("courseapi");
    // The cast means any UrlEnum that is not a ShopApi fails here with a ClassCastException.
    ShopApi shopApi = (ShopApi) urlEnum;
    switch (shopApi) {
      case SHOP_GETLOCATION:
        path = properties.getProperty("SHOP_GETLOCATION");
        // Base and path are joined directly, so separators must come from the property values:
        // base "a/" and path "b" give "a/b" before buildUrl adds the parameters.
        url = StringUtils.buildUrl(url + path, getParams(urlEnum));
        break;
      default:
        url = "";
        break;

    }

    Logger.log("ShopUrlFactory", urlEnum.name() + " url = " + url);
    return url;
  }

  public Map<String, String> getParams(UrlEnum urlEnum) {
    ShopApi shopApi = (ShopApi) urlEnum;
    Map<String, String> map = new HashMap<>();
    // The same time string feeds both the digest input and the "time" parameter, so the two always
    // match within one call.
    String time = DateFormats.formatDate(new Date());
    String appkey = UserInfoUtil.getAppKey(DLBaseApplication.appContext);
    String version = UserInfoUtil.getVersionName(DLBaseApplication.appContext);
    String ltime = SessionInfo.getInstance().getLtime();
    String pkey = SessionInfo.getInstance().getKey();
    String privateKey = UserPreferences.getPrivateKey();
    // A new Random is made on each call, and nextLong can be negative, so the value may carry a
    // leading minus sign.
    map.put("random", String.valueOf(new Random().nextLong()));
    map.put("appFlag", "1");
    map.put("appkey", appkey);
    // The digest input is the literal "1", the version, the time, the session key and the private
    // key joined with no separators; it is computed on every call but only placed in the map for
    // SHOP_GETLOCATION.
    String pkeyStr = DigestUtil.digest("1" + version + time + pkey + privateKey);
    switch (shopApi) {
      case SHOP_GETLOCATION:
        map.put("pkey", pkeyStr);
        map.put("ltime", ltime);
        map.put("time", time);
        map.put("version", version);
        map.put("platformSource", "1");
        break;
      default:
        break;
    }
    return map;
  }


}
