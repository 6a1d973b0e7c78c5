package com.obdera.dlpaperlibrary.paper.api;

import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.dlutil.crypto.EncryptUtil;
import com.obdera.dlpaperlibrary.paper.contract.PaperApi;
import com.obdera.dlpaperlibrary.paper.model.PaperParams;

import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public class PtimePaperApi implements PaperApi {

    @Override
    public String getBaseUrl() {
        return null;
    }

    @Override
    public String getApiPath() {
        return "/wangxiao/api/getKcjy.ashx";
    }

    @Override
    public WeakHashMap<String, Object> buildParams(PaperParams paperParams) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String ptime = DateFormats.formatDate(new Date());
        String ref = EncryptUtil.md5("" + ptime);
        params.put("pkey", ref);
        params.put("Ptime", ptime);
        params.put("", paperParams.getVideoId());
        params.put("pathurl", paperParams.getPathUrl());
        return params;
    }

    @Override
    public Map<String, Object> parseResponse(String rawData) {
        return null;
    }
}
