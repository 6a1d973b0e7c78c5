/*
 * Lists the personalized notification and recommendation switches, each pairing a numeric code
 * with its description; getSpecificType maps a code back to its constant.
 */
package com.pritaren.postgraduate.personal.bean;

public enum SpecificType {
    NOTIFY_ALL(1, "个性化消息通知总开关"),
    RECOMMEND_ALL(2, "个性化推荐总开关"),
    NOTIFY_EXAM(3, "根据您的浏览记录,兴趣等推送报考政策相关消息"),
    NOTIFY_PRODUCT(5, "根据您的浏览记录,购买课程等推送商品相关消息"),
    NOTIFY_COURSE(6, "根据您的购买课程等推送课程服务相关消息"),
    RECOMMEND_INFORMATION(7, "根据您的浏览记录、兴趣等信息推荐资讯"),
    RECOMMEND_COURSE(8, "根据您的浏览记录、兴趣等信息推荐课程"),
    RECOMMEND_LIVE(9, "根据您的浏览记录、兴趣等信息推荐直播"),
    RECOMMEND_BOOK(10, "根据您的浏览记录、兴趣等信息推荐图书");

    private int value = 0;
    private String content;

    private SpecificType(int value, String content) {
        this.value = value;
        this.content = content;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Scans the constants in declaration order and returns the first whose value matches; a code
     * no constant uses, such as 4, gives null, so callers must check for null.
     */
    public static SpecificType getSpecificType(int value) {
        SpecificType[] types = values();
        int count = types.length;

        for (int i = 0; i < count; ++i) {
            SpecificType v = types[i];
            if (v.getValue() == value) {
                return v;
            }
        }

        return null;
    }
}
