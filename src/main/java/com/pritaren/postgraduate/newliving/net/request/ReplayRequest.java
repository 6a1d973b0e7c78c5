/*
 * Builds and runs the replay-info request on the RequestBuilder flow. createProvider supplies a
 * DataProvider whose request is a JSON GET to a URL made by buildUrl and whose parser turns the
 * reply into a list of S. No database accessor or cache loader is given, and execute only calls
 * start.
 */
package com.pritaren.postgraduate.newliving.net.request;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildOrder;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.builder.RequestBuilder;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.data.provider.legacy.LegacyRequest;
import com.obdera.framework.data.provider.request.BaseRequest;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.data.provider.request.ListLoader;
import com.obdera.framework.data.provider.result.ResultHandler;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.provider.DataProvider;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.newliving.parser.LiveClassParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The replay-info request: GET courseapi + the type's path with its params and the user id; the
 * answer is parsed into a list of RePlayInfo.
 */
public class ReplayRequest<S> extends RequestBuilder<S> {

    public ReplayRequest(RequestType type, BuildListener<S> listener) {
        super(type, listener);
    }

    public RequestType getRequestParams() {
        return type;
    }

    public void execute() {
        start();
    }

    /**
     * Joins the courseapi property and the property named by type.getDesc(), then appends the
     * type's params plus userID; for GET_REPLAY_INFO with courseapi A/ and path b, the URL is A/b
     * followed by those params. A missing property counts as empty.
     */
    private static String buildUrl(RequestType type) {
        Properties config = AppManager.getInstance().getProperties();
        String url = config.getProperty("courseapi", "") + config.getProperty(type.getDesc(), "");
        // Copies the type's map, so adding userID does not change the params kept on the shared
        // type.
        Map<String, String> params = new HashMap<>(type.getMap());
        params.put("userID", AppState.getUid());
        return StringUtils.appendParams(url, params);
    }

    @Override
    public DataProvider<S> createProvider() {
        return new DataProvider<S>(type, this) {
            @Override
            public BaseRequest createRequest() {
                // The URL is built when the request is created, so params added to type afterwards
                // are not included.
                return new JsonGetRequest(buildUrl(type));
            }

            @Override
            public ListLoader<S> createParser() {
                return new ListLoader<S>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public List<S> load(BuildResult<S> buildResult, String json) {
                        // Unchecked cast: because of erasure nothing checks the element type here,
                        // so a mismatch between the parser's result and S shows up only where an
                        // element is used.
                        return (List<S>) LiveClassParser.parseRePlayResult(json);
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
        };
    }

    @Override
    public BuildOrder<S> createOrder() {
        return new BuildOrder<>(0);
    }
}
