/*
 * Shows one, two or three operation images on the home page and routes a tap to the matching item.
 * initView sizes every image once from the screen width and gives each image a click tag equal to
 * its position within its own layout. setData keeps the non-null items and passes their image URLs
 * to setImageList, which picks the layout by URL count and hides the other two. A tap reads its
 * tag as an index into operateItems, so URL order and item order must stay aligned.
 */
package com.pritaren.postgraduate.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.home.entity.OperateInfo;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import cdel.com.imcommonuilib.util.ScreenUtils;
import com.pritaren.postgraduate.mall.route.MallRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：首页-运营位
 */
public class HomeOperateView extends FrameLayout {
    private final String logTag = getClass().getSimpleName();
    private Context context;
    private FrameLayout operateZone; // 所有运营位
    private LinearLayout operateOne; // 仅一个运营图
    private LinearLayout operateTwo; // 两个图片运营位
    private LinearLayout adThree; // 三个广告位布局
    private ImageView adOneImage; // 仅有一个广告时的图片
    private ImageView adTwoLeft, adTwoRight; // 两个图片
    private ImageView adThreeLeft, adThreeRightTop, adThreeRightBottom; // 有三个广告位时，左+ 右上 + 右下 三个图片
    /**
     * Raw list holding the URLs from the last setImageList call; its size selects which layout is
     * shown.
     */
    private List imageUrls;
    private String firstCategoryID;
    private String secCategoryID;
    private String secCategoryName;
    /**
     * Non-null items in the same order as their loaded URLs; click tags index into this list.
     */
    private List<OperateInfo.OperateItemInfo> operateItems; // 运营位数据源
    /**
     * Holds the three layouts that showOnlyView toggles, in one, two, three order.
     */
    private List<View> itemViews; // 所有运营位布局集合

    public HomeOperateView(Context context) {
        this(context, null);
    }

