/*
 * Plain bean that holds a WeChat mini-program id and a url, each with a getter and a setter and no
 * checks, so both stay null until set.
 */
package com.pritaren.postgraduate.login.model.entity;

public class MiniProgramParams {

    private String wechatMiniProgramId;
    private String url;

    public String getWechatMiniProgramId() {
        return wechatMiniProgramId;
    }

    public void setWechatMiniProgramId(String wechatMiniProgramId) {
        this.wechatMiniProgramId = wechatMiniProgramId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
