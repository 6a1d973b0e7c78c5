package com.obdera.webcast.consts;

import com.obdera.webcast.vo.NetLineItemVO;

/**
 * The state of the current web broadcast, shared by its screens: who watches which course, the
 * room, the document on show and the chosen line.
 */
public class Global {
    public static String userId = "";
    public static String userName = "";
    public static String course_code = "";
    public static String roomId = "";
    public static int classRest;
    public static String JSESSIONID = "";
    public static String currentIp = "";
    /** The line (socket server) the room listens on, as chosen in the line panel. */
    public static NetLineItemVO videoPlayUrl;
    public static int docId;
    public static String docName = "";
    public static String docUrl = "";
    public static int docPage;
    public static boolean teacher_online;
    public static int screenW;
    public static int screenH;
}
