/*
 * Holds the Chinese prompt texts shown by the login screens as mutable static strings, and picks
 * the verification key for the domain the running process belongs to. getDomainKey reads
 * DLBaseApplication.processName at call time, so its result depends on that field having been set
 * first.
 */
package com.obdera.dllogin.messages;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dllogin.config.LoginConfig;

/**
 * 登录用的提示信息
 */
public class MessageStrings {
    /**
     * 本地登录密码错误
     */
    public static String localPasswordError = "本地登录密码错误";

    /**
     * 本地登录出错
     */
    public static String localLoginError = "本地登录出错";

    /**
     * 用户名不存在
     */
    public static String userNameNotExist = "用户名不存在";

    /**
     * 请输入用户名
     */
    public static String enterUserName = "请输入用户名";

    /**
     * 请输入正确手机号
     */
    public static String enterPhoneNumber = "请输入正确手机号";

    /**
     * 请输入正确手机号/学员代码
     */
    public static String enterPhoneOrStudentCode = "请输入正确手机号/学员代码";

    /**
     * 手机号已修改，请重新发送
     */
    public static String phoneChanged = "手机号已修改，请重新发送";

    /**
     * 信息错误
     */
    public static String infoError = "信息错误";

    /**
     * 请输入密码
     */
    public static String enterPassword = "请输入密码";

    /**
     * 请输入8-15位,包含数字、字母和大小写
     */
    public static String passwordRule = "请输入8-15位,包含数字、字母和大小写";

    /**
     * 验证码错误
     */
    public static String captchaError = "验证码错误";

    /**
     * 手机号未注册
     * 该手机号尚未注册
     * 或未绑定学员代码
     */
    public static String phoneNotRegistered = "该手机号尚未注册\n或未绑定学员代码";

    /**
     * 获取当前登录域名的校验key
     *
     * @return key
     */
    public static String getDomainKey() {
        // Fallback returned when processName matches none of the domains below; the jianshe99
        // branch also keeps it.
        String key = "YOUR_DEFAULT_KEY";// 默认key
        // Domains are tested in order and the first match wins; only this domain reads its key
        // from LoginConfig at call time, while the others use fixed strings.
        if (DLBaseApplication.processName == "@chinaacc.com") {
            key = LoginConfig.getInstance().getPrivateKey();
        } else if (DLBaseApplication.processName == "@chinalawedu.com") {
            key = "YOUR_KEY_2";
        } else if (DLBaseApplication.processName == "@zikao365.com") {
            key = "YOUR_KEY_3";
        } else if (DLBaseApplication.processName == "@jianshe99.com") {
            // 使用默认key
        }  else if (DLBaseApplication.processName == "@med66.com") {
            key = "YOUR_KEY_4";
        }  else if (DLBaseApplication.processName == "@g12e.com") {
            key = "YOUR_KEY_5";
        }
        else if (DLBaseApplication.processName == "@for68.com") {
            key = "YOUR_KEY_6";
        }
        else if (DLBaseApplication.processName == "@cnedu.cn") {
            key = "YOUR_KEY_7";
        }
        else if (DLBaseApplication.processName == "@chinatat.com") {
            key = "YOUR_KEY_8";
        }
        // An unmatched or null processName returns the fallback rather than failing.
        return key;
    }


}
