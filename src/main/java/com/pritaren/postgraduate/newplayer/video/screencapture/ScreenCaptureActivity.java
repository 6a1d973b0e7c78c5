/*
 * Shows a screenshot and lets the user share it to WeChat or close it. Started with a "pic_path"
 * extra, it loads and shows that file in initData. Without one, initView requests MediaProjection
 * permission only if the "is_mine" timestamp extra is under 500 ms old. onActivityResult then
 * hands the grant to ScreenCapturePresenter, which captures, saves and calls back showCapture or
 * hideCapture. Close, back and a refused request all call closeCapture, which resumes the player.
 */
package com.pritaren.postgraduate.newplayer.video.screencapture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.IntentUtil;
import com.pritaren.postgraduate.bitmap.BitmapUtils;
import com.pritaren.postgraduate.newplayer.base.AbstractBasePlayerActivity;
import com.pritaren.postgraduate.newplayer.base.BasePresenter;

/**
 * 截图Activity
 */
public class ScreenCaptureActivity extends AbstractBasePlayerActivity
        implements View.OnClickListener, ScreenCaptureView {

    protected ImageView showPictureView;
    protected ImageView sharePicView;
    protected ImageView closeView;
    protected View captureRootView;

    /**
     * Only "pic_path" is set here, so screens started this way take the display branch and never
     * request a capture.
     */
    public static void launch(Context ctx, String path) {
        Intent intent = new Intent(ctx, ScreenCaptureActivity.class);
        intent.putExtra("pic_path", path);
        IntentUtil.startIntent(ctx, intent, false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Once the screen has been stopped and returns, it closes instead of showing the old
        // capture again.
        finish();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null){

            String picPath = intent.getStringExtra("pic_path");
            // A supplied path means initData shows that image, so no capture is requested.
            if (!TextUtils.isEmpty(picPath)) return;

            long currentTimeMillis = System.currentTimeMillis();
            // "is_mine" is read as a launch time in milliseconds; if absent it defaults to 0, the
            // gap is huge and the screen finishes. Example: a stamp of 1000 with now at 1300 gives
            // 300 < 500, so the capture starts; with now at 1600 the screen finishes.
            long lastTimeMillis = intent.getLongExtra("is_mine",0L);
            if (currentTimeMillis - lastTimeMillis < 500L){
                startCapture();
            } else {
                finish();
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to an overridable factory; the casts in this class require whatever it returns
        // to be a ScreenCapturePresenter.
        return newScreenCapturePresenter();
    }

    protected ScreenCapturePresenter newScreenCapturePresenter() {
        return new ScreenCapturePresenter();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // showCapture and hideCapture use these views, so they rely on initData having run first.
        showPictureView = findViewById(R.id.iv_show_picture);
        sharePicView = findViewById(R.id.iv_share_pic);
        closeView = findViewById(R.id.iv_close);
        captureRootView = findViewById(R.id.rl_capture_root);

        findViewById(R.id.iv_share_wechat).setOnClickListener(this);
        findViewById(R.id.iv_share_circle).setOnClickListener(this);
        closeView.setOnClickListener(this);

        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("pic_path"))){
            ((ScreenCapturePresenter) presenter).capturePath = getIntent().getStringExtra("pic_path");
            Bitmap bitmap = BitmapUtils.loadBitmap(getIntent().getStringExtra("pic_path"));
            showCapture(bitmap);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screencapture_activity_layout;
    }

    public void startCapture() {
        // MediaProjection exists only from API 21 (Lollipop); older devices just get a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            startActivityForResult(createCaptureIntent(), 10387);
        else
            AppSync.showToast((Context)this, (CharSequence)getString(R.string.msg_not_capture));
    }

    @SuppressLint("NewApi")
    private Intent createCaptureIntent() {
        Intent captureIntent = null;
        // Returns null below API 21, but startCapture only calls it on 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            captureIntent = manager.createScreenCaptureIntent();
        }
        return captureIntent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10387 is the same request code startCapture uses.
        if (requestCode == 10387){
            if ((resultCode != RESULT_OK || data == null)) {
                // Only an explicit cancel closes the screen; any other non-OK result, or OK with
                // null data, returns and leaves it open.
                if (resultCode == RESULT_CANCELED) {
                    AppSync.showToast((Context) this, (CharSequence) getString(R.string.msg_refuse_capture));
                    // 如果用户不同意截屏，直接finish该Activity
                    ((ScreenCapturePresenter) presenter).closeCapture();
                    finish();
                }
                return;
            }
            ((ScreenCapturePresenter) presenter).handleCaptureResult(resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share_wechat:
                // 分享给微信好友
                ((ScreenCapturePresenter) presenter).shareCapture(0);
                break;
            case R.id.iv_share_circle:
                // 分享到朋友圈
                ((ScreenCapturePresenter) presenter).shareCapture(1);
                break;
            case R.id.iv_close:
                // finish only schedules the close, so closeCapture below still runs.
                finish();
                ((ScreenCapturePresenter) presenter).closeCapture();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with back resumes the player just as the close button does.
        super.onBackPressed();
        ((ScreenCapturePresenter) presenter).closeCapture();
    }

    @Override
    public void showCapture(Bitmap bitmap) {
        // The bitmap goes into the share preview; showPictureView only gets shown with a
        // background color.
        sharePicView.setImageBitmap(bitmap);
        captureRootView.setVisibility(View.VISIBLE);
        showPictureView.setVisibility(View.VISIBLE);
        showPictureView.setBackgroundColor(getResources().getColor(R.color.trans_eb));
    }

    @Override
    public void hideCapture() {
        // Hides the whole capture layer but leaves the Activity open.
        captureRootView.setVisibility(View.GONE);
    }
}
