/*
 * Supplies the request framework with the parts of a message request. It builds a GET URL from the
 * mobileapi setting plus the request type's own path setting, with the type's parameters and the
 * user's uid. Its parser reads the whole answer as one GsonCommonRes. Both the database handler
 * and cache loader factories return null, so neither is supplied.
 */
package com.pritaren.postgraduate.message.request.provider;

import com.google.gson.Gson;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.data.provider.legacy.LegacyRequest;
import com.obdera.framework.data.provider.request.BaseRequest;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.data.provider.request.ListLoader;
import com.obdera.framework.data.provider.result.ResultHandler;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.provider.DataProvider;
import com.obdera.framework.provider.ResultListener;
import com.pritaren.postgraduate.message.entity.gson.GsonCommonRes;
import com.pritaren.postgraduate.message.request.type.MessageRequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a message request to mobileapi + its path setting, with the user's uid and the type's params,
 * and reads the answer as one GsonCommonRes.
 */
public class MessageDataProvider<S> extends DataProvider<S> {

    public MessageDataProvider(RequestType type, ResultListener<S> listener) {
        super(type, listener);
    }

    @Override
    public BaseRequest createRequest() {
        MessageRequestType api = (MessageRequestType) type;
        // Copies the type's map so that adding uid here leaves the parameters held by the shared
        // enum value unchanged.
        Map<String, String> params = new HashMap<>(api.getMap());
        params.put("uid", UserInfoUtil.getUid(BaseVolleyApplication.context));
        // The base address and path are read as settings and joined as they are, with no separator
        // added between them.
        String url = ConfigHolder.getInstance().getProperty("mobileapi")
                + ConfigHolder.getInstance().getProperty(api.getPathKey());
        return new JsonGetRequest(AppPermission.buildUrl(url, params));
    }

    @Override
    public ListLoader<S> createParser() {
        return new ListLoader<S>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<S> load(BuildResult<S> result, String data) {
                List<S> list = new ArrayList<>();
                // The parsed answer is cast to S without a check, so a caller declared with an
                // unrelated S meets a ClassCastException when it reads the item. When Gson returns
                // null, for example for empty data, the list is empty.
                GsonCommonRes res = new Gson().fromJson(data, GsonCommonRes.class);
                if (res != null) {
                    list.add((S) res);
                }
                return list;
            }
        };
    }

    @Override
    public ResultHandler<S> createDbAccessor() {
        return null;
    }

    @Override
    public LegacyRequest createCacheLoader() {
        return null;
    }
}
