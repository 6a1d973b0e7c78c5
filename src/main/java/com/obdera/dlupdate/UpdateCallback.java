package com.obdera.dlupdate;

/**
 * The stages of an update check. UpdateChecker reports onDialogShown (an update was found and
 * offered), onUpdateInfo (the server's answer arrived) and onCheckEnd (the check ended without a
 * dialog); by default these go on to the names the screens listen under.
 */
public interface UpdateCallback {

    default void onDialogShown() {
        onNeedUpdate();
        onFinish();
    }

    default void onUpdateInfo() {
    }

    default void onCheckEnd() {
        onNoUpdate();
        onFinish();
    }

    default void onNeedUpdate() {
    }

    default void onNoUpdate() {
    }

    default void onIgnored() {
    }

    default void onStart() {
    }

    default void onFinish() {
    }

    default void onCancel() {
    }
}
