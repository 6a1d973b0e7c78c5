/*
 * Wraps a CommonDialog that has its buttons hidden and its title and close icon visible, and whose
 * content is an inflated image layout. setImageUrl builds that layout on each call. It shows
 * unbindStrategy.png from the app's files directory when that file exists and otherwise loads the
 * url, and it fixes the container height to dp_406. show defers to the wrapped dialog's
 * showDialog.
 */
package com.obdera.dllogin.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.obdera.businesscommon.helper.ImageLoadHelper;
import com.obdera.dllogin.R;

import java.io.File;

public class ImageTipDialog {
    /**
     * Created in the constructor, so the null checks in the setters are only a fallback.
     */
    private CommonDialog dialog;
    private Context context;
    private FragmentManager fragmentManager;
    private String tag = "showImageDialogTag";
    public ImageTipDialog(Context c,FragmentManager fm){
        context = c;
        fragmentManager = fm;
        ensureDialog();
    }

    private void ensureDialog(){
        if(dialog == null) {
            dialog = new CommonDialog(tag,fragmentManager);
            dialog.setButtonsHidden(true);
            dialog.setTitleAndCloseVisible(true,true);

        }
    }

    public ImageTipDialog setImageUrl(String url){
        if(dialog == null){
            ensureDialog();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.login_dialog_unbind_tip, null);

        ImageView imageView = view.findViewById(R.id.imageView);
        LinearLayout linearLayout = view.findViewById(R.id.big_linearLayout);

        // a locally stored image is preferred over loading the url
        String s  = context.getFilesDir().getAbsolutePath();
        File file = new File(s+ File.separator+"unbindStrategy.png");
        // The url is not used at all when the local file exists.
        if(!file.exists()){
            ImageLoadHelper.loadBitmapFitWidth(context,url, imageView);
        }else{
            ImageLoadHelper.loadFileImage(imageView,file,R.drawable.login_img_default_img);
        }

        //控制linearlayout 的高
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.height = context.getResources().getDimensionPixelSize(R.dimen.dp_406);
        linearLayout.setLayoutParams(params);

        // Each call replaces any custom view set by an earlier call.
        dialog.setCustomView(view);
        return this;
    }

    public ImageTipDialog setTitle(String title) {
        if(dialog == null){
            ensureDialog();
        }
        dialog.setTitle(title);
        return this;
    }

    /**
     * The first call builds the CommonDialog through showDialog.
     */
    public void show() {
        if(dialog != null){
            dialog.showDialog();
        }
    }
}
