/*
 * Parses the two patch service replies into a list holding one PatchBean, or an empty list when
 * the text is not a JSON object.
 */
package com.pritaren.postgraduate.app.patch.parser;

import com.pritaren.postgraduate.app.entity.PatchBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc     补丁包Json解析类
 */
public class PatchJsonParser<S> {

    /**
     * 解析 查询补丁包可用性 返回的数据
     */
    public List<PatchBean> parseActivation(String json) {
        List<PatchBean> resultList = new ArrayList<>();
        try {
            // optString and optInt fill in missing keys instead of throwing, so only malformed
            // JSON reaches the catch, and the list is then returned empty.
            JSONObject jobj = new JSONObject(json);
            String code = jobj.optString("code");
            String isPatchActivation = jobj.optString("isPatchActivation");
            String msg = jobj.optString("msg");

            PatchBean patchData = new PatchBean();
            patchData.setCode(code);
            patchData.setMsg(msg);
            patchData.setIsPatchActivation(isPatchActivation);

            resultList.add(patchData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * 解析  下载补丁包 返回的数据
     */
    public List<PatchBean> parseProgram(String json) {
        List<PatchBean> resultList = new ArrayList<>();
        try {
            JSONObject jobj = new JSONObject(json);
            // A missing or non-numeric packageID reads as 0.
            int packageID = jobj.optInt("packageID");
            String code = jobj.optString("code");
            int status = jobj.optInt("status");

            PatchBean patchBean = new PatchBean();
            patchBean.setCode(code);
            patchBean.setPackageID(packageID);

            // A status of 0, or a missing or non-numeric one, gives false; any other number, for
            // example 2, gives true.
            if (status == 0) {
                patchBean.setStatus(false);
            } else {
                patchBean.setStatus(true);
            }

            // The list always holds exactly one bean once the JSON parses, whatever keys it has.
            resultList.add(patchBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultList;
    }

}
