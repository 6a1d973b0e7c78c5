/*
 * Shows the home page's market menu entries as cells that are each one column wide, where the
 * width is the screen width divided by columnCount. createHolder measures that width and captures
 * the Context, and bindHolder fills each cell from a MarketItemInfo. Each cell gets an icon, an
 * optional hot badge and a name, and a click listener that routes through MallRouter. After
 * routing, the click records a login-analysis event for every entry except the one tagged
 * "homeMoreItem". createHolder must run before bindHolder, since the width and Context it sets are
 * read during binding and clicks.
 */
package com.pritaren.postgraduate.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginAnalysisProvider;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.entity.MarketBean;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.mall.route.MallRouter;

import java.util.List;

/**
 * 首页考研市场 recyclerView adapter
 */
public class HomeEduMarketRecyclerAdapter extends RecyclerView.Adapter<HomeEduMarketRecyclerAdapter.ViewHolder> {

    /**
     * Set from the parent in createHolder. It is read by each click listener, which skips routing
     * while it is still null.
     */
    private Context context;
    private List<MarketBean.MarketItemInfo> items;

    /**
     * Cell width in pixels, recomputed on every createHolder. For example, a 1080 px wide screen
     * with 5 columns gives 1080 / 5 = 216 px.
     */
    private int itemWidth;
    public static int iconSize = 144;

    /**
     * Divisor for the cell width, shared by every instance because it is static. A value of 0
     * would make the integer division in createHolder throw ArithmeticException.
     */
    public static int columnCount = 5;



    /**
     * Looks up the cell's child views once so that binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private ImageView hotIcon;
        private TextView nameText;
        private ConstraintLayout itemLayout;

        public ViewHolder(@NonNull View view) {
            super(view);
            icon =  view.findViewById(R.id.market_item_icon);
            hotIcon = view.findViewById(R.id.market_item_icon_hot);
            nameText = view.findViewById(R.id.market_item_name);
            itemLayout=view.findViewById(R.id.home_market_adapter_item);
        }
    }


    /**
     * Captures the Context and recomputes the cell width before inflating, so both are ready by
     * the time bindHolder runs.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / columnCount;
        // The layout is inflated with a null root, so its XML root layout params are not applied.
        // That is why bindHolder sets explicit params on the item layout.
        View view = View.inflate(context,R.layout.item_home_edu_market,null);
        return new ViewHolder(view);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Binding is skipped when the position is out of range or the entry is null.
        if (ListUtil.isValidIndex(items, position)) {
            final MarketBean.MarketItemInfo item = items.get(position);
            if (item != null) {
                // An entry whose type is "1001" shows a bundled drawable instead of loading its
                // icon URL. Both paths use the same placeholder while loading.
                if ("1001".equals(item.getType())) {
                    ImageLoadHelper.showImage(holder.icon, R.drawable.home_btn_gd, R.drawable.ji_common_load);
                } else {
                    ImageLoadHelper.showImage(holder.icon, item.getIconUrl(), R.drawable.ji_common_load);
                }
                // The badge is hidden again when there is no URL, because a recycled holder could
                // still show the badge from an earlier entry.
                if (!TextUtils.isEmpty(item.getHotUrl())) {
                    holder.hotIcon.setVisibility(View.VISIBLE);
                    ImageLoadHelper.showImage(holder.hotIcon, item.getHotUrl(), 0);
                } else {
                    holder.hotIcon.setVisibility(View.GONE);
                }
                holder.nameText.setText(item.getMenuName());

                // Fixes the width to itemWidth and lets the height wrap, for example 216 px wide
                // on a 1080 px screen.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemLayout.setLayoutParams(params);
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item was captured as a final value at bind time. A click therefore
                        // routes with the entry that was bound, not with whatever now sits at that
                        // position.
                        if (item != null && context != null) {
                            MallRouter.routeByTypeExtended(context, item.getReadType(),
                                    item.getTagDes(),
                                    item.getUrl(),
                                    item.getIconUrl(),
                                    item.getProductID(),
                                    item.getCourseID(),
                                    item.getWxMiniId(),
                                    item.getWxMiniPath(),
                                    item.getMenuName(),
                                    item.getUniAppId(),
                                    item.getUniAppKey(),
                                    item.getUniAppPath());
                            // 首页“更多”入口不统计
                            boolean showMore = "homeMoreItem".equals(item.getTagDes());
                            // The analytics provider is looked up through the router path on each
                            // click. The event is sent only when the provider is found and the
                            // menu name is non-empty, and it is named "首页-" followed by the
                            // formatted menu name.
                            if (!showMore){
                                ILoginAnalysisProvider service = (ILoginAnalysisProvider) Router.Companion.getInstance().build("/loginProvider/LoginAnalysisProvider").navigation();
                                if (service != null && !TextUtils.isEmpty(item.getMenuName())) {
                                    service.trackLogin("首页-" + StringUtils.format(item.getMenuName()));
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeEduMarketRecyclerAdapter.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(items);
    }
}
