/*
 * Sends one GET or POST JSON request and passes either the body to parseResult or an error message
 * to handleError, both implemented by subclasses. The constructor builds the request, and execute
 * or load sends it. Gateway URLs are sent through the Rx queue and unwrapped here. Other URLs use
 * the plain queue with this object as the response listener, so onSuccess and onFailure feed the
 * same two hooks.
 */
package com.obdera.framework.provider;

import com.obdera.dlnet.sign.VolleyClient;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.R;
import com.obdera.framework.task.GenericTask;
import com.obdera.framework.data.provider.request.BaseRequest;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.data.provider.request.JsonPostRequest;
import com.obdera.framework.data.provider.request.ResponseListener;
import com.obdera.log.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public abstract class NetworkProvider implements ResponseListener {
    private String tag = "NormalProvider";
    BaseRequest request;

    /**
     * Type 1 makes a POST whose body parameters are the given map; 0 and any other value make a
     * GET, so type 2, for example, is a GET.
     */
    public NetworkProvider(int type, String url, final Map<String, String> params) {
        if (type == 0) {
            request = new JsonGetRequest(url);
        } else if (type == 1) {
            request = new JsonPostRequest(url) {
                @Override
                public Map<String, String> buildParams() {
                    // A null map is only logged and is still returned as the parameters.
                    if (params == null) {
                        Logger.error(tag, "未设置params");
                    }
                    return params;
                }
            };
        } else {
            request = new JsonGetRequest(url);
        }
        // Gateway requests get no response listener, since execute handles their responses itself.
        boolean gatewayUrlEnabled = VolleyClient.getInstance().isGatewayUrlEnabled(url);
        if (!gatewayUrlEnabled) {
            request.setResponseListener(this);
        }
    }

    /** {@link #execute()} under the name most callers use. */
    public void load() {
        execute();
    }

    public void execute() {
        boolean gatewayUrlEnabled = VolleyClient.getInstance().isGatewayUrlEnabled(request.getUrl());
        if (gatewayUrlEnabled) {
            BaseVolleyApplication.getInstance().addToRequestQueueRx(request, new GenericTask() {
                @Override
                public void onNext(Object o) {
                    onJson((String) o);
                }

                public void onJson(String json) {
                    JSONObject result = null;
                    try {
                        // Only the nested result object is passed on, as its JSON text. A missing
                        // object or an unparsable body is reported with the no-internet message.
                        JSONObject jsonObject = new JSONObject(json);
                        result = jsonObject.optJSONObject("result");
                        // The success flag is only logged; a result object that is present is
                        // parsed even when success is false.
                        boolean success = jsonObject.optBoolean("success");
                        if (!success) {
                            String errorMsg = jsonObject.optString("errorMsg");
                            Logger.debug(tag, "BaseVolleyApplication onError url " + request.getUrl() + " errorMsg " + errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (result != null) {
                        parseResult(result.toString());
                    } else {
                        handleError(BaseVolleyApplication.context.getString(R.string.no_internet));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Transport errors reach handleError with the exception message.
                    Logger.error(tag, "BaseVolleyApplication onError " + e.getMessage() + " url " + request.getUrl());
                    handleError(e.getMessage());
                }
            });
        } else {
            BaseVolleyApplication.getInstance().addToRequestQueue(request);
        }

    }

    @Override
    public void onSuccess(String json) {
        parseResult(json);
    }

    @Override
    public void onFailure(String errorMsg) {
        handleError(errorMsg);
    }

    public abstract void parseResult(String json);

    public abstract void handleError(String errorMsg);
}
