/*
 * Lays out the part of a merged-message row shared by all content types, then lets a subclass fill
 * the content. layoutViews first calls the parent's layout and stops there on a null entry.
 * Otherwise it styles the avatar and name from the shared Properties, with built-in fallbacks. It
 * picks the sender label, sets the bubble background and moves the bubble to the front of the
 * content strip. Only then does it call layoutVariableViews, so subclass sizing and content are
 * applied last.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class MergeMessageContentHolder extends MergeMessageEmptyHolder {

    public UserIconView leftUserIcon;//左侧头像
    public TextView usernameText;//用户名
    public LinearLayout msgContentLinear;
    public View mergeMessageLine;


    /**
     * 为所有ViewHolder提供通用的布局
     */
    public MergeMessageContentHolder(View itemView) {
        super(itemView);
        // rootView is the inflated item view, the same one the base constructor stored, so these
        // lookups search the common item layout.
        rootView = itemView;
        //为Item绑定Root视图内的控件
        leftUserIcon = rootView.findViewById(R.id.left_user_icon_view);
        usernameText = rootView.findViewById(R.id.user_name_tv);
        msgContentLinear = rootView.findViewById(R.id.msg_content_ll);
        mergeMessageLine = rootView.findViewById(R.id.merge_message_line);
    }


    @Override
    public void layoutViews(CustomMessageInfo msg, int position) {
        super.layoutViews(msg, position);


        // A null entry gets only the parent's layout; the avatar, name and bubble keep whatever a
        // recycled row last showed.
        if (msg == null) {
            return;
        }


        leftUserIcon.setVisibility(View.VISIBLE);
        // Passing false aligns the divider line with the user name, not the avatar.
        setLayoutParam(mergeMessageLine, false);
        // 加载头像
        if (properties.getAvatar() != 0) {

            leftUserIcon.setDefaultImageResId(properties.getAvatar());
        } else {
            leftUserIcon.setDefaultImageResId(R.drawable.default_head);
        }
        if (properties.getAvatarRadius() != 0) {

            //设置圆角
            leftUserIcon.setRadius(properties.getAvatarRadius());
        } else {
            leftUserIcon.setRadius(5);
        }
        // The size is used only when it has exactly two entries, read as [width, height].
        if (properties.getAvatarSize() != null && properties.getAvatarSize().length == 2) {

            ViewGroup.LayoutParams params = leftUserIcon.getLayoutParams();
            params.width = properties.getAvatarSize()[0];
            params.height = properties.getAvatarSize()[1];
            leftUserIcon.setLayoutParams(params);
            params.width = properties.getAvatarSize()[0];
            params.height = properties.getAvatarSize()[1];
        }

        // 昵称显示、样式修改
        usernameText.setVisibility(View.VISIBLE);
        // The configured visibility overrides the VISIBLE set just above.
        usernameText.setVisibility(properties.getLeftNameVisibility());

        if (properties.getNameFontColor() != 0) {
            usernameText.setTextColor(properties.getNameFontColor());
        }
        if (properties.getNameFontSize() != 0) {
            usernameText.setTextSize(properties.getNameFontSize());
        }


        // The sender label falls back to the account: an entry with an empty send_Name and account
        // "u1" is shown as "u1".
        if (!TextUtils.isEmpty(msg.getSend_Name())) {
            usernameText.setText(msg.getSend_Name());
        } else {

            usernameText.setText(msg.getSend_Account());
        }


        List<Object> urls = new ArrayList<>();
        // The avatar URL is wrapped in a one-entry list, because setIconUrls takes a list.
        urls.add(msg.getSend_Avatar());
        leftUserIcon.setIconUrls(urls);

        // 消息背景修改
        if (properties.getLeftBubble() != null && properties.getLeftBubble().getConstantState() != null) {
            // newDrawable gives each row its own Drawable instance from the shared constant state,
            // instead of one Drawable object attached to many views.
            msgContentFrame.setBackground(properties.getLeftBubble().getConstantState().newDrawable());
            msgContentFrame.setLayoutParams(msgContentFrame.getLayoutParams());
        } else {
            msgContentFrame.setBackgroundResource(R.drawable.chat_other_bg);
        }

        // Removing first is required because addView rejects a child that already has a parent;
        // index 0 puts the bubble first in the strip.
        msgContentLinear.removeView(msgContentFrame);
        msgContentLinear.addView(msgContentFrame, 0);
        msgContentLinear.setVisibility(View.VISIBLE);
        // 加载显示不同内容,由子类实现
        layoutVariableViews(msg, position);

    }

    private void setLayoutParam(View mergeMessageLine, boolean isLeft) {
        // The line's parent must be a RelativeLayout, or this cast fails.
        RelativeLayout.LayoutParams paramMgCount = (RelativeLayout.LayoutParams) mergeMessageLine.getLayoutParams();
        if (isLeft) {
            // addRule with the same verb replaces the earlier anchor, so only the most recent
            // ALIGN_LEFT target applies.
            paramMgCount.addRule(RelativeLayout.ALIGN_LEFT, R.id.left_user_icon_view);
        } else {
            paramMgCount.addRule(RelativeLayout.ALIGN_LEFT, R.id.user_name_tv);
        }
        mergeMessageLine.setLayoutParams(paramMgCount);
    }


    public abstract void layoutVariableViews(CustomMessageInfo msg, int position);


}
