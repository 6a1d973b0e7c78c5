/*
 * Shows one user's profile fields and lets the owner edit them. loadUserData fetches the data
 * through PersonalApi when a network is available, passes icon and signature to a
 * MyInfoMainActivity host, and fills the text fields through showUserData. It runs on view
 * creation, on each resume and on "person_refresh". ownerId, compared with the logged-in uid,
 * decides whether rows are clickable (own profile) or hidden (another user's, depending on the
 * show-info flag). Tapping an editable row starts PersonalModifyActivity through the host
 * activity; onEditResult stores the returned content, and refreshFieldText writes the one field
 * that editType selects.
 */
package com.pritaren.postgraduate.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritaren.postgraduate.personal.helper.ResultCallback;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.businesscommonui.user.profile.ProfileUpdater;
import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.framework.helper.AppCrash;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.BaseModelFragment;
import com.pritaren.postgraduate.app.webbridge.AppFlags;
import com.pritaren.postgraduate.app.webbridge.UiUtils;
import com.pritaren.postgraduate.message.entity.gson.GsonCommonRes;
import com.pritaren.postgraduate.message.request.base.MessageRequest;
import com.pritaren.postgraduate.message.request.type.MessageRequestType;
import com.pritaren.postgraduate.personal.activity.MyInfoMainActivity;
import com.pritaren.postgraduate.personal.activity.PersonalModifyActivity;
import com.pritaren.postgraduate.personal.request.api.PersonalApi;
import com.pritaren.postgraduate.personal.bean.PersonRefreshEvent;
import com.pritaren.postgraduate.personal.bean.UserDataBean;
import com.pritaren.postgraduate.personal.view.RoundProgressBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 ****************************************************************************
 * <b>Title</b>: MyInfoFragment
 * <p>
 * <b>Description</b>:我的信息主页
 * </p>
 ****************************************************************************
 */
public class MyInfoFragment<S> extends BaseModelFragment implements View.OnClickListener {


    private RelativeLayout degreeLayout;//完美度布局
    private TextView degreeText;//完美度
    private RelativeLayout phoneLayout;//电话布局
    private TextView phoneText;//联系电话
    private TextView uidText;//uid
    private RelativeLayout emailLayout;//邮箱
    private TextView emailText;//邮箱文本
    private RelativeLayout nameLayout;//姓名
    private TextView nameText;//姓名
    private RelativeLayout addressLayout;//常在地
    private TextView addressText;//常在地
    private RelativeLayout sexLayout;//性别
    private TextView sexText;//性别
    private RelativeLayout birthLayout;//生日
    private TextView birthText;//生日
    private RelativeLayout nicknameLayout;//昵称
    private TextView nicknameText;//昵称
    private RelativeLayout signLayout;//个性签名
    private TextView signText;//个性签名
    private RoundProgressBar progressBar;
    private LinearLayout noShowLayout;//不显示组织架构自己无法查看
    private ScrollView dataLayout;//显示自己的资料
    private MyInfoMainActivity mainActivity;
    /**
     * Chooses the field refreshFieldText writes. The initial 0 matches no case, so nothing is
     * written until onEditResult sets a type.
     */
    int editType = 0;
    /**
     * The completion degree that triggers the one-time tip in showUserData.
     */
    private int completeTarget = 100;
    /**
     * Mirrors setUserVisibleHint; the completion tip is shown only while the page is visible.
     */
    private boolean visibleToUser = false;
    //修改资料结果回调
    private ResultCallback<String> modifyCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(String result) {
            importImMember();
            refreshFieldText();
            loadUserData();
            ProfileUpdater.getInstance().update(getActivity());
        }

