package com.obdera.webcast.consts;

/**
 * Addresses of the web broadcast service (the csi host: the "csiapi" setting).
 */
public class UrlDefine {
    public static final String HOST = com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperty("csiapi", "http://csi.example") + "/";
    /** The room of a course. */
    public static final String ROOMINFO = HOST + "api/roomInfo";
    /** The course shown in the room. */
    public static final String COURSEINFO_URL = HOST + "api/courseInfo";
    /** The server's clock. */
    public static final String SERVER_TIME = HOST + "api/serverTime";
    /** The listening lines, relative to the api path. */
    public static final String GETLISTENURL = "listenUrl";
    /** The web broadcast page, signed by the caller. */
    public static final String gotoURL = HOST + "live/goto?from=app";
}
