package com.obdera.dlliveuikit.listener;

import com.obdera.dllivesdk.entry.DLVoteInfo;
import com.obdera.dllivesdk.entry.DLVoteResult;

/**
 * desc : 投票监听
 */
public interface DLLiveStreamVoteListener {

    /**
     * 投票开始
     */
    void onVoteStart(DLVoteInfo voteInfo);

    /**
     * 投票停止
     */
    void onVoteStop();

    /**
     * 投票结果
     */
    void onVoteResult(DLVoteResult voteResult);

}
