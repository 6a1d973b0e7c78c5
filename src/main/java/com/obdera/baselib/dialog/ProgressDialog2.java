/*
 * Centered loading Dialog that plays the LoadingAnimator animation on its image and can show
 * message text; showIfAlive skips showing over a finishing Activity.
 */
package com.obdera.baselib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.baselib.R;
import com.obdera.baselib.util.LoadingAnimator;

public class ProgressDialog2 extends Dialog {
	private Context context;
	private  String message;
	private ImageView loadingImage;
	private LinearLayout container;
	private TextView loadingText;
	
	public ProgressDialog2(Context context) {
		super(context, R.style.loading);
		this.context = context;
        initViews();
	}

    private void initViews() {
    	setContentView(R.layout.common_loading_dailog);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();  
		attributes.gravity = Gravity.CENTER;  
		loadingImage = (ImageView) findViewById(R.id.iv_loadingImageView);
		container = (LinearLayout) findViewById(R.id.id_ll_loadingLinearLayout);
		loadingText = (TextView) findViewById(R.id.tv_loading);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, gained or lost, restarting the animation each time.
		LoadingAnimator.showLoadingAnimation(context, loadingImage);
    }

    public void setMessage(String message) {
    	this.message = message;
    	loadingText.setText(message);
    }
    
    public void showIfAlive() {
        // context must be an Activity or the cast throws; a null context or a finishing Activity
        // means the dialog is not shown.
        if (this.context != null && !((Activity)context).isFinishing()) {
            this.show();
        }
    }

    public void close() {
    	dismiss();
    }

    public void showLoading() {
        showIfAlive();
    }

    public void dismissLoading() {
        close();
    }
}
