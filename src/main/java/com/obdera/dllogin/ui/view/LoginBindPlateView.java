/*
 * Shows the form that binds a third-party login to a phone number confirmed by a verification
 * code. The four-argument constructor stores the bind data and callback, inflates the layout and
 * wires listeners. PhoneCodeHelper is built on the phone, code and status views and is asked for a
 * code when the status view is tapped. The login button runs validateInput and, when that passes,
 * sends bindType, bindValue and the phone number to BindingPresenter, then logs the tab click.
 * Both fields share one watcher that enables the button only while both hold text.
 */
package com.obdera.dllogin.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dllogin.R;
import com.obdera.dllogin.analytics.HomeAnalytics;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.dllogin.messages.MessageStrings;
import com.obdera.dllogin.presenter.BindingPresenter;
import com.obdera.dllogin.presenter.PhoneCodeHelper;

/**
 * 绑定手机
 */
public class LoginBindPlateView extends BaseLoginView implements
		View.OnClickListener {

	/**
	 * 手机号
	 */
	private EditText phoneEdit;

	/**
	 * 验证码
	 */
	private EditText verifyCodeEdit;

	/**
	 * 登录按钮
	 */
	private Button loginButton;

	/**
	 * 清除按钮
	 */
	private ImageView clearButton;

	/**
	 * Status view that PhoneCodeHelper is given and whose taps request a code.
	 */
	public TextView messageStateView;

	private UserLoginCallback callback;

	/**
	 * 绑定类型
	 */
	private int bindType;

	/**
	 * 绑定值
	 */
	private String bindValue;

	/**
	 * Created in inflateViews from the phone, status and code views.
	 */
	private PhoneCodeHelper verifyCodeSender;

	/**
	 * Holds the same context as the inherited field in both constructors.
	 */
	private Context hostContext;

	/**
	 * 日志参数 导航tab index
	 */
	private int tabIndex;
	/**
	 * 日志参数 导航tab 名字
	 */
	private String tabName;

	/**
	 * Shared by both fields; onInputChanged receives only the edited field's text.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			onInputChanged(editable.toString());
		}
	};

	/**
	 * 构造函数
	 */
	public LoginBindPlateView(Context context) {
		// Inflates nothing and binds no listeners, so the widget fields stay null with this
		// constructor.
		super(context);
		this.hostContext = context;
	}

	/**
	 * 构造函数
	 */
	public LoginBindPlateView(Context context,
			UserLoginCallback callback, int bindType, String bindValue) {
		super(context);
		this.bindType = bindType;
		this.bindValue = bindValue;
		this.hostContext = context;
		this.callback = callback;
		setup(context);
	}

	protected void setup(Context context) {
		inflateViews(context);
		bindListeners();
	}

	/**
	 * 设置位置（导航tab index）值用来做日志参数
	 */
	public void setTabIndex(int index) {
		this.tabIndex = index;
	}

	/**
	 * 设置tab名字 用来做日志参数 
	 */
	public void setTabName(String name) {
		this.tabName = name;
	}

	public void inflateViews(Context context) {
		View parentView = LayoutInflater.from(context).inflate(
				R.layout.login_view_login_bind_plate, null);
		phoneEdit = parentView.findViewById(R.id.et_login_phone_num);
		verifyCodeEdit = parentView.findViewById(R.id.et_login_ver);
		loginButton = parentView.findViewById(R.id.btn_login);
		clearButton = parentView.findViewById(R.id.iv_login_usdel);
		messageStateView = parentView.findViewById(R.id.tv_message_state);
		// Inflated with a null root, then attached with addView; the helper is built last because
		// it needs the three views found above.
		this.addView(parentView);
		verifyCodeSender = new PhoneCodeHelper(context, phoneEdit,
				messageStateView, verifyCodeEdit);
	}

	public void bindListeners() {
		loginButton.setOnClickListener(this);
		messageStateView.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(textWatcher);
		verifyCodeEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		// Every tap, the code request included, is dropped while ClickThrottle reports a fast
		// click.
		if(ClickThrottle.isFastClick()){
			return;
		}
		int id = v.getId();
		if (id == R.id.tv_message_state) {
			verifyCodeSender.requestCode("new");
		} else if (id == R.id.iv_login_usdel) {

		} else if (id == R.id.btn_login) {
			if(validateInput()){
				return;
			}
			if(callback != null) {
				callback.onWarning("");
			}
			BindingPresenter loginRequest = new BindingPresenter(
					callback);
			// Only the phone number is sent, untrimmed, with empty strings for the two later
			// arguments.
			loginRequest.bindThirdParty(bindType, bindValue,
					phoneEdit.getText().toString(), "", "");
			// The tab index is logged 1-based, so 0 becomes "1".
			HomeAnalytics.trackTabButtonClick(LoginState.getPageName(), StringUtils.safeString(tabName),
					LoginState.getSourceModule(),
					"",
					String.valueOf(tabIndex + 1));
		}
	}
	
	/**
	 * Returns true when input is rejected. The checks run in order: network, then the trimmed code
	 * through LoginPhoneView.checkRegisterNode, then the phone. The phone must be exactly 11
	 * characters, so "1380013800" (10) is refused with the same message as an empty number.
	 */
	private boolean validateInput(){
		if (!NetworkUtil.isNetworkAvailable(context)) {
			callback.onError("");
			return true;
		} else if (!LoginPhoneView.checkRegisterNode(verifyCodeEdit.getText()
				.toString().trim())) {
			callback.onError(MessageStrings.captchaError);
			return true;
		}
		String phoneNum = phoneEdit.getText().toString();
	    if (TextUtils.isEmpty(phoneNum)) {
	    	callback.onError(MessageStrings.enterPhoneNumber);
	    	return true;
	    } else if (phoneNum.length() != 11) {
	    	callback.onError(MessageStrings.enterPhoneNumber);
	    	return true;
	    }
	    return false;
	}
	
	/**
	 * Empty text in the edited field disables login at once; otherwise both fields are rechecked.
	 */
	private void onInputChanged(String text) {
		if (!TextUtils.isEmpty(text)) {
			refreshLoginState();
		} else {
			setLoginEnabled(false);
		}
	}

	private void refreshLoginState() {
		String phone = phoneEdit.getText().toString();
		String password = verifyCodeEdit.getText().toString();
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
			setLoginEnabled(true);
		} else {
			setLoginEnabled(false);
		}
	}

	/**
	 * The background switches between the active selector and the dimmed drawable to match the
	 * enabled flag.
	 */
	private void setLoginEnabled(boolean enabled) {
		loginButton.setEnabled(enabled);
		if (enabled) {
			loginButton.setBackgroundResource(R.drawable.business_common_selector_login_blue);
		} else {
			loginButton.setBackgroundResource(R.drawable.business_common_btn_blue_30);
		}
	}

}
