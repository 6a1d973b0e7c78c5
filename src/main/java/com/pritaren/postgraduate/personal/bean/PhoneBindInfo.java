package com.pritaren.postgraduate.personal.bean;

import com.pritaren.postgraduate.app.entity.BaseBean;

/**
 * The phone bound to the account: status 1 bound, 2 can be changed.
 */
public class PhoneBindInfo extends BaseBean<PhoneBindInfo.Bind> {

    public static class Bind {
        private int status;
        private String userbind;
        private String email;

        public int getStatus() {
            return status;
        }

        public String getUserbind() {
            return userbind;
        }

        public String getEmail() {
            return email;
        }

    }

}
