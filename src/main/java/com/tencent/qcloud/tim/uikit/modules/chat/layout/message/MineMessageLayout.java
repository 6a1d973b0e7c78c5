/*
 * Builds the long-press popup menu for each chat message and passes adapter events on to listeners
 * stored in this layout. initPopActions picks which items a message gets from its type, sender,
 * send status and age, and from the client type read from TuikitUtilManager. It then replaces the
 * contents of mPopActions with that list, followed by mMorePopActions. postSetAdapter installs
 * wrappers on the adapter that read the listener fields only when an event fires, so those
 * listeners can be set before or after the adapter is attached.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.api.TuikitUtilManager;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnReceiveMessageListener;
import com.tencent.qcloud.tim.uikit.modules.message.CustomStandardMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MineMessageLayout extends MessageLayout {

    /**
     * Called when the multi-select item is tapped; when null, tapping that item does nothing at
     * all.
     */
    protected OnSelectedMessageClickListener mSelectedMessageClickListener;
    /**
     * Receives transmit clicks relayed from the adapter by postSetAdapter; when null, those clicks
     * are dropped.
     */
    protected OnTransmitItemClickListener mTransmitItemClickListener;
    /**
     * Receives the adapter's new-message signal relayed by postSetAdapter; when null, the signal
     * is dropped.
     */
    private IOnReceiveMessageListener mOnReceiveMessageListener;

    /**
     * Kept only so callers can read it through getActivity; this class's own code does not use it.
     */
    private FragmentActivity mActivity;

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public void setSelectedMessageClickListener(OnSelectedMessageClickListener mSelectedMessageClickListener) {
        this.mSelectedMessageClickListener = mSelectedMessageClickListener;
    }

    public void setOnTransmitItemClickListener(OnTransmitItemClickListener transmitItemClickListener) {
        this.mTransmitItemClickListener = transmitItemClickListener;
    }

    public void setOnReceiveMessageListener(IOnReceiveMessageListener receiveMessageListener) {
        this.mOnReceiveMessageListener = receiveMessageListener;
    }

    public MineMessageLayout(Context context) {
        super(context);
    }

    public MineMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When true, initPopActions puts a multi-select item first in the menu; defaults to true.
     */
    private boolean hasMultiSelect = true;

    /**
     * Sets hasMultiSelect; the change takes effect the next time initPopActions builds a menu.
     */
    public void isHasMultiSelect(boolean hasMultiSelect) {
        this.hasMultiSelect = hasMultiSelect;
    }

    public static final int DATA_CHANGE_TYPE_RECEIVE_UPDATE = 7;

    /**
     * A null message leaves mPopActions unchanged. Items are appended in this order: multi-select,
     * copy (text only), delete, withdraw, resend, collect, forward.
     */
    @Override
    public void initPopActions(MessageInfo msg) {
        if (msg == null) {
            return;
        }
        // Items are built in a local list so that mPopActions is only replaced once, at the end.
        List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction action;
        if (hasMultiSelect) {
            action = new PopMenuAction();
            action.setActionName(getContext().getString(R.string.multi_select));
            action.setActionClickListener(new PopActionClickListener() {
                @Override
                public void onActionClick(int position, Object data) {
                    // The checkboxes are shown only when a selection listener exists, so they
                    // always appear together with the selection callback.
                    if (mSelectedMessageClickListener != null) {

                        TuikitUtilManager.getInstance().getTuikitListener().showCheckBox();

                        mSelectedMessageClickListener.onSelectedMessageClick();
                    }
                }
            });
            actions.add(action);
        }
        // This new action is added only for text messages; otherwise it is dropped and replaced by
        // the delete action below.
        action = new PopMenuAction();
        // 0: text message
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            action.setActionName(getContext().getString(R.string.copy_action));
            action.setActionClickListener(new PopActionClickListener() {
                @Override
                public void onActionClick(int position, Object data) {
                    // Hands the tap to mOnPopActionClickListener from the parent layout, casting
                    // data to MessageInfo.
                    mOnPopActionClickListener.onCopyClick(position, (MessageInfo) data);
                }
            });
            actions.add(action);
        }

        action = new PopMenuAction();
        action.setActionName(getContext().getString(R.string.delete));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mOnPopActionClickListener.onDeleteMessageClick(position, (MessageInfo) data);
            }
        });
        actions.add(action);

        // The withdraw rules depend on the client type. For "student", only your own messages up
        // to 120 seconds old qualify. For other client types, group messages that have not failed
        // qualify at any age, and other messages must be your own, not failed, and within the
        // 120-second limit.
        String clientType = TuikitUtilManager.getInstance()
                .getClientType();
        if (clientType.equals("student")) {
            // Age is the current time in seconds minus getMsgTime, so the message time is treated
            // as seconds. For example, an age of 90 passes (90 <= 120) and shows withdraw, while
            // 121 hides it.
            if (msg.isSelf() && (System.currentTimeMillis() / 1000 - msg.getMsgTime()) <= 120) {
                action = new PopMenuAction();
                action.setActionName(getContext().getString(R.string.withdraw));
                action.setActionClickListener(new PopActionClickListener() {
                    @Override
                    public void onActionClick(int position, Object data) {
                        mOnPopActionClickListener.onRevokeMessageClick(position, (MessageInfo) data);
                    }
                });
                actions.add(action);
            }
        } else {
            // status 3: send failed
            if (msg.isGroup() && msg.getStatus() != MessageInfo.MSG_STATUS_SEND_FAIL) {
                // Group withdraw goes through the global Tuikit listener rather than
                // mOnPopActionClickListener, and it has no time limit.
                action = new PopMenuAction();
                action.setActionName(getContext().getString(R.string.withdraw));
                action.setActionClickListener(new PopActionClickListener() {

                    @Override
                    public void onActionClick(int position, Object data) {
                        TuikitUtilManager.getInstance()
                                .getTuikitListener()
                                .revokeMessage(position, (MessageInfo) data);
                    }
                });
                actions.add(action);
            } else
            if (msg.isSelf() && msg.getStatus() != MessageInfo.MSG_STATUS_SEND_FAIL && (System.currentTimeMillis() / 1000 - msg.getMsgTime()) <= 120) {
                action = new PopMenuAction();
                action.setActionName(getContext().getString(R.string.withdraw));
                action.setActionClickListener(new PopActionClickListener() {
                    @Override
                    public void onActionClick(int position, Object data) {
                        mOnPopActionClickListener.onRevokeMessageClick(position, (MessageInfo) data);
                    }
                });
                actions.add(action);
            }
        }

        // Only your own messages that failed to send get a resend item.
        if (msg.isSelf() && msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
            action = new PopMenuAction();
            action.setActionName(getContext().getString(R.string.resend));
            action.setActionClickListener(new PopActionClickListener() {
                @Override
                public void onActionClick(int position, Object data) {
                    // Resends the captured msg rather than the data argument, so the resent
                    // message is the one this menu was built for.
                    mOnPopActionClickListener.onSendMessageClick(msg, true);
                }
            });
            actions.add(action);
        }

        // Collect and forward are offered only to the teacher client, and only for messages that
        // did not fail to send.
        if (TuikitUtilManager.getInstance().isTeacherClient() && msg.getStatus() != MessageInfo.MSG_STATUS_SEND_FAIL) {
            action = new PopMenuAction();
            action.setActionName(getContext().getString(R.string.collect));
            action.setActionClickListener(new PopActionClickListener() {

                @Override
                public void onActionClick(int position, Object data) {
                    // If no global listener is registered, the tap is silently ignored.
                    if (TuikitUtilManager.getInstance().getTuikitListener() != null) {
                        TuikitUtilManager.getInstance()
                                .getTuikitListener()
                                .collectMessage(position, (MessageInfo) data);
                    }
                }
            });
            actions.add(action);

            if (msg.getStatus() != MessageInfo.MSG_STATUS_SEND_FAIL) {

                // 128: custom message
                if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                    // For custom messages, forward appears only when the payload decodes and its
                    // msgType equals "3". The custom element's bytes are turned into a string with
                    // the default charset and parsed by Gson. Any failure, such as a missing
                    // element, bad JSON or a null result, is caught and simply leaves forward out.
                    try {
                        CustomStandardMessage customStandardMessage = GsonUtil.getInstance()
                                .jsonStringToObject(CustomStandardMessage.class, new String(
                                        msg.getTimMessage()
                                                .getCustomElem()
                                                .getData()));
                        String customMsgType = customStandardMessage.getMsgType();
                        if ("3".equals(customMsgType)) {
                            action = new PopMenuAction();
                            action.setActionName(getContext().getString(R.string.forward));
                            action.setActionClickListener(new PopActionClickListener() {

                                @Override
                                public void onActionClick(int position, Object data) {
                                    if (TuikitUtilManager.getInstance().getTuikitListener() != null) {
                                        TuikitUtilManager.getInstance()
                                                .getTuikitListener()
                                                .forwardMessage(position, (MessageInfo) data);
                                    }
                                }
                            });
                            actions.add(action);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Messages that are not custom always get forward here.
                    action = new PopMenuAction();
                    action.setActionName(getContext().getString(R.string.forward));
                    action.setActionClickListener(new PopActionClickListener() {

                        @Override
                        public void onActionClick(int position, Object data) {
                            if (TuikitUtilManager.getInstance().getTuikitListener() != null) {
                                TuikitUtilManager.getInstance()
                                        .getTuikitListener()
                                        .forwardMessage(position, (MessageInfo) data);
                            }
                        }
                    });
                    actions.add(action);
                }
            }
        }
        // Clearing and refilling keeps the same list object instead of reassigning the field;
        // mMorePopActions always goes last.
        mPopActions.clear();
        mPopActions.addAll(actions);
        mPopActions.addAll(mMorePopActions);
    }

    /**
     * Runs the parent's setup first, then installs wrappers on mAdapter that forward to whatever
     * the listener fields hold when each event fires.
     */
    @Override
    public void postSetAdapter(MessageListAdapter adapter) {
        super.postSetAdapter(adapter);
        mAdapter.setOnTransmitItemClickListener(new OnTransmitItemClickListener() {
            @Override
            public void onTransmitMessageClick(boolean isTransmitMsgMultiSelected, MessageInfo msg) {
                if (mTransmitItemClickListener != null) {
                    mTransmitItemClickListener.onTransmitMessageClick(isTransmitMsgMultiSelected, msg);
                }
            }
        });
        mAdapter.setOnReceiveMessageListener(new IOnReceiveMessageListener() {
            @Override
            public void receiveNewMessage() {
                if (mOnReceiveMessageListener != null) {
                    mOnReceiveMessageListener.receiveNewMessage();
                }
            }
        });
    }

    public void setActivity(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Receives taps on transmit items, together with the multi-select state and the tapped
     * message.
     */
    public interface OnTransmitItemClickListener {
        void onTransmitMessageClick(boolean isTransmitMsgMultiSelected, MessageInfo msg);
    }

    /**
     * Fired by the multi-select popup item right after showCheckBox is called.
     */
    public interface OnSelectedMessageClickListener {
        void onSelectedMessageClick();
    }
}
