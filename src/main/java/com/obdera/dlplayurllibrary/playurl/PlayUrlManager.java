package com.obdera.dlplayurllibrary.playurl;

import io.reactivex.Observable;

/**
 * Play addresses for screens that play one video directly (by its course ware and video ids, from
 * the address the app hands in through setAddressSupplier), and the list of playback lines (the
 * server IPs the app hands in through setIpSupplier).
 */
public class PlayUrlManager {

    public interface IpSupplier {
        Observable<String> get();
    }

    /** A course ware video's address, which the app asks its backend for (on the loader's thread). */
    public interface AddressSupplier {
        String get(String cwareId, String videoId) throws Exception;
    }

    private static final PlayUrlManager INSTANCE = new PlayUrlManager();
    private IpSupplier ipSupplier;
    AddressSupplier addressSupplier;

    public static PlayUrlManager getInstance() {
        return INSTANCE;
    }

    public void setIpSupplier(IpSupplier ipSupplier) {
        this.ipSupplier = ipSupplier;
    }

    public void setAddressSupplier(AddressSupplier addressSupplier) {
        this.addressSupplier = addressSupplier;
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
