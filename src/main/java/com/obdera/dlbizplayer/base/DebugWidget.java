/*
 * A debug panel that collects text entries and lets the user close it, copy the text, or upload
 * it. initView inflates the layout and wires the close, copy and upload buttons. The info text and
 * copy button are made visible only if the static debugMode flag is already true when the widget
 * is built. Uploads go to an injected UploadListener when one is set. Otherwise they go through
 * LogUploader on an io thread, with results delivered on the main thread to an observer from
 * getObserver. That observer's subscriptions collect in compositeDisposable until dispose is
 * called.
 */
package com.obdera.dlbizplayer.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.dlbizplayer.BizResources.IdRes;
import com.obdera.dlbizplayer.BizResources.LayoutRes;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.log.upload.LogUploader;

import io.reactivex.Observer;

/**
 * 播放器调试控件
 */
public class DebugWidget extends LinearLayout {
    private TextView infoText;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Read only inside initView, so changing it affects widgets constructed afterwards, not ones
     * that already exist.
     */
    public static boolean debugMode = false;
    /**
     * Optional; when null, upload and result messages fall back to LogUploader and Toasts.
     */
    private DebugWidgetListener.UploadListener uploadListener;
    /**
     * Optional; when null, closing only empties this widget's children.
     */
    private DebugWidgetListener listener;

    public void setDebugWidgetListener(DebugWidgetListener listener) {
        this.listener = listener;
    }

    public void setUploadListener(DebugWidgetListener.UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public DebugWidget(Context context) {
        super(context);
        initView();
    }

    public DebugWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DebugWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating must come first, because every findViewById below looks up ids from this
        // layout.
        View.inflate(getContext(), LayoutRes.debug_layout, this);
        infoText = findViewById(IdRes.tv_info);
        if (debugMode) {
            this.infoText.setVisibility(VISIBLE);
            this.infoText.setMovementMethod(new ScrollingMovementMethod());
            findViewById(IdRes.tv_copy).setVisibility(VISIBLE);
        }
        findViewById(IdRes.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debug-widget setting is switched off before either close path runs, whether
                // or not a listener is set.
                BizPlayerSettings.getInstance().setDebugWidget(false);
                if (listener != null) {
                    listener.onClose();
                } else {
                    // Without a listener the widget clears its own children but stays attached to
                    // its parent.
                    removeAllViews();
                }
            }
        });
        findViewById(IdRes.tv_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = infoText.getText().toString();
                copyToClipboard(info);
            }
        });
        findViewById(IdRes.tv_upload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = infoText.getText().toString();
                // The text is copied to the clipboard before uploading, so it is still available
                // if the upload fails.
                copyToClipboard(info);
                if (uploadListener != null) {
                    uploadListener.onUpload(info);
                } else {
                    LogUploader logUploader = new LogUploader(getContext());
                    // Work subscribes on the io scheduler and is observed on the main thread, so
                    // the observer can show Toasts or call the listener directly.
                    logUploader.upload(info, "1", "d")
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(getObserver());
                }
            }
        });
    }

    private void copyToClipboard(String info) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; in that case nothing is copied and no Toast appears.
        if (cm != null) {
            ClipData clipData = ClipData.newPlainText(null, info);
            cm.setPrimaryClip(clipData);
            Toast.makeText(getContext(), "Copy Text: ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call returns a new observer, but they all share this widget's compositeDisposable,
     * which is created lazily on the first subscription.
     */
    public Observer<String> getObserver() {
        return new Observer<String>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                if (compositeDisposable == null) {
                    compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
                }
                // Subscriptions are added only while the container is live; dispose() nulls the
                // field, so a later subscription builds a fresh one.
                if (!compositeDisposable.isDisposed()) {
                    compositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(String s) {
                showMessage(s);
            }

            void showMessage(String message) {
                if (uploadListener != null) {
                    uploadListener.onMessage(message);
                } else {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (uploadListener != null) {
                    // The message comes from the Throwable and may be null.
                    uploadListener.onMessage(e.getMessage());
                } else {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Null or empty info is ignored. The scroll is computed from the line count before the new
     * text is set. For example, with 20 lines of height 30 in a view 300 high, contentHeight is
     * 600 and scrollY is 600 - 300 + 30 = 330.
     */
    public void appendInfo(String info) {
        if (this.infoText != null && !TextUtils.isEmpty(info)) {
            if (this.infoText.getLineCount() > this.infoText.getMaxLines()) {
                int contentHeight = this.infoText.getLineCount() * this.infoText.getLineHeight();
                int scrollY = contentHeight - this.infoText.getHeight() + this.infoText.getLineHeight();
                this.infoText.scrollTo(0, scrollY);
            }
            String existText = this.infoText.getText().toString();

            if (!TextUtils.isEmpty(existText)) {
                // Entries after the first are separated by a line break, a dashed line and another
                // line break, so "a" then "b" gives "a\n----...\nb".
                existText = existText + "\n" + "----------------------------------------------------" + "\n" + info;
            } else {
                existText = info;
            }

            this.infoText.setText(existText);
        }
    }

    /**
     * Cancels every tracked upload subscription; afterwards the field is null, so a later upload
     * starts a new container.
     */
    public void dispose() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    /**
     * Lets the host take over closing; see setDebugWidgetListener.
     */
    public interface DebugWidgetListener {
        /**
         * 关闭回调
         */
        void onClose();

        /**
         * When set, onUpload replaces the built-in LogUploader call, and onMessage replaces the
         * Toasts for both results and errors.
         */
        interface UploadListener {
            /**
             * 上传的文件内容
             *
             * @param content 文件内容
             */
            void onUpload(String content);

            /**
             * 上传结果或错误信息
             *
             * @param address 上传结果或错误信息
             */
            void onMessage(String address);
        }
    }
}
