package com.obdera.webcast;

import com.obdera.webcast.vo.ServerAddr;

import java.util.ArrayList;
import java.util.List;

/** The socket servers a web broadcast room may listen on (in the order the address list gave) and the server clock's offset. */
public class Common {
    private static final List<ServerAddr> addrList = new ArrayList<ServerAddr>();
    private static long serverTimeOffset;

    public static void putAddrObj(ServerAddr addr) {
        addrList.add(addr);
    }

    public static List<ServerAddr> getAddrList() {
        return addrList;
    }

    public static void clearAddr() {
        addrList.clear();
    }

    public static void setServerTimeOffset(long offset) {
        serverTimeOffset = offset;
    }

    /** The server's time now, in milliseconds. */
    public static long getServerTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }
}
