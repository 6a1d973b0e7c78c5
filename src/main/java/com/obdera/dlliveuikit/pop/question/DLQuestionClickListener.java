package com.obdera.dlliveuikit.pop.question;

/**
 * Callback a question pop uses to hand on a submitted answer.
 */
public interface DLQuestionClickListener {

    /**
     * 提交试题
     * @param answer 答案
     */
    void submitQuestion(String qesId, String answer, int type);
}
