/*
 * Shows shipping methods in a RecyclerView, each with a radio-style icon, a name, a price prefixed
 * with ￥ and an HTML description. bindItem rewrites the description's link spans into
 * UrlClickSpan, so each link launches PubH5DetailAcitivty with its URL under the "url" extra. Row
 * clicks go to an OnItemClickListener2. It must be set before rows are bound, because the click
 * handler is attached during binding.
 */
package com.pritaren.postgraduate.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.shopping.bean.MailType;

import java.util.ArrayList;
import java.util.List;

public class MailTypeRCLAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty so getItemCount is zero before setMailTypes; setting null also yields zero.
     */
    private List<MailType> mailTypes = new ArrayList<MailType>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MailTypeRCLAdapter(Context context) {
        this.context = context;
    }

    public void setMailTypes(List<MailType> mailTypes) {
        this.mailTypes = mailTypes;
    }

    public  void bindItem(final ViewHolder holder, int position) {
        // A null entry returns early and leaves the recycled row's previous icon and texts in
        // place.
        MailType mailType = mailTypes.get(position);
        if (mailType == null) {
            return;
        }
        if (mailType.isSelect()) {
            holder.selectIcon.setBackgroundResource(R.drawable.dd_pop_list_btn_rb_s);
        } else {
            holder.selectIcon.setBackgroundResource(R.drawable.dd_pop_list_btn_rb_n);
        }
        try {
            // Any exception in this block is caught below and clears only the detail text; the
            // name and price may already be set by then.
            String mailTypeDes = mailType.getSendTypeDesc();
            holder.nameView.setText(mailType.getSendTypeName());
            holder.priceView.setText("￥"+mailType.getGraduatedPrice());
            holder.detailView.setText(Html.fromHtml(mailTypeDes));
            //点击可跳转
            holder.detailView.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = holder.detailView.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable spanText = (Spannable) holder.detailView.getText();
                URLSpan[] symbolSpans = spanText.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // clearSpans drops every span, including bold or colour styling from the HTML, so
                // only the re-added link spans remain. For <a href="u">more</a>, the word "more"
                // keeps its range but now opens the detail page with url "u".
                ssb.clearSpans();
                for (URLSpan urlSpan : symbolSpans) {
                    ssb.setSpan(new UrlClickSpan(urlSpan.getURL()), spanText.getSpanStart(urlSpan), spanText.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.detailView.setText(ssb);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.detailView.setText("");
        }

        // Rows bound before a listener is set get no click handler. A holder bound while a
        // listener was set keeps that handler after being recycled.
        if (itemClickListener != null) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows the row's current layout position.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_mailtype_item,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mailTypes == null?0:mailTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView selectIcon;
        public TextView priceView;
        public TextView nameView;
        public TextView detailView;
        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout)itemView.findViewById(R.id.rl_name);
            selectIcon=(ImageView)itemView.findViewById(R.id.iv_isSelect);
            priceView = (TextView)itemView.findViewById(R.id.tv_mailtype_price);
            nameView=(TextView)itemView.findViewById(R.id.tv_mailtype_name);
            detailView=(TextView)itemView.findViewById(R.id.tv_mailtype_detail);
        }
    }

    /**
     * @Description:        处理html文本中<a href>链接的点击
     */
    private class UrlClickSpan extends ClickableSpan {
        private String url;
        UrlClickSpan(String url) {
            this.url = url;
        }
        @Override
        public void onClick(View widget){
            Intent mIntent=new Intent(context, PubH5DetailAcitivty.class);
            mIntent.putExtra("url", url);
            context.startActivity(mIntent);
        }
    }

    // 接口
    public interface OnItemClickListener2 {
        void onItemClick(View view, int postion);
    }
    private OnItemClickListener2 itemClickListener;
    // 设置监听器
    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
