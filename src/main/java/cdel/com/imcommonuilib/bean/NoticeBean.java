/*
 * Response wrapper whose payload holds Notice rows together with a status code, a message and a
 * total count.
 */
package cdel.com.imcommonuilib.bean;

import java.util.List;

public class NoticeBean extends BaseBean<NoticeBean.NoticeData> {
    public static class NoticeData {
        public List<Notice> rows;
        public int code;
        public String msg;
        public int total;
    }
}
