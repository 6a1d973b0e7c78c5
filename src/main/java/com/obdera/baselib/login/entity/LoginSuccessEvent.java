/*
 * Event holding the logged-in user; onSuccess stores it and returns this event for chaining.
 */
package com.obdera.baselib.login.entity;

import com.obdera.basemodule.login.BaseUser;

/**
 * 登录成功后发布的事件
 */

public class LoginSuccessEvent {
    private BaseUser baseUser;
    public LoginSuccessEvent onSuccess (BaseUser user){
        this.baseUser = user;
        return this;
    }
    public BaseUser getBaseUser(){
        return baseUser;
    }
}
