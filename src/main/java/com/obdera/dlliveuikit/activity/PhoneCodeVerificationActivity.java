/*
 * Runs a phone-binding screen: the user enters a phone number, requests an SMS code, and types the
 * code back, and on success the phone is bound to the current user and the chat message given at
 * launch is sent. `sendSms` asks the server for a code and stores the returned digest in
 * `codeVerify`. `phoneCodeVerify` checks the typed code against that digest without a network
 * call, then asks the member service whether the phone is already bound, and calls `bindPhone` if
 * it is not. A 60-second countdown swaps the get-code button for a counter after each reply, and
 * both the SMS subscription and the timer are released in `onDestroy`.
 */
package com.obdera.dlliveuikit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dlliveuikit.net.LiveClient;
import com.obdera.dlliveuikit.net.entry.SendSmsResultBean;
import com.obdera.dlliveuikit.net.entry.UserDatatBean;
import com.obdera.dlliveuikit.util.RequestUtils;
import com.obdera.dlliveuikit.widget.LoadingDialog;
import com.obdera.live.uikit.R;
import com.obdera.liveplus.network.storage.PreferenceUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Desc 手机号验证
 */
public class PhoneCodeVerificationActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Used only for the log line written when the timer is cancelled in onDestroy.
     */
    private static final String TAG = "CodeVerificationActivity";
    private TextView codeNumGet, notVerification, codeVerification;
    private EditText phoneNum, codeNum;
    private TextView tvSendMsgTimeCounter;
    private CountDownTimer msgTimeTimer;
    /**
     * MILL and SEC build the countdown: SEC * MILL = 60 * 1000 = 60000 ms in total, ticking every
     * MILL = 1000 ms.
     */
    private static final int MILL = 1000;
    private static final int SEC = 60;
    private LoadingDialog dialog;
    /**
     * Digest taken from the last successful SMS reply; it stays null until then, so
     * checkVerfication rejects any code typed before a code has been sent.
     */
    private String codeVerify;
    /**
     * Chat text read from the launch extra "msg"; bindPhone sends it once binding succeeds, and it
     * stays null when no extras were passed.
     */
    private String msg;
    /**
     * Holds the SMS request subscription so onDestroy can dispose it and no reply reaches a
     * destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores msg under the key "msg", which findViews reads back from the intent extras.
     */
    public static void startCodeVerificationActivity(Context context, String msg) {
        Intent intent = new Intent(context, PhoneCodeVerificationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code_verification_layout);
        findViews();
        setListeners();
        handleMessage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int screenWidth = DeviceUtil.getScreenWidth(this);
        int screenHeight = DeviceUtil.getScreenHeight(this);
        // Sets the window width to the shorter screen side; for example, a 1920x1080 screen gives
        // 1080 in either orientation. Doing this in onStart applies it again each time the
        // activity becomes visible.
        params.width = screenWidth > screenHeight ? screenHeight : screenWidth;
        getWindow().setAttributes(params);
    }

    protected void findViews() {
        phoneNum = (EditText) findViewById(R.id.phone_num);
        codeNum = (EditText) findViewById(R.id.code_num);
        codeNumGet = (TextView) findViewById(R.id.code_num_get);
        notVerification = (TextView) findViewById(R.id.not_verification);
        codeVerification = (TextView) findViewById(R.id.code_verification);
        tvSendMsgTimeCounter = findViewById(R.id.tv_send_msg_countdown);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                msg = bundle.getString("msg");
            }
        }

    }


    protected void setListeners() {
        codeNumGet.setOnClickListener(this);
        notVerification.setOnClickListener(this);
        codeVerification.setOnClickListener(this);
    }

    /**
     * Called last in onCreate; it does nothing here.
     */
    protected void handleMessage() {
    }

    /**
     * Hides the get-code button and shows the counter, replacing any running timer so that only
     * one countdown drives the two views.
     */
    private void initSendMsgTimer() {
        tvSendMsgTimeCounter.setVisibility(View.VISIBLE);
        codeNumGet.setVisibility(View.INVISIBLE);
        if (msgTimeTimer != null) {
            msgTimeTimer.cancel();
        }
        msgTimeTimer = new CountDownTimer(SEC * MILL, MILL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms left is shown as "59s".
                long sec = millisUntilFinished / MILL;
                tvSendMsgTimeCounter.setText(sec + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button comes back so the user can request another
                // code.
                tvSendMsgTimeCounter.setVisibility(View.INVISIBLE);
                codeNumGet.setVisibility(View.VISIBLE);
            }
        };
        msgTimeTimer.start();
    }

    /**
     * Cuts the countdown short after a failed reply. It relies on initSendMsgTimer having run
     * first, because msgTimeTimer is only assigned there.
     */
    private void timeEnd() {
        msgTimeTimer.cancel();
        tvSendMsgTimeCounter.setVisibility(View.INVISIBLE);
        codeNumGet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.code_num_get) {
            sendSms();
        } else if (id == R.id.code_verification) {
            phoneCodeVerify();
        } else if (id == R.id.not_verification) {
            finish();
        }
    }

    /**
     * Checks the phone locally before any request, so an invalid number only shows a toast.
     */
    private void sendSms() {
        String phoneTemp = phoneNum.getText().toString();
        if (!checkPhone(phoneTemp)) {
            ToastUtils.showShort(this, R.string.login_phone_error);
            return ;
        }
        // Because of observeOn, these callbacks run on the main thread, where views and toasts are
        // updated.
        Observer observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(String obj) {
                Log.d("dev-request", "getSendSms response received");
                try {
                    //开启倒计时
                    initSendMsgTimer();
                    SendSmsResultBean sendSmsResultBean = JsonParser2.getInstance().fromJson(SendSmsResultBean.class, obj);
                    //return success
                    if (Boolean.parseBoolean(sendSmsResultBean.getSuccess())) {
                        // Result code "1" means the code was sent, and the digest it carries
                        // becomes the value that typed codes are compared with.
                        if ("1".equals(sendSmsResultBean.getResult().getCode())) {
                            codeVerify = sendSmsResultBean.getResult().getCodeVerify();
                        } else {
                            ToastUtils.showShort(PhoneCodeVerificationActivity.this, sendSmsResultBean.getResult().getMsg());
                            timeEnd();
                        }
                    } else {
                        ToastUtils.showShort(PhoneCodeVerificationActivity.this, sendSmsResultBean.getErrorMsg());
                        timeEnd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(PhoneCodeVerificationActivity.this, e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or stream errors end here before onNext runs, so no countdown is
                // started.
                ToastUtils.showShort(PhoneCodeVerificationActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
        // The request runs on the io scheduler and its reply is delivered on the main thread.
        LiveClient.getInstance().getSendSms(phoneTemp, 2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Only rejects empty input or input shorter than 11 characters; for example, "1380000" fails
     * and "12345678901" passes, and the characters themselves are not checked.
     */
    private boolean checkPhone(String phone) {
        //判断格式正确
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the typed code with a fixed salt and compares the result with codeVerify; since the
     * call is made on md5Code, a null codeVerify simply gives false.
     */
    private boolean checkVerfication(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // The same code and salt always give the same hash, so a match shows the typed code
        // produced the digest the server returned.
        String md5Code = DigestUtil.md5(code + "YOUR_VERIFY_SALT");
        if (md5Code.equals(codeVerify)) {
            return true;
        }
        return false;
    }

    /**
     * Both checks are local, so a wrong phone or code never reaches the member service.
     */
    private void phoneCodeVerify() {
        final String phoneTemp = phoneNum.getText().toString();
        if (!checkPhone(phoneTemp)) {
            ToastUtils.showShort(this, R.string.login_phone_error);
            return;
        }
        if (!checkVerfication(codeNum.getText().toString())) {
            ToastUtils.showShort(this, R.string.login_verfiaciton_error);
            return;
        }
        // 检查用户绑定情况
        RequestUtils.getUserBind(com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperty("memberapi", "http://member.example") + "/ucenter/api/ucGetInfo", phoneTemp, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showShort(PhoneCodeVerificationActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body string can only be read once, so it is kept in resObj for both the log
                // and the parsing.
                String resObj = response.body().string();
                Log.d("dev-request", "getUserBind response = " + resObj);
                try {
                    //0 ==》用户存在且被绑定
                    UserDatatBean userDatatBean = JsonParser2.getInstance().fromJson(UserDatatBean.class, resObj);
                    // Only code "0" stops here; any other code, including error codes, continues
                    // to bindPhone.
                    if ("0".equals(userDatatBean.getCode())) {
                        // 表明当前用户有绑定手机号
                        ToastUtils.showShort(PhoneCodeVerificationActivity.this, getString(R.string.has_bind_tip));
                    } else {
                        bindPhone(phoneTemp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(PhoneCodeVerificationActivity.this, e.getMessage());
                }
            }
        });

    }

    /**
     * Sends the stored user id together with the verified phone number to the bind endpoint.
     */
    private void bindPhone(final String phoneNum) {
        // 绑定手机号
        RequestUtils.bindPhoneNum(com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperty("memberapi", "http://member.example") + "/ucenter/api/bind",
                SettingsHelper.getUserId(), phoneNum, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.showShort(PhoneCodeVerificationActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String resObj = response.body().string();
                        Log.d("dev-request", "getUserBind response = " + resObj);
                        try {
                            UserDatatBean userDatatBean = JsonParser2.getInstance().fromJson(UserDatatBean.class, resObj);
                            // On success, the "hasBind" preference records the binding, the chat
                            // text held since launch is sent, and the screen closes.
                            if ("0".equals(userDatatBean.getCode())) {
                                // 表明绑定成功
                                PreferenceUtil.putBoolean("hasBind", true);
                                DLLiveManager.getInstance().sendChatMsg(msg);
                                PhoneCodeVerificationActivity.this.finish();
                            } else if ("-2".equals(userDatatBean.getCode())) {
                                //手机号 已经绑定用户
                                ToastUtils.showShort(PhoneCodeVerificationActivity.this, getString(R.string.has_bind_tip));
                            } else if ("-5".equals(userDatatBean.getCode())) {
                                //用户不存在
                                ToastUtils.showShort(PhoneCodeVerificationActivity.this, getString(R.string.user_not_exsist));
                            } else {
                                // Other codes show the server's own message.
                                ToastUtils.showShort(PhoneCodeVerificationActivity.this, userDatatBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(PhoneCodeVerificationActivity.this, e.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates the dialog on first use and reuses it after that.
     */
    private void showLoadView() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        dialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    private void hideLoadView() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Disposing the subscription and cancelling the timer stops onNext, onTick and onFinish from
     * touching views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        if (msgTimeTimer != null) {
            msgTimeTimer.cancel();
            Logger.log(TAG, "msgTimeTimer cancel");
        }
    }


}
