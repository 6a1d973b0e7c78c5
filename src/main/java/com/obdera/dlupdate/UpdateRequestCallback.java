package com.obdera.dlupdate;

/**
 * The stages of one upgrade request: start, the answer (onUpdateInfo), an offered update
 * (onShowDialog), an error or no update (onError), finish.
 */
public abstract class UpdateRequestCallback {

    public abstract void onStart();

    public abstract void onError(String error);

    protected abstract void onShowDialog(UpdateInfo updateInfo, UpdateRequest request);

    protected void onUpdateInfo(UpdateInfo updateInfo) {
    }

    public abstract void onFinish();
}
