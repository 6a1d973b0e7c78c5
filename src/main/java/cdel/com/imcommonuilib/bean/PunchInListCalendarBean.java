package cdel.com.imcommonuilib.bean;

import java.util.List;

/** The reply of +/group/getClockInMonth: the month's punch-in progress and days. */
public class PunchInListCalendarBean extends BaseBean<PunchInListCalendarBean.ResultBean> {

    public static class ResultBean {
        private int clockInProgress;
        private int shouldDay;
        private int actualDay;
        private int missDay;
        /** the days of the month with a punch-in ("yyyy-MM-dd") */
        private List<String> clockInDays;

        public int getClockInProgress() {
            return clockInProgress;
        }

        public int getShouldDay() {
            return shouldDay;
        }

        public int getActualDay() {
            return actualDay;
        }

        public int getMissDay() {
            return missDay;
        }

        public List<String> getClockInDays() {
            return clockInDays;
        }
    }
}
