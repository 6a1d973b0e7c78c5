/*
 * Names two question sources, FAST_QUESTION and EXERCISE_QUESTION; each constant overrides the
 * abstract value() to return its own number, 0 and 1.
 */
package com.obdera.dlliveuikit.pop.question.constants;

/**
 * className：DLLiveQuesTag
 * Description：问答标志
 */
public enum DLLiveQuesTag {

    FAST_QUESTION {   //快速提问
        @Override
        public int value() {
            return 0;
        }

    },
    EXERCISE_QUESTION {//易错点
        @Override
        public int value() {
            return 1;
        }

    };


    public abstract int value();

}
