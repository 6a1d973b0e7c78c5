/*
 * Callback that receives a changed answer with its murti and checked flags.
 */
package com.obdera.doquestion.callback;

import java.io.Serializable;

/**
 * 答案改变回调接口，在方法中对answer处理
 */
public interface AnswerChangeCallback extends Serializable {

    void answerChangeCallback(String answer, boolean murti, boolean isChecked);
}
