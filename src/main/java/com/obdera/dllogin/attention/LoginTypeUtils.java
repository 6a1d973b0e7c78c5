/*
 * Maps a login type to a short tag and a display label, which BaseLoginCallback stores in
 * LoginConfig. Both methods follow one rule: when isLogin is false the type is ignored and the
 * registration value is returned; otherwise only types -1, 0, 4 and 111 have a value, and any
 * other type gives null.
 */
package com.obdera.dllogin.attention;

public class LoginTypeUtils {

    /**
     * 获取登录类型的Tag
     *
     * @param isLogin 是否是登录
     * @param type    登录类型
     * @return 返回登录类型
     */
    public static String getTypeTag(boolean isLogin, int type) {
        // Unmatched types keep this null; for example, getTypeTag(true, 2) returns null.
        String tag = null;
        if (!isLogin) {
            tag = "dxzc";
        } else {
            switch (type) {
                case -1:
                case 0:
                    tag = "sjhdl";
                    break;
                case 4:
                    tag = "bjhdl";
                    break;
                case 111:
                    tag = "zhmmdl";
                    break;
            }
        }

        return tag;

    }

    /**
     * 获取登录类型的标签
     *
     * @param isLogin 是否是登录
     * @param type    登录类型
     * @return 返回标签
     */
    public static String getTypeLabel(boolean isLogin, int type) {
        // Lists the same cases as getTypeTag, so each tag has a matching label.
        String tag = null;
        if (!isLogin) {
            tag = "短信注册";
        } else {
            switch (type) {
                case -1:
                case 0:
                    tag = "手机号登录";
                    break;
                case 4:
                    tag = "本机号登录";
                    break;
                case 111:
                    tag = "账号密码登录";
                    break;
            }
        }

        return tag;
    }

}
