/*
 * Runs the loading sequence as a relay of asynchronous callbacks. Each step starts the next only
 * from its success handler, so the order room info, listen addresses, server time, course info is
 * set by where those calls sit. State passes through shared statics rather than parameters: the
 * first step sets Global.roomId, Common receives the address list, and PritarenApp receives the
 * CourseVO. ServerTimeService reports back through getTimeComplete, which this activity
 * implements. The progress bar moves to 1, 33, 60 and 93 percent as steps advance, and MainScene's
 * result is forwarded to whoever started this screen.
 */
package com.obdera.webcast.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obdera.log.Logger;
import com.obdera.webcast.PritarenApp;
import com.obdera.webcast.Common;
import com.obdera.webcast.R;
import com.obdera.webcast.consts.Global;
import com.obdera.webcast.consts.UrlDefine;
import com.obdera.webcast.http.HttpUtil;
import com.obdera.webcast.md5.MD5;
import com.obdera.webcast.service.ServerTimeService;
import com.obdera.webcast.vo.CourseVO;
import com.obdera.webcast.vo.ServerAddr;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loading screen that runs a chain of requests: room info, socket server list, server time, then
 * course info. It opens MainScene only after all of them succeed, and finishes with result 4 on an
 * HTTP failure, an unusable address list or course info missing a field.
 */
