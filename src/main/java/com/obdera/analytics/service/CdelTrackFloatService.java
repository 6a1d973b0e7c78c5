/*
 * Shows a floating overlay window where a user can attach a text explanation to a clicked view,
 * then reports it as a tracking event. onStartCommand receives the click as a JSON string and
 * keeps it in clickJson. It shows the window only when that JSON carries an element selector. The
 * window view is inflated once and reused, and the showing flag guards each add and remove so the
 * view is not added twice or removed while detached. Confirming merges the typed text into the
 * stored JSON and sends it through TrackApi; then the window is removed and clickJson is cleared.
 */
package com.obdera.analytics.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.analytics.R;
import com.obdera.analytics.TrackApi;
import com.obdera.analytics.e.CarrierUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CdelTrackFloatService extends Service {
    /**
     * Obtained by initWindow and set to null in onDestroy, so code that shows the window calls
     * initWindow first.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View floatView;
    private TextView hierarchyText;//元素层级
    private String clickJson;//点击元素json
    private String elementSelector;
    private TrackApi tracker;
    private Button confirmButton;
    private Button cancelButton;
    private EditText contentEdit;
    /**
     * True between addView and removeView; both steps check it so each happens once per showing.
     */
    private boolean showing;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initWindow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // While the window is up, further intents are ignored, so clickJson keeps the click that
        // opened it. The null check covers the null intent that a START_STICKY restart delivers.
        if (intent != null && !showing) {
            clickJson = intent.getStringExtra("click_jsonobject");
            if (TextUtils.isEmpty(clickJson)) {
                return Service.START_STICKY;
            }
            try {
                JSONObject clickJsonObject = new JSONObject(clickJson);
                // optString yields an empty string when the key is absent, which the next check
                // rejects.
                elementSelector = clickJsonObject.optString("$element_selector");
                if (TextUtils.isEmpty(elementSelector)) {
                    //点的view没有selector属性，说明不是可视化埋点的view，不弹出注释浮窗
                    return Service.START_STICKY;
                }
                showFloatingDialog();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideFloatingDialog();
        floatView = null;
        windowManager = null;
    }

    /**
     * windowManager获取设置
     */
    private void initWindow() {
        // Repeated calls do nothing and keep the first params object.
        if (windowManager != null) return;
        Context appContext = getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
    }

    /**
     * 显示悬浮窗view
     */
    private void showFloatingDialog() {
        // Needed because onDestroy sets windowManager to null.
        initWindow();
        // Without overlay permission the window is not added, and only an error is logged.
        if (!CarrierUtils.canDrawOverlays(this)) {
            Log.e("CdelTrackFloatService", "no permission canDrawOverlays!");
            return;
        }
        // Inflation and listener wiring happen once; later calls only re-add the existing view
        // when it is detached.
        if (floatView == null) {
            floatView = View.inflate(this, R.layout.cdel_track_dialog, null);
            hierarchyText = (TextView) floatView.findViewById(R.id.tv_track_view_hierarchy);
            contentEdit = (EditText) floatView.findViewById(R.id.edt_track_view_hierarchy__content);
            confirmButton = (Button) floatView.findViewById(R.id.btn_track_confim);
            cancelButton = (Button) floatView.findViewById(R.id.btn_track_cancel);
            confirmButton.setOnClickListener(confirmListener);
            cancelButton.setOnClickListener(cancelListener);
            showFloatView();
        } else {
            if (showing == false) {
                showFloatView();
            }
        }
    }

    /**
     * 移除悬浮窗view
     */
    private void hideFloatingDialog() {
        // Cleared even when nothing is attached, so an old click cannot be saved later.
        clickJson = "";
        // removeView throws for a view that is not attached, hence the showing check.
        if (windowManager != null && floatView != null && showing) {
            windowManager.removeView(floatView);
            showing = false;
        }

    }

    /**
     * 初始化界面数据
     */
    private void showFloatView() {
        // The fields are reset on every show, so a reopened window starts blank and shows the
        // current selector.
        showing = true;
        hierarchyText.setText(elementSelector);
        contentEdit.setText("");
        windowManager.addView(floatView, layoutParams);
    }


    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Window type by SDK level: SDK 26 gives TYPE_APPLICATION_OVERLAY, SDK 21 gives
        // TYPE_TOAST, and SDK 23 or SDK 16 fall through to TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSPARENT;

        //清除 FLAG_NOT_FOCUSABLE，使悬浮窗可获取焦点以便输入
        params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return params;
    }

    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Blank input saves nothing but still closes the window.
            String content = contentEdit.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                // Must run before hideFloatingDialog, because that call clears the clickJson this
                // one reads.
                saveExplanation(content);
            }
            hideFloatingDialog();
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideFloatingDialog();
        }
    };

    private void saveExplanation(String content) {
        if (tracker==null) {
            tracker=TrackApi.getInstance(this);
        }
        // The stored click JSON is parsed again, so the explanation goes into a new object under
        // $element_explain before it is tracked.
        if (!TextUtils.isEmpty(clickJson)) {
            try {
                JSONObject jsonObject = new JSONObject(clickJson);
                jsonObject.put("$element_explain",content);
                tracker.trackCodeEventObject("$DictionaryMap",jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
