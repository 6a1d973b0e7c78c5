package com.pritaren.postgraduate.personal.bean;

/**
 * Whether the user's profile is complete (idFullC); a complete one opens the reward page at
 * activityUrl.
 */
public class PersonInfoState {
    private boolean success;
    private State result;

    public boolean isSuccess() {
        return success;
    }

    public State getResult() {
        return result;
    }

    public static class State {
        private boolean idFullC;
        private String activityUrl;

        public boolean isIdFullC() {
            return idFullC;
        }

        public String getActivityUrl() {
            return activityUrl;
        }
    }
}
