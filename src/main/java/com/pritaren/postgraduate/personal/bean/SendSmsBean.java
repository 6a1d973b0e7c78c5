package com.pritaren.postgraduate.personal.bean;

import com.pritaren.postgraduate.app.entity.BaseBean;

/**
 * Answer of sending a verification SMS: status 1 on success.
 */
public class SendSmsBean extends BaseBean<SendSmsBean.Sms> {

    public static class Sms {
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
