/*
 * Integer ids passed with a path to the four-argument RequestParams constructor; in LivingClient,
 * values 10 and 14 are the ones used.
 */
package com.obdera.seckillprize.client.config;

public interface LivingDatasource {
    int LIVING_REMIND_ADD = 1;
    int LIVING_REMIND_CANCEL = 2;
    int LIVING_REMIND_STATUS = 3;
    int LIVING_DETAIL = 4;
    int LIVING_VIDEO_LIST_PROGRESS = 5;
    int QUERY_TRACE_RESULT = 6;
    int GET_USER_STUDY_STATUS = 7;
    int GET_PERSON_INFO_STATE = 8;
    int GET_FREE_VIDEO_CWARE_PATH = 9;
    int GET_SECKILL_PRODUCT_LISTS = 10;
    int GET_SECKILL_STATU = 11;
    int GET_ROOM_PAPER = 12;
    int GET_ROOM = 13;
    int GET_SECKILL_LUCK_DRAW_LIST = 14;
}
