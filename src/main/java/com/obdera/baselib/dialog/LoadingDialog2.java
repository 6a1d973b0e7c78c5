/*
 * Loading indicator on top of BaseDialog: buildDialog builds a TDialog from the loading layout and
 * keeps the ImageView handed to the bind callback, and show and dismiss start and clear its
 * animation. Only the tag-only constructor exists, so a FragmentManager must be attached before
 * show.
 */
package com.obdera.baselib.dialog;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.obdera.baselib.R;
import com.obdera.baselib.util.LoadingAnimator;
import com.obdera.businesscommon.DLBaseApplication;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;

public class LoadingDialog2 extends BaseDialog {


    @Deprecated
    public LoadingDialog2(@NonNull String dialogTag) {
        super(dialogTag);
    }

    private ImageView loadingImage;

    @Override
    protected void buildDialog() {
        tDialog = new TDialog.Builder(fragmentManager)
                .a(R.layout.dialog_loading_default)
                .c(300)
                .b(300)
                .a(dialogTag)
                .a(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder bindViewHolder) {
                        loadingImage = (ImageView) bindViewHolder.a(R.id.iv_refresh_circle);
                    }
                })
                .a();
    }

    @Override
    public void show() {
        super.show();
        // The animation starts only once the bind callback has set loadingImage.
        if (loadingImage!=null) {
            LoadingAnimator.showLoadingAnimation(DLBaseApplication.appContext, loadingImage);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(loadingImage!=null){
            // Clearing the animation stops the loop started in show.
            loadingImage.clearAnimation();
        }
    }
}
