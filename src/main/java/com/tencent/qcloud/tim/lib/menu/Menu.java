/*
 * Builds a popup action menu whose entries depend on the menu type given to the constructor, and
 * shows it at the top right of the window that holds the attach view. initActions creates one
 * click listener shared by every entry, which decides what to do by comparing the clicked action's
 * name with string resources, and then fills mActions for the type. show() creates a new
 * PopupWindow each time and binds mActions to a PopMenuAdapter. For class menus with chat info
 * set, it removes one entry based on the group's "IM_classType" custom field, read either from the
 * SDK's queryGroupInfo or from an asynchronous getGroupInfo request. The class-related actions and
 * the entry removal do nothing unless setInfo has supplied a ChatInfo. The activity window is
 * dimmed while the menu is shown.
 */
package com.tencent.qcloud.tim.lib.menu;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cdel.com.imcommonuilib.navigation.ActivityLauncher;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.TimLibApplication;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.lib.chat.ClassDetailActivity;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单
 */
public class Menu {
    /**
     * Any type other than MENU_TYPE_CONTACT or MENU_TYPE_CLASS takes the else branch in
     * initActions and gets the three group-creation entries; only MENU_TYPE_CONVERSATION also gets
     * the start-conversation entry ahead of them.
     */
    public static final int MENU_TYPE_CONTACT = 1;  //联系人菜单
    public static final int MENU_TYPE_CONVERSATION = 2;  //会话菜单
    public static final int MENU_TYPE_CLASS = 3;       //班课菜单

    /**
     * The list the adapter displays; show() may remove an entry from it, and the click handler
     * reads from it by position.
     */
    private List<PopMenuAction> mActions = new ArrayList<>();
    /**
     * Stays null until the first show(); each later show() replaces it with a new window.
     */
    private PopupWindow mMenuWindow;
    private ListView mMenuList;

    private Activity mActivity;
    private View mAttachView;
    private PopMenuAdapter mMenuAdapter;
    /**
     * Working list rebuilt by initActions and then copied into mActions.
     */
    private List<PopMenuAction> menuActions;
    /**
     * Kept so show() and its asynchronous callback can tell whether entry removal applies.
     */
    private int menuType;
    /**
     * Set through setInfo; while null, the class actions launch nothing and show() removes no
     * entry.
     */
    private ChatInfo chatInfo;

    /**
     * The actions are built here at once, so their names come from the activity's resources when
     * the menu is constructed.
     */
    public Menu(Activity activity, View attachView, int type) {
        mActivity = activity;
        mAttachView = attachView;
        initActions(type);
    }

