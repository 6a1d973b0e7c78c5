/*
 * Holds one process-wide set of jump settings: a query string, a port, a path and a flag. Callers
 * reach it only through getInstance, so every caller shares the same fields and sees whatever the
 * last setter stored.
 */
package com.pritaren.postgraduate.webjumpapp.entity;

public class WebJumpAppType {

    private String jumpQuery;

    private int jumpPort;

    /**
     * 跳转路径
     */
    private String jumpPath;

    /**
     * 是否跳转
     */
    private boolean isJumpFlag;


    private static WebJumpAppType webJumpAppType;

    private WebJumpAppType() {}

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; until
     * set, the strings are null, the port 0 and the flag false.
     */
    public static WebJumpAppType getInstance() {
        if (webJumpAppType == null) {
            webJumpAppType = new WebJumpAppType();
        }
        return webJumpAppType;
    }

    public String getJumpQuery() {
        return jumpQuery;
    }

    public void setJumpQuery(String jumpQuery) {
        this.jumpQuery = jumpQuery;
    }

    public int getJumpPort() {
        return jumpPort;
    }

    public void setJumpPort(int jumpPort) {
        this.jumpPort = jumpPort;
    }

    public String getJumpPath() {
        return jumpPath;
    }

    public void setJumpPath(String jumpPath) {
        this.jumpPath = jumpPath;
    }

    public boolean isJumpFlag() {
        return isJumpFlag;
    }

    public void setJumpFlag(boolean jumpFlag) {
        isJumpFlag = jumpFlag;
    }
}
