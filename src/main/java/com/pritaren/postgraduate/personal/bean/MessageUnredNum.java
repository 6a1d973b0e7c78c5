/*
 * Reads the unread counts from a BaseBean whose payload is Num, which holds three ints with
 * getters only.
 */
package com.pritaren.postgraduate.personal.bean;

import com.pritaren.postgraduate.app.entity.BaseBean;

/**
 * Unread message count of the service account (code 1 on success).
 */
public class MessageUnredNum extends BaseBean<MessageUnredNum.Num> {

    public static class Num {
        /**
         * Primitive ints default to 0, so an absent count cannot be told from a real zero.
         */
        private int code;
        private int kefuNum;
        private int totalNum;

        public int getCode() {
            return code;
        }

        public int getKefuNum() {
            return kefuNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

    }

}
