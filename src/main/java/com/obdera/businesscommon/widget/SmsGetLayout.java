/*
 * Phone and SMS code entry with a send-code button that turns into a 60-second countdown. The send
 * button checks, in order, that no countdown is running, that the network is connected and that
 * the phone number is long enough, and then passes the number to PhoneSubmitListener; the
 * countdown begins only when startCountdown is called. Ticks reach timerCallback through the
 * MessageDispatcher built with it, each one lowering countdown and rescheduling until it reaches
 * zero. The phone number is read from the input field while it is visible, or from the number
 * stored by showMaskedPhone once that has hidden the field.
 */
package com.obdera.businesscommon.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.businesscommon.R;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;

/**
 * 短信验证码布局：手机号码输入、验证码输入及获取验证码倒计时
 */
public class SmsGetLayout extends RelativeLayout {

	protected String logTag = "VerificationSmsLayout";

	private Context context;

	private PhoneSubmitListener submitListener;

	private EditText phoneEdt;// 手机号码输入框
	private EditText verEdt;// 短信验证码输入框
	private TextView sendCodeView;// 获取验证码按钮
	private TextView maskedPhoneView;// 屏蔽后的显示控件
	private TextView phoneTipView;// 手机号码输入提示
	private TextView verTipView;// 短信验证码输入提示
	private ImageView clearIcon;// 清除图标
	private View editLine;// 编辑栏下边线

	private MessageDispatcher timer;

	private InputChangeListener listener;

	private String phone;

	public SmsGetLayout(Context context, PhoneSubmitListener l) {
		super(context);
		this.context = context;
		this.submitListener = l;
		// initTimer runs first so phoneLength and the dispatcher exist before any view can be
		// clicked; timerCallback, focusListener and the two watchers are field initializers, which
		// run before this constructor body, so they are already set when initTimer and initViews
		// use them.
		initTimer();
		initViews();
	}

	private int phoneLength;

	private void initTimer() {
		timer = new MessageDispatcher(timerCallback);
		phoneLength = context.getResources().getInteger(
				R.integer.phone_size);
	}

