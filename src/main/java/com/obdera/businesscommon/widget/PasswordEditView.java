/*
 * Password input with an eye icon that switches the field between masked and plain text. Both
 * constructors store the context before initViews, since inflation uses it. initViews wires the
 * icon click, which flips passwordVisible and applies the matching transformation and icon. The
 * other methods pass through to the inner EditText, except setButtonEnabled, which styles a button
 * given by the caller.
 */
package com.obdera.businesscommon.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdera.businesscommon.R;
import com.obdera.dlconfig.common.util.EditTextUtil;

/**
 * 密码输入的编辑框，带有是否显示切换功能
 */
public class PasswordEditView extends RelativeLayout {

	private Context context;
	private EditText pwdEdt;
	private ImageView pwdStatusIcon;
	private boolean passwordVisible;// 标志位记录密码明文显示状态
	public PasswordEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
		initViews();

	}

	public PasswordEditView(Context context) {
		super(context);
		setContext(context);
		initViews();
	}

	private void setContext(Context context) {
		this.context = context;

	}

	private void initViews() {
		// With attachToRoot true the layout becomes this view's child and the returned view is
		// this layout itself, so the lookups below search this view's children.
		View view = LayoutInflater.from(context).inflate(
				R.layout.business_common_password_edit_view, this,
				true);
		pwdStatusIcon = (ImageView) view
				.findViewById(R.id.iv_pwd_status);
		pwdEdt = (EditText) view
				.findViewById(R.id.edt_pasword_set);
		pwdStatusIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// passwordVisible starts false, so the first click shows plain text; the flag and
				// the icon stay in step only while nothing else changes the field's transformation
				// method.
				passwordVisible = !passwordVisible;
				if (passwordVisible) {
					// 显示明文密码，并切换为可见状态的图标
					pwdEdt.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					pwdStatusIcon
							.setImageResource(R.drawable.business_common_login_ic_pwd_visible);
				} else {
					// 显示暗文密码，并切换为不可见状态的图标
					pwdEdt.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					pwdStatusIcon
							.setImageResource(R.drawable.business_common_ic_pwd_invisible);
				}
				// Keeps the cursor at the end of the text after the display mode switches.
				EditTextUtil.moveCursorToEnd(pwdEdt);
			}
		});

	}

	/**
	 * 设置文本监听器
	 * 
	 * @param textWatcher
	 */
	public void addTextWatcher(TextWatcher textWatcher) {
		pwdEdt.addTextChangedListener(textWatcher);
	}

	/**
	 * 设置按钮的状态
	 * 
	 * @param btn
	 *            要改变的按钮
	 * @param enabled
	 *            真为可用样式，假为不可用样式
	 */
	public void setButtonEnabled(Button btn, boolean enabled) {
		// Enabling and the background change go together, so the button looks usable exactly when
		// it accepts clicks.
		btn.setEnabled(enabled);
		if (enabled) {
			btn.setBackgroundResource(R.drawable.business_common_selector_login_blue);

		} else {
			btn.setBackgroundResource(R.drawable.business_common_btn_blue_30);
		}

	}

	/**
	 * 获取文本编辑框内的字符串
	 */
	public String getEdtString() {
		return pwdEdt.getText().toString();
	}

	/**
	 * 设置密码框的提示文字
	 * 
	 * @param resId
	 */
	public void setPwdEdtHint(int resId) {
		pwdEdt.setHint(resId);
	}

	public EditText getPwdEdt() {
		return pwdEdt;
	}

	/**
	 * 显示软键盘
	 */
	public void showSoftInput() {
		EditTextUtil.showSoftInput(context, pwdEdt);
	}

	/**
	 * 设置编辑框的字体大小
	 */
	public void applyTextSize() {
		// 14 is in scaled pixels, the unit used by this setTextSize overload.
		pwdEdt.setTextSize(14.0f);
	}
}
