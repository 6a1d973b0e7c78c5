/*
 * Checks one profile field value by mode number and reports through a TaskCallback: 12 is email,
 * 13 real name, 14 nickname, 15 phone and 16 signature. Every mode rejects an empty value. A name
 * must pass StringValidator.isChineseOnly, an email must pass AppPermission.isEmail, and a
 * signature may have at most 30 characters. Only input[0] is examined.
 */
package com.pritaren.postgraduate.personal.helper;

import android.text.TextUtils;

import com.obdera.baselib.callback.TaskCallback;
import com.obdera.framework.helper.AppPermission;
import com.pritaren.postgraduate.app.webbridge.StringValidator;

/**
 * 输入验证控制器
 * 负责对用户输入的各类数据进行验证，验证完成后调用对应回调
 */
public abstract class InputValidator {

    /**
     * 输入验证方法
     * @param inputType 输入类型
     * @param callback 验证回调 验证通过调用onSuccess类型 不通过调用onErr类型
     * @param input 输入的数据
     */
    public static void validateInput(int inputType, TaskCallback<String> callback, String... input) {
        // A null callback, or a null or empty input array, returns without calling either callback
        // method.
        if (callback == null) {
            return;
        }

        if (input == null || input.length == 0) {
            return;
        }
        String inputNum = input[0];

        // An inputType outside 12 to 16 matches no case, so neither onSuccess nor onErr is called.
        switch (inputType) {
            case 13:// 真实姓名
                if (TextUtils.isEmpty(inputNum)) {
                    callback.onErr("请输入您的姓名");
                    return;
                }
                if (!StringValidator.isChineseOnly(inputNum)) {
                    callback.onErr("请输入汉字");
                    return;
                }
                callback.onSuccess(inputNum);
                break;
            case 14: //昵称
                if (TextUtils.isEmpty(inputNum)) {
                    callback.onErr("请输入您的昵称");
                    return;
                }
                callback.onSuccess(inputNum);
                break;
            case 15: // 手机号
                // Only emptiness is checked for the phone value.
                if (TextUtils.isEmpty(inputNum)) {
                    callback.onErr("请输入您的手机号");
                    return;
                }
                callback.onSuccess(inputNum);
                break;
            case 12://邮箱
                if (TextUtils.isEmpty(inputNum)) {
                    callback.onErr("请输入您的邮箱");
                    return;
                }
                if (!AppPermission.isEmail(inputNum)) {
                    callback.onErr("邮箱格式错误");
                    return;
                }
                callback.onSuccess(inputNum);
                break;
            case 16: // 签名
                if (TextUtils.isEmpty(inputNum)) {
                    callback.onErr("请输入您的签名");
                    return;
                }
                int sigMaxEms = 30;
                // length() counts UTF-16 units, so 30 Chinese characters pass and 31 fail with the
                // limit message.
                if (sigMaxEms < inputNum.length()) {
                    callback.onErr("内容字数不能大于" + sigMaxEms + "个");
                    return;
                }
                callback.onSuccess(inputNum);
                break;
        }
    }


}
