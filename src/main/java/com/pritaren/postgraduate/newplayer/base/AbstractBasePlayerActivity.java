package com.pritaren.postgraduate.newplayer.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The player screens' template: the layout, then the presenter joined to this screen, then
 * initView; initListeners and initData once the screen's own onCreate has run (the free player
 * finds its player view there).
 */
public abstract class AbstractBasePlayerActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    protected P presenter;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    public abstract void initView();

    protected abstract void initListeners();

    protected abstract void initData();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this, this);
        }
        initView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /** Shows the status bar, or hides it (true full screen) for the landscape or picture-in-picture player. */
    public void setStatusBarVisible(boolean visible) {
        if (visible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Follows a rotation: the status bar is hidden in landscape and shown in portrait. */
    protected void updateScreenOrientation(Configuration config) {
        setStatusBarVisible(config.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The handout asks the screen to go on after a reading-mode change; a screen overrides it to react. */
    public void onPlayFinished() {
    }

    /** The handout tab's 下载 was tapped; a screen overrides it to offer the handouts' download. */
    public void onPlayError() {
    }
}
