/*
 * Sends one batch of upload records to the course API and reacts to the reply. upload builds a
 * signed POST, whose pkey is a digest over user, version, time, type, site key and token, and
 * queues it on the shared Volley queue. On a reply with code 1 or -3, the sent rows are deleted by
 * guid, the reply goes to the UploadHandler registered for the type, and message 1001 is posted to
 * the handler. Code -6 fetches a new token and uploads again; a network error posts 1003.
 */
package com.obdera.datamanager.upload;

import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequestWithBody;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.datamanager.DataManagerRegistry;
import com.obdera.datamanager.UploadHandler;
import com.obdera.datamanager.config.SiteKeys;
import com.obdera.datamanager.db.UploadDataDao;
import com.obdera.datamanager.model.UploadRecord;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlnet.UserTokenApi;
import com.obdera.dlnet.sign.VolleyClient;
import com.obdera.log.Logger;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUploader
{
	private UploadRecord record;
	/**
	 * Counts token refreshes; a re-upload happens only while it stays below 3, and a success
	 * resets it to 0.
	 */
	private int retryCount = 0 ;
	private Handler handler;
	/**
	 * Row keys deleted from data_manager once the server accepts the batch.
	 */
	private String[] guids;
	public DataUploader(Handler handler , String[] guids, UploadRecord record)
	{
		this.record = record;
		this.handler = handler;
		this.guids = guids;

	}

	public void upload()
	{

		String url = ConfigHolder.getInstance().getUrl("courseapi") +"/mapi/classroom/versionm/record/saveBatchMessageB";

		StringRequestWithBody volleyPost = new StringRequestWithBody(Request.Method.POST, url, new Response.Listener<String>() {
			public void onResponse(String s) {
				Logger.info("UploadDataRequest", s);
				handleResponse(s);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Logger.info("UploadDataRequest", "error:"+error.toString());
				// Nothing is deleted on a network error, so the rows stay in data_manager.
				if (handler != null)
					handler.sendEmptyMessage(1003);
			}
		});
		try {
			// Fields are written into the map that getParams returns; if getParams throws, the
			// request is still queued, without these fields.
			Map<String, String> params = volleyPost.getParams();
			// The same time string goes into both the digest and the time field, so the two agree.
			final String time = DateFormats.format(new Date());
			final String type = record.getType();
			String token = AppPreferences.getInstance().getToken();
			String appVersion = DeviceInfoHelper.getAppVersion(DLBaseApplication.appContext);
			// Concatenation order is userID, the literal "1", app version, time, type, site key,
			// token; the token itself is not sent, and the "1" matches platformSource.
			String pKey = DigestUtil.digest(record.getUserID()+"1"+appVersion + time+ type + SiteKeys.getSignKey() +token);

			params.put("ltime",AppPreferences.getInstance().getLongTime() );
			params.put("guidList", record.getData());
			params.put("online", record.getOnline());
			params.put("pkey", pKey);
			params.put("platformSource", "1");
			params.put("time", time);
			params.put("type", record.getType());
			params.put("uid",record.getUserID());
			params.put("userID",record.getUserID());
			params.put("version",appVersion);

			Logger.info("UploadDataRequest", StringUtils.buildSignedUrl(url,params));

		} catch (AuthFailureError authFailureError) {
			authFailureError.printStackTrace();
		}
		VolleyClient.getInstance().getRequestQueue().add(volleyPost);
	}

	private void handleResponse(String result) {
		// An empty reply, unparseable JSON or any code other than 1, -3 and -6 ends here with no
		// handler message.
		if (StringUtils.isNotEmpty(result)) {
			try {
				String code = new JSONObject(result).optString("code");
				if (code.equals("1") || code.equals("-3")) {
					if(guids.length > 0){
						for (String guid : guids) {
							UploadDataDao.deleteByGuid(guid);
						}
					}
					UploadHandler uploadHandler = DataManagerRegistry.getInstance().getHandler(record.getType());
					if(uploadHandler != null){
						uploadHandler.handle(result);
					}
					if(handler != null){
						Message msg = new Message();
						msg.what = 1001;
						handler.sendMessage(msg);
					}
					retryCount = 0;
				} else if(code.equals("-6")){
					// Incremented before the token request: the first -6 re-uploads at 1, the
					// second at 2, and the third reaches 3 and stops, so there are at most two
					// retries between successes.
					retryCount ++;
					new UserTokenApi().requestToken(DLBaseApplication.appContext, new UserTokenApi.TokenCallback() {
						@Override
						public void onSuccess(String token, String longtime, String timeout) {
							if (retryCount < 3){
								// Builds a fresh request with a new time, reads the token again
								// from AppPreferences, and reuses the same record and guids.
								upload();
							}
						}

						@Override
						public void onError(Throwable e) {

						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
