/*
 * Shows one tab of course-ware items in a RecyclerView and sends a tapped item to playback, a live
 * room, a replay screen or an explanation dialog. The list, drainage info, topping key, subject
 * info and flags arrive in the arguments Bundle built by newInstance. loadData reads them back and
 * passes them to the adapter. The adapter's click listener records selectedCware, which the items
 * in showLiveDialog read later. Between onAttach and onDetach, EventBus handlers edit cwareList in
 * place after an item is hidden or its topping changes, then hand the list back to the adapter; an
 * emptied list swaps the RecyclerView for the no-course view.
 */
package com.pritaren.postgraduate.coursenew.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.app.ui.LivingLoadActivity;
import com.pritaren.postgraduate.coursenew.adapter.CwareNewListAdapter;
import com.pritaren.postgraduate.coursenew.entity.ClassSubjectBean;
import com.pritaren.postgraduate.coursenew.entity.ClassWareBean;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.course.ui.widget.PlayerDialog;
import com.pritaren.postgraduate.home.entity.WebCastBean;
import com.pritaren.postgraduate.home.fragment.BaseHomeLazyFragment;
import com.pritaren.postgraduate.hlsplayer.helper.CourseWareLauncher;
import com.pritaren.postgraduate.newliving.activity.replay.RePlayChapterActivity;
import com.pritaren.postgraduate.newliving.callback.LiveEnterCallback;
import com.pritaren.postgraduate.newliving.entity.NewLiveClassInfo;
import com.pritaren.postgraduate.newliving.entity.RePlayRecordDataInfo;
import com.pritaren.postgraduate.newliving.livelaunch.LiveEntryLauncher;
import com.pritaren.postgraduate.personal.widget.ActionSheetDialog;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CourseCwareVideoNewFragment extends BaseHomeLazyFragment {
    public RecyclerView recyclerView;
    private View layoutContainer;
    private CwareNewListAdapter adapter;
    private ClassSubjectBean.CourseEduSubjectInfo subjectInfo;
    private String className;
    private boolean isGiveCourse;
    /**
     * This is the list object taken from the arguments. The EventBus handlers remove and reorder
     * items in it in place, then pass the same object back to the adapter.
     */
    private List<Cware> cwareList;
    /**
     * The topped item's cwareID is saved in AppConfig under this key. The same string is also
     * passed to the adapter as its title.
     */
    private String toppingKey;
    private Bundle arguments;
    private ClassWareBean.DrainageInfo drainageInfo;
    /**
     * Picks which origin position the topping handler and compareCwarePosition use:
     * "living_review", "record", or any other value for getOriginPosition.
     */
    private String fragmentTag;
    private String courseIdKey;
    private LinearLayoutManager layoutManager;
    private LiveEntryLauncher<Object> liveHelper;
    /**
     * Holds the item from the last tap. The showLiveDialog item handlers read this field when
     * tapped instead of capturing the item.
     */
    private Cware selectedCware;

    /**
     * Short form that passes isGiveCourse false and an empty tag. With that tag, both
     * origin-position switches fall back to getOriginPosition.
     */
    public static Fragment newInstance(List<Cware> data, String toppingKey, boolean isHide,
                                       ClassSubjectBean.CourseEduSubjectInfo subjectInfo,
                                       String className, ClassWareBean.DrainageInfo drainageInfo, String courseIdKey) {
        return newInstance(data, toppingKey, isHide, subjectInfo, className, false, "", drainageInfo, courseIdKey);
    }

    public static Fragment newInstance(List<Cware> data, String toppingKey, boolean isHide,
                                       ClassSubjectBean.CourseEduSubjectInfo subjectInfo,
                                       String className, boolean isGiveCourse, String tag,
                                       ClassWareBean.DrainageInfo drainageInfo, String courseIdKey) {
        CourseCwareVideoNewFragment courseDetailVideoFragment = new CourseCwareVideoNewFragment();
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException if the caller's List class does not implement
        // Serializable.
        bundle.putSerializable("bundle_key_datas", (Serializable) data);
        bundle.putParcelable("BUNDLE_KEY_DRAINAGE_INFO", drainageInfo);
        bundle.putString("bundle_key_topping_key", toppingKey);
        bundle.putBoolean("bundle_key_hide", isHide);
        bundle.putParcelable("bundle_key_subjectinfo", subjectInfo);
        bundle.putString("bundle_key_classname", className);
        bundle.putBoolean("bundle_key_is_give_course", isGiveCourse);
        // Each key is always written, so containsKey in loadData is true for every one of them
        // even when the stored value is null.
        bundle.putString("bundle_key_fragment_tag", tag);
        bundle.putString("bundle_key_course_id_key", courseIdKey);
        courseDetailVideoFragment.setArguments(bundle);
        return courseDetailVideoFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach, so the @Subscriber methods below only receive
        // events while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_detail_body_fragment;
    }

    @Override
    protected void initEvents() {
        layoutContainer = findView(R.id.fl_layout);
        recyclerView = (RecyclerView) findView(R.id.rlv_cware);
        layoutManager = new DLLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CwareNewListAdapter();
        // cwareClickListener is an instance field initializer, so it is already assigned when
        // initEvents runs.
        adapter.setClickListener(cwareClickListener);
        recyclerView.setAdapter(adapter);
        liveHelper = new LiveEntryLauncher<>();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void loadData() {
        // Each optional key is checked with containsKey before it is read. A missing key leaves
        // the field and the matching adapter setting at their defaults.
        arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("bundle_key_datas")) {
                cwareList = (List<Cware>) arguments.getSerializable("bundle_key_datas");
                // An empty list shows the no-course view and returns early. In that case the
                // drainage info, title, hidden mode and source settings below are never applied.
                if (AppDownloader.isEmpty(cwareList)) {
                    tryLazyLoad();
                    return;
                } else {
                    adapter.setCwares(cwareList);
                }
            }

            if (arguments.containsKey("BUNDLE_KEY_DRAINAGE_INFO")) {
                drainageInfo = arguments.getParcelable("BUNDLE_KEY_DRAINAGE_INFO");
                adapter.setDrainageInfo(drainageInfo);
            }
        }

        if (arguments.containsKey("bundle_key_topping_key")) {
            toppingKey = arguments.getString("bundle_key_topping_key");
            adapter.setTitle(toppingKey);
        }

        if (arguments.containsKey("bundle_key_hide")) {
            adapter.setHiddenMode(arguments.getBoolean("bundle_key_hide"));
        }

        if (arguments.containsKey("bundle_key_subjectinfo")) {
            subjectInfo = arguments.getParcelable("bundle_key_subjectinfo");
        }

        if (arguments.containsKey("bundle_key_classname")) {
            className = arguments.getString("bundle_key_classname");
        }
        // The four source values are set together, and only when subject info was passed. Without
        // it, className is read but never reaches the adapter.
        if (subjectInfo != null) {
            adapter.setSourceTag(subjectInfo.getCourseEduName());
            adapter.setSourceName(className);
            adapter.setSourceId(subjectInfo.getCourseEduId());
            adapter.setSourceKey(subjectInfo.getEduSubjectName());
        }
        if (arguments.containsKey("bundle_key_is_give_course")) {
            isGiveCourse = arguments.getBoolean("bundle_key_is_give_course");
            adapter.setShowIcon(isGiveCourse);
        }

        if (arguments.containsKey("bundle_key_fragment_tag")) {
            fragmentTag = arguments.getString("bundle_key_fragment_tag");
            // The fragment tag doubles as the adapter's source URL, besides choosing the origin
            // position used for reordering.
            adapter.setSourceUrl(fragmentTag);
        }
        if(arguments.containsKey("bundle_key_course_id_key")){
            courseIdKey = arguments.getString("bundle_key_course_id_key");
        }
    }

    private final CwareNewListAdapter.CwareClickListener cwareClickListener = new CwareNewListAdapter.CwareClickListener() {
        @Override
        public void onCwareClick(Cware cware) {
            if (cware != null) {
                try {
                    selectedCware = cware;
                    // The cwareID is stored on the shared replay record before any branch runs, so
                    // it is set whichever route the tap takes.
                    RePlayRecordDataInfo.getInstances().setCwareID(cware.getCwareID());
                    // specialFlag 4 or 7 takes the live routes. A high-class item ("1") opens the
                    // two-item dialog only when it has a live URL and homeIsLiveShow is 1;
                    // otherwise it gets the replay-only dialog. Other live items go to jumpToLive
                    // for livingFlag "1" or "2", to the replay screen for "3", to a toast for an
                    // empty flag, and to the explanation dialog for any other flag. Every other
                    // specialFlag goes to playCware.
                    if (cware.getSpecialFlag() == 4 || cware.getSpecialFlag() == 7) {
                        if ("1".equals(cware.getHighClass())) { // 高端课程
                            if (TextUtils.isEmpty(cware.getLiveUrl())) {
                                showLiveDialog("0");
                            } else {
                                if (cware.getHomeIsLiveShow() == 1) {
                                    showLiveDialog("1");
                                } else {
                                    showLiveDialog("0");
                                }
                            }
                        } else {
                            if ("1".equals(cware.getLivingFlag()) || "2".equals(cware.getLivingFlag())) {
                                jumpToLive(cware);
                            } else if ("3".equals(cware.getLivingFlag())) {
                                RePlayChapterActivity.launch(context, cware);
                            } else {
                                if (TextUtils.isEmpty(cware.getLivingFlag())) {
                                    String courseOpenState;
                                    if (!TextUtils.isEmpty(cware.getCourseOpenState())) {
                                        courseOpenState = cware.getCourseOpenState();
                                    } else {
                                        // Falls back to a fixed resource string when the item
                                        // carries no open-state text, so the toast never shows
                                        // empty.
                                        courseOpenState = ResourceUtils.getString(R.string.course_detail_data_error_4);
                                    }
                                    DialogUtil2.showToast(context, courseOpenState);
                                    // This return skips the item-click event below; every other
                                    // branch posts it after routing.
                                    return;
                                } else {
                                    showMessageDialog(cware.getCourseOpenExplain());
                                }
                            }
                        }
                    } else {
                        playCware(cware);
                    }
                    EventBus.getDefault().post("", "course_cware_vide_item_click");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Also subscribed on the main thread to "event_bus_jump_to_live", so a posted Cware gets the
     * same network check and join path as a tap.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_bus_jump_to_live")
    private void jumpToLive(Cware bean) {
        if (!AppCrash.isNetworkConnected(context)) {
            DialogUtil2.showToast(context, getString(R.string.no_net));
            return;
        }
        joinLiveRoom(bean);
    }

    @Subscriber(tag = "EVENT_REFRESH_CWARE_LIST_AFTER_HIDE")
    private void refreshCwareListAfterHide(Cware cware) {
        // Acts only when the fragment is hidden, is a gift-course tab, and the event item has a
        // non-empty cwID. Items are then matched by cwareID, not cwID.
        if (!isHidden() || !isGiveCourse || cware == null || TextUtils.isEmpty(cware.getCwID())) {
            return;
        }
        if (AppDownloader.isEmpty(cwareList)) {
            return;
        }
        for (Cware bean : cwareList) {
            if (bean == null) {
                continue;
            }
            // Only the first match is removed. The break right after remove stops the for-each
            // before it reads the changed list.
            if (TextUtils.equals(cware.getCwareID(), bean.getCwareID())) {
                cwareList.remove(bean);
                break;
            }
        }
        adapter.setCwares(cwareList);
        // Removing the last item swaps in the no-course view.
        if (AppDownloader.isEmpty(cwareList)) {
            tryLazyLoad();
        }
    }

    // 置顶状态变化后刷新列表，未找到对应课件时按原始位置重新排序
    @Subscriber(tag = "EVENT_REFRESH_CWARE_LIST_AFTER_TOPPING")
    private void refreshCwareListAfterTopping(Cware cware) {
        // Same guards as the hide handler: hidden, gift-course tab, and an event item with a
        // non-empty cwID.
        if (!isHidden() || !isGiveCourse || cware == null || TextUtils.isEmpty(cware.getCwID())) {
            return;
        }
        if (AppDownloader.isEmpty(cwareList)) {
            return;
        }
        boolean found = false;
        for (Cware bean : cwareList) {
            if (bean == null) {
                continue;
            }

            if (TextUtils.equals(cware.getCwareID(), bean.getCwareID())) {
                found = true;
                try {
                    // The event's topping value is copied onto the list's own matching item before
                    // any move.
                    boolean newTopping = cware.isTopping();
                    bean.setTopping(newTopping);
                    // With a single item there is nothing to reorder. This break leaves the for
                    // loop directly and skips the moves.
                    if (cwareList.size() == 1) {
                        break;
                    }
                    // [置顶 -> 取消置顶] 重置回原始位置
                    if (newTopping) {
                        // Before topping the new item, the current head goes back to its origin
                        // slot unless it is untopped and already at origin 0. Example: list
                        // [A,B,C,D] with A untopped at origin 2, topping C. Removing A gives
                        // [B,C,D]; inserting A at min(2,3)=2 gives [B,C,A,D]; moving C to the head
                        // gives [C,B,A,D].
                        Cware tempCware = cwareList.get(0);
                        if (tempCware == null) {
                            continue;
                        }
                        int index = tempCware.getOriginPosition();
                        if (fragmentTag.equals("living_review")) {
                            index = tempCware.getLivingOriginPosition();
                        } else if (fragmentTag.equals("record")) {
                            index = tempCware.getRecordOriginPosition();
                        }
                        if (tempCware.isTopping() || (!tempCware.isTopping() && index != 0)) {
                            cwareList.remove(0);
                            // Math.min turns an origin beyond the shortened list into an append
                            // instead of an IndexOutOfBoundsException.
                            cwareList.add(Math.min(index, cwareList.size()), tempCware);
                            tempCware.setTopping(false);
                        }
                        // remove returns false when bean is no longer in the list. Then nothing is
                        // moved to the head, flagged or saved.
                        if (cwareList.remove(bean)) {
                            cwareList.add(0, bean);
                            bean.setTopping(true);
                            //记录置顶cwareID
                            AppConfig.getInstance().saveToppingCwareId(toppingKey, bean.getCwareID());
                        }
                    } else {  // [取消置顶]
                        // 取消置顶时，重置他原来顺序
                        cwareList.remove(bean);
                        // The item leaves the list first, so its origin index applies to the
                        // shortened list, and an index at or past the end appends. Example:
                        // [C,B,A,D] with C at origin 2 becomes [B,A,D], then [B,A,C,D].
                        int index = bean.getOriginPosition();
                        if (fragmentTag.equals("living_review")) {
                            index = bean.getLivingOriginPosition();
                        } else if (fragmentTag.equals("record")) {
                            index = bean.getRecordOriginPosition();
                        }
                        if (index >= cwareList.size()) {
                            cwareList.add(bean);
                        } else {
                            cwareList.add(index, bean);
                        }
                        //置顶为空
                        AppConfig.getInstance().saveToppingCwareId(toppingKey, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Ends the scan after the first match, whether or not the moves above threw.
                break;
            }
        }
        // If no item matched, the whole list is sorted by ascending origin position instead, and
        // the topping state is left as it is.
        if (!found) {
            Collections.sort(cwareList, (o1, o2) -> compareCwarePosition(o1, o2));
        }
        adapter.setCwares(cwareList);
    }

    /**
     * Compares two items by the origin position that fragmentTag selects. Example: positions 3 and
     * 1 give 2, so the first item sorts after the second.
     */
    private int compareCwarePosition(Cware cware, Cware cware1) {
        int originPosition1;
        int originPosition2;
        if (fragmentTag.equals("living_review")) {
            originPosition1 = cware.getLivingOriginPosition();
            originPosition2 = cware1.getLivingOriginPosition();
        } else if (fragmentTag.equals("record")) {
            originPosition1 = cware.getRecordOriginPosition();
            originPosition2 = cware1.getRecordOriginPosition();
        } else {
            originPosition1 = cware.getOriginPosition();
            originPosition2 = cware1.getOriginPosition();
        }
        return originPosition1 - originPosition2;
    }

    /**
     * Shows a confirm-only PlayerDialog: the explanation goes into the title view, left-aligned
     * with padding, and the message view and cancel button are hidden. Confirm only dismisses the
     * dialog.
     */
    public void showMessageDialog(String courseOpenExplain) {
        PlayerDialog playerView = new PlayerDialog(getActivity());
        playerView.show();
        playerView.getCancelButton().setVisibility(View.GONE);
        playerView.getTitleView().setText(courseOpenExplain);
        playerView.getTitleView().setGravity(Gravity.LEFT);
        playerView.getTitleView()
                .setPadding(ResourceUtils.getDimensionPixelSize(R.dimen.dp_15), ResourceUtils.getDimensionPixelSize(R.dimen.dp_20), ResourceUtils.getDimensionPixelSize(R.dimen.dp_15),
                        ResourceUtils.getDimensionPixelSize(R.dimen.dp_40));
        playerView.getMessageView().setVisibility(View.GONE);
        playerView.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                playerView.dismiss();
            }
        });
        playerView.getCancelButton().setVisibility(View.GONE);
    }

    /**
     * Relies on loadData having set subjectInfo. The item takes the subject's name before launch,
     * the subject ID fills two argument slots, and getTy() equal to 1 becomes the last flag.
     */
    public void playCware(Cware cware) {

        if (cware == null) {
            return;
        }
        // 仅移动端开放的课件可以播放，否则弹框显示说明
        String mobileOpen = cware.getMobileOpen();
        if (TextUtils.equals("1", mobileOpen)) {
            cware.setEduSubjectName(subjectInfo.getEduSubjectName());
            CourseWareLauncher.startCourseWareStoppable(getContext(), cware.getCwID(), cware.getCwareID(),
                    cware.getCwareName(), cware.getBoardid(), cware.getCwareUrl(),
                    cware.getMobileTitle(), cware.getCwareImg(),
                    courseIdKey,
                    subjectInfo.getEduSubjectId(), subjectInfo.getEduSubjectName(),
                    subjectInfo.getCourseEduId(), subjectInfo.getEduSubjectId(), "", AppState.isFirstLaunch(),
                    1 == cware.getTy());
        } else {
            showMessageDialog(cware.getCourseOpenExplain());
        }
    }

    /**
     * 直播选项对话框
     *
     * @param type 0:仅直播回放
     *             1:进入直播间和直播回放
     */
    private void showLiveDialog(String type) {
        // Dismissal by cancel and by touching outside is turned off, so the dialog is left through
        // one of its items.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context).setup().setCancelable(false).setCanceledOnTouchOutside(false);
        // Any type other than "0" gets both items. Every handler reads selectedCware when tapped,
        // not when the dialog is built.
        if (TextUtils.equals("0", type)) {
            actionSheetDialog.addItem("直播回放", ActionSheetDialog.ItemColor.Black, new ActionSheetDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (selectedCware != null) {
                        RePlayChapterActivity.launch(context, selectedCware);
                    }
                }
            }).show();
        } else {
            actionSheetDialog.addItem("进入直播间", ActionSheetDialog.ItemColor.Black, new ActionSheetDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (selectedCware != null) {
                        jumpToLive(selectedCware);
                    }
                }
            }).addItem("直播回放", ActionSheetDialog.ItemColor.Black, new ActionSheetDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (selectedCware != null) {
                        RePlayChapterActivity.launch(context, selectedCware);
                    }
                }
            }).show();
        }

    }

    private void joinLiveRoom(final Cware bean) {
        // zbCode must be non-empty and contain an underscore. The text after the first underscore
        // becomes the second argument; for example "abc_123" splits into ["abc","123"] and passes
        // "123".
        if (TextUtils.isEmpty(bean.getZbCode())) {
            DialogUtil2.showToast(context, getString(R.string.course_detail_zb_code_error));
            return;
        }
        String[] zbCodes = bean.getZbCode().split("_");
        if (zbCodes.length > 1) {
            // The accepted providers go as one comma-separated string. When no room is ready,
            // onFallback opens the loading activity through startLivingActivity.
            liveHelper.requestLiveClassList(context, bean.getZbCode(), zbCodes[1], "cc,polyv,liveplus", new LiveEnterCallback() {
                @Override
                public void onRoomReady(String videoProvider, NewLiveClassInfo.RoomBean room) {
                    liveHelper.startLiveLoading(videoProvider, room, context);
                }

                @Override
                public void onFallback() {
                    startLivingActivity(bean);
                }
            });
        } else {
            DialogUtil2.showToast(context, getString(R.string.course_detail_data_error_3));
        }
    }

    public void startLivingActivity(Cware bean) {
        // Builds a free, open WebCastBean with id 0 from the item's zb fields and passes it to
        // LivingLoadActivity as an extra.
        WebCastBean webCastBean = new WebCastBean();
        webCastBean.setZbCode(bean.getZbCode());
        webCastBean.setId(0);
        webCastBean.setCourseName(bean.getCwareName());
        webCastBean.setIsOpen(1);

        webCastBean.setIsFree(1);

        // getZbFlag must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException otherwise.
        webCastBean.setPlayFlag(Integer.parseInt(bean.getZbFlag()));
        webCastBean.setStarttime(bean.getZbStartTime());
        Intent intent = new Intent(getContext(), LivingLoadActivity.class);
        intent.putExtra("webCastBean", webCastBean);
        startActivity(intent);
    }

    /**
     * Hides the list and shows the no-course view. It is used when the initial list is empty and
     * when a hide event empties it.
     */
    private void tryLazyLoad() {
        recyclerView.setVisibility(View.GONE);
        findView(R.id.nsv_no_course).setVisibility(View.VISIBLE);
    }
}
