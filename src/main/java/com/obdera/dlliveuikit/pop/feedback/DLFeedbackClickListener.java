package com.obdera.dlliveuikit.pop.feedback;

/**
 * status is "1" for satisfied and "0" otherwise, as DLFeedbackPop sends it.
 */
public interface DLFeedbackClickListener {
    /*发送反馈-----------
     * @param status    是否满意评论
     * @param content   评论反馈内容
     */
    void sendFeedback(String status, String content);
}
