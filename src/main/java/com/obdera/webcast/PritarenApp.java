package com.obdera.webcast;

import com.obdera.webcast.vo.CourseVO;
import com.obdera.webcast.vo.NetLineInfoVO;
import com.obdera.webcast.vo.NetLineItemVO;
import com.obdera.webcast.vo.ServerAddr;

import java.util.ArrayList;
import java.util.List;

/** What the web broadcast screens share while a room is open: the course and the lines to choose from. */
public class PritarenApp {
    private static final PritarenApp instance = new PritarenApp();
    private CourseVO courseInfo;

    public static PritarenApp getInstance() {
        return instance;
    }

    public CourseVO getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseVO courseInfo) {
        this.courseInfo = courseInfo;
    }

    /** The socket servers of the address list as one group of lines ("host:port"); null when there are none. */
    public List<NetLineInfoVO> getNetlineList() {
        List<ServerAddr> addrs = Common.getAddrList();
        if (addrs.isEmpty()) {
            return null;
        }
        NetLineInfoVO lines = new NetLineInfoVO("线路");
        for (int i = 0; i < addrs.size(); i++) {
            ServerAddr addr = addrs.get(i);
            lines.getItems().add(new NetLineItemVO("线路" + (i + 1), addr.getAddr() + ":" + addr.getPort()));
        }
        List<NetLineInfoVO> list = new ArrayList<NetLineInfoVO>();
        list.add(lines);
        return list;
    }
}
