/*
 * Edits one profile field (nickname, real name, email, phone number or signature) inside
 * PersonalModifyActivity and reports the outcome to the host through TaskCallback. onCreateView
 * picks a mode from the activity's ModifyInfo. A phone change gets a verification view whose save
 * button submits only after the login identity provider confirms a code. Every other field gets a
 * single input whose hint, limits and mode are set by setupInputHint. Saving runs submitValue,
 * which validates through InputValidator and then calls updateUserData: nicknames go to a separate
 * nickname request, and every other field goes to the modify-user-data request. On success, both
 * response callbacks write the saved text into pendingInfo.content before handing that object back
 * to the host.
 */
package com.pritaren.postgraduate.personal.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.obdera.baselib.callback.TaskCallback;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.helper.AppActivity;
import com.obdera.framework.helper.AppPermission;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginIdetifyProvider;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.personal.activity.MyInfoMainActivity;
import com.pritaren.postgraduate.personal.activity.PersonalModifyActivity;
import com.pritaren.postgraduate.personal.adapter.holder.ModifyItemHolder;
import com.pritaren.postgraduate.personal.adapter.holder.PhoneVerifyHolder;
import com.pritaren.postgraduate.personal.helper.InputValidator;
import com.pritaren.postgraduate.personal.helper.ResultCallback;
import com.pritaren.postgraduate.personal.request.ModifyInfoRequest;
import com.pritaren.postgraduate.personal.request.SimpleResultRequest;
import com.pritaren.postgraduate.personal.url.PersonalUrlFactory;
import com.pritaren.postgraduate.personal.url.PersonalUrlType;

import java.util.Map;

/**
 * 修改个人信息的子页面，昵称、姓名、手机号、邮箱、签名在这个页面修改
 */

public class ModifyFragment extends Fragment {
    //当前版面的模式，是哪一种方式的
    int mode;

    /**
     * Host activity cast in onAttach; receives the updated ModifyInfo on success and error
     * messages from validation and from the modify-user-data request.
     */
    TaskCallback<MyInfoMainActivity.ModifyInfo> resultCallback;
    //提交后还需要退回去，所以需要存一个数据，数据来至于Activity的数据
    MyInfoMainActivity.ModifyInfo pendingInfo;
    //输入框
    EditText inputEdit;

    /**
     * Only one of these two holders is created: verifyAdapter in phone mode and infoAdapter
     * otherwise, so the other stays null.
     */
    PhoneVerifyHolder verifyAdapter;
    ModifyItemHolder infoAdapter;
    private String[] pendingValues;
    /**
     * Last value sent by updateUserData; the success callbacks prefer it over rereading inputEdit,
     * and the empty default makes them fall back to the input text.
     */
    private String savedValue = "";
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement TaskCallback<ModifyInfo>, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        resultCallback = (TaskCallback<MyInfoMainActivity.ModifyInfo>) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the host is PersonalModifyActivity; its modifyInfo is kept so the success
        // callbacks can fill in content and return the same object.
        PersonalModifyActivity activity = (PersonalModifyActivity) getActivity();
        pendingInfo = activity.modifyInfo;

