package cdel.com.imcommonuilib.bean;

import java.util.List;

/** The reply of +/group/getClockInMonth: the month's punch-in progress and days. */
public class PunchInListCalendarBean extends BaseBean<PunchInListCalendarBean.ResultBean> {

    public static class ResultBean {
        private int clockInProgress;
        private String shouldDay;
        private String actualDay;
        private String missDay;
        /** the days of the month with a punch-in ("yyyy-MM-dd") */
        private List<String> clockInDays;

        public int getClockInProgress() {
            return clockInProgress;
        }

        public String getShouldDay() {
            return shouldDay;
        }

        public String getActualDay() {
            return actualDay;
        }

        public String getMissDay() {
            return missDay;
        }

        public List<String> getClockInDays() {
            return clockInDays;
        }
    }
}