public class Welcome extends Activity implements
		ServerTimeService.IServerTimeCompleteEvent {

	/**
	 * Request code passed to startActivityForResult when opening MainScene; onActivityResult
	 * matches it to forward MainScene's result code.
	 */
	static final int SEND_SMS_REQUEST = 1;
	private String TAG = "Welcome";
	private ProgressBar progressBar;
	private String wsPath;
	/**
	 * Login time from the launching intent, sent as the t parameter and mixed into the key. If the
	 * extra is missing it is null, and string concatenation turns it into the text "null".
	 */
	private String time;
	private IntentFilter filter;
	IntentFilter filter_conn;
	IntentFilter filter_conn_outTimes;
	private TextView loadingDescTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading_layout);
		Intent intent = getIntent();
		// Read before getRoomInfo, which uses it at once.
		time = intent.getStringExtra("loginTime");
		progressBar = (ProgressBar) findViewById(R.id.id_loading);
		progressBar.setMax(100);
		loadingDescTxt = (TextView) findViewById(R.id.loadingDesc);
		
		getRoomInfo();
		progressBar.setProgress(1);
		loadingDescTxt.setText(getResources().getString(R.string.loading_desc)+"1%");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The failure paths that stop loading end here, returning result code 4 to the starting
	 * activity.
	 */
	private void finishHandler() {
		setResult(4);
		finish();
	}

	private void getRoomInfo() {
		Global.classRest = 1;
		String t = time;
		// Hash input is userId, userName, course_code and t joined with no separators, plus a
		// fixed suffix; the query below sends the same t alongside the resulting key.
		String keyStr =  Global.userId + Global.userName
					+ Global.course_code + t + "YOUR_KEY_SALT";
		final String md5Key = MD5.Md5(keyStr, 16);
		String roomInfoUrl = UrlDefine.ROOMINFO + "?coursecode=" + Global.course_code + "&userId="
				+ Global.userId + "&username=" + Global.userName+"&t="+t+"&key="+md5Key;
		HttpUtil.get(roomInfoUrl, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					Logger.log(TAG, response.toString());
					// Only rtn equal to 1 continues. Any other rtn, or a JSON error such as a
					// missing roomid, is only logged or caught silently, so neither the next
					// request nor finishHandler runs and the screen stays at 1%.
					if (response.getInt("rtn") == 1) {
						// roomid is parsed as an int and stored as its decimal string.
						Global.roomId = String.valueOf(response.getInt("roomid"));
						getConnectSocketServer();
						progressBar.setProgress(33);
						loadingDescTxt.setText(getResources().getString(R.string.loading_desc)+"33%");
					}else{
						Log.i("getRoomInfo--->>", "error!!");
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				Log.i("getRoomInfo--->>", "onFailure");
				// Network or HTTP errors on this request end the screen with result 4.
				finishHandler();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				Log.i("getRoomInfo--->>", "onFinish");
				
			}
		});
	}

	/**
	 * Called by ServerTimeService after serverTimeRequest(this); it is the only route to the
	 * course request.
	 */
	@Override
	public void getTimeComplete() {
		getCourseInfo();

	}

	private void getConnectSocketServer() {
		String getListenurl=UrlDefine.HOST+"api/"+UrlDefine.GETLISTENURL;
		HttpUtil.get(getListenurl,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							String result = response.getString("code");
							Logger.log("Welcome", response.toString());
							// The code is compared as text; org.json's getString also returns a
							// numeric 200 as "200". Any other code finishes with result 4.
							if (result.equals("200")) {
								JSONArray addrArray = response.getJSONArray("list");
								// Each entry is handed to Common.putAddrObj in list order, in place of
								// an earlier entry's. A missing addr or port aborts the loop and
								// finishes with result 4.
								Common.clearAddr();
								for(int i=0;i<addrArray.length();i++){
									JSONObject addrObject = addrArray.getJSONObject(i);
									ServerAddr addrs = new ServerAddr();
									addrs.setAddr(addrObject.getString("addr"));
									addrs.setPort(addrObject.getInt("port"));
									Common.putAddrObj(addrs);
								}
								// Runs after the loop, so the time request starts only once every
								// entry has been stored; an empty list skips the loop and still
								// proceeds.
								ServerTimeService.serverTimeRequest(Welcome.this);
								progressBar.setProgress(60);
								loadingDescTxt.setText(getResources().getString(R.string.loading_desc)+"60%");
								}else{
									finishHandler();
								}
						} catch (Exception e) {
							// Also covers a response missing the code or list field.
							Logger.log("长连接异常--》》", "异常。。。。。",e);
							finishHandler();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						Toast.makeText(Welcome.this, "分配长连接服务器失败！",
								Toast.LENGTH_LONG).show();
						finishHandler();
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {
		// Only the MainScene request code forwards its result; any other request code finishes
		// without setting one.
		switch (requestCode) {
		case SEND_SMS_REQUEST:
			setResult(resultCode);
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	// 调用课程接口
	private void getCourseInfo() {
		String courseinfoUrl = UrlDefine.COURSEINFO_URL + "?coursecode="
				+ Global.course_code;
		HttpUtil.get(courseinfoUrl, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					Logger.log(TAG, response.toString());
					// Success here is the string "1", unlike rtn 1 and "200" in the earlier steps.
					// Any other code does nothing: no MainScene and no finish.
					if (response.getString("code").equals("1")) {
						CourseVO vo = new CourseVO();
						// All four fields are required; a missing one throws JSONException and
						// finishes with result 4 before anything is stored.
						vo.teacherName = response.getString("teacherName");
						vo.desc = response.getString("intro");
						vo.roomName = response.getString("roomName");
						vo.teacherImgUrl = response.getString("teacherImgUrl");
						// Course info is stored on the application singleton before MainScene is
						// started.
						PritarenApp.getInstance().setCourseInfo(vo);
						startMain();
						progressBar.setProgress(93);
						loadingDescTxt.setText(getResources().getString(R.string.loading_desc)+"93%");
					}
				} catch (JSONException e) {
					Log.i("getCourseInfo-->>", "error!!");
					finishHandler();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				Log.i("getCourseInfo-->>", "onFailure");
				finishHandler();
			}

			@Override
			public void onFinish() {
				super.onFinish();

			}
		});
	}

	/**
	 * Starting for a result routes MainScene's exit back through onActivityResult.
	 */
	private void startMain() {
		Intent intent = new Intent();
		intent.setClass(Welcome.this, MainScene.class);
		startActivityForResult(intent, SEND_SMS_REQUEST);
	}

}
