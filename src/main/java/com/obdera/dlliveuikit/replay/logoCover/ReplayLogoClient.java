/*
 * Requests the logo cover address of a replay from the server. The single instance is created on
 * the first getInstance call through the nested holder class. getReplayLogoCover posts the replay
 * id under the key "replayId" to the logo cover path with the inherited postRaw on "live", and the
 * result reaches the given observer as a String.
 */
package com.obdera.dlliveuikit.replay.logoCover;

import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;

import io.reactivex.Observer;

import java.util.WeakHashMap;

/**
 * DESCRIPTION:获取直播回放的logo地址
 */
public class ReplayLogoClient extends RequestClient {
    private String REPLAY_LOGO_COVER = "+/a-live/p-live/replay/getReplayLogoCover";


    private ReplayLogoClient(){
    }

    /**
     * 获取回放封面地址
     */
    public void getReplayLogoCover(String replayId, Observer<String> observer){
        WeakHashMap params = new WeakHashMap<>();
        params.put("replayId", replayId);
        getInstance().postRaw("live", new RequestParams(REPLAY_LOGO_COVER, params)).subscribe(observer);
    }

    /**
     * 获取单例的ReplayLogoClient
     */
    public static ReplayLogoClient getInstance() {
        return ReplayLogoClient.ReplayLogoClientInstance.INSTANCE;
    }

    private static class ReplayLogoClientInstance {
        private static final ReplayLogoClient INSTANCE = new ReplayLogoClient();
    }
}
