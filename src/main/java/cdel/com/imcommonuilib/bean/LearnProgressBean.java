/*
 * Types the study-progress reply: result is a list with one ResultBean per subject. The
 * percentages stay strings as received, so callers must parse them before doing arithmetic.
 */
package cdel.com.imcommonuilib.bean;

import java.util.List;

/** The reply of +/group/getStudySchedule: progress per subject. */
public class LearnProgressBean extends BaseBean<List<LearnProgressBean.ResultBean>> {

    public static class ResultBean {
        private String eduSubjectName;
        private String videoPercent;
        private String testPercent;
        private String learnDataUrl;

        public String getEduSubjectName() {
            return eduSubjectName;
        }

        public String getVideoPercent() {
            return videoPercent;
        }

        public String getTestPercent() {
            return testPercent;
        }

        public String getLearnDataUrl() {
            return learnDataUrl;
        }
    }
}
