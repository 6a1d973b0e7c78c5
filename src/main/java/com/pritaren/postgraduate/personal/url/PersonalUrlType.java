/*
 * Lists the personal-center request kinds, each with a display description, and lets callers
 * attach per-request key/value inputs that PersonalUrlFactory reads back through getMap when
 * signing. Enum constants are single shared instances, so values set with addParam stay on the
 * constant for later requests until they are overwritten.
 */
package com.pritaren.postgraduate.personal.url;

import com.obdera.framework.config.RequestType;

import java.util.HashMap;
import java.util.Map;

public enum PersonalUrlType implements RequestType {
    MYINFO_URL("个人主页"),
    MYSTATE_URL("最新动态"),
    YZM_URL("获取验证码"),
    UserData("获取用户资料信息"),
    Modify_UserData("修改用户信息"),
    Modify_UserData_ICON("修改头像"),
    Get_AreaInfo("获取地区信息"),
    User_Account("用户账户"),
    GET_RECOMMON_TASK("获取推荐任务"),
    GET_DAY_TASK("获取每日任务"),
    GET_EXPER_VALUE("领取经验"),
    MUNBERCLUB("用户俱乐部"),
    MUNBERGRADE("用户等级"),
    NUMBERDETAIL("用户称号说明"),
    BINDING_NICK("绑定昵称"),
    GET_INVITE("获取活动列表"),
    GET_TASKS_NOT_FINISH("获取用户已做未领的任务"),
    SAVE_DO_TASK_DATA("保存看课/做题数据"),
    MY_DOUBLE_11("我的双11"),
    DEPOSIT_REMAIN_ORDER("是否是双11尾款订单"),
    HAS_INTEREST_FREE_COURSE("是否有免息的定金课")
    ;
    /**
     * Created lazily by the first addParam and shared by every user of the constant.
     */
    private HashMap<String, String> map;
    private String desc = "";
    private String tempUrl = "";

    PersonalUrlType(String desc) {
        this.desc = desc;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public Map<String, String> getMap() {
        // Before any addParam, this returns a new empty map on each call, so writes into it are
        // not kept; afterwards it returns the stored map itself.
        return this.map == null ? new HashMap<String, String>() : this.map;
    }

    @Override
    public void addParam(String key, String param) {
        try {
            if (this.map == null) {
                this.map = new HashMap<String, String>();
            }
            this.map.remove(key);
            this.map.put(key, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTempUrl() {
        return tempUrl;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }
}
