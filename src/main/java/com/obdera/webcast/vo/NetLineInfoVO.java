package com.obdera.webcast.vo;

import java.util.ArrayList;
import java.util.List;

/** A group of lines shown under one type title in the line panel. */
public class NetLineInfoVO {
    private String type;
    private List<NetLineItemVO> items = new ArrayList<NetLineItemVO>();

    public NetLineInfoVO(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public List<NetLineItemVO> getItems() {
        return items;
    }
}
