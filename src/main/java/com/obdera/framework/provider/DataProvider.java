/*
 * Performs the reads for one request type from the network, a local database or a cache, and
 * reports each outcome to a ResultListener as a BuildResult. Subclasses supply the request, the
 * parser, the database accessor and the cache loader; the builder's start sets request before it
 * schedules any read. Each read method starts asynchronous work and returns. Its matching callback
 * builds a BuildResult tagged 0, 1 or 2, parses the text with parser where needed and calls
 * order.onResult. Network reads keep their pending result in lastResult, which the network
 * callback then fills in.
 */
package com.obdera.framework.provider;

import android.content.Context;

import com.obdera.dlnet.doorman.DoormanCrypto;
import com.obdera.dlnet.sign.VolleyClient;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.R;
import com.obdera.framework.task.GenericTask;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.data.provider.legacy.LegacyRequest;
import com.obdera.framework.data.provider.result.ResultHandler;
import com.obdera.framework.data.provider.request.BaseRequest;
import com.obdera.framework.data.provider.request.ListLoader;
import com.obdera.framework.data.provider.request.ResponseListener;
import com.obdera.framework.model.ModelBase;
import com.obdera.framework.model.ModelItem;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 数据提供者基类.<br>
 */
@Deprecated
public abstract class DataProvider<S> {

    protected RequestType type;
    /**
     * Receives every result this provider reports, through onResult.
     */
    protected ResultListener<S> order;
    protected Context context;
    protected String tag = this.getClass().getSimpleName();
    protected ListLoader<S> parser;
    /**
     * Set from outside, by the builder on each start. When a connection exists but this is null, a
     * network read sends nothing and reports nothing.
     */
    public BaseRequest request;

    /**
     * 获取数据库存取对象
     */
    public abstract ResultHandler<S> createDbAccessor();

    /**
     * 获取缓存对象
     */
    public abstract LegacyRequest createCacheLoader();

    /**
     * 获取请求配置
     */
    public abstract BaseRequest createRequest();

    /**
     * 获取解析对象
     */
    public abstract ListLoader<S> createParser();

    protected ResultHandler<S> mDataMigrator;
    protected LegacyRequest cache;
    /**
     * Result of the network read in flight. Each requestFromNet replaces it, so a second read
     * started before the first answers overwrites it.
     */
    private BuildResult lastResult;

    /**
     * parser is created here and configured with the request type; createParser runs before
     * subclass field initializers, so it must not read subclass fields.
     */
    public DataProvider(RequestType type, ResultListener<S> order) {
        this.type = type;
        this.order = order;
        context = BaseVolleyApplication.context;
        parser = createParser();
        if (parser != null) {
            parser.setConfig(type);
        }
    }

