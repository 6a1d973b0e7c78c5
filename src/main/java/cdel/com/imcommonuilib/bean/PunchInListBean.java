/*
 * Types the reply for one day's punch-ins: result wraps the list of ClockInLogBean records that
 * PunchInListAdapter shows as rows.
 */
package cdel.com.imcommonuilib.bean;

import java.util.List;

/** The reply of +/group/getClockInData: one day's punch-ins. */
public class PunchInListBean extends BaseBean<PunchInListBean.ResultBean> {

    public static class ResultBean {
        private List<ClockInLogBean> clockInLog;

        /**
         * Stays null unless the reply supplies the list; PunchInListAdapter.setItems accepts null
         * and shows no rows.
         */
        public List<ClockInLogBean> getClockInLog() {
            return clockInLog;
        }

        public static class ClockInLogBean {
            private String clockDate;
            private String clockTime;
            private String detail;
            /** the pictures' addresses, each followed by a comma */
            private String imgUrl;

            public String getClockDate() {
                return clockDate;
            }

            public String getClockTime() {
                return clockTime;
            }

            public String getDetail() {
                return detail;
            }

            /**
             * Returned raw. PunchInListAdapter splits it on commas and drops blank pieces, so the
             * trailing comma adds no empty address.
             */
            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
