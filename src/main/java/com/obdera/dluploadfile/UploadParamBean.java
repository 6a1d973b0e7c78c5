package com.obdera.dluploadfile;

/** The reply of the upload-param operation: code 1 and where and how to send files. */
public class UploadParamBean {
    private int code;
    private String msg;
    private ParamBean paramBean;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ParamBean getParamBean() {
        return paramBean;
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
