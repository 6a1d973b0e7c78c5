package com.obdera.webcast.vo;

/** One line the user can switch to: its name and the address ("host:port") it connects to. */
public class NetLineItemVO {
    private String name;
    private String ip;

    public NetLineItemVO(String name, String ip) {
        this.name = name;
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }
}