    public void requestFromNet() {
        try {
            Logger.info(tag, "requestDataFromNet:" + (type == null ? "mBaseType is null" : type.getDesc()));
            // Without a connection the failure callback fires at once with the no-internet
            // message, so order still receives a type-0 result.
            if (AppCrash.isNetworkAvailable(context)) {
                if (request != null) {
                    // The request's parameters are copied into the new result.
                    lastResult = new BuildResult(0);
                    if (request != null) {
                        lastResult.addParams(request.getParams());
                    }
                    // Gateway URLs go through the Rx queue and are unwrapped here; other URLs use
                    // the plain queue with netCallback as the response listener.
                    boolean gatewayUrlEnabled = VolleyClient.getInstance().isGatewayUrlEnabled(request.getUrl());
                    if (gatewayUrlEnabled) {
                        BaseVolleyApplication.getInstance().addToRequestQueueRx(request, new GenericTask() {
                            @Override
                            public void onNext(Object o) {
                                onJson((String) o);
                            }

                            public void onJson(String json) {
                                if (netCallback != null) {
                                    Logger.debug(tag, "BaseVolleyApplication onNext url " + request.getUrl() + " json " + json);
                                    String result = null;
                                    try {
                                        // The body must parse as JSON before it is decrypted. A
                                        // parse error leaves result null, and the read reports the
                                        // empty-data message as a failure.
                                        JSONObject jsonObject = new JSONObject(json);
                                        result = DoormanCrypto.decrypt(json);
                                        // The success flag is only logged; a decrypted body is
                                        // passed to onSuccess even when success is false.
                                        boolean success = jsonObject.optBoolean("success");
                                        if (!success) {
                                            String errorMsg = jsonObject.optString("errorMsg");
                                            Logger.debug(tag, "BaseVolleyApplication onError url " + request.getUrl() + " errorMsg " + errorMsg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Logger.debug(tag, "BaseVolleyApplication JSONException json " + json);
                                    }
                                    Logger.debug(tag, "BaseVolleyApplication onNext result " + result);
                                    if (result != null) {
                                        netCallback.onSuccess(result);
                                    } else {
                                        netCallback.onFailure(context.getString(R.string.framework_empty_data));
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.error(tag, "BaseVolleyApplication onError " + e.getMessage() + " url " + request.getUrl() + " errorMsg " + e.getMessage());
                                if (netCallback != null) {
                                    netCallback.onFailure(e.getMessage());
                                }
                            }
                        });
                    } else {
                        request.setResponseListener(netCallback);
                        BaseVolleyApplication.getInstance().addToRequestQueue(request);
                    }
                }
            } else {
                netCallback.onFailure(context.getString(R.string.no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every network read; onSuccess fills lastResult rather than creating a new result.
     */
    private ResponseListener netCallback = new ResponseListener() {
        @Override
        public void onSuccess(String json) {
            try {
                Logger.info(tag, "netSuccessCallBack:" + (null == type ? "mBaseType is null" : type.getDesc()));
                lastResult.setType(type);
                // Parsing goes in execute, and the finished lastResult is handed to order in
                // onComplete.
                new ModelItem(1) {
                    @Override
                    public void onComplete() {
                        order.onResult(lastResult);
                    }
                }.start(new ModelBase() {
                    @Override
                    public void execute() {
                        // Empty text marks the result failed. With no parser a message is shown
                        // and success stays null, which isSuccess reads as false.
                        boolean success = AppPermission.isNotEmpty(json);
                        if (success) {
                            if (null == parser) {
                                AppSync.showMessage(context, "未设置mBaseParser");
                            } else {
                                try {
                                    // A parse exception becomes a failed result whose description
                                    // is the exception text.
                                    lastResult.setData(parser.load(lastResult, json));
                                    lastResult.setSuccess(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.error("BaseProvider", e.toString());
                                    lastResult.setSuccess(false);
                                    lastResult.setDesc(e.toString());
                                }
                            }
                        } else {
                            lastResult.setSuccess(false);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("BaseProvider", e.toString());
            }


        }

        @Override
        public void onFailure(String errorMsg) {
            // Failures build a fresh result, so the request parameters copied into lastResult are
            // not carried over.
            BuildResult<S> result = new BuildResult(0);
            result.setType(type);
            result.setSuccess(false);
            result.setDesc(errorMsg);
            order.onResult(result);
        }
    };

    /**
     * 从数据库中请求数据
     */
    public void requestFromDataBase(BuildResult<S> result) {
        try {
            Logger.info(tag, "requestDataFromDataBase:" + (type == null ? "mBaseType is null" : type.getDesc()));
            // A new accessor is made for each read and handed this step's result; a null accessor
            // means the database step reports nothing.
            mDataMigrator = createDbAccessor();
            if (mDataMigrator != null) {
                mDataMigrator.setListener(dbCallback);
                mDataMigrator.handle(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Database callback. Both paths report a type-1 result tagged with the request type, and a
     * failure carries its message as the description.
     */
    private com.obdera.framework.data.provider.result.ResultListener<S> dbCallback = new com.obdera.framework.data.provider.result.ResultListener<S>() {
        @Override
        public void onFailure(String s) {
            BuildResult<S> result = new BuildResult(1);
            result.setType(type);
            result.setSuccess(false);
            result.setDesc(s);
            order.onResult(result);

        }

        @Override
        public void onSuccess(List<S> data) {
            BuildResult<S> result = new BuildResult(1);
            result.setType(type);
            // A null or empty list leaves data unset and success null; zero rows, for example,
            // still reach order, but isSuccess is false.
            if (data != null && data.size() > 0) {
                result.setData(data);
                result.setSuccess(true);
            }
            order.onResult(result);

        }
    };

    public void requestFromCache() {
        try {
            Logger.info(tag, "requestDataFromCache:" + (type == null ? "mBaseType is null" : type.getDesc()));
            // A new loader is made for each read; with none, the cache step reports nothing.
            cache = createCacheLoader();
            if (cache != null) {
                cache.setListener(cacheCallback);
                cache.load();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private ResponseListener cacheCallback = new ResponseListener() {
        @Override
        public void onSuccess(String json) {
            try {
                // Same parsing rules as the network path, but the result is tagged 2 and reported
                // directly, without lastResult.
                BuildResult<S> result = new BuildResult(2);
                result.setType(type);
                // Parsing runs on the thread that calls this listener. An exception from the
                // parser is logged and order receives a failed result.
                boolean success = AppPermission.isNotEmpty(json);
                if (success) {
                    if (null == parser) {
                        AppSync.showMessage(context, "未设置mBaseParser");
                    } else {
                        try {
                            result.setData(parser.load(result, json));
                            result.setSuccess(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error("BaseProvider", e.toString());
                            result.setSuccess(false);
                            result.setDesc(e.toString());
                        }
                    }
                } else {
                    result.setSuccess(false);
                }
                order.onResult(result);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("BaseProvider", e.toString());
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            // A loader failure becomes a failed type-2 result that carries its message.
            BuildResult<S> result = new BuildResult(2);
            result.setType(type);
            result.setSuccess(false);
            result.setDesc(errorMsg);
            order.onResult(result);
        }
    };
}
