package com.pritaren.postgraduate.home.entity;

import java.io.Serializable;

/**
 * The mall H5 page address the server hands back.
 */
public class MallHomeUrlBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

}