    /**
     * The listener is created first because every PopMenuAction built below stores a reference to
     * it.
     */
    private void initActions(int type) {
        menuType = type;
        // The name checks are separate ifs, not else-ifs. Every check runs for each click, and any
        // path that does not return early ends at the dismiss call at the bottom.
        popActionClickListener = new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // data is the PopMenuAction itself, because show() passes mActions.get(position).
                PopMenuAction action = (PopMenuAction) data;
                if (TextUtils.equals(action.getActionName(), mActivity.getResources().getString(R.string.add_friend))) {
                    Intent intent = new Intent(TimLibApplication.getInstance().getContext(), AddMoreActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // isGroup false opens AddMoreActivity for adding a friend; the add-group
                    // branch below sets it to true.
                    intent.putExtra("isGroup", false);
                    mActivity.startActivity(intent);
                }

                if (TextUtils.equals(action.getActionName(), mActivity.getResources().getString(R.string.add_group))) {
                    Intent intent = new Intent(TimLibApplication.getInstance().getContext(), AddMoreActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isGroup", true);
                    mActivity.startActivity(intent);
                }

                if (TextUtils.equals(action.getActionName(), mActivity.getResources().getString(R.string.start_conversation))) {
                    Intent intent = new Intent(TimLibApplication.getInstance().getContext(), StartC2CChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }

                if (TextUtils.equals(action.getActionName(), mActivity.getResources().getString(R.string.create_private_group))) {
                    Intent intent = new Intent(TimLibApplication.getInstance().getContext(), StartGroupChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The "type" extra 0, 1 or 2 is the only difference between the three
                    // group-creation branches that open StartGroupChatActivity.
                    intent.putExtra("type", 0);
                    mActivity.startActivity(intent);
                }

                if (TextUtils.equals(action.getActionName(), mActivity.getResources().getString(R.string.create_group_chat))) {
                    Intent intent = new Intent(TimLibApplication.getInstance().getContext(), StartGroupChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 1);
                    mActivity.startActivity(intent);
                }

                if (TextUtils.equals(action.getActionName(), mActivity.getResources().getString(R.string.create_chat_room))) {
                    Intent intent = new Intent(TimLibApplication.getInstance().getContext(), StartGroupChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 2);
                    mActivity.startActivity(intent);
                }

                //班课设置
                if (TextUtils.equals(action.getActionName(), mActivity.getResources().getString(R.string.dlim_group_setting))) {
                    // With no chatInfo nothing is launched, and the click only closes the menu.
                    if(chatInfo!=null) {
                        Intent intent = new Intent(TimLibApplication.getInstance().getContext(), ClassDetailActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }
                }

                if (TextUtils.equals(action.getActionName(), mActivity.getResources().getString(R.string.im_common_ui_punchin))) {
                    if(chatInfo!=null) {
                        // The menu is dismissed before the lookup so that it still closes when one
                        // of the early returns below skips the dismiss at the end.
                        mMenuWindow.dismiss();
                        //跳转到打卡页面
                        TIMGroupDetailInfo groupInfo = TIMGroupManager.getInstance().queryGroupInfo(chatInfo.getId());
                        // The lookup is synchronous; if it finds no group info, no custom map or
                        // no "classID", the click is dropped without any message.
                        if (groupInfo == null) {
                            return;
                        }
                        if (groupInfo.getCustom() == null) {
                            return;
                        }
                        if (groupInfo.getCustom().get("classID") == null) {
                            return;
                        }
                        // Custom values are byte arrays, decoded here with the platform default
                        // charset.
                        String classID = new String(groupInfo.getCustom().get("classID"));
                        ActivityLauncher.openPunchInList(mActivity, ImUtilManger.getInstance().getUID(), classID);
                    }
                }

                if (TextUtils.equals(action.getActionName(), mActivity.getResources().getString(R.string.dlim_ranking_list))) {
                    if(chatInfo!=null) {
                        // Same flow as punch-in: dismiss first, then read "classID" from the
                        // group's custom map, this time to open the monthly ranking.
                        mMenuWindow.dismiss();
                        //跳转到月排行
                        TIMGroupDetailInfo groupInfo = TIMGroupManager.getInstance().queryGroupInfo(chatInfo.getId());
                        if (groupInfo == null) {
                            return;
                        }
                        if (groupInfo.getCustom() == null) {
                            return;
                        }
                        if (groupInfo.getCustom().get("classID") == null) {
                            return;
                        }
                        String classID = new String(groupInfo.getCustom().get("classID"));
                        ActivityLauncher.openMonthRanking(mActivity, ImUtilManger.getInstance().getUID(), classID);
                    }
                }

                if (TextUtils.equals(action.getActionName(), mActivity.getResources().getString(R.string.dlim_contact_teacher))) {
                    // The request below is asynchronous, so the dismiss at the end of this
                    // listener closes the menu before any member list arrives.
                    if(chatInfo!=null) {
                        //查询指定ID的群成员信息
                        TIMGroupManager.getInstance().getGroupMembers(chatInfo.getId(), new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                                // Stops at the first teacher found. A member with no custom info
                                // or no "userType" is skipped.
                                for (int j = 0; j < timGroupMemberInfos.size(); j++) {
                                    // A null member ends the whole search. A member without custom
                                    // info or "userType" only moves the loop on to the next
                                    // member.
                                    if (timGroupMemberInfos.get(j) == null) {
                                        return;
                                    }
                                    if (timGroupMemberInfos.get(j).getCustomInfo() == null) {
                                        continue;
                                    }
                                    if (timGroupMemberInfos.get(j).getCustomInfo().get("userType") == null) {
                                        continue;
                                    }
                                    String type = new String(timGroupMemberInfos.get(j).getCustomInfo().get("userType"));

                                    if (type.equals("teacher")) {
                                        // This changes in place the same ChatInfo that was passed
                                        // to setInfo, so afterwards its id is the teacher's user
                                        // ID rather than the group ID.
                                        chatInfo.setId(timGroupMemberInfos.get(j).getUser());
                                        //获取老师的本地资料，不存在时以用户ID作为名称
                                        TIMUserProfile res = TIMFriendshipManager.getInstance().queryUserProfile(timGroupMemberInfos.get(j).getUser());
                                        String chatName;
                                        // If no profile is found locally, the raw user ID is used
                                        // as the chat name.
                                        if (res != null) {
                                            chatName = res.getNickName();
                                        } else {
                                            chatName = timGroupMemberInfos.get(j).getUser();
                                        }
                                        chatInfo.setChatName(chatName);
                                        chatInfo.setType(1);

                                        Intent intent1 = new Intent(TimLibApplication.getInstance().getContext(), ChatActivity.class);
                                        intent1.putExtra("chatInfo", chatInfo);
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The current activity is finished before the teacher chat
                                        // starts, so pressing back from that chat does not return
                                        // to it.
                                        mActivity.finish();
                                        mActivity.startActivity(intent1);
                                        return;
                                    }
                                }

                            }
                        });
                    }
                }

                // Closes the menu for every branch that did not return earlier.
                mMenuWindow.dismiss();
            }
        };


        // Rebuilt on each call, so the entries depend only on the type passed in.
        menuActions = new ArrayList<>();

        // Created for every type but added only for conversation menus.
        PopMenuAction action = new PopMenuAction();
        if(type==MENU_TYPE_CONVERSATION) {
            action.setActionName(mActivity.getResources().getString(R.string.start_conversation));
            action.setActionClickListener(popActionClickListener);
            action.setIconResId(R.drawable.create_c2c);
            menuActions.add(action);
        }
        if(type == MENU_TYPE_CONTACT) {
            PopMenuAction action1 = new PopMenuAction();
            action1.setActionName(mActivity.getResources().getString(R.string.add_friend));
            action1.setIconResId(R.drawable.group_new_friend);
            action1.setActionClickListener(popActionClickListener);
            menuActions.add(action1);
            PopMenuAction action2 = new PopMenuAction();
            action2.setActionName(mActivity.getResources().getString(R.string.add_group));
            action2.setIconResId(R.drawable.ic_contact_join_group);
            action2.setActionClickListener(popActionClickListener);
            menuActions.add(action2);
        }
        // Order matters: show() removes index 0 (contact teacher) or index 1 (punch-in) by
        // position, so this order must match those indexes.
        if(type==MENU_TYPE_CLASS) {
            PopMenuAction action3 = new PopMenuAction();
            action3.setActionName(mActivity.getResources().getString(R.string.dlim_contact_teacher));
            action3.setIconResId(R.drawable.dlim_contact_teacher_icon);
            action3.setActionClickListener(popActionClickListener);
            menuActions.add(action3);
            PopMenuAction action4 = new PopMenuAction();
            action4.setActionName(mActivity.getResources().getString(R.string.im_common_ui_punchin));
            action4.setIconResId(R.drawable.dlim_punch_in_icon);
            action4.setActionClickListener(popActionClickListener);
            menuActions.add(action4);
            PopMenuAction action5 = new PopMenuAction();
            action5.setActionName(mActivity.getResources().getString(R.string.dlim_group_setting));
            action5.setIconResId(R.drawable.dlim_class_setting_icon);
            action5.setActionClickListener(popActionClickListener);
            menuActions.add(action5);
            PopMenuAction action6 = new PopMenuAction();
            action6.setActionName(mActivity.getResources().getString(R.string.dlim_ranking_list));
            action6.setIconResId(R.drawable.dlim_month_rank_icon);
            action6.setActionClickListener(popActionClickListener);
            menuActions.add(action6);
        }

        // Example: type 2 gives four entries (start conversation, private group, group chat, chat
        // room); type 1 gives two; type 3 gives four class entries.
        if(type==MENU_TYPE_CLASS){
            mActions.clear();
            mActions.addAll(menuActions);
        }else if(type==MENU_TYPE_CONTACT) {
            mActions.clear();
            mActions.addAll(menuActions);
        }else {
            PopMenuAction action2 = new PopMenuAction();
            action2.setActionName(mActivity.getResources().getString(R.string.create_private_group));
            action2.setIconResId(R.drawable.group_icon);
            action2.setActionClickListener(popActionClickListener);
            menuActions.add(action2);

            PopMenuAction action3 = new PopMenuAction();
            action3.setActionName(mActivity.getResources().getString(R.string.create_group_chat));
            action3.setIconResId(R.drawable.group_icon);
            action3.setActionClickListener(popActionClickListener);
            menuActions.add(action3);

            PopMenuAction action4 = new PopMenuAction();
            action4.setActionName(mActivity.getResources().getString(R.string.create_chat_room));
            action4.setIconResId(R.drawable.group_icon);
            action4.setActionClickListener(popActionClickListener);
            menuActions.add(action4);

            mActions.clear();
            mActions.addAll(menuActions);
        }
    }

    /**
     * Returns false before the first show(), since no window exists yet.
     */
    public boolean isShowing() {
        if (mMenuWindow == null) {
            return false;
        }
        return mMenuWindow.isShowing();
    }

    public void hide() {
        mMenuWindow.dismiss();
    }


    public void show() {
        // With an empty action list no window is created, and mMenuWindow keeps its previous
        // value.
        if (mActions == null || mActions.size() == 0) {
            return;
        }

        // A new window and adapter are created on every call, but they share the same mActions
        // list, so an entry removed earlier stays removed.
        mMenuWindow = new PopupWindow(mActivity);
        mMenuAdapter = new PopMenuAdapter();
        mMenuAdapter.setDataSource(mActions);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.conversation_pop_menu, null);
        mMenuWindow.setContentView(contentView);
        mMenuList = (ListView) contentView.findViewById(R.id.conversation_pop_list);


        mMenuList.setAdapter(mMenuAdapter);
        // Entry removal applies only when chat info has been set; otherwise the full list for the
        // type is shown.
        if(chatInfo!=null) {
            TIMGroupDetailInfo groupInfo = TIMGroupManager.getInstance().queryGroupInfo(chatInfo.getId());
            // If the synchronous lookup finds nothing, the group info is fetched asynchronously.
            // The menu first shows the full list, and an entry disappears once the callback calls
            // notifyDataSetChanged.
            if (groupInfo == null) {

                //查询指定ID的群组详细资料
                ArrayList<String> identifiers = new ArrayList<>();
                identifiers.add(chatInfo.getId());
                TIMGroupManager.getInstance().getGroupInfo(identifiers, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                        // Only the first result is examined, and a missing custom map or missing
                        // "IM_classType" leaves the list unchanged.
                        if (timGroupDetailInfoResults.size() > 0) {
                            if (timGroupDetailInfoResults.get(0).getCustom() == null) {
                                return;
                            }
                            if (timGroupDetailInfoResults.get(0).getCustom().get("IM_classType") == null) {
                                return;
                            }
                            String classtype = new String(timGroupDetailInfoResults.get(0).getCustom().get("IM_classType"));
                            if (menuType == MENU_TYPE_CLASS) {
                                // Example: class type "10" turns [contact teacher, punch-in,
                                // setting, ranking] into [contact teacher, setting, ranking]; any
                                // other value gives [punch-in, setting, ranking]. The name check
                                // makes a repeat show() remove nothing, because the expected entry
                                // is no longer at that index.
                                if (!"10".equals(classtype)) {
                                    if (mActions.get(0).getActionName().equals(mActivity.getResources().getString(R.string.dlim_contact_teacher))) {
                                        mActions.remove(0);
                                        mMenuAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (mActions.get(1).getActionName().equals(mActivity.getResources().getString(R.string.im_common_ui_punchin))) {
                                        mActions.remove(1);
                                        mMenuAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                });
            } else {

                // With no custom map or no "IM_classType", the menu is shown without trimming.
                String classtype = groupInfo.getCustom() == null || groupInfo.getCustom().get("IM_classType") == null
                        ? null : new String(groupInfo.getCustom().get("IM_classType"));
                if (menuType == MENU_TYPE_CLASS && classtype != null) {
                    if (!"10".equals(classtype)) {
                        if (mActions.get(0).getActionName().equals(mActivity.getResources().getString(R.string.dlim_contact_teacher))) {
                            mActions.remove(0);
                            mMenuAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (mActions.get(1).getActionName().equals(mActivity.getResources().getString(R.string.im_common_ui_punchin))) {
                            mActions.remove(1);
                            mMenuAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }


        mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's data source is mActions, so the item read here and
                // mActions.get(position) refer to the same action.
                PopMenuAction action = (PopMenuAction) mMenuAdapter.getItem(position);
                if (action == null || action.getActionClickListener() == null) {
                    return;
                }
                PopActionClickListener listener = action.getActionClickListener();
                listener.onActionClick(position, mActions.get(position));
            }
        });

        //设置PopupWindow的宽和高
        mMenuWindow.setWidth(ScreenUtil.getPxByDp(140));
        mMenuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置PopupWindow的背景
        mMenuWindow.setBackgroundDrawable(null);
        // Being focusable and accepting outside touches lets a tap outside the menu dismiss it,
        // which then triggers the dismiss listener below.
        mMenuWindow.setFocusable(true);//点击窗口外部使其消失
        mMenuWindow.setTouchable(true);
        mMenuWindow.setOutsideTouchable(true);

        // Sets the whole activity window's alpha to 0.5 before showing; onDismiss puts it back to
        // 1.
        backgroundAlpha(0.5f);//设置屏幕透明度

        //设置PopupWindow的位置
        mMenuWindow.showAtLocation(mAttachView, Gravity.TOP | Gravity.RIGHT, ScreenUtil.getPxByDp(5), ScreenUtil.getPxByDp(65));

        // Registered after showAtLocation; it restores full opacity however the window is closed.
        mMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//监听事件
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the activity's own window, not the popup. FLAG_DIM_BEHIND is added on
     * every call and is never cleared here.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mActivity.getWindow().setAttributes(lp);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Stores the reference without copying. Call it before show() so entry removal and the class
     * actions can use it.
     */
    public void setInfo(ChatInfo chatInfo){
        this.chatInfo = chatInfo;
    }

    /**
     * Package-private; assigned in initActions and attached to every action built there.
     */
    PopActionClickListener popActionClickListener;
}
