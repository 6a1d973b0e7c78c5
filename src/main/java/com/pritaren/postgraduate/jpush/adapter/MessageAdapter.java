/*
 * Binds PushMessage items into message-list rows for BaseListAdapter, inflating
 * view_item_jmessage_new and caching its views in a MessageViewHolder. Each bind fills in the
 * date, the title with its bracketed category, the unread dot and an optional image. It then picks
 * one of two content displays: plain text with a see-content area when the message's action is in
 * a fixed list, or an ExpandableTextView otherwise. Expanded or collapsed state lives in one
 * SparseBooleanArray keyed by list position and shared by all rows. Row clicks, content clicks and
 * expand toggles all go to the single ItemClickListener along with the bound message.
 */
package com.pritaren.postgraduate.jpush.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.obdera.dljpush.model.PushMessage;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.jpush.holder.MessageViewHolder;
import com.obdera.baseui.adapter.BaseListAdapter;
import com.pritaren.postgraduate.message.widget.ExpandableTextView;

import java.util.List;

public class MessageAdapter extends BaseListAdapter<PushMessage, MessageViewHolder> {

    /**
     * Receives every click from every row. It is dereferenced on each click without a null check.
     */
    public ItemClickListener listener;
    /**
     * 保存所有item展开收起状态的集合
     */
    private final SparseBooleanArray expandedStates;

    public MessageAdapter(Context context, List<PushMessage> list, ItemClickListener l) {
        super(context, list);
        this.listener = l;
        // Created once per adapter and kept for its whole lifetime. Keys are list positions, not
        // message identities.
        expandedStates = new SparseBooleanArray();
    }

    @Override
    public MessageViewHolder createHolder(View rootView) {
        // The field order here has no effect. Each field is simply looked up by id in the inflated
        // row.
        final MessageViewHolder holder = new MessageViewHolder();
        holder.rootLayout = rootView.findViewById(R.id.rl_root_layout);
        holder.titleView = rootView.findViewById(R.id.jpush_msg_title);
        holder.dateView = rootView.findViewById(R.id.tv_push_date);
        holder.remindIcon = rootView.findViewById(R.id.jpush_msg_remind);
        holder.contentView = rootView.findViewById(R.id.tv_push_content);
        holder.goLayout = rootView.findViewById(R.id.ll_msg_go);
        holder.seeContentLayout = rootView.findViewById(R.id.rl_see_content);

        holder.expandableText = rootView.findViewById(R.id.expand_text_view);
        holder.expandTextView = rootView.findViewById(R.id.expandable_text);
        //一张图片的放置事件
        holder.imageView = rootView.findViewById(R.id.jpush_img);
        return holder;
    }

    /** The list binds by item; the row's position keeps its expanded state. */
    @Override
    public void bindData(PushMessage model, MessageViewHolder holder) {
        // indexOf matches by equals, so equal messages resolve to the first match and share one
        // expanded-state slot. A message not in the list gets -1.
        bindData(model, holder, list.indexOf(model));
    }

    public void bindData(final PushMessage model, MessageViewHolder holder, int position) {


        // An empty date clears the date view's text.
        if (!TextUtils.isEmpty(model.getPushDate())) {
            holder.dateView.setText(model.getPushDate());
        } else {
            holder.dateView.setText("");
        }

        if (!TextUtils.isEmpty(model.getCategoryName())) {
            // For example, category "Live" and title "Tonight" give "[Live]Tonight". An empty
            // category shows the bare title.
            holder.titleView.setText("[" + model.getCategoryName() + "]" + model.getPushTitle());
        } else {
            holder.titleView.setText(model.getPushTitle());
        }
        //消息的提示红点
        if (model.getIsRead() == 0) {
            holder.remindIcon.setVisibility(View.VISIBLE);
        } else {
            holder.remindIcon.setVisibility(View.INVISIBLE);
        }
        //富文本可折叠 的展示与否
        if (model != null && !TextUtils.isEmpty(model.getAction()) && isNativeAction(model.getAction())) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.seeContentLayout.setVisibility(View.VISIBLE);
            holder.expandableText.setVisibility(View.GONE);
            holder.contentView.setText(model.getPushContent());
        } else {
            holder.contentView.setVisibility(View.GONE);
            holder.seeContentLayout.setVisibility(View.GONE);
            holder.expandableText.setVisibility(View.VISIBLE);
            // Hands the view the shared state array and this row's position as its key.
            holder.expandableText.bind(model.getPushContent(), expandedStates, position);
            // Size and colors are reapplied on every bind of the expandable branch.
            holder.expandableText.getmTextView().setTextSize(12.0F);
            holder.expandableText.getmTextView().setTextColor(context.getResources().getColor(R.color.black_222222));
            //控制展开与否文字的颜色
            holder.expandableText.getmTv().setTextColor(context.getResources().getColor(R.color.black_999999));
        }

        //一张图片的放置事件
        if (TextUtils.isEmpty(model.getImageUrl())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            ImageLoadHelper.showImageFitXY(holder.imageView, model.getImageUrl(),
                    R.drawable.default_img_load);
        }

        // The three listeners are recreated on every bind, so each click reports the message bound
        // most recently. An expand toggle also counts as an item click.
        holder.expandableText.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                listener.onItemClick(model);
            }
        });
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(model);
            }
        });
        holder.expandableText.setOnContentClickListener(new ExpandableTextView.OnContentClickListener() {
            @Override
            public void onContentClick() {
                listener.onItemClick(model);
            }
        });

    }

    /**
     * 判断是否是可点击的action
     *
     * @return boolean
     */
    private boolean isNativeAction(String action) {
        // Matching is exact and case-sensitive against the fixed names below. For example,
        // "command_action_web" is true and "COMMAND_ACTION_WEB" is false. Null or empty is false.
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        return "command_action_web".equals(action) ||
                "command_action_shopcart".equals(action) ||
                "command_action_confirmorder".equals(action) ||
                "command_action_live".equals(action) ||
                "command_action_daytest".equals(action) ||
                "command_action_faq_detail".equals(action) ||
                "fiscal_questions_answers".equals(action) ||
                "command_action_sign".equals(action) ||
                "command_action_qaa_topiclist".equals(action) ||
                "command_action_use".equals(action) ||
                "command_action_live_pay".equals(action) ||
                "command_action_free_data".equals(action) ||
                "command_action_mall_class".equals(action) ||
                "command_action_mall_course".equals(action) ||
                "command_action_mall_list".equals(action) ||
                "command_action_mall_list_edu".equals(action) ||
                "command_action_edu_home".equals(action) ||
                "command_action_live_list".equals(action) ||
                "command_action_live_my".equals(action) ||
                "command_action_book_self_home".equals(action) ||
                "command_action_faq_home".equals(action) ||
                "command_action_study".equals(action) ||
                "command_action_homepage".equals(action) ||
                "command_action_chat".equals(action) ||
                "command_action_thesis".equals(action) ||
                "command_action_performance".equals(action) ||
                "command_action_Charging_QuestionBank".equals(action);
    }

    @Override
    public int getLayoutId() {
        // Row layout whose ids createHolder looks up.
        return R.layout.view_item_jmessage_new;
    }

    public interface ItemClickListener {
        /**
         * 列表点击事件
         */
        void onItemClick(PushMessage item);
    }
}
