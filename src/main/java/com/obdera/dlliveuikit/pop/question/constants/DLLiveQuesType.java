/*
 * Lists the question kinds that choose the layout, option labels and selection rule in the
 * adapters and the helper.
 */
package com.obdera.dlliveuikit.pop.question.constants;

/**
 * className：DLLiveQuesType
 * Description：问答题类型
 */
public enum DLLiveQuesType {
    SINGLE,
    MULTIPLE,
    TRUE_FALSE
}
