package com.obdera.dlplayurllibrary.playurl;

import io.reactivex.Observable;

/**
 * Play addresses for screens that play one video directly, and the list of playback lines (the
 * server IPs the app hands in through setIpSupplier).
 */
public class PlayUrlManager {

    public interface IpSupplier {
        Observable<String> get();
    }

    private static final PlayUrlManager INSTANCE = new PlayUrlManager();
    private IpSupplier ipSupplier;

    public static PlayUrlManager getInstance() {
        return INSTANCE;
    }

    public void setIpSupplier(IpSupplier ipSupplier) {
        this.ipSupplier = ipSupplier;
    }

    public Observable<String> requestLineList() {
        if (ipSupplier == null) {
            return Observable.empty();
        }
        return ipSupplier.get();
    }

    public Observable<PlayUrlBean> requestPlayUrl(PlayUrlRequest request) {
        return PlayUrlLoader.create().load(request).map(r -> new PlayUrlBean(r.getPlayUrl()));
    }
}
