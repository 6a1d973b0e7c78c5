/*
 * Full-screen dialog fragment that pages through pictures, built through newInstance factories
 * that store either a single URL or a URL list with a start position and a scroll flag in the
 * arguments. initViews reads those arguments into imageUrls, sets a PicViewerAdapter on the pager,
 * clamps the start position and fills an indicator from the page number and count. bindListeners
 * then keeps that indicator in step as pages change, and showDialog shows the dialog under the
 * fixed tag "pic_viewer".
 */
package cdel.com.imcommonuilib.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.adapter.PicViewerAdapter;

import com.obdera.dlconfig.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class PicViewerDialog extends BaseDialogFragment {

    private NoScrollViewPager viewPager;
    private TextView indicatorView;
    private List<String> imageUrls = new ArrayList<>();

    public static PicViewerDialog newInstance(String img_url) {

        Bundle args = new Bundle();
        args.putString("img_url", img_url);
        PicViewerDialog fragment = new PicViewerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static PicViewerDialog newInstance(ArrayList<String> img_url_list, int position) {

        // The two-argument form passes false for canScroll.
        return newInstance(img_url_list, position, false);
    }

    public static PicViewerDialog newInstance(ArrayList<String> img_url_list, int position, boolean canScroll) {

        Bundle args = new Bundle();
        args.putStringArrayList("img_url_list", img_url_list);
        args.putInt("position", position);
        args.putBoolean("canScroll", canScroll);
        PicViewerDialog fragment = new PicViewerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pic_viewer;
    }

    @Override
    protected void adjustWindow(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initViews(View root) {

        viewPager = (NoScrollViewPager) root.findViewById(R.id.vp_pic);
        indicatorView = (TextView) root.findViewById(R.id.tv_indicator);

        Bundle args = getArguments();
        if (args != null) {

            // A missing key reads as false, so the single-URL form passes false to setCanScroll.
            boolean canScroll = args.getBoolean("canScroll");
            viewPager.setCanScroll(canScroll);

            String imgUrl = args.getString("img_url");

            if (!TextUtils.isEmpty(imgUrl)) {

                imageUrls.add(imgUrl);

                PicViewerAdapter adapter = new PicViewerAdapter(context, this, imageUrls);
                viewPager.setAdapter(adapter);
            }

            List<String> img_url_list = args.getStringArrayList("img_url_list");

            if (!ListUtil.isEmpty(img_url_list)) {

                // The list is appended to imageUrls after any single URL, and the adapter is
                // replaced with one over the combined list.
                imageUrls.addAll(img_url_list);

                PicViewerAdapter adapter = new PicViewerAdapter(context, this, imageUrls);
                viewPager.setAdapter(adapter);

                // With exactly one image in the list, no position is applied and the indicator
                // keeps the visibility from the layout.
                if (img_url_list.size() != 1) {

                    int position = args.getInt("position");

                // Clamps the start page into range: with four URLs, position 7 becomes 3 and
                // position -2 becomes 0.
                if (position < 0) {
                    position = 0;
                }

                if (position >= img_url_list.size()) {
                    position = img_url_list.size() - 1;
                }

                if (canScroll) {
                    indicatorView.setVisibility(View.VISIBLE);

                    // The page number is one-based, so start position 2 of four URLs fills the
                    // string with 3 and 4.
                    indicatorView.setText(getString(R.string.pic_viewer_indicator, position + 1, img_url_list.size()));
                } else {
                    indicatorView.setVisibility(View.GONE);
                }

                // Page 0 is already current after setAdapter, so only later pages need a jump.
                if (position > 0) {
                    viewPager.setCurrentItem(position);
                }
                }
            }

            // The offscreen limit equals the list size, so pages once created stay loaded instead
            // of being destroyed.
            viewPager.setOffscreenPageLimit(ListUtil.size(img_url_list));
        }
    }

    @Override
    protected void bindListeners() {

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The total comes from imageUrls, the list the adapter pages through.
                indicatorView.setText(getString(R.string.pic_viewer_indicator, position + 1, imageUrls.size()));
            }
        });
    }


    public void showDialog(FragmentManager manager) {
        super.show(manager, "pic_viewer");
    }

}
