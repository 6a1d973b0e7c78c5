/*
 * Strategy for fetching a handout: where to send the request (base URL plus path), what parameters
 * to send for given PaperParams, and how to turn the raw response into a map.
 */
package com.obdera.dlpaperlibrary.paper.contract;

import com.obdera.dlpaperlibrary.paper.PaperException;
import com.obdera.dlpaperlibrary.paper.model.PaperParams;

import java.util.Map;
import java.util.WeakHashMap;

public interface PaperApi {
    String getBaseUrl();

    String getApiPath();

    WeakHashMap<String, Object> buildParams(PaperParams params);

    Map<String, Object> parseResponse(String response) throws PaperException;
}