    public HomeOperateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeOperateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        imageUrls = new ArrayList<>();
        operateItems = new ArrayList<>();
        initView();
    }

    public void setFirstCategoryID(String firstCategoryID) {
        this.firstCategoryID = firstCategoryID;
    }

    public void setSecCategoryID(String secCategoryID) {
        this.secCategoryID = secCategoryID;
    }

    public void setSecCategoryName(String secCategoryName) {
        this.secCategoryName = secCategoryName;
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout as a child of this view and returns
        // this view, so findViewById searches the inflated content.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_operate, this, true);
        operateZone = view.findViewById(R.id.home_operate_zone); // 所有运营位布局

        // 第一个ImageView布局
        operateOne = view.findViewById(R.id.rl_operate_one); // 一个运营图
        // 第二个ImageView布局
        operateTwo = view.findViewById(R.id.rl_operate_two); // 两个运营图
        // 第三个ImageView布局
        adThree = view.findViewById(R.id.home_ad_three);// 三个广告位
        adOneImage = view.findViewById(R.id.iv_home_ad_one); // 第一个运营图
        /*直接获取出屏幕的宽度*/
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Image width is the screen width minus 15 dp on each side; e.g. a 1080 px screen with
        // dp_15 at 45 px gives 990 px.
        int operateWidth = screenWidth - ResourceUtils.getDimensionPixelSize(R.dimen.dp_15) * 2;
        // The 345d literal forces double division so the 345:60 ratio isn't truncated; 990 px wide
        // gives 990 / 345 * 60 ≈ 172.2, cast to 172 px.
        double operateHeight = (operateWidth / 345d) * 60; // 高度 = 元素图的高度*（ 实际宽度/ 元素图的宽度）

        // setImageList reads this radius (in dp, as showRoundedImage takes it) for the single-image
        // case, so it has to be set here before any data arrives.
        cornerRadius = 4;
        setViewSize(adOneImage, operateWidth, (int)operateHeight);
        Logger.log(logTag,"screenWidth: " + screenWidth + " operateWidth: " + operateWidth + " operateHeight: " + operateHeight);
        // The single image gets tag 0, so it opens the first item.
        setItemClick(adOneImage);


        adTwoLeft = view.findViewById(R.id.iv_home_ad_two_left);
        adTwoRight = view.findViewById(R.id.iv_home_ad_two_right);
        // 每一项两个同比例大小  高宽比62:169.5
        int spacing = ResourceUtils.getDimensionPixelSize(R.dimen.dp_6);
        // The two images share the width minus a 6 dp gap; with 990 px and an 18 px gap each is
        // 486 px, integer division dropping any odd pixel.
        int operateTwoWidth = (operateWidth - spacing) / 2;
        // 486 / 169.5 * 62 ≈ 177.8, cast to 177 px.
        double operateTwoHeight = (operateTwoWidth / 169.5d) * 62;
        Logger.log(logTag,"operateTwoWidth: " + operateTwoWidth + " operateTwoHeight: " + operateTwoHeight);
        setViewSize(adTwoLeft, operateTwoWidth, (int) operateTwoHeight);
        setViewSize(adTwoRight, operateTwoWidth, (int) operateTwoHeight);
        // Tags 0 and 1 map the left image to the first item and the right image to the second.
        setItemClick(adTwoLeft, adTwoRight);


        adThreeLeft = view.findViewById(R.id.iv_home_ad_three_left);
        adThreeRightTop = view.findViewById(R.id.iv_home_ad_three_right_top);
        adThreeRightBottom = view.findViewById(R.id.iv_home_ad_three_right_bottom);
        // 左右布局
        double operateThreeLeftHeight = (operateTwoWidth / 169.5d) * 130;
        // The left image keeps the two-image width with a 169.5:130 ratio (486 px wide gives ≈
        // 372.7 px); the two right images split that height minus the gap, (372.7 - 18) / 2 ≈
        // 177.4, so the right column matches the left.
        double operateThreeRightHeight = (operateThreeLeftHeight - spacing) / 2;
        Logger.log(logTag,"operateThreeWidth: " + operateTwoWidth + " operateThreeLeftHeight: " + operateThreeLeftHeight + " operateThreeRightHeight: " + operateThreeRightHeight);
        setViewSize(adThreeLeft, operateTwoWidth, (int) operateThreeLeftHeight);
        setViewSize(adThreeRightTop, operateTwoWidth, (int)operateThreeRightHeight);
        setViewSize(adThreeRightBottom, operateTwoWidth, (int)operateThreeRightHeight);

        // Tags 0, 1, 2 follow left, right-top, right-bottom, the same order in which loadImages
        // fills them.
        setItemClick(adThreeLeft, adThreeRightTop, adThreeRightBottom);

        itemViews = new ArrayList<>();
        itemViews.add(operateOne);
        itemViews.add(operateTwo);
        itemViews.add(adThree);
    }
    /**
     * 功能：把数据源的list数据加载进去，同时将image信息传入运营位
     * @param list 运营位数据源
     */
    public void setData(List<OperateInfo.OperateItemInfo> list) {
        // A null or empty list leaves the previous items and images as they are.
        if (!ListUtil.isEmpty(list)) {
            operateItems.clear();
            operateItems.addAll(list);
            // Null entries are dropped so operateItems stays index-aligned with urlList built
            // below.
            operateItems.removeAll(Collections.singleton(null));

            List urlList = new ArrayList();
            for (OperateInfo.OperateItemInfo info : list) {
                // Null entries get no URL and are not kept in operateItems.
                if (info != null) {
                    urlList.add(info.getImgUrl());
                }
            }
            setImageList(urlList);
        }
    }
    /**
     * 功能：获取一个view，重新设置其width、height，等于元素图的比例
     * @param imageView 要设置的view
     * @param width     宽度
     * @param height    高度
     */
    private void setViewSize(ImageView imageView, int width, int height) {
        if (imageView == null) {
            return;
        }

        // Existing layout params are reused so the type the parent layout assigned, with any
        // margins it carries, is kept; plain params are created only when none exist.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
        } else {
            params = new ViewGroup.LayoutParams(width, height);
        }
        imageView.setLayoutParams(params);
    }
    /**
     * 功能：给运营位数据源的image数据设置点击事件
     * @param imageViews 要跳转的数据源的image
     */
    private void setItemClick(View... imageViews) {
        if (imageViews == null || imageViews.length <= 0) {
            return;
        }

        for (int i = 0; i < imageViews.length; i++) {
            View imageView = imageViews[i];
            if (imageView == null) {
                continue;
            }
            // The tag is the position within this call's arguments, not a global index, so the
            // first image of each layout opens item 0.
            imageView.setTag(i);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index stays -1 if the tag is missing or not an Integer, and the click is
                    // ignored.
                    int index = -1;
                    try {
                        index = (int) v.getTag();
                    } catch (Exception e) {

                    }
                    if (index < 0) {
                        return;
                    }

                    // A tap on an image with no matching item, e.g. before setData, does nothing.
                    if (!ListUtil.isValidIndex(operateItems, index)) {
                        return;
                    }

                    // 获取跳转的指定的item数据
                    OperateInfo.OperateItemInfo iconInfo = operateItems.get(index);
                    if (iconInfo == null) {
                        return;
                    }
                    MallRouter.routeByTypeLegacy(context, iconInfo.getReadType(), iconInfo.getTagDes(),
                            iconInfo.getLinkAddress(), iconInfo.getConfigTitle(),iconInfo.getImgUrl(), iconInfo.getProductID(),
                            iconInfo.getCourseID(),
                            iconInfo.getWxMiniId(), iconInfo.getWxMiniPath(),"选课", iconInfo.getClassId(), iconInfo.getRoomId());
                    }
            });
        }
    }

    private float cornerRadius;

    /**
     * 功能：把从接口获取的数据填入对应的广告位
     * @param imageList 图片地址集合
     */
    public void setImageList(List<?> imageList) {
        // The list is replaced, not appended; an empty argument clears the URLs but leaves the
        // currently shown layout and images unchanged.
        imageUrls.clear();
        if (!ListUtil.isEmpty(imageList)) {
            imageUrls.addAll(imageList);
        }

        if (!ListUtil.isEmpty(imageUrls)) {
            int count = ListUtil.getSize(imageUrls);
            // One URL uses the full-width image, two the pair, and three or more the
            // left-plus-stacked layout; with four or more, loadImages fills only the first three.
            if (1 == count) {
                showOnlyView(operateOne);
                ImageLoadHelper.showRoundedImage(adOneImage, imageUrls.get(0), R.drawable.p_mrt_bg2, (int) cornerRadius);
            } else if (2 == count) {
                showOnlyView(operateTwo);
                loadImages(imageUrls, adTwoLeft, adTwoRight);
            } else {
                showOnlyView(adThree);
                loadImages(imageUrls, adThreeLeft, adThreeRightTop, adThreeRightBottom);
            }
        }
    }

    /**
     * 仅显示指定的View，其余设为GONE
     *
     * @param onlyView 指定View实例
     */
    private void showOnlyView(View onlyView) {
        if (onlyView == null) {
            return;
        }

        // Views are compared by reference, so if onlyView is not one of the three layouts, all of
        // them are hidden.
        for (View view : itemViews) {
            if (view == null) {
                continue;
            }
            int visibility = (onlyView == view) ? VISIBLE : GONE;
            view.setVisibility(visibility);
        }
    }

    /**
     * 加载图片
     * @param imageList 装载的图片集合
     * @param imageViews 指定装载的图片容器
     */
    private void loadImages(List<?> imageList, ImageView... imageViews) {
        if (ListUtil.isEmpty(imageList) || imageViews == null) {
            return;
        }

        // Loads only as many as the shorter of the two counts, so extra URLs are ignored and any
        // view left over keeps its previous image.
        int count = Math.min(ListUtil.getSize(imageList), imageViews.length);
        for (int i = 0; i < count; i++) {
            Object imageUrl = imageList.get(i);
            ImageView imageView = imageViews[i];
            // Radius of 4 dp, as for the single image.
            ImageLoadHelper.showRoundedImage(imageView, imageUrl, R.drawable.p_mrt_bg2, 4);
        }
    }
}
