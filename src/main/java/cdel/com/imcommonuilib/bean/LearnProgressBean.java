package cdel.com.imcommonuilib.bean;

import java.util.List;

/** The reply of +/group/getStudySchedule: progress per subject. */
public class LearnProgressBean extends BaseBean<List<LearnProgressBean.ResultBean>> {

    public static class ResultBean {
        private String eduSubjectName;
        private int videoPercent;
        private int testPercent;
        private String learnDataUrl;

        public String getEduSubjectName() {
            return eduSubjectName;
        }

        public int getVideoPercent() {
            return videoPercent;
        }

        public int getTestPercent() {
            return testPercent;
        }

        public String getLearnDataUrl() {
            return learnDataUrl;
        }
    }
}
