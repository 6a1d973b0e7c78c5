/*
 * Types the monthly ranking reply, whose result holds the ranked entries, the caller's own entry
 * and the number of students. The list entries and the caller's own entry both extend RankBean and
 * share its fields, so the same binding code can show either.
 */
package cdel.com.imcommonuilib.bean;

import java.util.List;

/** The reply of +/group/getMonthRanking. */
public class MonthRankingBean extends BaseBean<MonthRankingBean.ResultBean> {

    public static class ResultBean {
        private List<MonthRankingsBean> monthRankings;
        private MyRankingBean myRanking;
        private int studentNumber;

        public List<MonthRankingsBean> getMonthRankings() {
            return monthRankings;
        }

        public MyRankingBean getMyRanking() {
            return myRanking;
        }

        public int getStudentNumber() {
            return studentNumber;
        }

        public static class MonthRankingsBean extends RankBean {
        }

        public static class MyRankingBean extends RankBean {
        }
    }

    /** One place of the ranking. */
    public static class RankBean {
        /**
         * Rank and score are kept as strings, so sorting them as text gives the wrong order: "10"
         * sorts before "9". Parse them to numbers before sorting or comparing.
         */
        private String rank;
        private String name;
        private String score;
        private String icon;
        private String userID;

        public String getRank() {
            return rank;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getIcon() {
            return icon;
        }

        public String getUserID() {
            return userID;
        }
    }
}
