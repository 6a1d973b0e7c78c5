package com.pritaren.postgraduate.course.download;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pritaren.postgraduate.app.config.AppState;

import org.json.JSONObject;

/**
 * Asks the server whether a course ware's videos may be downloaded: a GET of the download switch
 * on the given host, answered as {code, downLoad (1 = allowed), distanceDay}.
 */
public class VideoListRequest extends JsonObjectRequest {

    public VideoListRequest(String serverUrl, String cwId, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        super(Request.Method.GET, Uri.parse(serverUrl + "/mapi/versionm/classroom/course/getDownloadSwitch").buildUpon()
                .appendQueryParameter("cwID", cwId)
                .appendQueryParameter("userID", AppState.getUid())
                .build().toString(), null, listener, errorListener);
    }
}
