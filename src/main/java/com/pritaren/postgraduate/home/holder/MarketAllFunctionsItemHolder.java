/*
 * Binds one entry of a market function grid into a recycled row view. The constructor looks up the
 * name label, icon, optional hot badge and clickable container once, and bind fills them from a
 * MarketBean.MarketItemInfo. A click hands the item's routing fields to MallRouter to open the
 * target page. It then looks up the login analytics provider by its router path and reports the
 * tap. Images are loaded through ImageLoadHelper.
 */
package com.pritaren.postgraduate.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginAnalysisProvider;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.entity.MarketBean;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.mall.route.MallRouter;

public class MarketAllFunctionsItemHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private ImageView icon;
    private ImageView hotIcon;
    /**
     * Taken from the item view at construction and used as the routing context when the row is
     * clicked.
     */
    private Context context;
    private LinearLayout container;

    public MarketAllFunctionsItemHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();

        nameView = itemView.findViewById(R.id.market_all_functions_item_name);
        hotIcon = itemView.findViewById(R.id.market_all_functions_item_icon_hot);
        icon = itemView.findViewById(R.id.market_all_functions_item_icon);
        container=itemView.findViewById(R.id.market_all_functions_ll);
    }

    public void bind(int position, MarketBean.MarketItemInfo info) {

        // A null info returns before any view is touched, so the views keep whatever an earlier
        // bind set on them.
        if (info == null) {
            return;
        }

        nameView.setText(info.getMenuName());

        ImageLoadHelper.showImageCenterCrop(icon, info.getIconUrl(), R.drawable.ji_common_load);

        // The badge is shown only for a non-empty hot URL and hidden otherwise, so a recycled row
        // does not keep a badge left by its previous item.
        if (!TextUtils.isEmpty(info.getHotUrl())) {
            hotIcon.setVisibility(View.VISIBLE);
            ImageLoadHelper.showImage(hotIcon, info.getHotUrl(), 0);
        } else {
            hotIcon.setVisibility(View.GONE);
        }

        // 点击打开页面
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context == null || info == null) {
                    return;
                }
                // 打开页面
                MallRouter.routeByTypeExtended(context, info.getReadType(), info.getTagDes(), info.getUrl(), info.getIconUrl(),
                        info.getProductID(), info.getCourseID(),
                        info.getWxMiniId(), info.getWxMiniPath(),info.getMenuName(),
                        info.getUniAppId(),info.getUniAppKey(),info.getUniAppPath());
                ILoginAnalysisProvider provider = (ILoginAnalysisProvider) Router.Companion.getInstance().build("/loginProvider/LoginAnalysisProvider").navigation();
                // Tracking happens after routing, and only when the provider resolves and the menu
                // name is non-empty; the event name is the fixed prefix followed by the formatted
                // menu name.
                if (provider != null && !TextUtils.isEmpty(info.getMenuName())){
                    provider.trackLogin("首页-"+ StringUtils.formatText(info.getMenuName()));
                }
            }
        });
    }
}
