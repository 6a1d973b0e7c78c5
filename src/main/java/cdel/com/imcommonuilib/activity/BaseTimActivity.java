/*
 * Provides a base screen with a title bar and a back button around a content area that the
 * subclass fills. onCreate hides the support action bar, sets the shared layout, inflates
 * getLayoutResId() into fl_content, and then calls initView, initData and setListener in that
 * order. Because of that order, those hooks can already find the subclass's views. netAvailable
 * wraps a connectivity check with an optional no-network toast.
 */
package cdel.com.imcommonuilib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cdel.com.imcommonuilib.Resources2;

import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;

public abstract class BaseTimActivity extends AppCompatActivity {
    private TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The action bar is hidden before super.onCreate, since the shared layout brings its own
        // title bar.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(Resources2.Layout.activity_base_title);
        initViewInner();
    }

    private void initViewInner() {
        tvTitle = findViewById(Resources2.Id.tv_title);
        findViewById(Resources2.Id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        // Passing the container as the root attaches the inflated layout to it, which has to
        // happen before initView looks up the subclass's views.
        LayoutInflater.from(this).inflate(getLayoutResId(), (FrameLayout) findViewById(Resources2.Id.fl_content));
        initView();
        initData();
        setListener();
    }

    /**
     * Only the title bar's back button calls this, so overriding it does not change what the
     * system back key does.
     */
    protected void onBackClick() {
        finish();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    protected void setTitle(String title) {
        // A null or empty title is ignored, so the current text stays.
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
    }

    protected void showTitleBar(boolean show) {
        // Only the title text is hidden or shown; the back button is not affected.
        tvTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 判断网络是否可用，showToast:是否显示toast
     */
    protected boolean netAvailable(boolean showToast) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            return true;
        } else {
            if (showToast)
                ToastUtils.showShort(this, getString(Resources2.String.no_internet));
            return false;
        }
    }

    protected boolean netAvailable() {
        // By default a toast is shown when there is no network.
        return netAvailable(true);
    }


}
