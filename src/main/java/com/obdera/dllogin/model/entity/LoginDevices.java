package com.obdera.dllogin.model.entity;

import java.util.List;

/**
 * The devices an account is signed in on (device-limit screen): result.mlist of {mid, mname};
 * success "true" or an errorMsg.
 */
public class LoginDevices {
    private String success;
    private String errorMsg;
    private Devices result;

    public String getSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Devices getResult() {
        return result;
    }

    public static class Devices {
        private List<Device> mlist;

        public List<Device> getMlist() {
            return mlist;
        }
    }

    public static class Device {
        private String mid;
        private String mname;

        public String getMid() {
            return mid;
        }

        public String getMname() {
            return mname;
        }
    }
}
