/*
 * Shows a user's profile page: a header with avatar, nickname and signature above a two-page
 * ViewPager, and lets the logged-in user replace their own avatar. onCreate registers with
 * EventBus, reads the uid and start page from the intent, builds views and pages, then binds
 * listeners; onDestroy unregisters. A new avatar passes from onActivityResult through uploadPhoto,
 * which compresses and saves it locally, and uploadAvatar, which uploads the saved file.
 * imageUploadCallback then stores and submits the address, and uploadCallback messages handler to
 * redraw. Back presses go through handleBack, which may first query a remote endpoint and open a
 * web page, leaving a second press to close the screen.
 */
package com.pritaren.postgraduate.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdera.baselib.callback.ResultCallback;
import com.obdera.baseui.widget.CircleImageView;
import com.obdera.businesscommonui.widget.dialog.DialogManager;
import com.obdera.dlnet.url.factory.base.UrlEnum;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.imageloadlib.loader.ImageLoader;
import com.obdera.log.Logger;
import com.obdera.startup.loading.LoadingUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.AppFlags;
import com.pritaren.postgraduate.app.webbridge.UiUtils;
import com.pritaren.postgraduate.faq.image.ImagePicker;
import cdel.com.imcommonuilib.upload.Callback2;
import cdel.com.imcommonuilib.upload.ImageUploader;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.localimage.bean.Define;
import com.pritaren.postgraduate.newliving.net.ApiClient;
import com.pritaren.postgraduate.personal.bean.MyHomeInfo;
import com.pritaren.postgraduate.personal.bean.PersonInfoState;
import com.pritaren.postgraduate.personal.bean.PersonRefreshEvent;
import com.pritaren.postgraduate.personal.bean.UserDataBean;
import com.pritaren.postgraduate.personal.fragment.MyInfoFragment;
import com.pritaren.postgraduate.personal.fragment.MyStateFragment;
import com.pritaren.postgraduate.personal.listener.OnFileSavedListener;
import com.pritaren.postgraduate.personal.request.ModifyInfoRequest;
import com.pritaren.postgraduate.personal.url.PersonalUrlFactory;
import com.pritaren.postgraduate.personal.url.PersonalUrlType;
import com.pritaren.postgraduate.personal.helper.ImageCompressor;
import com.pritaren.postgraduate.personal.helper.UploadResultParser;
import com.pritaren.postgraduate.personal.helper.UserImageManager;
import com.pritaren.postgraduate.personal.view.MyInfoIsShowDialog;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.app.TakePhotoFragmentActivity;
import org.devio.takephoto.model.TResult;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 个人信息
 */
public class MyInfoMainActivity extends TakePhotoFragmentActivity implements View.OnClickListener {
    /**
     * Only read when the viewed uid equals the user id. start() does not put a "homeInfo"
     * extra, so it stays null unless some other caller supplies one.
     */
    MyHomeInfo homeInfo;
    /**
     * 整个页面的切换
     */
    private ViewPager viewPager;
    /**
     * 个人
     */
    private MyInfoFragment infoFragment;
    /**
     * Pages in ViewPager order: index 0 is MyStateFragment and index 1 is infoFragment. These
     * match the currentTab values 0 and 1 and the pageIndex extra.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Selected page, 0 or 1, which updateTabSelection reads to colour detailTv and move the pager.
     */
    private int currentTab = 0;
    private ImageView closeImg;
    private TextView detailTv;
    private ImageView isShowImg;

    private TextView userNameTv;

    private TextView signTv;

    private CircleImageView avatarImg;

    private Context context;

    /**
     * Profile id from the "uid" extra. It is compared with AppState.getUid() to decide whether the
     * avatar is editable and whether homeInfo is read.
     */
    private String uid;

