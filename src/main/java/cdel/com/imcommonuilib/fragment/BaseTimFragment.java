/*
 * Inflates the subclass's layout, then on view creation runs initView, initData and initListener
 * in that order, so the later steps can use views found in initView. It keeps the attached Context
 * for network checks that show a toast when offline.
 */
package cdel.com.imcommonuilib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cdel.com.imcommonuilib.Resources2;

import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;

public abstract class BaseTimFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initListener();
    }

    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    // 网络工具
    @SuppressWarnings("UnusedReturnValue")
    protected boolean checkNetwork(boolean showToast) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            return true;
        }
        if (showToast) {
            ToastUtils.showShort(context, getString(Resources2.Strings.no_internet));
        }
        return false;
    }

    protected boolean hasNetwork() {
        return checkNetwork(true);
    }


}
