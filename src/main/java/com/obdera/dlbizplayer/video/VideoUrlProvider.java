/*
 * Turns a video id into its URL, delivered through an RxJava Observable.
 */
package com.obdera.dlbizplayer.video;

public interface VideoUrlProvider {
    io.reactivex.Observable<String> fetchUrl(String videoId);
}
