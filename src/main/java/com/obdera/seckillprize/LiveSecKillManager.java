/*
 * Drives the flash-sale and lucky-draw features of a live room: it takes pushed custom messages,
 * queues them, and shows one prize-related dialog at a time, while polling sale marquee tips and
 * reporting status changes to an ISecKillCallback. All timing goes through a MessageDispatcher on
 * the main looper, so queue checks, dialog updates, immediate messages and marquee polls run on
 * the UI thread. The fields dialogCnt, dialogType, currentMsg and msgList are shared by every
 * path. A shown dialog raises dialogCnt when its type differs from the current one, which holds
 * the queue. Each dismiss listener calls resetAndCheckNextMessage, which lowers the count and
 * schedules the next queue check two seconds later. Prize details are fetched once per award id
 * and then served from prizeList.
 */
package com.obdera.seckillprize;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obdera.baselib.entity.BaseResponse;
import com.obdera.baselib.prefs.UserPreferences;
import com.obdera.baselib.request.DisposableHost;
import com.obdera.baselib.util.ResourceUtils;
import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.seckillprize.client.LivingClient;
import com.obdera.seckillprize.constants.LiveCustomMsgType;
import com.obdera.seckillprize.constants.LiveDialogType;
import com.obdera.seckillprize.dialog.GetPrizeDialog;
import com.obdera.seckillprize.dialog.GetVirtualPrizeDialog;
import com.obdera.seckillprize.dialog.LivePrizeDialog;
import com.obdera.seckillprize.dialog.RankListTipDialog;
import com.obdera.seckillprize.dialog.RushBuyDialog;
import com.obdera.seckillprize.entity.BaseCustomMsg;
import com.obdera.seckillprize.entity.GetLuckDrawInfo;
import com.obdera.seckillprize.entity.GetLuckDrawUserList;
import com.obdera.seckillprize.entity.GetSecKillMarqueeTips;
import com.obdera.seckillprize.entity.GetSecKillStatuBean;
import com.obdera.seckillprize.entity.LiveCustomMsg;
import com.obdera.seckillprize.entity.LuckyDrawEntranceBean;
import com.obdera.seckillprize.entity.PrizeWinUser;
import com.obdera.seckillprize.util.LiveDialogUtil;
import com.obdera.seckillprize.util.LiveParams;
import com.obdera.seckillprize.util.LiveStringUtil;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 秒杀逻辑管理器
 */
public class LiveSecKillManager {
    /**
     * Also used as the fragment tag for every dialog this class shows through the support fragment
     * manager.
     */
    private static final String TAG = "LiveSecKillManager";
    /**
     * The four `what` codes posted to handler and routed by handleCustomMessage; any other code is
     * left to the handler's default handling.
     */
    private static final int MSG_CHECK_MSG_LIST = 100;
    private static final int MSG_UPDATE_DIALOG = 101;
    private static final int MSG_QUERY_SEC_KILL_MARQUEE = 102;
    private static final int MSG_IMMEDIATE_MSG = 103;
    /**
     * 5 * 60 * 1000 = 300000 ms, the wait between two marquee tip requests while a sale is active.
     */
    private static final long SEC_KILL_QUERY_INTERVAL = 5 * 60 * 1000;
    /**
     * 2000 ms pause after a dialog closes before the next queued message is taken.
     */
    private static final long DIALOG_SHOW_INTERVAL = 2000;
    /**
     * 1000 ms pause used instead of DIALOG_SHOW_INTERVAL when a prize dialog was closed through
     * its orientation switch, so the re-queued message comes back sooner.
     */
    private static final long DIALOG_SHOW_EDIT_ADDRESS = 1000;
    /**
     * Statuses are kept as strings and compared with String.valueOf(1); "1" is the value that
     * starts marquee polling and stops repeat lucky-draw notifications, and both start at "0".
     */
    private String secKillStatus = String.valueOf(0);
    private String luckDrawStatus = String.valueOf(0);
    /**
     * Only secKillStatusChange overwrites this with a non-empty id, and resetSecKillStatus empties
     * it; it is sent along with the marquee and draw user-list requests.
     */
    private String secActId;
    /**
     * Last non-empty award id from a draw message; later messages without one reuse it, and the
     * user-list requests read it.
     */
    private String awardId;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * The copy-on-write list lets the dedupe loops remove entries while a for-each runs over them,
     * because iteration walks a snapshot.
     */
    private CopyOnWriteArrayList<LiveCustomMsg> msgList;
    /**
     * Winner or participant list shared by the draw-start and draw-result flows; each flow clears
     * it before refilling, and the same list object is passed to the prize dialog.
     */
    private List<PrizeWinUser.WinUser> memberList;
    /**
     * Prize info cache keyed by award id, filled by startGetLuckDrawInfo; nothing in this class
     * removes entries.
     */
    private Map<String, GetLuckDrawInfo.LuckDrawInfo> prizeList;
    /**
     * title, resultId and userName are set only by the five-argument addCustomMessage and are read
     * by the rank-list dialogs.
     */
    private String prizeName, title, resultId, userName;
    private ISecKillCallback secKillCallback;
    /**
     * Message whose dialog is open or being prepared; checkAndDealMsg sets it, same-kind updates
     * replace it, and resetDialogStatus nulls it.
     */
    private LiveCustomMsg currentMsg;
    /**
     * Open-dialog counter: it goes up each time dialogType changes to a new value and down on each
     * reset. A value above zero blocks checkAndDealMsg from taking another message.
     */
    private AtomicInteger dialogCnt;
    /**
     * Dialog type of what is on screen, back to INVALID after each reset; the show methods compare
     * it with the new message's type to decide between showing and deferring.
     */
    private int dialogType = LiveDialogType.INVALID;
    /**
     * Gates queryNextSecKillMarqueeTips, so clearing it ends the polling chain after the current
     * request.
     */
    private boolean isQueryMarquee;
    /**
     * Bound to the main looper so every posted message runs on the UI thread.
     */
    private MessageDispatcher handler;
    /**
     * Set when the prize dialog's switch button is used, so the following dismiss re-queues its
     * message instead of moving on; cleared after each dismiss.
     */
    private boolean isSwitch;

