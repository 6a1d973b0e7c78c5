package com.pritaren.postgraduate.personal.bean;

import com.pritaren.postgraduate.app.entity.BaseBean;

/**
 * Answer of binding a new phone number: status 1 on success.
 */
public class BindingPhoneBean extends BaseBean<BindingPhoneBean.BindingPhone> {

    public static class BindingPhone {
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

    }

}
