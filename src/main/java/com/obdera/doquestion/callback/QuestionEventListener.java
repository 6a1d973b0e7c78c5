/*
 * Callbacks that question pages send to their host about refreshes, clicks, answer changes and
 * container swaps; the adapter gives one instance to every page it builds.
 */
package com.obdera.doquestion.callback;

import android.view.View;
import android.view.ViewGroup;

public interface QuestionEventListener {
    void onQuestionsRefresh();

    void onViewClicked(View v);

    void onViewStateChanged(View v, String valueAnswer, boolean isMultiResponse);

    void onContainerChanged(ViewGroup container, int questionType);
    void onAnswerSelected(String selectedAnswer);
    void onAnswerCleared(String clearAnswer);
}
