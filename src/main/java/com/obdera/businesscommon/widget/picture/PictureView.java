/*
 * Shows a list of image paths as a full-screen black pager inside a focusable PopupWindow. The
 * constructor builds one SmoothPhoto per path up front, and the pager adapter hands out those same
 * views, loading each path into its photo with Glide whenever the page is instantiated. The photo
 * at item.index grows in from the thumbnail bounds. A tap on any photo runs close, which shrinks
 * the current photo back and dismisses the popup once that animation ends.
 */
package com.obdera.businesscommon.widget.picture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obdera.businesscommon.widget.picture.imagewidget.PhotoViewAttacher;
import com.obdera.businesscommon.widget.picture.imagewidget.bean.ImageInfo;
import com.obdera.businesscommon.widget.picture.imagewidget.view.ImageViewPager;
import com.obdera.businesscommon.widget.picture.imagewidget.view.SmoothPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个图片容器: a full-screen popup that pages through the item's images, opening on item.index; a
 * tap shrinks the current photo back to its origin and closes the popup.
 */
public class PictureView extends PopupWindow {
    private final ImageViewPager viewPager;
    private final List<SmoothPhoto> photos = new ArrayList<>();

    public PictureView(final Context context, ImageInfo item) {
        super(context);
        // A null path list is treated as empty, which gives a pager with no pages.
        final List<String> paths = item.imagePaths == null ? new ArrayList<String>() : item.imagePaths;
        viewPager = new ImageViewPager(context);
        viewPager.setBackgroundColor(Color.BLACK);
        setContentView(viewPager);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        for (int i = 0; i < paths.size(); i++) {
            SmoothPhoto photo = new SmoothPhoto(context);
            // Every photo gets the same thumbnail bounds from item.locs; without them the bounds
            // stay zero and transformIn leaves the photo unscaled.
            if (item.locs != null) {
                photo.setOriginalInfo(item.locs.locX, item.locs.locY, item.locs.width, item.locs.height);
            }
            // Only the opening photo animates in.
            if (i == item.index) {
                photo.transformIn();
            }
            photo.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    close();
                }
            });
            photos.add(photo);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SmoothPhoto photo = photos.get(position);
                // The load runs again each time the pager recreates this page, because destroyItem
                // only detaches the view and the same photo is reused.
                Glide.with(context).load(paths.get(position)).into(photo);
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // With an out-of-range index the pager stays on page 0 and no photo runs transformIn.
        if (item.index >= 0 && item.index < photos.size()) {
            viewPager.setCurrentItem(item.index);
        }
    }

    private void close() {
        // With no photos there is nothing to animate, so the popup closes at once.
        if (photos.isEmpty()) {
            dismiss();
            return;
        }
        SmoothPhoto photo = photos.get(viewPager.getCurrentItem());
        photo.setOntransformListener(new SmoothPhoto.OnTransformListener() {
            @Override
            public void onTransformComplete(int status) {
                // Dismisses only when the shrink reports STATE_TRANSFORM_OUT, so the popup stays
                // up until the photo is back at its origin.
                if (status == SmoothPhoto.STATE_TRANSFORM_OUT) {
                    dismiss();
                }
            }
        });
        photo.transformOut();
    }
}