        if (activity.isPhoneModify()){
            // 15 is the phone mode that updateUserData, InputValidator and requestCallback check
            // for.
            mode = 15;
            verifyAdapter = new PhoneVerifyHolder(activity);

            Button zDyButton = activity.titleBar.getActionButton();
            // Looked up by router path and may be null, in which case both click handlers below do
            // nothing.
            ILoginIdetifyProvider protocolProvider = (ILoginIdetifyProvider) Router.Companion.getInstance().build("/loginProvider/LoginIdetifyProvider").navigation();
            verifyAdapter.getSendCodeView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (protocolProvider != null) {
                        // Starts code verification for the typed number with the "old" flag,
                        // handing over the phone input, the send button and the code input.
                        protocolProvider.startIdentify(getActivity(),verifyAdapter.getPhoneInput(),verifyAdapter.getSendCodeView(),verifyAdapter.getCodeInput(), "old");
                    }
                }
            });
            zDyButton.setText("保存");
            zDyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save is ignored until the provider reports the code as identified, so an
                    // unverified number is not submitted.
                    if (protocolProvider != null && protocolProvider.isIdentified()) {
                        submitValue(mode, new String[]{verifyAdapter.getPhoneInput().getEditableText().toString().trim()});
                    }
                }
            });
            return verifyAdapter.getRootView();
        } else {
            // Provisional mode only: setupInputHint replaces it based on gravity and leaves the
            // index in place only for unrecognized cases.
            mode = pendingInfo.index;
            infoAdapter = new ModifyItemHolder(activity);

            // Must run before the save button can be clicked, because it assigns inputEdit and the
            // final mode that the listener reads.
            setupInputHint();
            Button zDyButton = activity.titleBar.getActionButton();
            zDyButton.setText("保存");
            zDyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mode is read from the field when clicked rather than captured here, so the
                    // value set by setupInputHint is the one used.
                    submitValue(mode, new String[]{inputEdit.getEditableText().toString().trim()});
                }
            });

            return infoAdapter.getRootView();
        }

    }

    /**
     * Only values[0] is checked and sent. A validator error goes straight to the host's onErr. For
     * modes outside 12 to 16 the validator calls neither callback, so no request is made.
     */
    public void submitValue(int type, String[] values) {
        InputValidator.validateInput(type, new TaskCallback<String>() {
            @Override
            public void onSuccess(String task) {
                updateUserData(values);
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onErr(String str) {
                resultCallback.onErr(str);
            }
        }, values);
    }

    /**
     * Handles the nickname request: success stores the saved text in pendingInfo and returns it to
     * the host, while failure only shows a toast instead of calling the host's onErr.
     */
    private ResultCallback<String> saveCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            if (AppPermission.isNotEmpty(savedValue)) {
                pendingInfo.content = savedValue;
            } else {
                pendingInfo.content = inputEdit.getEditableText().toString().trim();
            }
            resultCallback.onSuccess(pendingInfo);
        }

        @Override
        public void onError(String message) {
            ToastUtils.show(getContext(), message);
        }
    };
    /**
     * Handles the modify-user-data request for every field except nickname; errors are forwarded
     * to the host.
     */
    private com.obdera.baselib.callback.ResultCallback<String> requestCallback = new com.obdera.baselib.callback.ResultCallback<String>() {

        @Override
        public void onResult(String data) {
            // After a successful phone change, the locally stored phone values in AppConfig are
            // blanked.
            if(15==mode){
                AppConfig.getInstance().setSavedPhone("");
                AppConfig.getInstance().setSavedPhoneExtra("");
            }
            if (AppPermission.isNotEmpty(savedValue)) {
                pendingInfo.content = savedValue;
            } else {
                pendingInfo.content = inputEdit.getEditableText().toString().trim();
            }
            resultCallback.onSuccess(pendingInfo);
        }

        @Override
        public void onError(String message) {
            resultCallback.onErr(message);
        }
    };

    private void updateUserData(String[] values) {

        // The Modify_UserData RequestType gets a type param chosen by mode, followed by the value;
        // for example mode 12 sends type=email.
        RequestType requestUrl = PersonalUrlType.Modify_UserData;
        switch (mode){
            case 14:
                //昵称
                requestUrl.addParam("type", "nickName");
                break;
            case 13:
                //修改真实汉字姓名
                requestUrl.addParam("type", "fullName");
                break;
            case 12:
                //修改电子邮箱
                requestUrl.addParam("type", "email");
                break;
            case 15:
                //修改手机号
                requestUrl.addParam("type", "mobilePhone");
                break;
            case 16:
                //修改签名
                requestUrl.addParam("type", "sign");
                break;
        }


        // Nickname (14) goes through the separate BINDING_NICK request, and all other modes post
        // through PersonalUrlFactory with requestCallback.
        if (14!=mode) {
            savedValue = values[0];
            requestUrl.addParam("value", values[0]);

            pendingValues = values;
            PersonalUrlFactory factory = new PersonalUrlFactory();
            // The post URL and the form params are both built from the same RequestType after the
            // value param has been added.
            String postUrl = PersonalUrlFactory.getInstance().buildPostUrl(requestUrl);
            PersonalUrlFactory factory2 = new PersonalUrlFactory();
            Map<String, String> params = PersonalUrlFactory.getInstance().buildParams(requestUrl);

            ModifyInfoRequest sendInfo = new ModifyInfoRequest(postUrl, params);
            sendInfo.setCallback(requestCallback);
            sendInfo.execute();
        } else {
            savedValue = values[0];
           requestUrl.addParam("value", values[0]);

            pendingValues = values;
            // submitNickname rereads inputEdit rather than using values; when called from the save
            // button, both hold the same trimmed text.
            submitNickname();
        }
    }

    /**
     * 提交修改后的昵称
     */
    private void submitNickname() {
        String nickname = inputEdit.getEditableText().toString().trim();

        RequestType nickChgUrl = PersonalUrlType.BINDING_NICK;

        // Sends the user id as uid, with the current sex alongside the new alias.
        nickChgUrl.addParam("uid", AppState.getUid());
        nickChgUrl.addParam("alias", nickname);
        nickChgUrl.addParam("sex", AppState.getSex());
        // Built with buildUrl, unlike the buildPostUrl used for the other fields.
        String url = PersonalUrlFactory.getInstance().buildUrl(nickChgUrl);
        Map<String, String> params = PersonalUrlFactory.getInstance().buildParams(nickChgUrl);
        // The response is handled by saveCallback.
        SimpleResultRequest sr = new SimpleResultRequest(url, params);
        sr.setCallback(saveCallback);
        sr.execute();
    }


    /**
     * 根据模式设置输入框的提示和限制
     */
    private void setupInputHint() {

        // inputEdit is assigned only here, so it stays null in phone-verification mode.
        inputEdit = infoAdapter.getModifyInput();
        StringBuilder sB = new StringBuilder();
        sB.append("请输入您的");
        //从上一个页面传来的信息
        int gravity = pendingInfo.gravity;
        int position = pendingInfo.index;
        // Gravity from the previous page selects the field: TOP means nickname, BOTTOM signature,
        // and CENTER name, phone or email by index. The default case keeps the index as mode and
        // asks for generic info.
        switch (gravity) {
            default:
                sB.append("信息");
                break;
            case Gravity.TOP:
                //就是标记为昵称
                sB.append("昵称");
                mode = 14;
                break;
            case Gravity.BOTTOM://底部展示签名
                //最大只能输入30个字
                mode = 16;
                sB.append("签名,不能大于30个字");
                ((LinearLayout) inputEdit.getParent()).getLayoutParams().height = AppActivity.dpToPx(150);
                ((LinearLayout.LayoutParams)inputEdit.getLayoutParams()).gravity = Gravity.TOP;
                inputEdit.setMaxEms(120);
                InputFilter filter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // keep is how many characters still fit under 30 once the replaced range
                        // is removed. Example: with 28 characters and nothing selected, pasting 5
                        // gives keep 2, so only the first 2 are inserted. At 30 characters keep is
                        // 0 and the input is dropped. Selecting 3 of 30 characters gives keep 3.
                        int keep = 30 - (dest.length() - (dend - dstart));
                        if (keep <= 0) {
                            return "";
                        } else if (end - start > keep) {
                            return source.subSequence(start, start + keep);
                        }
                        return source;
                    }
                };
                // Replaces any existing filters, so this 30-character cap is the only one;
                // InputValidator checks the same limit again on submit.
                inputEdit.setFilters(new InputFilter[]{filter});
                int padding = AppActivity.dpToPx(15);
                inputEdit.setPadding(padding, AppActivity.dpToPx(20), padding,padding);
                break;
            case Gravity.CENTER: // 可能是姓名，可能是手机号，可能是邮箱
                // Positions other than 0, 1 and 2 add no field name to the hint and leave mode at
                // the index.
                if (position == 0) {
                    sB.append("真实姓名");
                    mode = 13;
                } else if (position == 1) {
                    //用户手机号
                    sB.append("手机号");
                    mode = 15;
                    // Number-only keyboard for the phone field in this non-verification layout.
                    inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (position == 2) {
                    //用户邮箱
                    sB.append("邮箱");
                    mode = 12;
                }
                break;
        }
        inputEdit.setHint(sB.toString());
    }



}
