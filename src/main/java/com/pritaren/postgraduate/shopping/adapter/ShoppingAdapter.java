/*
 * Feeds a shopping cart grouped by sale type into an expandable RecyclerView. Each group is a
 * SaleTypesBean and its children are that bean's CartInfosBean items, all read from the saleTypes
 * list that setSaleTypes replaces. Binding reads the activity's edit mode to decide whether a
 * check mark tracks selection for deletion or selection for payment. Each accepted selection tap
 * writes the beans, redraws the whole list, and then refreshes the bottom bar. In edit mode it
 * calls the activity directly; otherwise it posts to the "updateBottomUI" EventBus tag. Quantity
 * changes from the edit box or the plus and minus buttons all go through updateProductNum, which
 * calls the cart service and writes the new count only when the service replies.
 */
package com.pritaren.postgraduate.shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.util.PlaceholderTextUtils;
import com.obdera.log.Logger;
import com.obdera.framework.helper.AppActivity;
import com.obdera.framework.helper.AppCache;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.home.widget.FlowLayout;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.shopping.bean.ShopCartBean;
import com.pritaren.postgraduate.shopping.bean.ShopCartNumBean;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;
import com.pritaren.postgraduate.shopping.conants.ShopConstants;
import com.pritaren.postgraduate.shopping.view.NumRangeInputFilter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Both holder types are inner classes, so each holder keeps a reference to this adapter, and the
 * adapter holds the activity for resources, edit mode and bottom bar updates.
 */
public class ShoppingAdapter extends AbstractExpandableItemAdapter<ShoppingAdapter.ParentHolder, ShoppingAdapter.ChildHolder> {

    /**
     * item间间距
     */
    int itemSpacing;
    /**
     * 最后一项与底部的距离
     */
    int lastItemBottomMargin;
    /**
     * 边缘边距
     */
    int edgeMargin;
    /**
     * 小间距
     */
    int smallGap;

    /**
     * 图片的高度
     */
    int imageHeight;
    /**
     * 图片的宽度
     */
    int imageWidth;
    /**
     * Optional; while it is null, a tap on a child row does nothing.
     */
    private OnCartItemClickListener itemClickListener;

    /**
     * Supplies resources, the edit-mode flag and updateBottomBar; the constructor reads dimensions
     * from it straight away, so it must be non-null when the adapter is built.
     */
    private ShoppingCartActivity activity;

    /**
     * Backing data: group i is saleTypes.get(i) and its children are that bean's cartInfos.
     * setSaleTypes copies elements into this list rather than keeping the caller's list.
     */
    List<ShopCartBean.SaleTypesBean> saleTypes = new ArrayList<>();

    public ShoppingAdapter(ShoppingCartActivity activity) {
        this.activity = activity;


        // Each dimension is converted to whole pixels once here; getDimension returns a float and
        // the int cast truncates it, so 37.5 would become 37.
        itemSpacing = (int) activity.getResources().getDimension(R.dimen.dp_25);
        lastItemBottomMargin = (int) activity.getResources().getDimension(R.dimen.dp_25);
        edgeMargin = (int) activity.getResources().getDimension(R.dimen.dp_15);
        smallGap = (int) activity.getResources().getDimension(R.dimen.dp_4);

        imageHeight = (int) activity.getResources().getDimension(R.dimen.dp_56);
        imageWidth = (int) activity.getResources().getDimension(R.dimen.dp_72);



        // Stable IDs come from getGroupId and getChildId, which return raw positions, so an item's
        // ID shifts whenever rows before it are added or removed.
        setHasStableIds(true);
    }

    public void setSaleTypes(List<ShopCartBean.SaleTypesBean> saleTypes) {
        // Clearing first means a null or empty argument leaves an empty cart instead of the old
        // contents. Only the outer list is copied: the beans are shared, so selection and count
        // changes made here land in the caller's objects.
        this.saleTypes.clear();
        if (!AppDownloader.isListEmpty(saleTypes))
            this.saleTypes.addAll(saleTypes);
        // A full refresh is used because any group and any child may have changed.
        notifyDataSetChanged();
    }

