/*
 * Splash activity base: initView() detects a first launch, resets the stat source to "1" and
 * records the launch with AppRunRecord, then the first onStart() of the instance calls the
 * subclass's startSplash(). The back key is swallowed so the user cannot leave the splash screen.
 */
package com.pritaren.postgraduate.app.ui;

import com.obdera.businesscommon.activity.BaseActivity;
import com.obdera.businesscommon.apprun.AppRunRecord;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.pritaren.postgraduate.app.config.AppConfig;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

public abstract class BaseSplashActivity extends BaseActivity {

    // 启动页显示
    private boolean started;
    private CompositeDisposable disposables;

    protected String statSource = "1";//开屏来源
    //首次启动标记
    protected boolean firstLaunch = false; //是否第一次启动



    @Override
    protected void release() {

    }

    @Override
    protected void initView() {
        //判断是否首次启动
        firstLaunch = NetworkUtil.isFirstLaunch(activity);
        setStatSource("1");
        //记录每次打开的时间
        recordLaunchTime();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart() repeats whenever the activity returns to the foreground, so the flag limits
        // startSplash() to one call per instance.
        if(!started){
            started = true;
            startSplash();
        }
    }

    protected abstract void startSplash();


    protected void navigateIfFirstLaunch() {
        // Only a first launch, as detected in initView(), writes the state to AppConfig; otherwise
        // it is left as it was.
        if (firstLaunch){
            AppConfig.getInstance().setState(-1);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    protected void setStatSource(String source) {
        statSource = source;
    }

    /**
     * 每次打开App记录日志
     */
    private void recordLaunchTime(){
        String memberId = UserInfoUtil.getUserId(activity) + '#' + DateFormats.format(new Date());
        AppRunRecord.getInstance().recordRun(memberId);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(disposables!= null){
            disposables.dispose();
        }
    }


    /**
     * super is not called, so pressing back neither finishes the activity nor triggers any default
     * handling.
     */
    @Override
    public void onBackPressed() {
        //拦截用户主动退出
    }
}
