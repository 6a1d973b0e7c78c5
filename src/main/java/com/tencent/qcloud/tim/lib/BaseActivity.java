/*
 * Base activity for the chat screens. It hides the support action bar, keeps each live activity in
 * the shared ActivityStack from creation until destruction, and calls finishAll when the chat SDK
 * reports logged out or the chat kit has no app context.
 */
package com.tencent.qcloud.tim.lib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cdel.com.imcommonuilib.util.ActivityStack;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;

public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getSupportActionBar() != null){
			getSupportActionBar().hide();
		}
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		// This runs after push, so this activity is already in the stack when finishAll is called.
		if (checkFinishIM()){
			ActivityStack.getInstance().finishAll();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().remove(this);
	}

	private boolean checkFinishIM(){
		return V2TIMManager.getInstance().getLoginStatus()== V2TIMManager.V2TIM_STATUS_LOGOUT
				||TUIKit.getAppContext()==null;
	}

}
