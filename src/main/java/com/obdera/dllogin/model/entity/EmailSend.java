package com.obdera.dllogin.model.entity;

import java.util.ArrayList;

/**
 * The answer to sending a verification e-mail: code, msg, and the tips shown after sending.
 */
public class EmailSend {
    private EmailResult result;

    public EmailResult getResult() {
        return result;
    }

    public static class EmailResult {
        private String code;
        private String msg;
        private ArrayList<String> tipsInfo;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public ArrayList<String> getTipsInfo() {
            return tipsInfo;
        }
    }
}
