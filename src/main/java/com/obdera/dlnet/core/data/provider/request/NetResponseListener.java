package com.obdera.dlnet.core.data.provider.request;

/** Gets a request's reply text, or its failure message. */
public interface NetResponseListener {
    void onSuccess(String response);

    void onFailure(String message);
}
