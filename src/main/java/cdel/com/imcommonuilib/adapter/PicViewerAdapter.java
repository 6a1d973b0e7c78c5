/*
 * Shows one full-screen picture per ViewPager page and loads each address from urls with Glide
 * into a new ImageView. A page is added to the container in instantiateItem and removed in
 * destroyItem. Tapping any page closes the hosting dialog fragment.
 */
package cdel.com.imcommonuilib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/** The pages of the picture viewer; a tap on a picture closes the viewer. */
public class PicViewerAdapter extends PagerAdapter {
    private final Context context;
    private final DialogFragment dialog;
    private final List<String> urls;

    public PicViewerAdapter(Context context, DialogFragment dialog, List<String> urls) {
        this.context = context;
        this.dialog = dialog;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(urls.get(position)).into(image);
        // dismissAllowingStateLoss still closes the dialog after the host has saved its state,
        // where dismiss would throw.
        image.setOnClickListener(v -> dialog.dismissAllowingStateLoss());
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
