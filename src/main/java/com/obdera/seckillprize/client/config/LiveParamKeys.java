/*
 * Parameter names shared by the LivingClient requests.
 */
package com.obdera.seckillprize.client.config;

/**
 * 通用参数key
 */
public interface LiveParamKeys {
    /**通用key**/
    String ROOM_ID = "roomId";
    String ACTIVITY_ID = "actId";
    String AWARD_ID = "awardId";

}
