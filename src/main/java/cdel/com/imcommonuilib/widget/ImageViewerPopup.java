/*
 * Shows a full-screen popup that pages through a list of images, with a zoom-in transition on the
 * tapped image and a row of dots marking the page. The constructor copies the paths, start index
 * and source location from ImageInfo. initPhotos then builds one SmoothPhoto per path and calls
 * setupAdapter, which wires PhotoPagerAdapter and the dots, and initPager attaches the listener
 * that recolours the dots while scrolling. The adapter reuses the prebuilt photoViews by position,
 * so that list and imagePaths must stay the same length. Tapping a photo runs the zoom-out and
 * dismisses on completion, while tapping the background dismisses at once.
 */
package cdel.com.imcommonuilib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cdel.com.imcommonuilib.R;

import com.bumptech.glide.Glide;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.businesscommon.widget.picture.imagewidget.PhotoViewAttacher;
import com.obdera.businesscommon.widget.picture.imagewidget.bean.ImageInfo;
import com.obdera.businesscommon.widget.picture.imagewidget.bean.ImageLocation;
import com.obdera.businesscommon.widget.picture.imagewidget.view.ImageViewPager;
import com.obdera.businesscommon.widget.picture.imagewidget.view.SmoothPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 点击图片后弹出的查看图片的PopupWindow，带图片放大效果
 */
public class ImageViewerPopup extends PopupWindow {

    private View contentView;
    private LinearLayout mDotContainer;
    private boolean local;
    private List<String> imagePaths;
    private ArrayList<SmoothPhoto> photoViews;
    private ImageViewPager viewPager;
    private ImageLocation locations;
    private int currentIndex;
    private Context context;

    public ImageViewerPopup(Context context, ImageInfo info) {

        this.local = info.isLocal;
        this.locations = info.locs;
        this.currentIndex = info.index;
        this.imagePaths = info.imagePaths;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.imcommon_ui_view_showimage_ppw, null);

        this.context = context;
        this.setContentView(contentView);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.findViewById(R.id.rl_showimage_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        photoViews = new ArrayList<SmoothPhoto>();
        // These lookups must come before initPhotos, because setupAdapter inside it uses both the
        // pager and the dot container.
        viewPager = (ImageViewPager) contentView.findViewById(R.id.image_viewpager);
        mDotContainer = (LinearLayout) contentView.findViewById(R.id.image_doteroot);
        initPhotos();
        initPager();
    }

    private void initPhotos() {
        for (int i = 0; i < imagePaths.size(); i++) {
            SmoothPhoto photoView = new SmoothPhoto(context);
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.height = ViewPager.LayoutParams.MATCH_PARENT;
            params.width = ViewPager.LayoutParams.MATCH_PARENT;

            // Every photo gets the same source rectangle from ImageInfo, so whichever page is
            // dismissed animates back towards that one location.
            photoView.setOriginalInfo(locations.locX, locations.locY, locations.width, locations.height);

            // Only the page at currentIndex plays the zoom-in. The others start already in their
            // final state, so paging to them shows no transition.
            if (i == currentIndex)
                photoView.transformIn();
            else
                photoView.skipTransform();

            // 点击事件
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    dismissWithAnimation();
                }
            });
            photoView.setLayoutParams(params);
            photoViews.add(photoView);
        }
        setupAdapter();
    }

    private void dismissWithAnimation() {
        // Uses the page showing now, which may differ from currentIndex after swiping.
        int currentItem = viewPager.getCurrentItem();
        SmoothPhoto imageView = photoViews.get(currentItem);
        imageView.transformOut();
        imageView.setOntransformListener(new SmoothPhoto.OnTransformListener() {
            @Override
            public void onTransformComplete(int status) {
                // Only a completion status equal to 2 dismisses the popup; any other status leaves
                // it open.
                if (status == 2) {
                    dismiss();
                }
            }
        });
    }

    private void initPager() {
        // 翻页时更新小点
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Driven by onPageScrolled rather than onPageSelected, so position is the leftmost
                // visible page during a drag. Swiping from page 1 towards page 2 keeps dot 1 blue
                // until page 2 has fully settled.
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupAdapter() {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        // Jumps to the tapped image before the dots are built, so the first page shown matches the
        // blue dot.
        viewPager.setCurrentItem(currentIndex);
        // A single image gets no dots, and updateDots checks the same size, so it never touches
        // the empty container.
        if (imagePaths.size() > 1) {
            addDots(currentIndex);
        }
    }

    /**
     * 更新下面小点，选中的为蓝色
     */
    private void updateDots(int position) {
        if (imagePaths.size() > 1) {
            // Dots are matched by child index, which lines up with page index because addDots adds
            // one dot per path, in order.
            for (int i = 0; i < mDotContainer.getChildCount(); i++) {
                ImageView dot = (ImageView) mDotContainer.getChildAt(i);
                if (i == position) {
                    dot.setBackgroundResource(R.drawable.business_common_image_dote_blue);
                } else {
                    dot.setBackgroundResource(R.drawable.business_common_image_dote_white);
                }
            }
        }
    }

    /**
     * 加载点
     */
    private void addDots(int index) {
        // Clearing first means a repeat call rebuilds the row instead of appending a second set.
        mDotContainer.removeAllViews();
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageView dot = new ImageView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 3dp right margin is converted to pixels before use.
            params.rightMargin = ViewUtil.dp2px(3);

            // Example: with three paths and index 1 this builds white, blue and white dots.
            if (i != index) {
                dot.setBackgroundResource(R.drawable.business_common_image_dote_white);
            } else {
                dot.setBackgroundResource(R.drawable.business_common_image_dote_blue);
            }

            dot.setLayoutParams(params);
            mDotContainer.addView(dot);
        }
    }


    /**
     * viewpager适配adapter
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhoto(container, position);
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the pager but kept in photoViews, so it can be added back
            // when the page is instantiated again.
            container.removeView((View) object);
        }

        public SmoothPhoto createPhoto(ViewGroup container, int position) {

            // Each page reuses the prebuilt SmoothPhoto for its position, and Glide loads the path
            // again each time the pager instantiates that page.
            SmoothPhoto photoView = photoViews.get(position);
            Glide.with(context).load(imagePaths.get(position)).into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the adapter is
            // notified, so all pages are recreated.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page objects are the views themselves, since createPhoto returns the same
            // SmoothPhoto it adds to the container.
            return view == object;
        }
    }

}
