/*
 * Observer that decrypts each emitted item with DoormanCrypto and passes the plain text to
 * handleResponse; every item must be a String.
 */
package com.obdera.dlnet.request;

import com.obdera.dlnet.doorman.DoormanCrypto;

public abstract class ResponseSubscriber extends BaseSubscriber {

    @Override
    public void onNext(Object t) {
        dispatchResponse((String) t);
    }

    public void dispatchResponse(String t) {
        handleResponse(DoormanCrypto.decrypt(t));
    }

    public abstract void handleResponse(String response);

}
