/*
 * Runs one upgrade check and, when an update applies, lets the caller show the dialog. The builder
 * fills the fields; execute calls onStart, sends a GET or POST through the injected UpdateApi, and
 * on the reply handleResult parses it, stores the UpdateInfo and reports onShowDialog or onError,
 * followed by onFinish. showDialog only works after a parsed answer has been stored, and it
 * records when and which version was shown.
 */
package com.obdera.dlupdate;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlupdate.callback.ErrorListener;
import com.obdera.dlupdate.callback.UpdateLogger;
import com.obdera.dlupdate.callback.UpdateStatusListener;
import com.obdera.dlupdate.config.UpdatePrefs;
import com.obdera.dlupdate.config.UpdateUtils;
import com.obdera.dlupdate.config.VersionMatcher;

import org.json.JSONObject;

import java.util.Map;

/**
 * One upgrade check: asks the upgrade server, and when it offers a newer version that this
 * version is in range of and the user has not ignored, offers it (UpdateDialogFragment).
 */
public class UpdateRequest {

    /** Download the apk in the app (DownloadService). */
    public static final int TYPE_DOWNLOAD = 1;

    /**
     * Used for the version name, the ignore preference and the fragment manager; must be set
     * before execute.
     */
    private FragmentActivity activity;
    /**
     * Must be set through the builder; execute calls it without a null check.
     */
    private UpdateApi client;
    private String url;
    private String source;
    /**
     * Passed as the second argument of either call; for GET that is the slot UpdateApi names
     * header.
     */
    private Map<String, String> params;
    private boolean post;
    private int topResId;
    private int themeColor;
    private UpdateStatusListener listener;
    /**
     * Set by handleResult once a non-null answer is parsed; showDialog does nothing while it is
     * null.
     */
    private UpdateInfo updateInfo;

    public void execute(final UpdateRequestCallback callback) {
        // onStart runs on the caller's thread before the request; the other callbacks run on
        // whatever thread the UpdateApi reports on.
        callback.onStart();
        UpdateApi.UpdateApiCallback apiCallback = new UpdateApi.UpdateApiCallback() {
            @Override
            public void onSuccess(String result) {
                // onFinish follows each reply, including errors reported inside handleResult,
                // since handleResult catches its own exceptions.
                handleResult(result, callback);
                callback.onFinish();
            }

            // Overrides onError rather than onFailure: the default onFailure forwards here, so
            // both failure names reach the callback.
            @Override
            public void onError(String error) {
                callback.onError(error);
                callback.onFinish();
            }
        };
        if (post) {
            client.requestPost(url, params, apiCallback);
        } else {
            client.requestGet(url, params, apiCallback);
        }
    }

    private void handleResult(String response, UpdateRequestCallback callback) {
        try {
            JSONObject json = new JSONObject(response);
            String success = json.optString("success");
            // Both "1" and "true" count as success; optString turns a numeric 1 or boolean true
            // into those strings, so either form passes.
            if (!"1".equals(success) && !"true".equals(success)) {
                callback.onError(json.optString("errorMsg"));
                return;
            }
            Object result = json.opt("result");
            // The result value is turned back into text and parsed again; a missing or JSON null
            // result becomes the text "null", which Gson reads as null.
            UpdateInfo info = new Gson().fromJson(String.valueOf(result), UpdateInfo.class);
            if (info == null) {
                callback.onError(json.optString("errorMsg"));
                return;
            }
            updateInfo = info;
            // onUpdateInfo fires for every parsed answer, before deciding whether to offer it.
            callback.onUpdateInfo(info);
            String version = UserInfoUtil.getVersionName(activity);
            // An empty or missing range skips VersionMatcher and counts as in range.
            boolean inRange = TextUtils.isEmpty(info.getVersionRange())
                    || VersionMatcher.isVersionInRange(version, info.getVersionRange());
            // A constraint update overrides the user's ignore choice; otherwise the stored ignored
            // version is compared with vername.
            boolean ignored = !info.isConstraint() && UpdateUtils.isIgnoredVersion(activity, info.getVername());
            if (info.isHasUpdate() && inRange && !ignored) {
                callback.onShowDialog(info, this);
            } else {
                // No update, out of range and ignored all end here as onError, with the server's
                // msg or else errorMsg as text.
                callback.onError(TextUtils.isEmpty(info.getMsg()) ? json.optString("errorMsg") : info.getMsg());
            }
        } catch (Exception e) {
            // Parse failures also reach the static error listener, set by whichever builder last
            // called errorListener.
            ErrorListener errorListener = UpdateLogger.getErrorListener();
            if (errorListener != null) {
                errorListener.onError(e);
            }
            callback.onError(e.getMessage());
        }
    }

    /** Offers the update found by execute. */
    public void showDialog() {
        // Skipped when no answer was stored, the activity is closing or UpdateDialogFragment
        // reports a dialog already showing.
        if (activity == null || updateInfo == null || activity.isFinishing() || UpdateDialogFragment.showing) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("update_dialog_values", updateInfo);
        // Zero means unset for both themeColor and topResId, so the dialog keeps its defaults
        // then.
        if (themeColor != 0) {
            bundle.putInt("theme_color", themeColor);
        }
        if (topResId != 0) {
            bundle.putInt("top_resId", topResId);
        }
        // The shown version is stored so UpdateUtils.needReportUpdate can tell, once the app runs
        // that version, that the offered upgrade was installed.
        UpdatePrefs.getInstance().setDialogShowTime(System.currentTimeMillis());
        UpdatePrefs.getInstance().setDialogShowVersion(updateInfo.getVername());
        // The tag includes source, so checks from different sources use different fragment tags.
        UpdateDialogFragment.newInstance(bundle).setListener(listener)
                .show(activity.getSupportFragmentManager(), "update_dialog_" + source);
    }

    /**
     * Fills one request instance; build returns that same object, so setters called after build
     * still change it.
     */
    public static class UpdateRequestBuilder {
        private final UpdateRequest request = new UpdateRequest();

        public UpdateRequestBuilder activity(FragmentActivity activity) {
            request.activity = activity;
            return this;
        }

        public UpdateRequestBuilder client(UpdateApi client) {
            request.client = client;
            return this;
        }

        public UpdateRequestBuilder url(String url) {
            request.url = url;
            return this;
        }

        public UpdateRequestBuilder source(String source) {
            request.source = source;
            return this;
        }

        public UpdateRequestBuilder errorListener(ErrorListener listener) {
            // Writes a static holder rather than the request, so every request reports to the
            // listener set last by any builder.
            UpdateLogger.setErrorListener(listener);
            return this;
        }

        public UpdateRequestBuilder params(Map<String, String> params) {
            request.params = params;
            return this;
        }

        public UpdateRequestBuilder post(boolean post) {
            request.post = post;
            return this;
        }

        public UpdateRequestBuilder topResId(int topResId) {
            request.topResId = topResId;
            return this;
        }

        public UpdateRequestBuilder themeColor(int themeColor) {
            request.themeColor = themeColor;
            return this;
        }

        public UpdateRequestBuilder callback(UpdateStatusListener listener) {
            request.listener = listener;
            return this;
        }

        public UpdateRequest build() {
            return request;
        }
    }
}
