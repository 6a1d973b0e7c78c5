/*
 * A profile-completion form: the user picks a sex, types a nickname and submits. Picking a sex and
 * every text change both re-run updateSubmitState, which enables submit only when both the trimmed
 * nickname and the sex pass isNotEmpty. submit checks the nickname against a regex, checks the
 * network, then sends a BINDING_NICK request carrying uid, alias and sex through
 * SimpleResultRequest. On success nickCallback stores sex and nickname in AppState, marks the
 * profile complete in AppConfig and calls submitListener. That listener must be set through
 * setViewSubmit before a save succeeds, or onSuccess throws a NullPointerException.
 */
package com.pritaren.postgraduate.personal.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdera.framework.config.RequestType;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppMedia;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.personal.request.SimpleResultRequest;
import com.pritaren.postgraduate.personal.url.PersonalUrlFactory;
import com.pritaren.postgraduate.personal.url.PersonalUrlType;
import com.pritaren.postgraduate.personal.helper.ResultCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述 : 设置昵称
 */

public class PersonNickNameView<S> extends LinearLayout implements View.OnClickListener {

    /** 上下文对象 */
    private Context context;
    private ImageView boyIcon;
    private ImageView girlIcon;
    private LinearLayout boyLayout;
    private LinearLayout girlLayout;
    /**
     * Null until setViewSubmit is called, yet it is dereferenced without a check in
     * nickCallback.onSuccess.
     */
    private SubmitListener submitListener;
    private Button submitButton;
    /**
     * Holds 男 or 女 once a sex is chosen or set, and stays null before that.
     */
    private String sex;
    private EditText nickEdit;
    /**
     * Trimmed copy of the edit text, refreshed on each text change and on each sex selection.
     */
    private String nickName;

    /**
     * 保存昵称结果回调
     */
    private ResultCallback<String> nickCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // 更新成功
            AppMedia.showToast(context, result);
            // 本地更新昵称/ 填写昵称成功后, 也就代表个人资料已经完全
            AppState.setChannelCode(sex);
            // These setters get the current field values, so if the user changed the text or sex
            // while the request was running, the stored values can differ from those sent.
            AppState.setSchoolName(nickName);
            AppConfig.getInstance().setInfoComplete(true);
            // 通知提交完成
            submitListener.onSubmit();
        }

        @Override
        public void onError(String msg) {
            AppMedia.showToast(context, msg);
        }
    };

    public PersonNickNameView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // 找控件
        findViews();
        // 绑定监听事件
        bindListeners();
    }

    /** 初始化控件 */
    private void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.person_info_complete, this, true);
        boyLayout = view.findViewById(R.id.ll_person_info_nan);
        girlLayout = view.findViewById(R.id.ll_person_info_nv);
        nickEdit = view.findViewById(R.id.et_person_name);
        boyIcon = view.findViewById(R.id.iv_person_info_nan);
        girlIcon = view.findViewById(R.id.iv_person_info_nv);
        submitButton = view.findViewById(R.id.btn_person_in_app);
    }

    /** 给控件绑定监听事件 */
    private void bindListeners() {
        boyLayout.setOnClickListener(this);
        girlLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addNickWatcher();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_person_info_nan:
                // 1 selects male and 0 female; selectSex treats any value other than 1 as female.
                selectSex(1);
                break;
            case R.id.ll_person_info_nv:
                selectSex(0);
                break;
            case R.id.btn_person_in_app:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 选择性别
     *
     * @param index index
     */
    public void selectSex(int index) {
        if (index == 1) {
            sex = "男";
            boyIcon.setImageResource(R.drawable.wd_wszl_btn_rb_s);
            girlIcon.setImageResource(R.drawable.wd_wszl_btn_rb_n);
        } else {
            sex = "女";
            boyIcon.setImageResource(R.drawable.wd_wszl_btn_rb_n);
            girlIcon.setImageResource(R.drawable.wd_wszl_btn_rb_s);
        }
        // The text is read again here so the button state reflects both the new sex and the
        // current nickname.
        nickName = nickEdit.getText().toString().trim();
        updateSubmitState(nickName);
    }

    public void addNickWatcher() {
        nickEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires when setNickName calls setText, so prefilling the nickname updates
                // the button too.
                nickName = nickEdit.getText().toString().trim();
                updateSubmitState(nickName);
            }
        });
    }

    /**
     * 更新提交按钮状态
     *
     * @param nickText 用户昵称
     */
    public void updateSubmitState(String nickText) {
        // For example, a nickname of "ab" with no sex chosen keeps the button disabled with the
        // personal_bg_btn background.
        if (AppPermission.isNotEmpty(nickText) && AppPermission.isNotEmpty(sex)) {
            submitButton.setBackgroundResource(R.drawable.personal_bg_btn_ok);
            submitButton.setEnabled(true);
        } else {
            submitButton.setBackgroundResource(R.drawable.personal_bg_btn);
            submitButton.setEnabled(false);
        }
    }

    /**
     * 提交保存
     */
    private void submit() {
        // Validation uses the trimmed nickName field rather than reading the edit text again.
        boolean validNick = isValidNick(nickName);
        if (!validNick) {
            AppMedia.showToast(context, "昵称应该是,英文字母数字下划线中文2-18位哟~");
            return;
        }
        if (AppCrash.isNetworkConnected(context)) {
            RequestType requestType = PersonalUrlType.BINDING_NICK;
            // As with the URL types in the status fragment, requestType refers to the shared
            // BINDING_NICK object, so each submit adds its params to that same object.
            requestType.addParam("uid", AppState.getUid());
            requestType.addParam("alias", nickName);
            requestType.addParam("sex", sex);
            String url = PersonalUrlFactory.getInstance().buildUrl(requestType);
            // The same requestType supplies both the URL and the request parameters.
            SimpleResultRequest request = new SimpleResultRequest(url, PersonalUrlFactory.getInstance().buildParams(requestType));
            request.setCallback(nickCallback);
            request.load();
        } else {
            AppSync.showToast(context, "请连接网络");
        }
    }

    public boolean isValidNick(String nick) {
        // Allows 2 to 18 characters from ASCII letters, digits, underscore and the CJK range u4e00
        // to u9fa5; for example "ab" and "张三" match, while "a", "a b" and a 19-character name do
        // not.
        String re = "^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,18}$";
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(re);
        Matcher matcher = p.matcher(nick);
        return matcher.matches();
    }

    public void setViewSubmit(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setSex(String sex) {
        // The field is set first, so a value other than 男 or 女 is still stored, but no icon
        // changes and the button state is not refreshed.
        this.sex = sex;
        if ("男".equals(sex)) {
            selectSex(1);
        } else if ("女".equals(this.sex)) {
            selectSex(0);
        }
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        // A null or empty value is still stored in the field, but the edit text keeps its current
        // content.
        if (AppPermission.isNotEmpty(nickName)) {
            nickEdit.setText(this.nickName);
        }
    }

    /** 提交到服务器操作的监听接口 */
    public interface SubmitListener {

        /**
         * Called only from nickCallback, after the server reports a successful save.
         */
        void onSubmit();
    }
}