        @Override
        public void onError(String msg) {
            AppSync.showToast(getContext(), msg);
        }
    };

    @Override
    public BaseTitleBarView createTitleBar() {
        // buildTitleBar returns null, so the base class gets no title bar from this fragment.
        return buildTitleBar();
    }

    /**
     * onEditResult fills this with a single element, the edited content, which refreshFieldText
     * reads at index 0.
     */
    String[] contentArray;//临时content集合
    /**
     * Receives the new signature after a signature edit; it is null with the no-argument
     * constructor, and then no message is sent.
     */
    Handler handler;
    /**
     * The profile owner's uid. With the no-argument constructor it stays null, so
     * AppState.getUid().equals(ownerId) is false and the page is treated as another user's
     * profile.
     */
    private String ownerId;

    public MyInfoFragment(Handler handler, String userId) {
        this.handler = handler;
        this.ownerId = userId;
    }

    public MyInfoFragment() {

    }

    /**
     * onCreateView:重载BaseModelFragment的OnCreateView方法方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // initViews must run before bindClickListeners and loadUserData, because both use the
        // views it looks up.
        setContentView(R.layout.fragment_myinfo);
        EventBus.getDefault().register(this);
        initViews();
        bindClickListeners();
        loadUserData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering in onDestroyView pairs with registering in onCreateView, so a recreated
        // view registers again without duplicating.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载个人数据
     */
    private void loadUserData() {
        // With no network no request is made; a toast is shown and the fields keep their current
        // text.
        if (AppCrash.isNetworkAvailable(getContext())) {
            PersonalApi.getInstance().getUserData(new Observer() {

                @Override
                public void onError(Throwable throwable) {
                    Logger.error(TAG, throwable.toString());
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {
                    // The subscription goes to the base class's addDisposable.
                    addDisposable(d);
                }

                @Override
                public void onNext(Object str) {
                    // The raw Observer hands over Object; the payload is cast to String before
                    // parsing.
                    parseUserData((String) str);
                }

                /**
                 * 对获取到的数据的处理
                 * @param str
                 */
                private void parseUserData(String str) {
                    try {
                        // A null result or missing userdata leaves the screen as it is. Parse
                        // exceptions are printed and likewise change nothing.
                        UserDataBean.Bean bean = JsonParser2.getInstance().fromJson(UserDataBean.class, str).getResult();
                        if (bean != null && bean.getUserdata() != null) {
                            UserDataBean.UserData data = bean.getUserdata();
                            // The host gets icon and signature only when it is a
                            // MyInfoMainActivity; other hosts still get the field updates below.
                            if (getActivity() != null && getActivity() instanceof MyInfoMainActivity) {
                                MyInfoMainActivity activity = (MyInfoMainActivity) getActivity();
                                activity.showUserInfo(data.getIconUrl(), data.getSign());
                            }
                            showUserData(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            AppSync.showToast(getContext(), R.string.no_internet);
        }
    }

    public void showUserData(UserDataBean.UserData data) {
        if (data == null) {
            return;
        }
        // Posts the data under "user_Data" before any field is written.
        EventBus.getDefault().post(data, "user_Data");//通知触发粘性事件
        degreeText.setText(getString(R.string.information_completion, data.getFullC()));//完美度
        phoneText.setText(data.getMobilePhone());//电话
        uidText.setText(AppState.getUserName());//uid
        emailText.setText(data.getEmail());//邮箱
        nameText.setText(data.getFullName());//名字
        sexText.setHint("");
        sexText.setText(AppState.getSex());//性别
        // The completion value drives both the progress ring and the tip check. Example: getFullC
        // "100" gives degree 100, which matches completeTarget.
        int degree = UiUtils.toInt(data.getFullC());//进度
        progressBar.setProgress(degree);
        // Province and city join with no separator, and empty parts are skipped. Example: a pid
        // with an empty city shows the pid alone.
        String address = "";
        if (AppPermission.isNotEmpty(data.getPid())) {
            address += data.getPid();
        }
        if (AppPermission.isNotEmpty(data.getCity())) {
            address += data.getCity();
        }
        addressText.setText(address);//常在地
        birthText.setText(data.getBirthday());//生日
        nicknameText.setText(AppState.getNickName());//昵称
        signText.setText(data.getSign());//个性签名
        // mainActivity is set in onActivityCreated and is null before that, so the instanceof
        // check fails. The shown flag is saved before checkActivityUrl, so the tip appears at most
        // once while the flag stays true.
        if (visibleToUser && mainActivity instanceof MyInfoMainActivity && shouldShowCompleteTip(degree)) {
            AppConfig.getInstance().setCompleteTipShown(true);
            mainActivity.checkActivityUrl(String.valueOf(degree));
        }
    }

    /**
     * 是否做完美度完成提示：开关+完成&开关+完美度
     *
     * @param degree
     * @return
     */
    public boolean shouldShowCompleteTip(int degree) {
        // All three must hold: flags initialized, degree exactly equal to completeTarget, and the
        // tip not shown yet. Example: degree 99 returns false.
        return AppFlags.isInitialized() && completeTarget == degree && !AppConfig.getInstance().isCompleteTipShown();
    }

    /**
     * initViews()
     */
    public void initViews() {

        // updateVisibility runs at the end, because it hides views looked up here.
        dataLayout = (ScrollView) findViewById(R.id.data_layout);
        noShowLayout = (LinearLayout) findViewById(R.id.noshow_layout);
        degreeLayout = (RelativeLayout) findViewById(R.id.degree_layout);
        degreeText = (TextView) findViewById(R.id.degree_tv);
        progressBar = (RoundProgressBar) findViewById(R.id.progressbar);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
        phoneText = (TextView) findViewById(R.id.phone_tv);
        uidText = (TextView) findViewById(R.id.uid_tv);

        emailLayout = (RelativeLayout) findViewById(R.id.email_layout);
        emailText = (TextView) findViewById(R.id.email_tv);
        nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        nameText = (TextView) findViewById(R.id.name_tv);
        sexLayout = (RelativeLayout) findViewById(R.id.sex_layout);
        sexText = (TextView) findViewById(R.id.sex_tv);
        addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
        addressText = (TextView) findViewById(R.id.address_tv);
        birthLayout = (RelativeLayout) findViewById(R.id.brith_layout);
        birthText = (TextView) findViewById(R.id.brith_tv);
        nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
        nicknameText = (TextView) findViewById(R.id.nickname_tv);
        signLayout = (RelativeLayout) findViewById(R.id.sign_layout);
        signText = (TextView) findViewById(R.id.sign_tv);
        updateVisibility();
    }

    /**
     * 判断是否可展示信息
     */
    private void updateVisibility() {
        // Applies only to another user's profile; the owner always sees everything.
        if (!AppState.getUid().equals(ownerId)) {
            String mainFlag = AppConfig.getInstance().getShowInfoFlag();
            // Flag "1" keeps the data layout but hides the degree, phone, email, name and
            // signature rows, leaving sex, address, birthday and nickname visible. Any other flag
            // hides the whole data layout and shows the not-visible panel.
            if ("1".equals(mainFlag)) {
                degreeLayout.setVisibility(View.GONE);    //完美度布局
                phoneLayout.setVisibility(View.GONE);     //电话布局
                emailLayout.setVisibility(View.GONE);    //邮箱
                nameLayout.setVisibility(View.GONE);    //姓名
                emailLayout.setVisibility(View.GONE);    //邮箱
                signLayout.setVisibility(View.GONE);    //个性签名
            } else {
                dataLayout.setVisibility(View.GONE);
                noShowLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * bindClickListener() 绑定点击事件
     */
    private void bindClickListeners() {
        // Rows become clickable only on the owner's own profile, so another user's profile opens
        // no editor.
        if (AppState.getUid().equals(ownerId)) {
            degreeLayout.setOnClickListener(this);    //完美度布局
            phoneLayout.setOnClickListener(this);   //电话布局
            emailLayout.setOnClickListener(this);  //邮箱
            nameLayout.setOnClickListener(this);    //姓名
            sexLayout.setOnClickListener(this);    //性别
            addressLayout.setOnClickListener(this);
            birthLayout.setOnClickListener(this);    //生日
            nicknameLayout.setOnClickListener(this);    //昵称
            signLayout.setOnClickListener(this);    //个性签名
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Caches the host only when it is a MyInfoMainActivity; otherwise mainActivity stays null
        // and the completion tip never fires.
        if (getActivity() instanceof MyInfoMainActivity) {
            mainActivity = (MyInfoMainActivity) getActivity();

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * onClick:点击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Email, name, nickname and signature open the editor with their current trimmed text as
        // the starting value; other ids fall to the default case.
        switch (v.getId()) {

            case R.id.email_layout:
                onEditSaved(12, getTrimmedText(emailText));
                break;
            case R.id.name_layout:
                onEditSaved(13, getTrimmedText(nameText));
                break;

            case R.id.nickname_layout://昵称
                onEditSaved(14, getTrimmedText(nicknameText));
                break;
            case R.id.sign_layout:
                onEditSaved(16, getTrimmedText(signText));
                break;
            default:
                break;
        }
    }

    private void onEditSaved(int editType, String text) {
        // The edit page (nickname field at the top, signature at the bottom) answers the host with 9076.
        Intent intent = new Intent(getActivity(), PersonalModifyActivity.class);
        // Layout gravity for the editor: type 14 (nickname) gives TOP, 16 (signature) BOTTOM, any
        // other CENTER. Example: name, type 13, gives CENTER.
        intent.putExtra("modify_info", new MyInfoMainActivity.ModifyInfo(editType == 14 ? Gravity.TOP : editType == 16 ? Gravity.BOTTOM : Gravity.CENTER, text, editType));
        // Started through the activity, not the fragment, so the result goes to the host's
        // onActivityResult rather than to this fragment's.
        getActivity().startActivityForResult(intent, 9076);
    }

    /**
     * onEditResult(): 判断如果正确保存，则显示修改后的值
     *
     * @param info
     */
    public void onEditResult(MyInfoMainActivity.ModifyInfo info) {
        // Stores the type and the returned content, then redraws only that field.
        editType = info.index;
        contentArray = new String[]{info.content};
        refreshFieldText();
    }

    /**
     * 设置修改成功后的值
     */
    public void refreshFieldText() {
        // Each case writes one field from contentArray[0], trimmed. Types 14 and 18 also update
        // AppState: the nickname always, the sex only on the owner's own profile.
        switch (editType) {
            // 修改手机号
            case 15:
                phoneText.setText(contentArray[0].trim());
                break;
            // 邮箱
            case 12:
                emailText.setText(contentArray[0].trim());
                break;
            case 16:
                signText.setText(contentArray[0].trim());//文本
                //回调提供动态加载fragment
                Message msg = new Message();
                // The Message carries only the new signature in obj; its what stays 0.
                msg.obj = contentArray[0].trim();//存储新的hint
                if (handler != null) {
                    //发送刷新UI的请求
                    handler.sendMessage(msg);
                }

                break;
            case 13:
                nameText.setText(contentArray[0].trim());
                break;
            case 18:
                sexText.setText(contentArray[0].trim());//性别
                if (ownerId.equals(AppState.getUid())) {
                    AppState.setSex(contentArray[0].trim());
                }
                break;
            case 14:
                nicknameText.setText(contentArray[0].trim());//昵称
                AppState.setNickName(contentArray[0].trim());
                break;
            case 19:
                addressText.setText(contentArray[2].trim() + contentArray[3].trim());
                break;
            //出生日期
            case 20:
                birthText.setText(contentArray[0].trim());
                break;
            default:
                break;
        }
    }

    private String getTrimmedText(TextView textView) {
        // Trimmed so the editor never gets leading or trailing spaces from the displayed value.
        return textView.getText().toString().trim();
    }


    public TitleBar buildTitleBar() {
        return null;
    }


    /**
     * 导入IM用户信息
     */
    private void importImMember() {
        // The import counts as successful only when the build succeeded, returned at least one
        // item, and the first item's code is 0 or 1. Example: code 2 logs the failure with its
        // message; an empty result logs "is null".
        new MessageRequest<>(MessageRequestType.MESSAGE_IMPORT_MEMBER,
                new BuildListener<S>() {
                    @Override
                    public void onBuildResult(BuildResult buildResult) {
                        GsonCommonRes gsonCommonRes = null;
                        if (buildResult.getSuccess() && buildResult.getData().size() > 0) {
                            gsonCommonRes = (GsonCommonRes) buildResult.getData().get(0);
                            int code = gsonCommonRes.getCode();
                            // code 如果为0，或者 1已存在 则导入IM成功
                            if (code == 0 || code == 1) {
                                Logger.debug(TAG, "imImportMember: IM 导入网校用户信息成功");
                                return;
                            }
                        }
                        Logger.debug(TAG, "imImportMember: IM 导入网校用户信息失败 msg : "
                                + (gsonCommonRes == null ? "is null" : gsonCommonRes.getMsg()));
                    }
                })
                .send();
    }

    @Subscriber(tag = "person_refresh")
    public void onRefresh(PersonRefreshEvent event) {
        // A "person_refresh" event triggers the same reload as a resume, with the same network
        // check.
        loadUserData();
    }
}
