package com.obdera.dlplayurllibrary.playurl;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * Chooses the address to play for a request (one that names only its course ware and video asks
 * the backend for the video's address first): a local file for sources 6 and 7, the backup (proxy)
 * address for sources 4 and 5, otherwise the address of the wanted definition, falling back to
 * the original address. When nothing is left it fails with the source to try next.
 */
public class PlayUrlLoader {

    private Disposable current = Disposables.disposed();

    public static PlayUrlLoader create() {
        return new PlayUrlLoader();
    }

    public Observable<PlayUrlRequest> load(final PlayUrlRequest request) {
        return Observable.fromCallable(() -> resolve(request))
                .doOnSubscribe(d -> current = d);
    }

    public void cancel() {
        current.dispose();
    }

    static PlayUrlRequest resolve(PlayUrlRequest request) throws Exception {
        PlayUrlManager.AddressSupplier supplier = PlayUrlManager.getInstance().addressSupplier;
        if (TextUtils.isEmpty(byDefinition(request)) && TextUtils.isEmpty(request.getBackupUrl()) && supplier != null
                && !TextUtils.isEmpty(request.getCwareId()) && !TextUtils.isEmpty(request.getVideoId())) {
            // a request by ids alone: the video's address comes from the backend
            request.setPlayUrl(supplier.get(request.getCwareId(), request.getVideoId()));
        }
        int target = request.getTargetSourceType();
        String url;
        if (target == 6 || target == 7) {
            url = request.getPlayUrl();
        } else if (target == 4 || target == 5) {
            url = firstNonEmpty(request.getBackupUrl(), byDefinition(request));
        } else {
            url = byDefinition(request);
        }
        if (TextUtils.isEmpty(url)) {
            throw new PlayUrlFaultException(nextSource(target), "no play url for source " + target);
        }
        request.setPlayUrl(url);
        request.setSourceType(target);
        request.setPlayLine(android.net.Uri.parse(url).getHost());
        return request;
    }

    private static String byDefinition(PlayUrlRequest request) {
        String byDefinition = null;
        if ("flash_h".equals(request.getDefinition())) {
            byDefinition = request.getHdUrl();
        } else if ("flash_g".equals(request.getDefinition())) {
            byDefinition = request.getSdUrl();
        } else if ("flash_k".equals(request.getDefinition())) {
            byDefinition = request.getLdUrl();
        }
        return firstNonEmpty(byDefinition, request.getOrgUrl(), request.getPlayUrl());
    }

    /** HLS sources go on to the online proxy (fault 1), the proxy domain to the proxy ip (5). */
    private static int nextSource(int target) {
        if (target == 4) {
            return 5;
        }
        if (target == 5 || target == 6) {
            return 1001;
        }
        return 1;
    }

    private static String firstNonEmpty(String... urls) {
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }
}
