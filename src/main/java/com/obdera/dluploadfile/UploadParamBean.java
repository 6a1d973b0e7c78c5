package com.obdera.dluploadfile;

/** The gateway's reply to the upload-param operation: {success, result: where and how to send files, errorCode}. */
public class UploadParamBean {
    private boolean success;
    private int errorCode;
    private String errorMsg;
    private ParamBean result;

    /** Config.NetConfig.CODE_SUCCESS (1) for a successful reply, else the gateway's error code. */
    public int getCode() {
        return success ? Config.NetConfig.CODE_SUCCESS : errorCode;
    }

    public String getMsg() {
        return errorMsg;
    }

    public ParamBean getParamBean() {
        return result;
    }

    /** The file server and the form fields it checks each upload by. */
    public static class ParamBean {
        private String fileServerUrl;
        private String time;
        private String origin;
        private String securecode;

        public String getFileServerUrl() {
            return fileServerUrl;
        }

        public String getTime() {
            return time;
        }

        public String getOrigin() {
            return origin;
        }

        public String getSecurecode() {
            return securecode;
        }
    }
}