	private void initViews() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.business_common_verfication_sms_layout,
				this, true);
		phoneTipView = (TextView) view.findViewById(R.id.phone_tip);
		verTipView = (TextView) view.findViewById(R.id.verfication_tip);
		phoneEdt = (EditText) view.findViewById(R.id.edt_phone);
		verEdt = (EditText) view.findViewById(R.id.edt_verfication);
		sendCodeView = (TextView) view.findViewById(R.id.tv_verfiacation);
		maskedPhoneView = (TextView) view.findViewById(R.id.tv_phone);
		clearIcon = (ImageView) view.findViewById(R.id.iv_phone_del);
		editLine = view.findViewById(R.id.view_edt_line);
		phoneEdt.addTextChangedListener(phoneWatcher);
		verEdt.addTextChangedListener(verWatcher);
		phoneEdt.setOnFocusChangeListener(focusListener);

		// 清除手机号码输入框内容
		clearIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				phoneEdt.setText("");
			}
		});

		sendCodeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// countdown starts at 0, so the button works before the first countdown and then
				// stays blocked until the countdown returns to 0.
				if (!isCountdownFinished()) {
					Logger.info(logTag, "倒计时未结束,不可以点击");
					return;
				}

				if (!NetworkUtil.isConnected(context)) {
					showMessage(context
							.getString(R.string.business_common_no_net_info));
					return;
				}

				if (phoneEdt.getVisibility() == View.VISIBLE) {
					phone = phoneEdt.getText().toString();
				}

				// A number that is empty, never set, or shorter than the phone_size resource is
				// rejected with a toast and not submitted.
				if (TextUtils.isEmpty(phone) || phone.length() < phoneLength) {
					showMessage(context
							.getString(R.string.business_common_phone_error));
					return;
				}

				if (null != submitListener) {
					submitListener.onPhoneSubmit(phone);
				}
			}
		});
	}

	private OnFocusChangeListener focusListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// With focus, the clear icon shows only when the field has text; losing focus always
			// hides it.
			if (!hasFocus) {
				// 失去焦点时，隐藏清除文本图标
				clearIcon.setVisibility(View.GONE);
			} else {
				if (TextUtils.isEmpty(phoneEdt.getText().toString())) {
					clearIcon.setVisibility(View.GONE);
				} else {
					clearIcon.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	public void setSmsLayoutChange(InputChangeListener l) {
		this.listener = l;

	}

	/**
	 * 开始进行倒计时。
	 */
	public void startCountdown() {
		Logger.debug(logTag, "验证码倒计时");
		countdown = totalSeconds;
		updateCountdown(countdown);
	}

	private int countdown;
	protected final int tickSeconds = 1;
	protected final int intervalMillis = tickSeconds * 1000;
	protected final int totalSeconds = 60;

	private Handler.Callback timerCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Pre-decrement: with countdown at 60 the first tick displays 59, and the sixtieth
			// tick, about 60 seconds after startCountdown, reaches 0 and shows the send-again
			// text.
			updateCountdown(--countdown);
			return true;
		}
	};

	private boolean isCountdownFinished() {
		return (countdown <= 0);
	}

	/**
	 * The decision reads the countdown field, not the parameter; the parameter only fills the
	 * label. The message code is tickSeconds (1) for both the delayed send and the removal, so the
	 * two must match for the removal to cancel a pending tick.
	 */
	private void updateCountdown(int countdown) {
		if (isCountdownFinished()) {
			sendCodeView
					.setText(R.string.business_common_send_sms_again);
			timer.removeMessages(tickSeconds);
		} else {
			sendCodeView.setText(context.getString(
					R.string.business_common_verification_again_time,
					String.valueOf(countdown)));
			// Each pending message drives one more tick; intervalMillis is tickSeconds times 1000,
			// so 1000 ms.
			timer.sendEmptyMessageDelayed(tickSeconds, intervalMillis);
		}
	}

	/**
	 * 获取手机号码，编辑模式返回输入的手机，否则返回设置的手机号码
	 */
	public String getPhoneEdtString() {
		if (phoneEdt.getVisibility() == View.VISIBLE) {
			return phoneEdt.getText().toString();
		} else {
			return phone;
		}
	}

	public String getVerEdtString() {
		return verEdt.getText().toString();
	}

	TextWatcher phoneWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString();
			// Unlike the focus listener, this shows the clear icon for any non-empty text whether
			// or not the field has focus.
			if (TextUtils.isEmpty(text)) {
				clearIcon.setVisibility(View.GONE);
			} else {
				clearIcon.setVisibility(View.VISIBLE);
			}
			if (null != listener) {
				listener.onPhoneChanged(text);
			}
		}

	};

	TextWatcher verWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString();
			if (null != listener) {
				listener.onVerCodeChanged(text);
			}
		}

	};

	/** 只显示屏蔽后的电话 **/
	public void showMaskedPhone(String phone) {
		this.phone = phone;
		maskedPhoneView.setText(maskPhone(phone));
		maskedPhoneView.setVisibility(VISIBLE);
		editLine.setVisibility(GONE);
		// INVISIBLE makes getPhoneEdtString and the send button use the stored phone instead of
		// the field's text.
		phoneEdt.setVisibility(INVISIBLE);
		clearIcon.setVisibility(GONE);
	}

	private String maskPhone(String phone) {
		try {
			String mask;
			// Keeps the first 3 and last 4 characters, e.g. "12345678901" gives "123" and "8901"
			// for the format string; a null phone or one shorter than 4 characters throws and
			// falls through to the fixed asterisk string.
			String beforePhone = phone.substring(0, 3);
			String afterPhone = phone.substring(phone.length() - 4,
					phone.length());
			mask = context.getString(
					R.string.business_common_bind_phone_psw_content,
					beforePhone, afterPhone);
			return mask;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "************";
	}

	public void showMessage(String message) {
		ToastUtils.show(context, message);
	}

	/** 设置手机号码输入框内容 **/
	public void setPhoneEdtText(String msg) {
		// An empty message leaves the current field text unchanged.
		if (!StringUtils.isEmpty(msg)) {
			phoneEdt.setText(msg);

		}

	}

	/**
	 * 设置编辑框的字体大小
	 */
	public void applyTextSize() {
		phoneEdt.setTextSize(14.0f);
		verEdt.setTextSize(14.0f);
	}

	public interface InputChangeListener {

		void onPhoneChanged(String phone);

		void onVerCodeChanged(String vercode);
	}

	public interface PhoneSubmitListener {

		void onPhoneSubmit(String phone);
	}

}