    //当前参与秒杀商品列表数据
    private RushBuyDialog mRushBuyDialog;
    //排行榜提示弹框
    private RankListTipDialog rankListTipDialog;
    //公布中奖名单之后，引导编辑收货地址弹框
    private GetPrizeDialog getPrizeDialog;
    /**
     * Rank-list prize kind from the five-argument addCustomMessage; 3 selects the GetPrizeDialog
     * path in showRankListEditAddressGuideDialog, any other value selects the virtual prize
     * dialog.
     */
    private int type;
    private GetVirtualPrizeDialog getVirtualPrizeDialog;

    //所有消息的弹框只有一个对象，需要处理弹框时机和逻辑
    private LivePrizeDialog livePrizeDialog;

    /**
     * The context is expected to be a FragmentActivity for the fragment dialogs, and a
     * DisposableHost if request subscriptions are to be handed over. The handler is created here,
     * so no message can be posted before construction ends.
     */
    public LiveSecKillManager(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        msgList = new CopyOnWriteArrayList<>();
        memberList = new ArrayList<>();
        dialogCnt = new AtomicInteger();
        prizeList = new HashMap<>();
        isSwitch = false;

        // Every message delivered to this dispatcher goes to handleCustomMessage.
        handler = new MessageDispatcher(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return handleCustomMessage(message);
            }
        });
    }

    /**
     * Result channel of AsyncInitPrizeInfo. onSuccess may run synchronously on a cache hit or
     * later from the network observer, and onFail carries either a server message or a resource
     * string.
     */
    public interface OnGetLuckDrawInfoCallback {
        void onSuccess(GetLuckDrawInfo.LuckDrawInfo luckDrawInfoEntity);

        void onFail(String errorMsg);
    }

    public void setSecKillCallback(ISecKillCallback secKillCallback) {
        this.secKillCallback = secKillCallback;
    }

    /**
     * Returns true for the four known codes so the dispatcher treats them as consumed.
     */
    private boolean handleCustomMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_MSG_LIST:
                //处理弹框数据
                checkAndDealMsg();
                return true;
            // Re-renders with currentMsg, which addCustomMessage has just replaced by a newer
            // message of the same kind.
            case MSG_UPDATE_DIALOG:
                showDialogByMsg(currentMsg);
                return true;
            case MSG_QUERY_SEC_KILL_MARQUEE:
                //查询秒杀公告
                startQuerySecKillMarqueeTips();
                return true;
            // Immediate messages skip the queue and the dialogCnt check here; the show method they
            // reach still applies its own deferral rule.
            case MSG_IMMEDIATE_MSG:
                dealImmediateMsg(msg.obj);
                return true;
        }
        return false;
    }

    /**
     * Only a LiveCustomMsg payload is shown; any other object in msg.obj is ignored.
     */
    private void dealImmediateMsg(Object object) {
        if (object != null && object instanceof LiveCustomMsg) {
            LiveCustomMsg liveCustomMsg = (LiveCustomMsg) object;
            showDialogByMsg(liveCustomMsg);
        }
    }

    /**
     * With no network the request is skipped but the next poll is still scheduled, so polling
     * resumes by itself when the connection returns.
     */
    private void startQuerySecKillMarqueeTips() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            queryNextSecKillMarqueeTips();
            return;
        }
        Logger.debug(TAG, "startQuerySecKillMarqueeTips roomID: " + LiveParams.getInstance().getRoomID() + " isQueryMarquee: " + isQueryMarquee);
        // The request carries the room id and the current secActId, so a sale change seen in
        // secKillStatusChange affects the next poll.
        LivingClient.getInstance().getSecKillMarqueeTips(LiveParams.getInstance().getRoomID(), secActId, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is given to the host when the context implements
                // DisposableHost; otherwise it is not tracked here.
                if (context instanceof DisposableHost) {
                    ((DisposableHost) context).addDisposable(d);
                }
            }

            @Override
            public void onNext(String json) {
                try {
                    if (!TextUtils.isEmpty(json)) {
                        GetSecKillMarqueeTips getSecKillMarqueeTips = JsonParser2.getInstance().fromJson(GetSecKillMarqueeTips.class, json);
                        if (getSecKillMarqueeTips != null && !ListUtil.isEmpty(getSecKillMarqueeTips.getResult())) {
                            //处理数据
                            List<GetSecKillMarqueeTips.SecKillMarqueeTip> secKillMarqueeTips = new ArrayList<>();
                            for (GetSecKillMarqueeTips.SecKillMarqueeTip secKillMarqueeTip : getSecKillMarqueeTips.getResult()) {
                                if (secKillMarqueeTip != null) {
                                    GetSecKillMarqueeTips.SecKillMarqueeTip tip =
                                            new GetSecKillMarqueeTips.SecKillMarqueeTip();
                                    tip.setImg(secKillMarqueeTip.getImg());
                                    tip.setMemberId(LiveStringUtil.safeFormatMemberId(context, secKillMarqueeTip.getMemberId()));

                                    String productName = ResourceUtils.getFormattedString(context, R.string.live_buy_course, secKillMarqueeTip.getProductName());
                                    tip.setProductName(LiveStringUtil.maxCharString(productName,
                                            9));
                                    secKillMarqueeTips.add(tip);
                                }
                            }
                            // The callback fires only when at least one tip survived the copy.
                            if (secKillCallback != null && !ListUtil.isEmpty(secKillMarqueeTips)) {
                                secKillCallback.onSecKillMarqueeTips(secKillMarqueeTips);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try block, so the next poll is queued after a good response, an
                // empty one or a parse failure alike; onError does the same.
                queryNextSecKillMarqueeTips();
            }

            @Override
            public void onError(Throwable e) {
                queryNextSecKillMarqueeTips();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The pending poll is removed before the new one is sent, so at most one poll waits in the
     * queue; when isQueryMarquee is false nothing is scheduled and the chain stops.
     */
    private void queryNextSecKillMarqueeTips() {
        if (isQueryMarquee) {
            handler.removeMessages(MSG_QUERY_SEC_KILL_MARQUEE);
            handler.sendEmptyMessageDelayed(MSG_QUERY_SEC_KILL_MARQUEE, SEC_KILL_QUERY_INTERVAL);
        }
    }

    /**
     * Sets status "1" with an empty id, so the next server status with a non-empty id no longer
     * matches and passes the equality check in secKillStatusChange. It changes neither
     * isQueryMarquee nor pending polls.
     */
    public void resetSecKillStatus() {
        secKillStatus = String.valueOf(1);
        secActId = "";
    }

    /**
     * When offline this returns before initLuckyDrawPrize, so neither status is refreshed.
     */
    public void initSecKillStatus() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        LivingClient.getInstance().getSecKillStatu(LiveParams.getInstance().getRoomID(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (context instanceof DisposableHost) {
                    ((DisposableHost) context).addDisposable(d);
                }
            }

            @Override
            public void onNext(String json) {
                try {
                    if (!TextUtils.isEmpty(json)) {
                        GetSecKillStatuBean secKillStatuBean = JsonParser2.getInstance().fromJson(GetSecKillStatuBean.class, json);
                        if (secKillStatuBean != null && secKillStatuBean.getResult() != null) {
                            GetSecKillStatuBean.ResultBean resultBean = secKillStatuBean.getResult();
                            // Null status or id become safe strings inside secKillStatusChange,
                            // which ignores a repeat of the stored pair.
                            secKillStatusChange(resultBean.getStatu(), resultBean.getActId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
        //初始化抽奖状态
        initLuckyDrawPrize();
    }

    /**
     * 初始化一直和当前系统的抽奖状态
     */
    public void initLuckyDrawPrize() {
        LivingClient.getInstance().getLuckyDrawStatus(LiveParams.getInstance().getRoomID(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (context instanceof DisposableHost) {
                    ((DisposableHost) context).addDisposable(d);
                }
            }

            @Override
            public void onNext(String json) {
                if (TextUtils.isEmpty(json))
                    return;
                try {
                    LuckyDrawEntranceBean luckyDrawEntity = JsonParser2.getInstance().fromJson(LuckyDrawEntranceBean.class, json);
                    // Both the status and the activity id must be non-empty; otherwise
                    // luckDrawStatus keeps its old value.
                    if (luckyDrawEntity != null && luckyDrawEntity.getResult() != null
                            && !TextUtils.isEmpty(luckyDrawEntity.getResult().getLuckDrawStatu()) && !TextUtils.isEmpty(luckyDrawEntity.getResult().getActId())) {
                        luckDrawStatus = luckyDrawEntity.getResult().getLuckDrawStatu();
                        // A non-"1" status is stored without a callback; only "1" is reported,
                        // together with the activity id from the response.
                        if (secKillCallback != null && String.valueOf(1).equals(luckDrawStatus)) {
                            secKillCallback.onLuckDrawStatus(luckDrawStatus, luckyDrawEntity.getResult().getActId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns early only when both values match the stored pair. For example, stored "1"/"A" and
     * incoming "1"/"A" does nothing, while incoming "0" with an empty id stores "0" but keeps "A"
     * as secActId, because an empty id never overwrites.
     */
    private void secKillStatusChange(String status, String actId) {
        String secStatus = StringUtils.safeString(status);
        String secActivityId = StringUtils.safeString(actId);
        if (TextUtils.equals(secStatus, secKillStatus) && TextUtils.equals(secActivityId, secActId)) {
            return;
        }
        secKillStatus = secStatus;
        if (!TextUtils.isEmpty(secActivityId)) {
            secActId = secActivityId;
        }

        //开始秒杀，保存活动ID，启动公告轮播
        handler.removeMessages(MSG_QUERY_SEC_KILL_MARQUEE);
        if (String.valueOf(1).equals(secKillStatus) && !TextUtils.isEmpty(secActId)) {
            isQueryMarquee = true;
            handler.sendEmptyMessage(MSG_QUERY_SEC_KILL_MARQUEE);
            Logger.debug(TAG, "secKillStatusChange secActId: " + secActId + " isQueryMarquee: " + isQueryMarquee);
        } else {
            isQueryMarquee = false;
        }

        // The callback gets the stored secActId, which may be the earlier id when the incoming one
        // was empty.
        if (secKillCallback != null) {
            secKillCallback.onSecKillStatus(secKillStatus, secActId);
        }
    }

    /**
     * 外部弹框显示或关闭时，同步弹框状态
     */
    public void setIsShowDialog(int type, boolean isShow) {
        if (!isShow) {
            resetAndCheckNextMessage();
        } else {
            //弹框类型变化时，计数器+1
            checkAndUpdateDialogType(type);
        }
    }

    /**
     * 没有任何弹框打开，执行状态重置,查询下一条视图
     */
    private void resetAndCheckNextMessage() {
        // Clearing currentMsg and dialogType here lets the next check start from a clean state;
        // the check itself is posted two seconds later.
        resetDialogStatus();
        //清除之前的定时器,延迟展示下一条
        handler.removeMessages(MSG_CHECK_MSG_LIST);
        handler.sendEmptyMessageDelayed(MSG_CHECK_MSG_LIST, DIALOG_SHOW_INTERVAL);
    }

    /**
     * 仅仅只是展示秒杀相关弹框和其他弹框冲突可以后续弹出
     */
    public void showSecKillListPopup(final LiveCustomMsg customMsg) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        if (mRushBuyDialog == null) {
            mRushBuyDialog = new RushBuyDialog();
            mRushBuyDialog.setDismiss(new RushBuyDialog.OnDismiss() {
                @Override
                public void onDismiss() {
                    resetAndCheckNextMessage();
                }
            });
        }
        //当前没有弹框,或者即将弹秒杀商品列表框
        if (dialogType != LiveDialogUtil.getDialogType(customMsg.getC()) && dialogCnt.get() > 0) {
            // A different dialog type is open, so currentMsg goes back to the head of the queue
            // and is tried again after that dialog closes.
            addFirstCustomMessage(currentMsg);
            Logger.debug(TAG, "showSecKillListPopup show wait next time");
            return;
        }
        // Shows the dialog first, then asks it to load the products for this room and activity,
        // then records the dialog type.
        mRushBuyDialog.show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
        mRushBuyDialog.getListNetData(LiveParams.getInstance().getRoomID(),
                customMsg.getD().getActId(),
                customMsg.getD().getProducts());
        // The count rises only if this type differs from the current one, so reopening the same
        // list keeps dialogCnt unchanged.
        checkAndUpdateDialogType(LiveDialogUtil.getDialogType(customMsg.getC()));
    }

    // 更新秒杀列表弹框UI
    private void updateSecKillListPopup() {
        if (mRushBuyDialog != null && mRushBuyDialog.isShowing()) {
            mRushBuyDialog.refresh();
        }
    }

    /**
     * Public entry with the same effect as updateSecKillListPopup, for callers outside this class.
     */
    public void refreshSecKillListPopup() {
        if (mRushBuyDialog != null && mRushBuyDialog.isShowing()) {
            mRushBuyDialog.refresh();
        }
    }

    /**
     * 添加消息列表,去重
     */
    public void addCustomMessage(List<LiveCustomMsg> msgs) {
        if (ListUtil.isEmpty(msgs)) {
            handler.sendEmptyMessage(MSG_CHECK_MSG_LIST);
            return;
        }
        for (LiveCustomMsg obj : msgs) {
            if (obj != null) {
                //检查抽奖状态
                checkLuckDrawStatus(obj);
                if (LiveDialogUtil.isImmediateMsg(obj.getC())) {
                    //需要立即展示的消息
                    Message message = handler.obtainMessage();
                    message.what = MSG_IMMEDIATE_MSG;
                    message.obj = obj;
                    handler.sendMessage(message);
                    continue;
                }
                //去重处理
                if (dialogCnt.get() > 0 && LiveDialogUtil.isSameKindMsg(obj, currentMsg)) {
                    currentMsg = obj;
                    handler.sendEmptyMessage(MSG_UPDATE_DIALOG);
                    continue;
                } else {
                    //移除本地列表中的同类消息
                    if (!ListUtil.isEmpty(msgList)) {
                        for (BaseCustomMsg customMsg : msgList) {
                            if (LiveDialogUtil.isSameKindMsg(obj, customMsg)) {
                                // Safe to remove inside the loop because the CopyOnWriteArrayList
                                // iterator keeps working on its snapshot.
                                msgList.remove(customMsg);
                            }
                        }
                    }
                }
            }
            // Whether the message passes isValidMsg alone decides if it enters the queue.
            if (LiveDialogUtil.isValidMsg(obj)) {
                msgList.add(obj);
            }
        }
        // One check is posted per batch; checkAndDealMsg does nothing while a dialog is counted as
        // open.
        handler.sendEmptyMessage(MSG_CHECK_MSG_LIST);
    }

    /**
     * Stores the rank-list fields before delegating; these fields are shared, so a later call
     * overwrites them for any dialog not yet shown.
     */
    public void addCustomMessage(List<LiveCustomMsg> list, String title, String resultId, int type, String userName) {
        this.title = title;
        this.resultId = resultId;
        this.type = type;
        this.userName = userName;
        addCustomMessage(list);
    }

    /**
     * Does not set luckDrawStatus itself, so every qualifying draw message reports "1" until
     * initLuckyDrawPrize stores "1".
     */
    private void checkLuckDrawStatus(LiveCustomMsg obj) {
        //抽奖状态已开启，无需再次通知
        if (TextUtils.equals(String.valueOf(1), luckDrawStatus)) {
            return;
        }
        // Needs a draw-type message code, a payload and a non-empty activity id; anything else is
        // ignored.
        if (LiveDialogType.LUCK_DRAW == LiveDialogUtil.getDialogType(obj.getC()) && obj.getD() != null && !TextUtils.isEmpty(obj.getD().getActId())) {
            if (secKillCallback != null) {
                secKillCallback.onLuckDrawStatus(String.valueOf(1), obj.getD().getActId());
            }
        }
    }

    /**
     * 添加数据到列表最前端
     */
    public void addFirstCustomMessage(LiveCustomMsg liveCustomMsg) {
        if (liveCustomMsg != null) {
            //移除老数据
            if (!ListUtil.isEmpty(msgList)) {
                for (BaseCustomMsg customMsg : msgList) {
                    if (LiveDialogUtil.isSameKindMsg(liveCustomMsg, customMsg)) {
                        msgList.remove(customMsg);
                    }
                }
            }
            //添加到第一条
            msgList.add(0, liveCustomMsg);
        }
    }

    /**
     * Returns while dialogCnt is above zero or the queue is empty.
     */
    private void checkAndDealMsg() {
        // 1. 取列表最前面消息
        // 2. 更新当前引用
        // 3. 初始化对话框
        if (dialogCnt.get() > 0 || ListUtil.isEmpty(msgList)) {
            return;
        }
        // Pops from the head, skipping null entries, until a message is found or the queue runs
        // out; currentMsg is set before showing so the deferral paths can put it back.
        do {
            currentMsg = msgList.get(0);
            msgList.remove(0);
        } while (currentMsg == null && !ListUtil.isEmpty(msgList));
        // If the chosen path opens no dialog, dialogCnt stays at zero and the next message is
        // taken only when another check is posted.
        showDialogByMsg(currentMsg);
    }

    /**
     * Dispatches on the message code; codes not listed are ignored, and LUCK_DRAW_LOGIN only logs.
     */
    private void showDialogByMsg(LiveCustomMsg msg) {
        if (msg == null) {
            return;
        }
        Logger.debug(TAG, "showDialogByMsg msgCode: " + msg.getC());
        switch (msg.getC()) {
            //开始显示秒杀商品列表
            case LiveCustomMsgType.SECKILL_PUSH_PRODUCT:
                startShowSecKillProductsDialog(msg);
                break;
            //抽奖准备弹框及数据准备
            case LiveCustomMsgType.LUCK_DRAW_READY:
                startGetLuckDrawReady(msg);
                break;
            //开始抽奖弹框
            case LiveCustomMsgType.LUCK_DRAW_START:
                startGetLuckDrawStart(msg);
                break;
            //抽奖结果弹框
            case LiveCustomMsgType.LUCK_DRAW_RESULT:
                startGetLuckDrawResult(msg);
                break;
            //获得礼品引导编辑收货地址弹框
            case LiveCustomMsgType.LUCK_DRAW_BINGO:
                startShowEditAddressDialog(msg);
                break;
            //登录弹框
            case LiveCustomMsgType.LUCK_DRAW_LOGIN:
                startShowLoginDialog();
                break;
            //秒杀活动开始
            case LiveCustomMsgType.SECKILL_START:
                startSecKillStart(msg);
                break;
            //秒杀活动结束
            case LiveCustomMsgType.SECKILL_STOP:
                startSecKillStop(msg);
                break;
            //排行榜中虚拟商品以及引导获取收货地址
            case LiveCustomMsgType.RANK_LIST_LUCK_DRAW_BINGO:
                showRankListEditAddressGuideDialog(msg);
                break;
        }
    }

    //处理秒杀结束消息
    private void startSecKillStop(final LiveCustomMsg customMsg) {
        if (customMsg == null || customMsg.getD() == null) {
            return;
        }
        String activityId = customMsg.getD().getActId();
        String products = customMsg.getD().getProducts();
        updateSecKillListPopup();
        if (secKillCallback != null) {
            secKillCallback.onSecKillStop(activityId, products);
        }
    }

    //处理秒杀开始消息
    private void startSecKillStart(final LiveCustomMsg customMsg) {
        if (customMsg == null || customMsg.getD() == null) {
            return;
        }
        String activityId = customMsg.getD().getActId();
        String products = customMsg.getD().getProducts();
        secKillStatusChange(String.valueOf(1), activityId);
        updateSecKillListPopup();
        if (secKillCallback != null) {
            secKillCallback.onSecKillStart(activityId, products);
        }
    }

    //获取抽奖资格
    private void startGetLuckDrawReady(final LiveCustomMsg customMsg) {
        if (customMsg == null || customMsg.getD() == null) {
            return;
        }
        checkSecKillActivityChanged(customMsg.getD().getActId());

        //保存奖品ID
        if (!TextUtils.isEmpty(customMsg.getD().getAwardId())) {
            awardId = customMsg.getD().getAwardId();
        }
        AsyncInitPrizeInfo(awardId, new OnGetLuckDrawInfoCallback() {
            @Override
            public void onSuccess(GetLuckDrawInfo.LuckDrawInfo luckDrawInfoEntity) {
                if (luckDrawInfoEntity == null) {
                    return;
                }
                //保存抽奖名称
                if (!TextUtils.isEmpty(luckDrawInfoEntity.getAwardName())) {
                    // An empty award name keeps the previous prizeName.
                    prizeName = luckDrawInfoEntity.getAwardName();
                }
                showPrizeDialog(customMsg.getC(), prizeName, null);
            }

            @Override
            public void onFail(String errorMsg) {
                Logger.debug(TAG, "startGetLuckDrawReady errMsg: " + errorMsg);
            }
        });
    }

    /**
     * Only a non-empty id that differs from secActId triggers the change, and it always marks the
     * sale as status "1".
     */
    private void checkSecKillActivityChanged(String actId) {
        //活动ID改变
        if (!TextUtils.isEmpty(actId) && !TextUtils.equals(secActId, actId)) {
            secKillStatusChange(String.valueOf(1), actId);
        }
    }

    /**
     * Success needs success equal to "true" and a result. The result is cached under awardId
     * before the callback, so later calls with the same id are served from prizeList. An empty
     * response calls neither callback.
     */
    private void startGetLuckDrawInfo(final String awardId, final OnGetLuckDrawInfoCallback callback) {
        LivingClient.getInstance().getSecKillLuckDrawInfo(awardId, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (context instanceof DisposableHost) {
                    ((DisposableHost) context).addDisposable(d);
                }
            }

            @Override
            public void onNext(String json) {
                try {
                    if (!TextUtils.isEmpty(json)) {
                        GetLuckDrawInfo luckDrawInfoEntity = JsonParser2.getInstance().fromJson(GetLuckDrawInfo.class, json);
                        if (luckDrawInfoEntity != null && "true".equals(luckDrawInfoEntity.getSuccess()) && luckDrawInfoEntity.getResult() != null) {
                            GetLuckDrawInfo.LuckDrawInfo luckDrawInfo = luckDrawInfoEntity.getResult();
                            prizeList.put(awardId, luckDrawInfo);
                            if (callback != null) {
                                callback.onSuccess(luckDrawInfo);
                            }
                        } else {
                            if (callback != null) {
                                // Falls back to the no_data string when the server sends no error
                                // message.
                                String errorMsg = luckDrawInfoEntity.getErrorMsg() != null ? luckDrawInfoEntity.getErrorMsg() :
                                        ResourceUtils.getString(context, R.string.no_data);
                                callback.onFail(errorMsg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //开始抽奖消息处理
    public void startGetLuckDrawStart(final LiveCustomMsg customMsg) {
        if (customMsg == null || customMsg.getD() == null) {
            return;
        }
        checkSecKillActivityChanged(customMsg.getD().getActId());

        //保存奖品ID
        if (!TextUtils.isEmpty(customMsg.getD().getAwardId())) {
            awardId = customMsg.getD().getAwardId();
        }
        final LiveCustomMsg.PushProduct info = customMsg.getD();
        memberList.clear();
        //融合服务器端数据
        if (!ListUtil.isEmpty(info.getUser())) {
            for (LiveCustomMsg.UserBean userBean : info.getUser()) {
                if (userBean != null && !TextUtils.isEmpty(userBean.getName())) {
                    PrizeWinUser.WinUser user = new PrizeWinUser.WinUser();
                    user.setMemberid(LiveStringUtil.safeFormatMemberId(context, userBean.getName()));
                    memberList.add(user);
                }
            }
            //少于3人，在列表最前面添加空数据
            if (!ListUtil.isEmpty(memberList) && ListUtil.size(memberList) < 3) {
                PrizeWinUser.WinUser winUser = new PrizeWinUser.WinUser();
                memberList.add(0, winUser);
            }
        }
        //获取奖品数据
        AsyncInitPrizeInfo(awardId, new OnGetLuckDrawInfoCallback() {
            @Override
            public void onSuccess(GetLuckDrawInfo.LuckDrawInfo luckDrawInfoEntity) {
                if (luckDrawInfoEntity == null) {
                    return;
                }
                //保存抽奖名称
                if (!TextUtils.isEmpty(luckDrawInfoEntity.getAwardName())) {
                    prizeName = luckDrawInfoEntity.getAwardName();
                }
                showLuckDrawWithList(customMsg.getC());
            }

            @Override
            public void onFail(String errorMsg) {
                Logger.debug(TAG, "startGetLuckDrawReady errMsg: " + errorMsg);
            }
        });
    }

    /**
     * A non-empty memberList is shown directly; an empty one leads to a server fetch. When offline
     * nothing is shown, and the queue waits for another check.
     */
    private void showLuckDrawWithList(final int msgId) {
        //构建对象,成功去抽奖开始界面
        if (ListUtil.isEmpty(memberList)) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                return;
            }
            LivingClient.getInstance().getSecKillLuckDrawUserList(LiveParams.getInstance().getRoomID(),
                    secActId, awardId, new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            if (context instanceof DisposableHost) {
                                ((DisposableHost) context).addDisposable(d);
                            }
                        }

                        @Override
                        public void onNext(String json) {
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    GetLuckDrawUserList luckDrawUserListEntity = JsonParser2.getInstance().fromJson(GetLuckDrawUserList.class, json);
                                    // The local list is cleared only when the server returned
                                    // entries, and the same padding rule applies: fewer than three
                                    // gets a blank first entry.
                                    if (luckDrawUserListEntity != null && !ListUtil.isEmpty(luckDrawUserListEntity.getResult())) {
                                        memberList.clear();
                                        for (GetLuckDrawUserList.LuckDrawUser luckDrawUser : luckDrawUserListEntity.getResult()) {
                                            if (luckDrawUser != null) {
                                                PrizeWinUser.WinUser user = new PrizeWinUser.WinUser();
                                                user.setMemberid(LiveStringUtil.safeFormatMemberId(context, luckDrawUser.getMemberId()));
                                                memberList.add(user);
                                            }
                                        }
                                        if (!ListUtil.isEmpty(memberList)) {
                                            if (ListUtil.size(memberList) < 3) {
                                                PrizeWinUser.WinUser winUser = new PrizeWinUser.WinUser();
                                                memberList.add(0, winUser);
                                            }
                                            // The dialog opens only if at least one non-null user
                                            // came back; a failed request opens nothing.
                                            showPrizeDialog(msgId, prizeName, memberList);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showPrizeDialog(msgId, prizeName, memberList);
        }
    }

    /**
     * Cache hit calls onSuccess synchronously; a miss when offline calls onFail with the
     * net_no_connect string; a miss when online starts the network request. A null awardId is a
     * valid HashMap key, so it goes through the same lookup.
     */
    private void AsyncInitPrizeInfo(String awardId, OnGetLuckDrawInfoCallback callback) {
        GetLuckDrawInfo.LuckDrawInfo luckDrawInfoEntity = prizeList.get(awardId);
        if (luckDrawInfoEntity == null) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                startGetLuckDrawInfo(awardId, callback);
            } else {
                if (callback != null) {
                    callback.onFail(ResourceUtils.getString(context, R.string.net_no_connect));
                }
            }
        } else {
            //直接从集合中获取数据
            if (callback != null) {
                callback.onSuccess(luckDrawInfoEntity);
            }
        }
    }

    //获取抽奖结果消息
    private void startGetLuckDrawResult(final LiveCustomMsg customMsg) {
        if (customMsg == null || customMsg.getD() == null) {
            return;
        }
        checkSecKillActivityChanged(customMsg.getD().getActId());

        //保存奖品ID
        if (!TextUtils.isEmpty(customMsg.getD().getAwardId())) {
            awardId = customMsg.getD().getAwardId();
        }
        final LiveCustomMsg.PushProduct info = customMsg.getD();
        memberList.clear();
        //融合服务器端数据
        if (!ListUtil.isEmpty(info.getUser())) {
            for (LiveCustomMsg.UserBean userBean : info.getUser()) {
                if (userBean != null && !TextUtils.isEmpty(userBean.getName())) {
                    PrizeWinUser.WinUser user = new PrizeWinUser.WinUser();
                    user.setMemberid(LiveStringUtil.safeFormatMemberId(context, userBean.getName()));
                    memberList.add(user);
                }
            }
        }
        //获取奖品数据
        AsyncInitPrizeInfo(awardId, new OnGetLuckDrawInfoCallback() {
            @Override
            public void onSuccess(GetLuckDrawInfo.LuckDrawInfo luckDrawInfoEntity) {
                if (luckDrawInfoEntity == null) {
                    return;
                }
                //保存抽奖名称
                if (!TextUtils.isEmpty(luckDrawInfoEntity.getAwardName())) {
                    prizeName = luckDrawInfoEntity.getAwardName();
                }
                showLuckDrawResult(customMsg.getC());
            }

            @Override
            public void onFail(String errorMsg) {
                Logger.debug(TAG, "startGetLuckDrawReady errMsg: " + errorMsg);
            }
        });
    }

    /**
     * Winner ids come back as a plain string list, parsed through a TypeToken for
     * BaseResponse<List<String>>; empty ids are skipped and no padding is added.
     */
    private void showLuckDrawResult(final int msgId) {
        //本地没有中奖名单时从服务器获取
        if (ListUtil.isEmpty(memberList)) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                return;
            }
            LivingClient.getInstance().getSecKillLuckDrawUserEnd(awardId, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    if (context instanceof DisposableHost) {
                        ((DisposableHost) context).addDisposable(d);
                    }
                }

                @Override
                public void onNext(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            Type type = new TypeToken<BaseResponse<List<String>>>() {
                            }.getType();
                            BaseResponse<List<String>> luckDrawUserListBaseResponse = (BaseResponse<List<String>>) JsonParser2.getInstance().fromJson(type, json);
                            if (luckDrawUserListBaseResponse != null && !ListUtil.isEmpty(luckDrawUserListBaseResponse.getResult())) {
                                memberList.clear();
                                for (String userId : luckDrawUserListBaseResponse.getResult()) {
                                    if (!TextUtils.isEmpty(userId)) {
                                        PrizeWinUser.WinUser user = new PrizeWinUser.WinUser();
                                        user.setMemberid(LiveStringUtil.safeFormatMemberId(context, userId));
                                        memberList.add(user);
                                    }
                                }
                                if (!ListUtil.isEmpty(memberList)) {
                                    showPrizeDialog(msgId, prizeName, memberList);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger.debug(TAG, "startGetLuckDrawResult errMsg: " + e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            showPrizeDialog(msgId, prizeName, memberList);
        }
    }

    //显示秒杀商品列表
    private void startShowSecKillProductsDialog(final LiveCustomMsg customMsg) {
        if (customMsg == null || customMsg.getD() == null) {
            return;
        }
        checkSecKillActivityChanged(customMsg.getD().getActId());
        showSecKillListPopup(customMsg);
    }

    /**
     * Shows no dialog and changes no counter, so the queue moves on only at the next posted check.
     */
    private void startShowLoginDialog() {
        Logger.debug(TAG, "startShowLoginDialog ");
    }

    /**
     * A different dialog type already open defers currentMsg to the head of the queue. Otherwise
     * the single LivePrizeDialog is created once and refreshed in place, so message codes that map
     * to the same type update the open dialog without raising dialogCnt.
     */
    private void showPrizeDialog(int msgId, String prize, List<PrizeWinUser.WinUser> memberList) {
        //有新的弹框要进来
        int newType = LiveDialogUtil.getDialogType(msgId);
        if (dialogType != newType && dialogCnt.get() > 0) {
            addFirstCustomMessage(currentMsg);
            Logger.debug(TAG, "showPrizeDialog show wait next time");
            return;
        }
        if (livePrizeDialog == null) {
            livePrizeDialog = new LivePrizeDialog(context);
            livePrizeDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    resetAndCheckNextMessage();
                }
            });
        }
        livePrizeDialog.refresh(msgId, prize, memberList);
        checkAndUpdateDialogType(newType);
    }

    /**
     * 检查对话框类型，如果不一致，需要更新计数器
     */
    private void checkAndUpdateDialogType(int newType) {
        if (dialogType != newType) {
            dialogType = newType;
            updateDialogShowStatus();
        }
    }

    /**
     * 有对话框打开，更新对话框状态
     */
    private void updateDialogShowStatus() {
        int dlgCnt = dialogCnt.incrementAndGet();
        handler.removeMessages(MSG_CHECK_MSG_LIST);
        Logger.debug(TAG, "updateDialogShowStatus dlgCnt: " + dlgCnt);
    }

    /**
     * 没有任何弹框打开，执行状态重置
     */
    private void resetDialogStatus() {
        int dlgCnt = dialogCnt.decrementAndGet();
        Logger.debug(TAG, "resetDialogStatus dlgCnt: " + dlgCnt);
        currentMsg = null;
        dialogType = LiveDialogType.INVALID;
    }

    /**
     * 开始展示编辑收货地址
     */
    private void startShowEditAddressDialog(final BaseCustomMsg currentMsg) {
        if (currentMsg == null || !(currentMsg instanceof LiveCustomMsg)) {
            return;
        }
        final LiveCustomMsg drawReadyMsg = (LiveCustomMsg) currentMsg;
        if (!TextUtils.equals(drawReadyMsg.getTo(), UserPreferences.getUserId())
                || TextUtils.isEmpty(drawReadyMsg.getD().getAwardId())) {
            handler.sendEmptyMessage(MSG_CHECK_MSG_LIST);
            return;
        }
        // Any outcome without a usable award name posts a queue check, because no dialog was
        // opened and nothing else would advance the queue.
        AsyncInitPrizeInfo(drawReadyMsg.getD().getAwardId(), new OnGetLuckDrawInfoCallback() {
            @Override
            public void onSuccess(GetLuckDrawInfo.LuckDrawInfo luckDrawInfoEntity) {
                if (luckDrawInfoEntity != null) {
                    //数据都来自服务器，能够获取抽奖名称
                    if (!TextUtils.isEmpty(luckDrawInfoEntity.getAwardName())) {
                        showEditAddressGuideDialog(currentMsg.getC(), luckDrawInfoEntity.getAwardName(), drawReadyMsg);
                    } else {
                        handler.sendEmptyMessage(MSG_CHECK_MSG_LIST);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_CHECK_MSG_LIST);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                Logger.debug(TAG, "startGetLuckDrawReady errMsg: " + errorMsg);
                handler.sendEmptyMessage(MSG_CHECK_MSG_LIST);
            }
        });
    }

    //编辑收获地址提醒弹框
    private void showEditAddressGuideDialog(int msgId, String name, final LiveCustomMsg liveCustomMsg) {

        if (dialogType == LiveDialogUtil.getDialogType(msgId) || dialogCnt.get() <= 0) {
            if (getPrizeDialog == null) {
                getPrizeDialog = new GetPrizeDialog();
            }
            // The listener is set on each show so it captures this message for re-queueing.
            getPrizeDialog.setOnDialogListener(new GetPrizeDialog.OnDialogListener() {
                @Override
                public void onSwitchClick(String url) {
                    if (secKillCallback != null) {
                        // isSwitch is set before the dismiss so the dismiss listener sees it and
                        // takes the switch branch.
                        isSwitch = true;
                        secKillCallback.onSwitchOrientation(url);
                        getPrizeDialog.dismiss();
                    }
                }

                @Override
                public void onDismissListener() {
                    if (!isSwitch) {
                        resetAndCheckNextMessage();
                    } else {
                        //重置计数器和当前引用
                        addFirstCustomMessage(liveCustomMsg);
                        resetDialogStatus();
                        handler.removeMessages(MSG_CHECK_MSG_LIST);
                        handler.sendEmptyMessageDelayed(MSG_CHECK_MSG_LIST, DIALOG_SHOW_EDIT_ADDRESS);
                    }
                    isSwitch = false;
                }
            });
            // The dialog is shown before the title is set and before the type is recorded.
            getPrizeDialog.show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
            getPrizeDialog.setTitleName(name);
            checkAndUpdateDialogType(LiveDialogUtil.getDialogType(msgId));
        } else {
            addFirstCustomMessage(currentMsg);
            Logger.debug(TAG, "showEditAddressGuideDialog show wait next time");
        }

    }


    //排行榜提示弹框
    public void showRankListTipPopup(String tipData) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        if (rankListTipDialog == null) {
            rankListTipDialog = new RankListTipDialog();
            rankListTipDialog.setDismiss(new RankListTipDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetAndCheckNextMessage();
                }
            });
        }
        rankListTipDialog.setTipData(tipData);
        rankListTipDialog.show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
        checkAndUpdateDialogType(8);
    }

    //排行榜获得虚拟商品弹框
    public void startRankListVirtualPrizeDialogPopup(String userName, String theme) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        if (getVirtualPrizeDialog == null) {
            getVirtualPrizeDialog = new GetVirtualPrizeDialog();
            getVirtualPrizeDialog.setDismiss(new GetVirtualPrizeDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetAndCheckNextMessage();
                }
            });
        }
        getVirtualPrizeDialog.setContentData(userName, theme);
        getVirtualPrizeDialog.show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
        checkAndUpdateDialogType(9);
    }

    /**
     * Uses the same show-or-defer rule as showEditAddressGuideDialog. type 3 opens GetPrizeDialog
     * with title, resultId and the message's dialog type; any other type opens the virtual prize
     * dialog with userName and title.
     */
    private void showRankListEditAddressGuideDialog(final LiveCustomMsg liveCustomMsg) {
        if (dialogType == LiveDialogUtil.getDialogType(liveCustomMsg.getC()) || dialogCnt.get() <= 0) {
            //礼品
            if (type == 3) {
                if (getPrizeDialog == null) {
                    getPrizeDialog = new GetPrizeDialog();
                }
                getPrizeDialog.setOnDialogListener(new GetPrizeDialog.OnDialogListener() {
                    @Override
                    public void onSwitchClick(String url) {
                        if (secKillCallback != null) {
                            isSwitch = true;
                            secKillCallback.onSwitchOrientation(url);
                            getPrizeDialog.dismiss();
                        }
                    }

                    @Override
                    public void onDismissListener() {
                        // Same switch handling as the address guide: a switch re-queues this
                        // message and retries after 1000 ms, and a plain dismiss moves to the next
                        // message after 2000 ms.
                        if (!isSwitch) {
                            resetAndCheckNextMessage();
                        } else {
                            //重置计数器和当前引用
                            addFirstCustomMessage(liveCustomMsg);
                            resetDialogStatus();
                            handler.removeMessages(MSG_CHECK_MSG_LIST);
                            handler.sendEmptyMessageDelayed(MSG_CHECK_MSG_LIST, DIALOG_SHOW_EDIT_ADDRESS);
                        }
                        isSwitch = false;
                    }
                });
                getPrizeDialog.show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
                getPrizeDialog.setTitleName(title);
                getPrizeDialog.setRankList(resultId, LiveDialogUtil.getDialogType(liveCustomMsg.getC()));
                checkAndUpdateDialogType(LiveDialogUtil.getDialogType(liveCustomMsg.getC()));
            }
            //虚拟商品
            else {
                startRankListVirtualPrizeDialogPopup(userName, title);
            }
        } else {
            addFirstCustomMessage(currentMsg);
            Logger.debug(TAG, "showEditAddressGuideDialog show wait next time");
        }
    }
}
