/*
 * Extends the chat screen with a multi-select mode and, for group chats, a mute banner. Selecting
 * messages switches the layout through showSelectedMessage. For a "teacher" client, the bottom
 * transmit bar then packs the checked messages into one custom merge-forward message, made of a
 * short text preview plus a JSON list of entries, and sends it. For other clients in a group, the
 * same transmit bar instead shows a muted notice. There the layout registers as the group
 * manager's mute handler and also queries the IM SDK once for the current user's mute end time,
 * and setStopChat freezes that display against later events.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.api.TuikitUtilManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.MineChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MineMessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.message.constant.MessageConstant;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomFaceMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomFileMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomImageMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomTextMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.ImageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CustomStandardMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

public class MineChatLayout extends ChatLayout implements MineChatManagerKit.MineGroupNotifyHandler {

  /**
   * Reused buffer for merge-forwarding, cleared and refilled on each transmit click from the
   * adapter's checked items, in adapter order.
   */
  private ArrayList<MessageInfo> messageInfos = new ArrayList<>();

  /**
   * When true, onMuteChange ignores every event, so the input and the transmit bar stay as they
   * are.
   */
  private boolean isStopChat = false;


  public MineChatLayout(Context context) {
    super(context);
  }

  public MineChatLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MineChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Runs after super.setChatInfo and casts the message layout, so that layout must be a
   * MineMessageLayout, otherwise a ClassCastException is thrown.
   */
  @Override
  public void setChatInfo(ChatInfo chatInfo) {
    super.setChatInfo(chatInfo);
    ((MineMessageLayout) getMessageLayout())
        .setSelectedMessageClickListener(new MineMessageLayout.OnSelectedMessageClickListener() {
          @Override
          public void onSelectedMessageClick() {
            showSelectedMessage();
          }
        });

    // The left title acts as the cancel button, which is visible only in selection mode.
    getTitleBar().getLeftTitle().setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        hideSelectedMessage();
      }
    });
    // getClientType() must be non-null here. Teacher clients use the transmit bar for forwarding
    // and never register for mute events, so each client type gives the bar only one of its two
    // roles.
    if (TuikitUtilManager.getInstance().getClientType().equals("teacher")) {

      getTransmitLayout().setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // Clearing first keeps the previous click's selection from being sent again.
          messageInfos.clear();
          for (MessageInfo info : mAdapter.getDataSource()) {
            if (info.isChecked()) {
              messageInfos.add(info);
            }
          }
          sendMergeMessage(messageInfos);

        }
      });

    }else if (chatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
      // Registers for pushed mute changes, then reads the current state once, so a mute that began
      // before the chat opened is shown too.
      mGroupChatManager.setMineGroupHandler(this);
      List<String> userIds = new ArrayList<>();
      userIds.add(V2TIMManager.getInstance().getLoginUser());
      V2TIMManager.getGroupManager()
          .getGroupMembersInfo(chatInfo.getId(), userIds, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            // On failure the mute display is left as it currently is.
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
              if (v2TIMGroupMemberFullInfos == null || v2TIMGroupMemberFullInfos.size() == 0) {
                return;
              }
              // getMuteUntil is compared against seconds, so it is an epoch time in seconds. For
              // example, muteUntil 1000 with now at 940 gives 60 and shows the banner, while a
              // time already past clamps to 0 and shows the input.
              long muteTime = v2TIMGroupMemberFullInfos.get(0).getMuteUntil();
              long sysTime = System.currentTimeMillis() / 1000;
              long time = muteTime - sysTime;
              time = time <= 0 ? 0 : time;
              onMuteChange(chatInfo.getId(), time);
            }
          });
    }

  }


  /**
   * Leaves selection mode by undoing each change showSelectedMessage makes; notifyDataSetChanged
   * makes the rows redraw without the selection UI.
   */
  public void hideSelectedMessage() {
    getMessageLayout().setShowSelected(false);
    getMessageLayout().getAdapter().notifyDataSetChanged();
    getTitleBar().getLeftIcon().setVisibility(VISIBLE);
    getTitleBar().getLeftGroup().setEnabled(true);
    getInputLayout().setVisibility(VISIBLE);
    getTitleBar().getLeftTitle().setVisibility(View.GONE);
    getTransmitLayout().setVisibility(View.GONE);

  }

  /**
   * Replaces the back icon with the cancel title, disables the left group and swaps the input for
   * the transmit bar.
   */
  public void showSelectedMessage() {
    getMessageLayout().setShowSelected(true);
    getMessageLayout().getAdapter().notifyDataSetChanged();
    getTitleBar().getLeftTitle().setVisibility(View.VISIBLE);
    getTransmitLayout().setVisibility(View.VISIBLE);
    getInputLayout().setVisibility(View.GONE);
    getTitleBar().getLeftIcon().setVisibility(GONE);
    getTitleBar().getLeftGroup().setEnabled(false);
    getTitleBar().getLeftTitle().setText("取消");
  }

  @Override
  public void exitChat() {
    // Resets selection mode first, so the layout is back in its normal state before the parent's
    // exit logic runs.
    hideSelectedMessage();
    super.exitChat();
  }


  /**
   * 合并转发
   */
  public void sendMergeMessage(ArrayList<MessageInfo> messageInfos) {
    // With no checked messages this still sends, with a detail of "[]" and an empty preview.
    // Sound, video and custom messages can appear in the preview text but are left out of this
    // detail JSON.
    String msgDetailData = new Gson().toJson(toCustomMessageInfos(messageInfos));
    CustomStandardMessage customStandardMessage = new CustomStandardMessage();
    customStandardMessage.setMsgType("2");
    customStandardMessage.setMsgContent(getCustomMessageContent(messageInfos));
    customStandardMessage.setMsgTypeName("聊天记录");
    customStandardMessage.setMsgDetailData(msgDetailData);
    MessageInfo messageInfo = MessageInfoUtil
        .buildCustomMessage(new Gson().toJson(customStandardMessage));
    // After sending, selection mode is left and the adapter is refreshed, so the rows redraw in
    // normal mode.
    sendMessage(messageInfo, false);
    hideSelectedMessage();
    mAdapter.notifyDataSetChanged();
  }


  /**
   * The selected messages as the entries a merged message's readers parse (CustomMessageInfo,
   * MsgType the element name, MsgContent the matching Custom*Message). Kinds without such an
   * entry are left out.
   */
  private List<CustomMessageInfo> toCustomMessageInfos(List<MessageInfo> infos) {
    List<CustomMessageInfo> list = new ArrayList<>();
    for (MessageInfo info : infos) {
      V2TIMMessage msg = info.getTimMessage();
      CustomMessageInfo item = new CustomMessageInfo();
      item.setSend_Account(msg.getSender());
      // Prefers the group name card over the sender's nickname; unlike the preview, there is no
      // further fallback to the account id.
      item.setSend_Name(TextUtils.isEmpty(info.getGroupNameCard()) ? msg.getNickName() : info.getGroupNameCard());
      item.setSend_Avatar(msg.getFaceUrl());
      item.setMsgTimestamp(msg.getTimestamp());
      if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
        CustomTextMessage text = new CustomTextMessage();
        text.setText(msg.getTextElem().getText());
        item.setMsgType(MessageConstant.MSG_TYPE_TEXT);
        item.setMsgContent(text);
      } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
        CustomFaceMessage face = new CustomFaceMessage();
        face.setIndex(msg.getFaceElem().getIndex());
        face.setData(msg.getFaceElem().getData());
        item.setMsgType(MessageConstant.MSG_TYPE_CUSTOM_FACE);
        item.setMsgContent(face);
      } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
        CustomFileMessage file = new CustomFileMessage();
        // File and image entries carry the element's getPath() value, with exactly one ImageInfo
        // per image.
        file.setUrl(msg.getFileElem().getPath());
        file.setFileName(msg.getFileElem().getFileName());
        file.setFileSize(msg.getFileElem().getFileSize());
        item.setMsgType(MessageConstant.MSG_TYPE_FILE);
        item.setMsgContent(file);
      } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
        ImageInfo image = new ImageInfo();
        image.setURL(msg.getImageElem().getPath());
        List<ImageInfo> images = new ArrayList<>();
        images.add(image);
        CustomImageMessage imageMessage = new CustomImageMessage();
        imageMessage.setImageInfoArray(images);
        item.setMsgType(MessageConstant.MSG_TYPE_IMAGE);
        item.setMsgContent(imageMessage);
      } else {
        // Any other element type, such as sound, video or custom, gets no entry.
        continue;
      }
      list.add(item);
    }
    return list;
  }

  /**
   * Builds up to three lines of "name:summary", one per message in list order, with the name
   * falling back from group name card to nickname to sender id. For example, five selected text
   * messages give only three lines such as "A:hi\n". A message of an element type not listed adds
   * no line but still uses one of the three slots.
   */
  public String getCustomMessageContent(ArrayList<MessageInfo> messageInfos) {
    //可以自己定制合并转发消息的展示content
    String content = "";

    int count = messageInfos.size();
    if (count > 3) {
      count = 3;
    }
    for (int i = 0; i < count; i++) {
      String nameCard = messageInfos.get(i).getGroupNameCard();
      if (TextUtils.isEmpty(nameCard)) {
        nameCard = messageInfos.get(i).getTimMessage().getNickName();
        if (TextUtils.isEmpty(nameCard)) {
          nameCard = messageInfos.get(i).getTimMessage().getSender();
        }
      }


      if (messageInfos.get(i).getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
        content += nameCard + ":" + "[文件]" + "\n";

      } else if (messageInfos.get(i).getTimMessage().getElemType()
          == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
        content += nameCard + ":" + messageInfos.get(i).getTimMessage().getTextElem().getText()
            + "\n";

      } else if (messageInfos.get(i).getTimMessage().getElemType()
          == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
        content += nameCard + ":" + "[自定义消息]" + "\n";

      } else if (messageInfos.get(i).getTimMessage().getElemType()
          == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
        content += nameCard + ":" + messageInfos.get(i).getTimMessage().getFaceElem().getData()
            + "\n";
      } else if (messageInfos.get(i).getTimMessage().getElemType()
          == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
        content += nameCard + ":" + "[图片]" + "\n";
      } else if (messageInfos.get(i).getTimMessage().getElemType()
          == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
        content += nameCard + ":" + "[语音]" + "\n";
      } else if (messageInfos.get(i).getTimMessage().getElemType()
          == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
        content += nameCard + ":" + "[视频]" + "\n";
      }

    }
    return content;
  }

  @Override
  public void onMuteChange(String groupId, long time) {
    if (isStopChat) {
      return;
    }
    // An event with time 0 for this group takes the else branch and shows the input again.
    // Events for other groups change nothing.
    if (getChatInfo().getId().equals(groupId) && time > 0) {
      // Reuses the transmit bar as a banner carrying the muted text, and hides the input together
      // with the soft keyboard.
      getTransmitLayout().setVisibility(VISIBLE);
      getTransmitContent().setText(TUIKit.getAppContext().getString(R.string.dlim_chat_shut_up));
      getInputLayout().setVisibility(GONE);
      SoftKeyBoardUtil.hideKeyBoard(getInputLayout().getInputText());
    } else if (getChatInfo().getId().equals(groupId)) {
      getTransmitLayout().setVisibility(GONE);
      getInputLayout().setVisibility(VISIBLE);
    }


  }

  @Override
  public void onRefreshNotice(String groupId) {

    // Passed on to the app's listener only when one is registered; otherwise the notice refresh
    // does nothing.
    if (TuikitUtilManager.getInstance().getTuikitListener() != null) {
      TuikitUtilManager.getInstance().getTuikitListener()
          .refreshNotice(this, groupId);
    }

  }


  /**
   * Read only by onMuteChange; setting it to true stops all later mute updates to the layout.
   */
  public void setStopChat(boolean stopChat) {
    isStopChat = stopChat;
  }

}