    public void setOnCartItemClickListener(OnCartItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getGroupCount() {
        return saleTypes == null ? 0 : saleTypes.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A null group bean, or a group whose cartInfos is null or empty, reports zero children;
        // otherwise the count is the size of cartInfos.
        return saleTypes.get(groupPosition) == null || AppDownloader.isListEmpty(saleTypes.get(groupPosition).getCartInfos()) ? 0
                : saleTypes.get(groupPosition).getCartInfos().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are positions, so group 2 has ID 2 whatever sale type sits there.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs restart at 0 in every group, so the first child of each group reports 0.
        return childPosition;
    }

    // 父项不响应点击展开或收起
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(ParentHolder groupHolder, int groupPosition, int x, int y, boolean expand) {
        // Taps on a group row never expand or collapse it.
        return false;
    }

    @Override
    public ParentHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the root RecyclerView layout params,
        // which onBindGroupViewHolder later casts and edits.
        View view = LayoutInflater.from(activity).inflate(R.layout.shop_cart_parent_item, parent, false);
        return new ParentHolder(view);
    }

    /**
     * 创建子项ViewHolder
     */
    @Override
    public ChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        // Same inflation pattern as groups; onBindChildViewHolder relies on the resulting
        // RecyclerView.LayoutParams for its bottom margin.
        View view = LayoutInflater.from(activity).inflate(R.layout.shop_cart_child_item, parent, false);
        return new ChildHolder(view);
    }

    /**
     * 绑定父项ViewHolder和销售类型数据
     */
    @Override
    public void onBindGroupViewHolder(ParentHolder holder, int groupPosition, int viewType) {
        // When the bean or the activity is null, the bind returns without touching the holder, so
        // a recycled holder keeps its previous text and listeners.
        ShopCartBean.SaleTypesBean saleType = saleTypes.get(groupPosition);
        if (saleType == null || activity ==  null) {
            return;
        }

        holder.nameText.setText(saleType.getSaleTypeName());
        // The enabled and selected state is applied in a posted Runnable. It therefore runs after
        // this bind call returns and reads the edit mode and selection at that later moment.
        holder.selectIcon.post(new Runnable() {
            @Override
            public void run() {
                // Outside edit mode, a group whose items all pass isAllSeckillItems gets a
                // disabled icon and its selected state is not set. In edit mode the icon is always
                // enabled.
                if (!activity.isEditMode() && ShopCartUtils.isAllSeckillItems(saleType.getCartInfos())) {
                    holder.selectIcon.setEnabled(false);
                } else {
                    holder.selectIcon.setEnabled(true);
                    /*节点所有数据都全选则父项也全选*/
                    boolean selcted = ShopCartUtils.isAllSelected(saleType.getCartInfos(), activity.isEditMode());
                    // Group selection is derived from the children on every bind rather than
                    // stored on the group bean.
                    holder.selectIcon.setSelected(selcted);
                }
            }
        });
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*取反单击事件时相对应节点的状态*/
                boolean nowSelect = !v.isSelected();
                // The new state is the inverse of what the icon shows. Only selecting outside edit
                // mode is guarded: if hasBothPayTypesWithGroup reports a mix, a toast appears and
                // no bean changes. Deselecting, and any tap in edit mode, skip the check.
                if (!activity.isEditMode() && nowSelect && ShopCartUtils.hasBothPayTypesWithGroup(saleTypes, saleType)) {
                    AppSync.showToast(activity, ResourceUtils.getString(R.string.mixProductTip));
                    return;
                }
                // The new state is written through setSelectionForGroup, then everything is
                // redrawn because the change also affects the child rows below this header.
                ShopCartUtils.setSelectionForGroup(saleType, nowSelect, activity.isEditMode());
                notifyDataSetChanged();
                // Edit mode refreshes the activity's bar directly; pay mode posts true to
                // "updateBottomUI" so its subscriber recalculates.
                if (activity.isEditMode()) {
                    activity.updateBottomBar();
                } else {
                    EventBus.getDefault().post(true, "updateBottomUI");
                }
            }
        });

        // The coupon link shows only when haveCoupon equals ShopConstants.MIN_NUM; any other
        // value, null included, hides it.
        if (ShopConstants.MIN_NUM.equals(saleType.getHaveCoupon())) {
            holder.couponText.setVisibility(View.VISIBLE);
        } else {
            holder.couponText.setVisibility(View.GONE);
        }

        // Margins are re-set on every bind because holders are recycled. The first group gets
        // edgeMargin on top and every later group gets itemSpacing, so a holder moved from
        // position 0 to 3 has its margin changed.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (groupPosition == 0) {
            params.topMargin = edgeMargin;
        } else {
            params.topMargin = itemSpacing;
        }

        holder.itemView.setLayoutParams(params);

    }

    /**
     * 绑定子项ViewHolder和数据
     * @param groupPosition 父项位置
     * @param childPosition 对应<code>cartInfos</code>的下标
     */
    @Override
    public void onBindChildViewHolder(ChildHolder holder, int groupPosition, int childPosition, int viewType) {

        // A null at any step (group bean, cartInfos, or the item) aborts the bind. childPosition
        // is taken to be within cartInfos because getChildCount reported that list's size.
        if(activity ==  null || saleTypes.get(groupPosition) == null || AppDownloader.isListEmpty(saleTypes.get(groupPosition)
                        .getCartInfos()) || saleTypes.get(groupPosition).getCartInfos().get(childPosition)== null){
            return;
        }
        final ShopCartBean.SaleTypesBean.CartInfosBean cartInfo = saleTypes.get(groupPosition).getCartInfos().get(childPosition);
        // Only productType "1" counts as a course. For every other type, the subject, pack, area,
        // service, discount and gift rows are hidden.
        final boolean isCourse = "1".equals(cartInfo.getProductType());
        /*非编辑状态下已下架商品不可选*/
        if (!activity.isEditMode() && ShopCartUtils.isSeckillBlocked(cartInfo)) {
            // Outside edit mode, a blocked item gets both its check area and its icon disabled, so
            // taps on it do nothing.
            holder.selectLayout.setEnabled(false);
            holder.selectIcon.setEnabled(false);
        } else {
            holder.selectLayout.setEnabled(true);
            holder.selectIcon.setEnabled(true);
            /*删除时赋相应的值*/
            if (activity.isEditMode()) {
                // Edit mode shows the delete flag and pay mode the pay flag. The two flags are
                // independent, so switching modes swaps which flag the same icon reflects.
                holder.selectIcon.setSelected(cartInfo.isSelectedToDeleted());
            } else {
                holder.selectIcon.setSelected(cartInfo.isSelectedToPay());
            }
        }

        /*是否下架*/
        if (ShopCartUtils.isSeckillBlocked(cartInfo)) {
            // The sold-out label follows isSeckillBlocked in both modes, while the disabling above
            // applies only outside edit mode.
            holder.soldOutText.setVisibility(View.VISIBLE);
        } else {
            holder.soldOutText.setVisibility(View.GONE);
        }

        /*选择框的点击事件*/
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            // The handler captures this bind's cartInfo, so rebinding the holder replaces it with
            // a listener for the new item.
            @Override
            public void onClick(View v) {
                // Reads the icon rather than the bean, so it inverts what is on screen.
                boolean nowSelect = !holder.selectIcon.isSelected();
                /*非编辑状态下选中时检查是否混合商品*/
                if (!activity.isEditMode() && nowSelect && ShopCartUtils.hasBothPayTypesWithItem(saleTypes, cartInfo)) {
                    // As with groups, only a select tap outside edit mode is checked for a
                    // pay-type mix; a rejected tap leaves both the icon and the bean unchanged.
                    AppSync.showToast(activity, ResourceUtils.getString(R.string.mixProductTip));
                    return;
                }
                holder.selectIcon.setSelected(nowSelect);
                if (activity.isEditMode()) {
                    cartInfo.setSelectedToDeleted(nowSelect);
                    activity.updateBottomBar();
                } else {
                    cartInfo.setSelectedToPay(nowSelect);
                    //更新底部UI
                    EventBus.getDefault().post(true, "updateBottomUI");
                }
                // The full redraw lets the group header recompute its all-selected state from the
                // updated beans.
                notifyDataSetChanged();
            }
        });


        // 设置产品图片尺寸
        if (isCourse) {
            // Course images fill the width at imageHeight, while others are imageWidth wide and
            // take their height from the image. New params on each bind replace whatever the
            // recycled view had.
            holder.productImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight));

        } else {
            holder.productImage.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // 设置产品图片
        ImageLoadHelper.showImage(holder.productImage, cartInfo.getProductPic(), R.drawable.xx_fwh_image_mr);

        // Courses prefer title and fall back to productName when title is null or empty; all other
        // types use productName.
        String nameText = "";
        if (isCourse) {
            if (AppPermission.isNullOrEmpty(cartInfo.getTitle())) {
                nameText = cartInfo.getProductName();
            } else {
                nameText = cartInfo.getTitle();
            }
        } else {
            nameText = cartInfo.getProductName();
        }
        // 如果payType==1，那么就是定金，绘制定金标签
        if (cartInfo.getPayType() == 1) {
            // A payType of 1 gets the deposit tag, which takes priority over the seckill tag. At
            // most one tag is drawn, and a name with no tag is set as plain text.
            PlaceholderTextUtils.setTagText(activity, holder.nameText, nameText, ResourceUtils.getString(R.string.go_pay_deposit), R.drawable.shape_purple_corner_tb);
        } else if(cartInfo.isSeckillTag()) {
            /*秒杀商品显示秒杀标签*/
            PlaceholderTextUtils.setTagText(activity, holder.nameText, nameText, ResourceUtils.getString(R.string.sec_kill), R.drawable.shape_purple_corner_tb);
        }else {
            holder.nameText.setText(nameText);
        }

        // Each detail line here and below shows only for courses with a non-empty value, prefixed
        // by its label string, for example the subject label followed by the subject name.
        if (!AppCache.isEmpty(cartInfo.getSubjectName()) && isCourse) {
            holder.subjectText.setVisibility(View.VISIBLE);
            holder.subjectText.setText(String.format("%s%s", activity.getString(R.string.subject), cartInfo.getSubjectName()));
        } else {
            holder.subjectText.setVisibility(View.GONE);
        }


        List<String> couponTagNames = cartInfo.getCouponTagNames();
        if (!AppDownloader.isListEmpty(couponTagNames)) {
            // Old tag views are removed before adding new ones, because a recycled FlowLayout
            // would otherwise keep the previous item's tags. One 10sp TextView is built per tag
            // name, in list order.
            holder.couponTagsLayout.removeAllViews();
            holder.couponTagsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < couponTagNames.size(); i++) {
                String value = couponTagNames.get(i);
                TextView textView = new TextView(activity);
                textView.setBackgroundResource(R.drawable.btn_grey_orange);
                textView.setTextSize(10);
                textView.setTextColor(activity.getResources().getColor(R.color.color_ff4f00));
                textView.setText(value);
                holder.couponTagsLayout.addView(textView);
            }
        } else {
            holder.couponTagsLayout.setVisibility(View.GONE);
        }

        if (!AppCache.isEmpty(cartInfo.getMealName()) && isCourse) {
            holder.packText.setVisibility(View.VISIBLE);
            holder.packText.setText(String.format("%s%s", activity.getString(R.string.mealGroup), cartInfo.getMealName()));
        } else {
            holder.packText.setVisibility(View.GONE);
        }

        if (!AppCache.isEmpty(cartInfo.getAreaName()) && isCourse) {
            holder.areaText.setVisibility(View.VISIBLE);
            holder.areaText.setText(String.format("%s%s", activity.getString(R.string.area), cartInfo.getAreaName()));
        } else {
            holder.areaText.setVisibility(View.GONE);
        }

        if (!AppCache.isEmpty(cartInfo.getShowServiceName()) && isCourse) {
            holder.serviceText.setVisibility(View.VISIBLE);
            holder.serviceText.setText(String.format("%s%s", activity.getString(R.string.service), cartInfo.getShowServiceName()));
        } else {
            holder.serviceText.setVisibility(View.GONE);
        }
        // Non-course rows use the larger itemSpacing above the price and courses use smallGap. The
        // cast requires priceLayout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams priceLpm = (RelativeLayout.LayoutParams )holder.priceLayout.getLayoutParams();
        if (!isCourse) {
            priceLpm.topMargin = itemSpacing;
        }else {
            priceLpm.topMargin = smallGap;
        }
        holder.priceLayout.setLayoutParams(priceLpm);

        // 秒杀商品显示秒杀价和原价，否则显示价格
        if (cartInfo.isSeckillTag() && !AppPermission.isNullOrEmpty(cartInfo.getKillPrice())) {
            // 计算秒杀文字占位
            String text = activity.getString(R.string.sec_kill_price);
            // The seckill branch needs both the seckill flag and a non-empty killPrice. Label and
            // price are joined, and only the price part, from text.length() to the end, is scaled
            // by 1.4 against the 10sp base, giving about 14sp.
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder(text + cartInfo.getKillPrice());
            priceBuilder.setSpan(new RelativeSizeSpan(1.4f), text.length(), priceBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.priceText.setText(priceBuilder);
            holder.priceText.setTextSize(10);
            // The former price shows only when secPrice is non-empty; otherwise the line is
            // hidden.
            if (!AppPermission.isNullOrEmpty(cartInfo.getSecPrice())) {
                holder.oldPriceText.setVisibility(View.VISIBLE);
                holder.oldPriceText.setText(String.format(activity.getString(R.string.mall_price), cartInfo.getSecPrice()));
                // OR-ing in STRIKE_THRU_TEXT_FLAG strikes the former price through while keeping
                // the paint's other flags.
                holder.oldPriceText.getPaint().setFlags(holder.oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.oldPriceText.setVisibility(View.GONE);
            }

        } else if (!AppPermission.isNullOrEmpty(cartInfo.getPrice())) {
            // The plain price is drawn at 18sp with the old-price line hidden; this branch needs a
            // non-empty price.
            holder.priceText.setTextSize(18);
            holder.priceText.setText(String.format(activity.getString(R.string.mall_price), cartInfo.getPrice()));
            holder.oldPriceText.setVisibility(View.GONE);
        }


        // 获取优惠信息对象，将RuleNames信息绘制到UI
        if(!AppDownloader.isListEmpty(cartInfo.getRuleNames()) && isCourse) {
            // The discount row needs a non-empty ruleNames list and a course item. Its detail URL
            // is built when tapped, not when bound.
            holder.cheaperLayout.setVisibility(View.VISIBLE);
            holder.cheaperText.setText(ShopCartUtils.joinRuleNames(cartInfo.getRuleNames()));
            holder.cheaperLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String detailUrl = ShopCartUtils.buildDetailUrl(cartInfo);
                    // An empty URL shows a toast instead of calling showDetailPage; this row
                    // passes page index type 1, and the gift row below passes 3.
                    if(AppCache.isEmpty(detailUrl)) {
                        AppSync.showToastById(activity, R.string.no_get_cheaper_data);
                        return;
                    }
                    showDetailPage(detailUrl, 1);
                }
            });

        } else {
            holder.cheaperLayout.setVisibility(View.GONE);
        }

        if (!AppDownloader.isListEmpty(cartInfo.getAttatchList()) && isCourse) {
            holder.freeSendLayout.setVisibility(View.VISIBLE);
            // The count is the attachment list size as a string, so three attachments fill the
            // format with "3".
            holder.freeSendText.setText(String.format(activity.getString(R.string.free_send_num),cartInfo.getAttatchList().size() + ""));

            holder.freeSendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String detailUrl = ShopCartUtils.buildDetailUrl(cartInfo);
                    if(AppCache.isEmpty(detailUrl)) {
                        AppSync.showToastById(activity, R.string.no_get_free_send_data);
                        return;
                    }
                    showDetailPage(detailUrl, 3);
                }
            });

        } else {
            holder.freeSendLayout.setVisibility(View.GONE);
        }

        // Quantity controls show only for productType "2" items that are not blocked; all other
        // items hide the whole layout.
        if ("2".equals(cartInfo.getProductType()) && !ShopCartUtils.isSeckillBlocked(cartInfo)) {
            holder.addSubtractLayout.setVisibility(View.VISIBLE);
            String num = ShopConstants.MIN_NUM;
            // The shown count is MIN_NUM unless productNum parses above 1, so 0 or 1 shows MIN_NUM
            // and 5 shows "5". productNum must be numeric text or Integer.valueOf throws.
            if (Integer.valueOf(cartInfo.getProductNum()) > 1) {
                num = cartInfo.getProductNum() + "";
            }

            // The filter bounds typed values between MIN_NUM and MAX_NUM; a fresh filter array
            // replaces the one set by the previous bind.
            holder.numEdit.setFilters(new InputFilter[]{new NumRangeInputFilter(ShopConstants.MIN_NUM, ShopConstants.MAX_NUM)});
            holder.numEdit.setText(num);

            holder.numEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // An IME action sends an update only when the text differs from the stored
                    // count, and then consumes the action; with an unchanged value it returns
                    // false so default handling runs.
                    if (!(cartInfo.getProductNum() + "").equals(v.getText().toString())) {
                        updateProductNum(cartInfo, v.getText().toString(), (EditText) v);
                        return true;
                    }
                    return false;
                }
            });

            holder.numEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                EditText editText;
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On losing focus, empty text is reset to MIN_NUM. The update is sent only if
                    // the result differs from the stored count, so clearing the field of an item
                    // holding 3 sends MIN_NUM.
                    if (!hasFocus) {
                        editText = (EditText) v;
                        String nowNum = ShopConstants.MIN_NUM;
                        if (AppPermission.isNullOrEmpty(editText.getText().toString())) {
                            editText.setText(nowNum);
                        } else {
                            nowNum = editText.getText().toString();
                        }
                        // 文本框编辑完之后判断如果文本发生改变，就调接口修改数量
                        if (!nowNum.equals(cartInfo.getProductNum() + "")) {
                            // The bean is not changed here; updateProductNum writes it only after
                            // the server accepts.
                            updateProductNum(cartInfo, nowNum, editText);
                        }
                    }
                }
            });


            holder.numEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On ACTION_DOWN the caret moves to the end, the field takes focus and the
                    // soft keyboard is toggled. Returning true for every event consumes it, so the
                    // field's own touch handling never runs.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {


                        EditText editText = (EditText) v;
                        editText.setSelection(editText.getText().toString().length());
                        v.setFocusable(true);
                        v.setFocusableInTouchMode(true);
                        v.requestFocus();
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if(imm != null){
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    return true;
                }
            });

            holder.subtractButton.setOnClickListener(new View.OnClickListener() {
                EditText editText;
                @Override
                public void onClick(View v) {
                    LinearLayout addSubtractLl = (LinearLayout) v.getParent();
                    // The edit box is found at index 1 of the button's parent, so the layout must
                    // keep it there.
                    editText = (EditText) addSubtractLl.getChildAt(1);
                    try {
                        // The count comes from the screen, not the bean. At 1 or less nothing is
                        // sent and a toast explains why; text that does not parse is only logged.
                        int num = Integer.parseInt(editText.getText().toString());
                        if (num > 1) {
                            String nowNumText = (num - 1) + "";
                            updateProductNum(cartInfo, nowNumText, editText);
                        } else {
                            AppSync.showToastById(activity, R.string.not_substract);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.addButton.setOnClickListener(new View.OnClickListener() {
                EditText editText;
                @Override
                public void onClick(View v) {
                    LinearLayout addSubtractLl = (LinearLayout) v.getParent();
                    editText = (EditText) addSubtractLl.getChildAt(1);
                    try {
                        int num = Integer.parseInt(editText.getText().toString());
                        // A count up to 98 is sent plus one, so 98 becomes 99; at 99 or more a
                        // toast shows instead.
                        if (num < 99) {
                            String nowNumText = (num + 1) + "";
                            updateProductNum(cartInfo, nowNumText, editText);
                        } else {
                            AppSync.showToastById(activity, R.string.not_add);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            holder.addSubtractLayout.setVisibility(View.GONE);
        }

        // A row tap hands this item's bean to the listener, if one is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onCartItemClick(cartInfo);
                }
            }
        });
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        // The last child of a group gets edgeMargin bottom padding and the rounded-bottom
        // background; the others get itemSpacing and plain white. In a three-item group, only
        // child 2 is rounded.
        if (childPosition == (getChildCount(groupPosition) - 1 )) {
            holder.itemView.setPadding(0, 0, edgeMargin, edgeMargin);
            holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.white_corner_bg_bottom));
        } else {
            holder.itemView.setPadding(0, 0, edgeMargin, itemSpacing);
            holder.itemView.setBackground(new ColorDrawable(activity.getResources().getColor(R.color.white)));
        }

        // Only the very last child of the last group gets lastItemBottomMargin. Setting 0
        // elsewhere clears a margin left behind by recycling.
        if (groupPosition == (getGroupCount() -1 ) && childPosition == (getChildCount(groupPosition) -1)) {
            params.bottomMargin = lastItemBottomMargin;
        } else {
            params.bottomMargin = 0;
        }

        holder.itemView.setLayoutParams(params);
    }

    /**
     * 更新商品数量
     *
     * @param cartInfo 商品类
     * @param num 购买数量
     */
    private void updateProductNum(final ShopCartBean.SaleTypesBean.CartInfosBean cartInfo, final String num, final EditText editText) {
        // Offline, a toast shows, nothing is sent and the bean keeps its stored count.
        if (AppCrash.isNetworkAvailable(activity)) {
            // The request names the item as productId and the new count joined by a colon, so
            // product 42 set to 3 sends "42:3".
            HomeClient.getInstance().updateCart(cartInfo.getProductId() + ":" + num, new Observer<ShopCartNumBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Logger.log("updateNum", "updateNum" + num + "~" + cartInfo.getProductNum());
                    // The loading dialog opens when the request is subscribed.
                    DialogUtil2.showLoading(activity);
                }
                @Override
                public void onNext(ShopCartNumBean shopCartNumBean) {
                    handleUpdateSuccess(shopCartNumBean);
                }
                public void handleUpdateSuccess(ShopCartNumBean shopCartNumBean) {
                    // A reply that arrives after the activity is no longer valid is dropped
                    // without touching views or beans.
                    if (DialogUtil2.isContextInvalid(activity)) {
                        return;
                    }
                    // Broadcasts the server's cart total on "updateShopCartNum". Only after that
                    // are the bean and the field set to the new count.
                    EventBus.getDefault().post(shopCartNumBean.getCartNum(), "updateShopCartNum");
                    // 更新购物车商品数量
                    cartInfo.setProductNum(num);
                    editText.setText(num);
                    // A pay-selected item affects the pay total, so it posts "updateBottomUI";
                    // otherwise the activity's bar is updated and the loading dialog is dismissed
                    // in this branch.
                    if (cartInfo.isSelectedToPay()) {
                        EventBus.getDefault().post(true, "updateBottomUI");
                    } else {
                        activity.updateBottomBar();
                        DialogUtil2.dismissLoading();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    // On failure the field is reset to the bean's count, which the request never
                    // changed, and the error message is shown as a toast.
                    Logger.log("updateNum", "onError" + num + "~" + cartInfo.getProductNum());
                    // 如果失败切换到刷新到原来的数量
                    editText.setText(cartInfo.getProductNum());
                    DialogUtil2.dismissLoading();
                    AppSync.showToast(activity, e.getMessage());
                }
                @Override
                public void onComplete() {

                }
            });
        } else {
            AppSync.showToastById(activity, R.string.no_net);
        }
    }


    private void showDetailPage(String url, int pageIndexType) {
    }

    /**
     * 父项ViewHolder
     */
    public class ParentHolder extends AbstractExpandableItemViewHolder {

        private ImageView selectIcon;
        private TextView couponText;
        private TextView nameText;

        public ParentHolder(View view) {
            super(view);
            selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            // Widens the tappable area around the small select icon by 100 on each side.
            AppActivity.expandTouchArea(selectIcon, 100, 100, 100, 100);
            nameText = (TextView) view.findViewById(R.id.parent_name);
            couponText = (TextView) view.findViewById(R.id.get_coupon);

        }
    }

    /**
     * 子项ViewHolder
     */
    public class ChildHolder extends AbstractExpandableItemViewHolder {

        private LinearLayout changeCourseLayout;
        private TextView changeCourseDesc;
        private LinearLayout selectLayout;
        private ImageView selectIcon;
        private TextView soldOutText;
        private ImageView productImage;
        private TextView nameText;
        private TextView subjectText;
        private FlowLayout couponTagsLayout;
        private TextView packText;
        private TextView areaText;
        private TextView serviceText;
        private LinearLayout priceLayout;
        private TextView priceText;
        private TextView oldPriceText;

        private LinearLayout addSubtractLayout;
        private ImageView addButton;
        /**
         * Declared as TextView, but the listeners cast it to EditText, so the view with this id
         * must be an EditText.
         */
        private TextView  numEdit;
        private ImageView subtractButton;

        private LinearLayout cheaperLayout;
        private TextView     cheaperText;

        private LinearLayout freeSendLayout;
        private TextView     freeSendText;
        public ChildHolder(View view) {
            super(view);

            changeCourseLayout = (LinearLayout) view.findViewById(R.id.change_course_ll);
            changeCourseDesc = (TextView) view.findViewById(R.id.change_course_desc);
            selectLayout = (LinearLayout) view.findViewById(R.id.iv_select_ll);
            selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            soldOutText = (TextView) view.findViewById(R.id.sold_out_tv);
            productImage = (ImageView) view.findViewById(R.id.product_image);
            nameText = (TextView) view.findViewById(R.id.child_name);
            subjectText = (TextView) view.findViewById(R.id.child_subject_name);
            couponTagsLayout = (FlowLayout) view.findViewById(R.id.flow_layout);
            packText = (TextView) view.findViewById(R.id.child_pack_name);
            areaText = (TextView) view.findViewById(R.id.child_area_name);
            serviceText = (TextView) view.findViewById(R.id.child_service_name);
            priceLayout = (LinearLayout) view.findViewById(R.id.child_price_ll);
            priceText = (TextView) view.findViewById(R.id.child_price);
            oldPriceText = (TextView) view.findViewById(R.id.child_price_old);
            addSubtractLayout = (LinearLayout) view.findViewById(R.id.add_subtract_layout);
            addButton = (ImageView) view.findViewById(R.id.add_num);
            numEdit = (TextView) view.findViewById(R.id.edit_num);
            subtractButton = (ImageView) view.findViewById(R.id.subtract_num);
            cheaperLayout = (LinearLayout) view.findViewById(R.id.cheaper_info_ll);
            cheaperText = (TextView) view.findViewById(R.id.cheaper_info);
            freeSendLayout = (LinearLayout) view.findViewById(R.id.free_send_things_ll);
            freeSendText = (TextView) view.findViewById(R.id.free_send_things);
        }
    }

    /**
     * Implemented by the screen to react to a tap on a cart row; it receives the tapped item's
     * bean.
     */
    public interface OnCartItemClickListener {

        /**
         * 回调接口
         */
        void onCartItemClick(ShopCartBean.SaleTypesBean.CartInfosBean cartInfo);
    }


}
