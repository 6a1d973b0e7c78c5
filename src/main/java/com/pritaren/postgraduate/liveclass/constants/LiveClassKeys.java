package com.pritaren.postgraduate.liveclass.constants;

/**
 * 直播业务，携带值的key值
 */

public class LiveClassKeys {

    /**
     * 来自直播频道
     */
    public static String fromKey = "fromLiveClass";
}
