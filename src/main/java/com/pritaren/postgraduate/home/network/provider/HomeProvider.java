/*
 * Fetches the home carousel. createRequest builds a GET for the URL LiveRequestHelper makes from
 * the request type, and createParser turns the JSON answer into Information items, returning an
 * empty or partial list rather than throwing. The database accessor and cache loader hooks both
 * return null.
 */
package com.pritaren.postgraduate.home.network.provider;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.data.provider.legacy.LegacyRequest;
import com.obdera.framework.data.provider.request.BaseRequest;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.data.provider.request.ListLoader;
import com.obdera.framework.data.provider.result.ResultHandler;
import com.obdera.framework.provider.DataProvider;
import com.obdera.framework.provider.ResultListener;
import com.pritaren.postgraduate.course.entity.Information;
import com.pritaren.postgraduate.home.api.request.LiveRequestHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 首页数据提供者: a GET of the live request's URL; the answer's list (its first JSON array, when
 * code is 1) is parsed into Information items (the school's carousel pictures).
 */
public class HomeProvider<S> extends DataProvider<S> {

    public HomeProvider(RequestType requestType, ResultListener<S> resultListener) {
        super(requestType, resultListener);
    }

    @Override
    public BaseRequest createRequest() {
        return new JsonGetRequest(LiveRequestHelper.getInstance().buildUrl(type));
    }

    @Override
    public ListLoader<S> createParser() {
        return new ListLoader<S>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<S> load(BuildResult<S> build, String json) {
                // Built before the try so that every exit, early or after a failure, returns this
                // same list.
                List<S> list = new ArrayList<>();
                try {
                    if (TextUtils.isEmpty(json)) {
                        return list;
                    }
                    JSONObject object = new JSONObject(json);
                    // A missing code reads 0 through optInt, so an answer without one is treated
                    // like a failure and yields an empty list.
                    if (object.optInt("code") != 1) {
                        return list;
                    }
                    Gson gson = new Gson();
                    // Takes the first key, in keys() order, whose value is an array and stops
                    // there. For {"code":1,"msg":"ok","result":[{…},{…}]}, code and msg are not
                    // arrays, so result gives two items and the loop breaks.
                    for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                        JSONArray array = object.optJSONArray(keys.next());
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is parsed as Information and cast to S unchecked.
                                // So S must be Information or a supertype of it, or the cast fails
                                // later where the caller reads the list.
                                list.add((S) gson.fromJson(array.getJSONObject(i).toString(), Information.class));
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure lands here; items added before the bad element stay in the
                    // returned list.
                    e.printStackTrace();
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
