/*
 * Shows a question image in a WebView. Every constructor sets it to save no form data or
 * passwords, turns off zoom support in the settings, and loads pages in overview mode. One
 * optional ScaleChangedListener is notified when the last finger lifts. It is also notified just
 * before each zoomIn or zoomOut call goes on to WebView. Touch events always reach WebView, and
 * this view then reports them as consumed. A MessageDispatcher can be stored and read back.
 */
package com.obdera.doquestion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obdera.dlconfig.util.MessageDispatcher;

/**
 * 试题图片，用WebView组件显示
 */
public class DoQuestionExamScaleImageView extends WebView {
    /**
     * //消息接收处理对象
     */
    private MessageDispatcher weakHandler;
    private ScaleChangedListener scaleChangedListener;
    private long lastTapTime = 0, prevTapTime = 0;

    public DoQuestionExamScaleImageView(Context context) {
        super(context);

        // Each of the three constructors repeats these same four settings, so a change here must
        // be copied into the other two.
        WebSettings webSetting = this.getSettings();
        //禁止保存表单数据
        webSetting.setSaveFormData(false);
        //禁止保存密码
        webSetting.setSavePassword(false);

        webSetting.setSupportZoom(false);
        // Overview mode fits the loaded content to the width of the view.
        webSetting.setLoadWithOverviewMode(true);
    }

    public DoQuestionExamScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings webSetting = this.getSettings();
        //禁止保存表单数据
        webSetting.setSaveFormData(false);
        //禁止保存密码
        webSetting.setSavePassword(false);

        webSetting.setSupportZoom(false);
        webSetting.setLoadWithOverviewMode(true);
    }

    public DoQuestionExamScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        WebSettings webSetting = this.getSettings();
        //禁止保存表单数据
        webSetting.setSaveFormData(false);
        //禁止保存密码
        webSetting.setSavePassword(false);

        webSetting.setSupportZoom(false);
        webSetting.setLoadWithOverviewMode(true);
    }

    public MessageDispatcher getWeakHandler() {
        return weakHandler;
    }

    public void setWeakHandler(MessageDispatcher weakHandler) {
        this.weakHandler = weakHandler;
    }

    /**
     * 事件响应方法;
     * 手指抬起时通知缩放监听器
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the last finger lifting gives ACTION_UP. A second finger lifting gives a pointer-up
        // action, which this switch ignores.
        int actionCode = event.getAction();
        switch (actionCode) {
            case MotionEvent.ACTION_UP:
                if (null != scaleChangedListener) {
                    scaleChangedListener.onScaleChanged();
                }
                break;
        }
        // WebView still handles the event first, but its result is discarded.
        super.onTouchEvent(event);
        // 返回true让原处理的clicked事件不会继续执行
        return true;
    }

    public void setScaleChangedListener(ScaleChangedListener scaleChangedListener) {
        this.scaleChangedListener = scaleChangedListener;
    }

    @Override
    public boolean zoomIn() {
        // The listener fires before the zoom is requested. It fires even when WebView then returns
        // false because it could not zoom.
        if (null != scaleChangedListener) {
            scaleChangedListener.onScaleChanged();
        }
        return super.zoomIn();
    }

    @Override
    public boolean zoomOut() {
        if (null != scaleChangedListener) {
            scaleChangedListener.onScaleChanged();
        }
        return super.zoomOut();
    }

    /**
     * The callback carries no scale value, so an implementer reads whatever state it needs itself.
     */
    public interface ScaleChangedListener {
        void onScaleChanged();
    }
}
