/*
 * Chooses which patch JSON parse to run from the request's endpoint.
 */
package com.pritaren.postgraduate.app.patch.parser;

import com.obdera.dlnet.core.net.factory.component.ResponseParser;
import com.obdera.dlnet.core.net.request.NetRequest;

import java.util.List;

import com.pritaren.postgraduate.app.net.api.ApiEndpoint;

/**
 * Desc    补丁包的可用性解析类
 */
public class PatchResponseParser<S>  extends ResponseParser<S> {

    /**
     * The parser is raw-typed, so its List<PatchBean> results are returned as List<S> unchecked,
     * and callers get PatchBean elements whatever S is.
     */
    private final PatchJsonParser jsonParser = new PatchJsonParser();

    @Override
    public List<S> parse(NetRequest<S> request, String json) {
        List<S> result = null;
        // requestType comes from the ResponseParser base; any endpoint other than these two
        // returns null.
        switch ((ApiEndpoint) requestType) {
            case IS_PATCH://查询补丁包可用性接口
                result = jsonParser.parseActivation(json);
                break;
            case PATCH_PROGRAM://下载补丁包接口
                result = jsonParser.parseProgram(json);
                break;
            default:
                break;
        }
        return result;
    }
}