    /**
     * Filled by the "user_Data" EventBus event. handleBack reads its getFullC value, and while it
     * is null a back press simply closes the screen.
     */
    private UserDataBean.UserData userData;
    /**
     * Percent at which handleBack closes at once; any other parsed value makes it call
     * checkActivityUrl first.
     */
    private int refreshWhat = 100;
    /**
     * Callers pass the profile uid and the page to open: 0 for the state page, 1 for the info
     * page.
     */
    public static void start(Context context, String uid, int pageIndex) {
        Intent intent = new Intent(context, MyInfoMainActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("pageIndex", pageIndex);
        context.startActivity(intent);
    }

    /**
     * Each "person_refresh" event repeats the reload that onCreate performs last.
     */
    @Subscriber(tag = "person_refresh")
    public void onEventMainThread(PersonRefreshEvent event) {
        reloadData();
    }

    @Subscriber(tag = "user_Data")
    public void setUserData(UserDataBean.UserData  userData){
        this.userData = userData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so both subscribers stay active for the
        // activity's whole life, including while it is stopped.
        EventBus.getDefault().register(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_myinfo_detail, null);
        setContentView(view);
        // Must run before initViews, which passes uid to MyInfoFragment, opens the pager at
        // pageIndex and fills the header only when homeInfo is set.
        readIntentExtras();
        initViews();
        bindListeners();
        reloadData();
    }

    protected void reloadData() {

    }

    /**
     * 获取传递过来的数据
     */
    private void readIntentExtras() {
        context = this;
        Intent intent = getIntent();

        uid = intent.getStringExtra("uid");
        pageIndex = intent.getIntExtra("pageIndex", 0);
        if (AppPermission.isNotEmpty(uid)) {
            String loginToken = AppState.getUid();
            // homeInfo is read only for the logged-in user's own uid. For example, uid "42" with
            // logged-in uid "42" reads it, while uid "7" leaves it null.
            if (uid.equals(loginToken)) {
                //我的个人首页
                homeInfo = (MyHomeInfo) intent.getSerializableExtra("homeInfo");
            }
        }
    }

    /**
     * 个人资料信息
     */
    public void showUserInfo(String url, String remark) {
        // Nickname and gender come from the logged-in user's state, not from the arguments.
        // initViews calls this only when homeInfo is set, which readIntentExtras allows only for
        // the own uid.
        userNameTv.setText(AppState.getNickName());
        int defId = R.drawable.def_nan;
        // Gender "女" picks the female default avatar and any other value keeps the male one. The
        // default serves as both placeholder and error image.
        if (AppState.getGender().equals("女")) {
            defId = R.drawable.def_nv;
        }
        ImageLoader.display(url, avatarImg, defId, defId);
        // An empty remark shows the fixed placeholder signature instead.
        if (AppPermission.isNotEmpty(remark)) {
            signTv.setText(remark);
        } else {
            signTv.setText("主人很懒，什么也没有留下");
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.myinfo_vp);// 顶部切换的ViewPager
        closeImg = (ImageView) findViewById(R.id.close_img);
        isShowImg = (ImageView) findViewById(R.id.isShow_img);
        userNameTv = (TextView) findViewById(R.id.user_name_tv);
        signTv = (TextView) findViewById(R.id.tv_sign);
        avatarImg = (CircleImageView) findViewById(R.id.iv_user_touxiang);
        detailTv = (TextView) findViewById(R.id.mydetail_tv);

        // The fragment gets the handler, so it can post messages whose String obj the handler
        // shows as the signature.
        infoFragment = new MyInfoFragment(handler, uid);
        fragments.add(new MyStateFragment());
        fragments.add(infoFragment);

        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
                (ArrayList<Fragment>) fragments));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Opens at the "pageIndex" extra, which is 0 when absent.
        viewPager.setCurrentItem(pageIndex);
        // Only the logged-in user's own profile gets an avatar click listener, so other profiles
        // never start the picker.
        if (AppState.getUid().equals(uid)) {
            //只能登录用户可编辑自己的信息
            avatarImg.setOnClickListener(this);
        }
        if (homeInfo != null) {
            String avatarUrl = AppConfig.getInstance().getAvatarUrl(uid);
            showUserInfo(avatarUrl, homeInfo.getRemark());

        }
        //初始化图片选择和上传类
        photoPicker = new ImagePicker(this, null);
        // Both helpers are created here and used later by onClick and onActivityResult.
        photoUploader = new ImageCompressor(this);
    }

    private ImagePicker photoPicker;
    private ImageCompressor photoUploader;

    /**
     * 绑定事件
     */
    protected void bindListeners() {
        closeImg.setOnClickListener(this);
        isShowImg.setOnClickListener(this);
        detailTv.setOnClickListener(this);
    }

    /**
     * Uploads the avatar file saved locally for the logged-in uid, not the picked source, so
     * saveAvatar in uploadPhoto must run first. The loading dialog shown here stays until
     * imageUploadCallback.onFailure, uploadCallback or the catch below dismisses it.
     */
    private void uploadAvatar() {
        try {

            if (AppCrash.isNetworkAvailable(this)) {
                LoadingUtil.showLoading(this, "正在上传图片...");

                String photoPath = UserImageManager.getInstance().getAvatarPath(AppState.getUid(), this).toString();
                List<String> pathList = new ArrayList<>();
                pathList.add(photoPath);
                ImageUploader uploadTask = new ImageUploader(pathList, null, context);
                uploadTask.setCallback(imageUploadCallback);
                uploadTask.start();
            } else {
                // Without a network no loading dialog is shown; only the no-internet message
                // appears.
                AppSync.showResourceMessage(getApplicationContext(), R.string.global_no_internet, 1);

            }
        } catch (Exception e) {
            LoadingUtil.dismissLoading(this);
            Logger.error("MyInfoMainActivity", e.toString());
        }
    }

    private List<String> pathList = new ArrayList<>();
    private final String fileProviderSuffix = ".fileprovider";

    /**
     * Receives the result of the modify-profile request from submitAvatarUrl. On success it
     * dismisses loading, then sends message 100 only if the activity is still alive, so handler
     * reloads the avatar.
     */
    private ResultCallback<String> uploadCallback = new ResultCallback<String>() {

        @Override
        public void onResult(String url) {
            LoadingUtil.dismissLoading(MyInfoMainActivity.this);
            if (!isFinishing() && !isDestroyed()) {
                Message msg = handler.obtainMessage();
                msg.what = 100;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onError(String errorMsg) {
            //上传失败
            LoadingUtil.dismissLoading(MyInfoMainActivity.this);
        }
    };
    /**
     * Result of ImageUploader. On success the loading dialog stays open until the request from
     * submitAvatarUrl answers.
     */
    private Callback2<String> imageUploadCallback = new Callback2<String>() {
        @Override
        public void onSuccess(String newImageUrl) {
            String userId = AppState.getUid();
            // Only the first parsed entry is used as the avatar address. It is stored locally
            // under the user id before it is sent to the server.
            String avatarUrl = (String) UploadResultParser.parse(newImageUrl).get(0);
            AppConfig.getInstance().saveAvatarUrl(userId, avatarUrl);
            submitAvatarUrl(avatarUrl);
        }

        @Override
        public void onFailure() {
            LoadingUtil.dismissLoading(MyInfoMainActivity.this);
            AppSync.showMessage(MyInfoMainActivity.this, "网络异常，上传图片失败");
        }
    };

    /**
     * Sends the new address as the "imgurl" value to the modify-profile endpoint. The URL and
     * parameter map are both built from the same enum constant after its parameters are added.
     */
    private void submitAvatarUrl(String avatarUrl) {
        //调用修改个人资料接口，将头像地址发送到平台
        UrlEnum params = PersonalUrlType.Modify_UserData_ICON;
        params.addParam("type", "imgurl");
        params.addParam("value", avatarUrl);
        String url = new PersonalUrlFactory().getInstance().buildPostUrl(params);
        Map<String, String> paramMap = new PersonalUrlFactory().getInstance().buildParams(params);

        ModifyInfoRequest request = new ModifyInfoRequest(url, paramMap);
        request.setCallback(uploadCallback);
        request.execute();
    }


    @Override
    public void onClick(View v) {
        // Tab clicks set currentTab before calling updateTabSelection, which reads it.
        switch (v.getId()) {
            case R.id.myhome_tv:
                currentTab = 0;
                updateTabSelection();
                break;
            case R.id.mydetail_tv:
                currentTab = 1;
                updateTabSelection();
                break;
            case R.id.iv_user_touxiang:
                // the new avatar comes back with request code 1 (camera) or 27 (album)
                photoPicker.setSelected(pathList);
                break;
            case R.id.close_img:
                handleBack();
                break;
            case R.id.isShow_img:
                // The visibility dialog opens only when homeInfo is set, that is, on the own
                // profile. The stored show state is parsed to an int: "2" gives 2, while "abc" is
                // logged and gives 0. An empty state leaves the dialog's type unset.
                MyInfoIsShowDialog myInfoIsShowDialog = new MyInfoIsShowDialog(context, R.style.MyDialogStyle);
                if (homeInfo != null) {
                    String showstate = AppConfig.getInstance().getShowState();
                    if (AppPermission.isNotEmpty(showstate)) {
                        int showType = 0;
                        try {
                            showType = Integer.parseInt(showstate);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error(">>MyInfoIsShowDialog", e.getMessage());
                        }
                        myInfoIsShowDialog.setShowType(context, showType);
                    }
                    myInfoIsShowDialog.show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void takeCancel() {

        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {

        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Logs the compressed path of the first image only.
        Logger.error("MyInfoMainActivity", ">>>>takeSuccess imageUrl = " + result.getImages().get(0).getCompressPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result returns before super is called, and so do the early returns in cases 1
        // and 27. The base class therefore sees only OK results that passed these checks.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Request code 1 reads the path the picker kept itself, while code 27 reads the
                // first entry of the Define.INTENT_PATH list from the result intent.
                String imagePath0 = photoPicker.getSelectedPath();
                if (TextUtils.isEmpty(imagePath0)) {
                    return;
                }
                uploadPhoto(imagePath0);
                break;
            case 27:
                if (data == null) {
                    return;
                }
                ArrayList<String> imagePath = data.getStringArrayListExtra(Define.INTENT_PATH);
                if (AppDownloader.isEmpty(imagePath)) {
                    return;
                }
                String imagePath2 = imagePath.get(0);
                if (TextUtils.isEmpty(imagePath2)) {
                    return;
                }
                uploadPhoto(imagePath2);
                break;
            case 9076:
                // Code 9076 carries a ModifyInfo under "modify_info". The fragment receives it
                // first, then a dialog chosen by its index is shown.
                ModifyInfo modifyInfo = (ModifyInfo) data.getSerializableExtra("modify_info");
                infoFragment.onEditResult(modifyInfo);
                handleModifyResult(modifyInfo);
                onInfoModified();
                break;
            default:

                break;

        }
        // Exceptions from the base handler are printed and swallowed, so a failing TakePhoto
        // result does not end this screen.
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onInfoModified() {

    }

    private void handleModifyResult(ModifyInfo modifyInfo) {
        // Index 12 shows content in a message dialog and 15 shows the alternate dialog. Any other
        // value, such as 3, shows the default dialog.
        switch (modifyInfo.index) {
            case 12:
                DialogManager.getInstance().showMessageDialog(MyInfoMainActivity.this, modifyInfo.content);
                break;
            case 15:
                DialogManager.getInstance().showAlternateDialog(MyInfoMainActivity.this);
                break;
            default:
                DialogManager.getInstance().showDefaultDialog(MyInfoMainActivity.this);
                break;
        }
    }

    /**
     * 个人首页与详情切换
     */
    private void updateTabSelection() {
        // Only detailTv changes colour: black for page 0 and the main colour for page 1. Values
        // other than 0 or 1 change nothing.
        switch (currentTab) {
            case 0:
                detailTv.setTextColor(getResources().getColor(R.color.black));
                viewPager.setCurrentItem(0);
                break;

            case 1:
                detailTv.setTextColor(getResources().getColor(R.color.main_color));
                viewPager.setCurrentItem(1);

                break;
            default:
                break;
        }

    }

    /**
     * 上传图片
     */
    private void uploadPhoto(final String srcPath) {
        if (TextUtils.isEmpty(srcPath)) {
            return;
        }
        // The image is compressed first, then saved as the avatar for the user id, then
        // uploaded. uploadAvatar runs even when the compressed file cannot be opened.
        photoUploader.compressImage(srcPath, new OnFileSavedListener() {
            @Override
            public void onFileSaved(File savedFile) {
                // The stream is closed by try-with-resources. A failed open or read only prints
                // the trace, and the upload below still runs.
                try (FileInputStream in = new FileInputStream(savedFile)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    UserImageManager.getInstance().saveAvatar(AppState.getUid(), bitmap, MyInfoMainActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                uploadAvatar();
            }

            @Override
            public void onPathSaved(String message) {
                // Shows the compressor's message to the user; no upload starts on this path.
                AppSync.showMessage(MyInfoMainActivity.this, message);
            }
        });
    }

    /**
     * Start page from the "pageIndex" extra, 0 when absent.
     */
    private int pageIndex;

    /**
     * Two-step exit. Suppose getFullC parses to 80 while AppFlags.isInitialized() is true:
     * exitPending is set, checkActivityUrl("80") runs, the screen stays, and the next back press
     * finishes it. With 100, a null userData, an empty value or uninitialized flags it finishes at
     * once. Any exception is ignored and leaves the screen open.
     */
    private void handleBack() {
        try {
            if (exitPending) {
                finish();
                return;
            }
            if (userData != null && !TextUtils.isEmpty(userData.getFullC())) {
                int percent = UiUtils.parsePercent(userData.getFullC());
                boolean isLogin = AppFlags.isInitialized();
                if (isLogin && refreshWhat != percent) {
                    exitPending = true; //先跳转内部的 页面，再进行退出
                    checkActivityUrl(String.valueOf(percent));
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            //忽略异常
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop posts "RELOAD_WEBVIEW" under the same tag when AppFlags is initialized,
        // including when another screen covers this one.
        if (AppFlags.isInitialized()) {
            EventBus.getDefault().post("RELOAD_WEBVIEW", "RELOAD_WEBVIEW");
        }
    }

    /**
     * Once handleBack sets this after starting checkActivityUrl, the next back press closes the
     * screen without checking again.
     */
    private boolean exitPending = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through handleBack, the same path as close_img.
        // Other keys go to the base class.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves the shared fragments list, so position i maps directly to fragmentList.get(i).
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragmentList;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {

            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Keeps currentTab in step with swipes, so detailTv's colour follows the visible page.
         */
        @Override
        public void onPageSelected(int position) {
            viewPager.setCurrentItem(position);
            currentTab = position;
            updateTabSelection();

        }
    }

    /**
     * Sends the percent code through ApiClient and parses a non-empty response with Gson into
     * PersonInfoState. The activity URL opens only when the state reports success and isIdFullC is
     * true. Errors just dispose the subscription.
     */
    public void checkActivityUrl(String code) {
        ApiClient.getInstance().request(code, new Observer<String>() {
            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                this.disposable = d;
            }


            public void handleResponse(String response) {
                if (TextUtils.isEmpty(response)) return;
                Gson gson = new Gson();
                PersonInfoState state = gson.fromJson(response, PersonInfoState.class);
                if (state != null && state.isSuccess()) {
                    if (state.getResult() != null && state.getResult().isIdFullC()) {
                        PubH5DetailAcitivty.open(MyInfoMainActivity.this, state.getResult().getActivityUrl(), "", false);
                    }
                }
            }

            @Override
            public void onNext(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Created with the activity on the main thread, so messages run there. What 100 reloads the
     * avatar from the address stored for uid and clears the local avatar cache for uid. Any other
     * message must carry a String obj, shown as the signature.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                ImageLoader.display(AppConfig.getInstance().getAvatarUrl(uid), avatarImg);
                UserImageManager.getInstance().clearAvatarCache(uid, context);
            } else {
                String sign = (String) msg.obj;
                signTv.setText(sign);
            }
        }
    };

    /**
     * Result payload for request code 9076: index picks the dialog in handleModifyResult and
     * content is its text. The no-arg constructor leaves index at 0, which gives the default
     * dialog.
     */
    public static class ModifyInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        public int gravity;
        public String content;
        public int index;

        public ModifyInfo(int gravity, String content, int index) {
            this.gravity = gravity;
            this.content = content;
            this.index = index;
        }

        public ModifyInfo() {
            super();
        }

    }

}
