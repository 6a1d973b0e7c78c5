/*
 * Nests the switch states as ResultList, a list of Recommend, each holding a list of Status pairs
 * of typeId and status, all read through getters only.
 */
package com.pritaren.postgraduate.personal.bean;

import com.pritaren.postgraduate.app.entity.BaseBean;
import java.util.List;

/**
 * The recommendation switches, one status per type id.
 */
public class RecommendSet extends BaseBean<RecommendSet.ResultList> {

    public static class ResultList {
        private List<Recommend> resultList;

        public List<Recommend> getResultList() {
            return resultList;
        }

    }

    public static class Recommend {
        private List<Status> status;

        public List<Status> getStatus() {
            return status;
        }

    }

    /**
     * A lookup by typeId walks both lists; duplicate typeIds are kept as given, and nothing here
     * merges them.
     */
    public static class Status {
        private int typeId;
        private int status;

        public int getTypeId() {
            return typeId;
        }

        public int getStatus() {
            return status;
        }

    }

}
