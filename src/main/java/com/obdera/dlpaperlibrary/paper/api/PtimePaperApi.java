/*
 * Alternative handout API with a fixed .ashx path and a base URL read from the "classapi" config
 * property, which is empty when the property is absent. Its parameters carry a formatted timestamp
 * and an MD5 derived from it. The response is the handout itself rather than JSON, so it is
 * wrapped into a map with code and paper entries.
 */
package com.obdera.dlpaperlibrary.paper.api;

import android.text.TextUtils;

import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.dlutil.crypto.EncryptUtil;
import com.obdera.dlpaperlibrary.paper.contract.PaperApi;
import com.obdera.dlpaperlibrary.paper.model.PaperParams;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class PtimePaperApi implements PaperApi {

    @Override
    public String getBaseUrl() {
        return ConfigHolder.getInstance().getProperty("classapi", "");
    }

    @Override
    public String getApiPath() {
        return "/wangxiao/api/getKcjy.ashx";
    }

    @Override
    public WeakHashMap<String, Object> buildParams(PaperParams paperParams) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String ptime = DateFormats.formatDate(new Date());
        // pkey is an MD5 over a string built from ptime, so Ptime and pkey must come from the same
        // ptime value.
        String ref = EncryptUtil.md5("" + ptime);
        params.put("pkey", ref);
        params.put("Ptime", ptime);
        params.put("", paperParams.getVideoId());
        params.put("pathurl", paperParams.getPathUrl());
        return params;
    }

    @Override
    public Map<String, Object> parseResponse(String rawData) {
        // The older API answers with the handout page itself; an empty answer is code "0".
        Map<String, Object> result = new HashMap<>();
        result.put("code", TextUtils.isEmpty(rawData) ? "0" : "1");
        result.put("paper", rawData);
        return result;
    }
}
