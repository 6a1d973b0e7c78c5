/*
 * A dialog that walks a live-room lucky draw through three stages: about to start, drawing, and
 * results. refresh(type, name, members) is the entry point. It stores the stage data, shows the
 * dialog, and re-renders once onCreate has found the views; onCreate renders whatever was stored
 * before it ran. Each stage sets the icon and which container is visible, then stops the other
 * stage's animation. isReadyAnim and isResultAnim record which animation is running. Delayed work
 * goes through a main-looper dispatcher, which is cleared on dismiss along with both animations.
 * The title is fitted to the measured text width by shortening the prize name.
 */
package com.obdera.seckillprize.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.util.ResourceUtils;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.base.util.DialogUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.adapter.PrizeResultAdapter;
import com.obdera.seckillprize.adapter.PrizeScrollStartAdapter;
import com.obdera.seckillprize.constants.LiveCustomMsgType;
import com.obdera.seckillprize.entity.PrizeWinUser;
import com.obdera.seckillprize.util.LiveDialogUtil;
import com.obdera.seckillprize.view.AutoPollRecyclerView;
import com.obdera.seckillprize.view.VerticalScrollLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LivePrizeDialog extends Dialog {

  private static final String TAG = "LivePrizeDialog";
  /**
   * The only message code handleCustomMessage acts on; handling it stops the wheel.
   */
  private static final int MSG_STOP_WHEEL_ANIM = 101;

  private Context context;
  /**
   * Zero until tvPrizeTitle has been laid out; once cached, later titles are fitted immediately.
   */
  private int prizeTitleWidth;

  /**
   * The wheel auto-scrolls only when members exceed this count.
   */
  private final int WHEEL_VISIBLE_ITEMS = 3; //wheelView 可见item数量，可调节
  /**
   * Each marquee page holds at most this many winners.
   */
  private final int MARQUEE_PAGE_ITEMS = 3;
  private final long WHEEL_REFRESH_DELAY = 200L;//wheelView view refresh 延时

  private DialogInterface.OnDismissListener dismissListener;
  // 直播间轮询滚动View容器
  private LinearLayout llWheelContainer;
  private AutoPollRecyclerView pollRecyclerView;
  // 直播间结果信息轮询滚动View
  private VerticalScrollLayout mqPrizeResult;
  // 轮询View,按项渲染数据
  private List<PrizeWinUser.WinUser> members;
  /**
   * Members split into pages for PrizeResultAdapter; rebuilt on every result render.
   */
  private List<List<PrizeWinUser.WinUser>> marqueeList;
  // 2即将开始, 3抽奖中, 4开奖结果
  private int type = LiveCustomMsgType.LUCK_DRAW_START;
  // 奖品信息控件
  private TextView tvPrizeTitle, tvPrizeStart;
  private String prizeName;
  // dialogScene image view
  private ImageView ivDialogIcon;
  /**
   * isReadyAnim is true while the wheel scrolls and isResultAnim while the marquee flips; both
   * make the stop methods no-ops when nothing is running.
   */
  private boolean isReadyAnim, isResultAnim;
  /**
   * isNeedUpdate marks a new marquee list that arrived mid-flip; isCreated marks that onCreate has
   * found the views.
   */
  private boolean isNeedUpdate = false, isCreated = false;
  private MessageDispatcher handler;
  private PrizeScrollStartAdapter prizePollAdapter;
  private PrizeResultAdapter resultAdapter;

  public LivePrizeDialog(Context context) {
    super(context, R.style.CustomBottomDialog);
    this.context = context;
    // Bound to the main looper, so posted runnables touch views on the UI thread.
    handler = new MessageDispatcher(Looper.getMainLooper(), this::handleCustomMessage);

  }

  private boolean handleCustomMessage(Message msg) {
    // Returns false for every other code and leaves it unhandled here.
    if (msg.what != MSG_STOP_WHEEL_ANIM) return false;
    stopWheelViewAnimation();
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_zhibo_prize);
    // Back press and outside touches are ignored; closing goes through the close icon or through
    // DialogUtil.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    setDialogWindowStyle();
    initView();
    // Set last, after initView has rendered, so an earlier refresh only stores state.
    isCreated = true;
  }

  /**
   * 设置Window样式
   */
  private void setDialogWindowStyle() {

    Window window = getWindow();
    if (window != null){
      // Transparent background, so only the layout's own artwork shows, over a light 0.2 dim.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      WindowManager.LayoutParams params = window.getAttributes();
      params.dimAmount = 0.2F;
      window.setAttributes(params);
    }
  }

  private void initView() {
    ivDialogIcon = findViewById(R.id.iv_dialog_bg);
    tvPrizeTitle = findViewById(R.id.tv_prize_title);
    tvPrizeStart = findViewById(R.id.tv_prize_start);
    llWheelContainer = findViewById(R.id.prize_wheel_container);
    pollRecyclerView = findViewById(R.id.prize_wheel_view);
    mqPrizeResult = findViewById(R.id.prize_result_marquee);

    // The internal cleanup is registered here, and external callers go through setDismissListener;
    // calling setOnDismissListener later would replace this cleanup.
    super.setOnDismissListener(dialog -> {
      // Drops pending delayed runnables, such as the wheel refresh and the marquee restart, so
      // none of them touch views after the dialog closes.
      handler.removeCallbacksAndMessages(null);
      stopWheelViewAnimation();
      stopMarqueeAnimation();
      if (dismissListener != null) {
        dismissListener.onDismiss(dialog);
      }
    });

    View mIvClose = findViewById(R.id.iv_dialog_close);
    mIvClose.setOnClickListener(v -> DialogUtil.dismissDialog(LivePrizeDialog.this));
    // Enlarges the close icon's touch area by 50 on every side.
    ViewUtil.expandTouchArea(mIvClose, 50, 50, 50, 50);

    // First render, using whatever refresh stored before the dialog was created.
    updateDialog();
  }

  private void stopMarqueeAnimation() {
    if (isResultAnim) {
      isResultAnim = false;
      mqPrizeResult.stopFlipping();
    }
  }

  private void updateDialog() {
    // Any other type leaves the current views unchanged.
    switch (type) {
      case LiveCustomMsgType.LUCK_DRAW_READY: //即将开始
        showLuckDrawReady();
        break;
      case LiveCustomMsgType.LUCK_DRAW_START: //抽奖中
        showLuckDrawStart();
        break;
      case LiveCustomMsgType.LUCK_DRAW_RESULT: //开奖结果
        showLuckDrawResult();
        break;
    }
  }

  /**
   * 开奖结果界面展示
   */
  private void showLuckDrawResult() {
    setLuckDrawPrizeName();
    showViewsByType();
    stopWheelViewAnimation();

    // The old pages are cleared and removed, so the pages built below fully replace them.
    if (null == marqueeList) {
      marqueeList = new ArrayList<>();
    } else {
      Iterator<List<PrizeWinUser.WinUser>> iterator = marqueeList.iterator();
      while (iterator.hasNext()) {
        List<PrizeWinUser.WinUser> myList = iterator.next();
        if (!ListUtil.isEmpty(myList)) {
          myList.clear();
        }
        iterator.remove();
      }
    }
    int userSize = ListUtil.size(members);
    // With a single winner the page holds a blank WinUser placeholder followed by that winner.
    if (1 == userSize) {
      List<PrizeWinUser.WinUser> winUsers = new ArrayList<>();
      PrizeWinUser.WinUser localUerData = members.get(0);
      // If the only member is null, the page stays empty and is not added.
      if (null != localUerData) {
        winUsers.add(new PrizeWinUser.WinUser());
        winUsers.add(localUerData);
      }
      if (!ListUtil.isEmpty(winUsers)) {
        marqueeList.add(winUsers);
      }
    } else {
      // Example: with 7 members, i takes 0, 3 and 6, giving pages [0..2], [3..5] and [6]. Null
      // entries are skipped and an empty page is dropped. With no members no page is built, and
      // resetMarqueeData returns early.
      for (int i = 0; i < userSize; i = i + MARQUEE_PAGE_ITEMS) {
        List<PrizeWinUser.WinUser> winUsers = new ArrayList<>();
        for (int j = 0; j < MARQUEE_PAGE_ITEMS; j++) {
          if (i + j >= userSize) {
            break;
          } else {
            PrizeWinUser.WinUser winUser = members.get(i + j);
            if (null != winUser) {
              winUsers.add(winUser);
            }
          }
        }

        if (!ListUtil.isEmpty(winUsers)) {
          marqueeList.add(winUsers);
        }
      }
    }
    //2 resetData
    resetMarqueeData();
  }

  /**
   * The first call creates the adapter, hooks the in-animation listener and starts flipping. Later
   * calls swap the list and restart at once if not flipping; otherwise they defer the restart
   * until the current in-animation ends.
   */
  public void resetMarqueeData() {
    // An empty list leaves whatever the marquee already shows.
    if (ListUtil.isEmpty(marqueeList)) return;
    Logger.log(TAG, "resetData");
    if (null == resultAdapter) {
      resultAdapter = new PrizeResultAdapter();
      mqPrizeResult.setAdapter(resultAdapter);
      // The listener is hooked only if the layout defines an in-animation; without one,
      // isResultAnim is set solely by smoothStartFlippingAnim.
      if (mqPrizeResult.getInAnimation() != null) {
        mqPrizeResult.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
            isResultAnim = true;
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            // A pending list stops flipping, then restarts after 2000 ms so that the new page
            // count decides whether to flip.
            if (isNeedUpdate) {
              isNeedUpdate = false;
              mqPrizeResult.stopFlipping();
              // Posted through handler, so a dismiss within the 2000 ms cancels the restart.
              handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  smoothStartFlippingAnim();
                }
              }, 2000L);
            }
          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
      }

      resultAdapter.setList(marqueeList);
      smoothStartFlippingAnim();
    } else {
      isNeedUpdate = true;
      resultAdapter.setList(marqueeList);
      // If idle, start now and clear the flag; if mid-flip, leave the flag set so that
      // onAnimationEnd performs the restart.
      if (!isResultAnim) {
        smoothStartFlippingAnim();
        isNeedUpdate = false;
      } else {
        isNeedUpdate = true;
      }
    }
  }

  private void smoothStartFlippingAnim() {
    // One page shows as a still frame; flipping starts only with more than one page.
    if (1 == ListUtil.size(marqueeList)) {
      isResultAnim = false;
      mqPrizeResult.stopFlipping();
    } else {
      isResultAnim = true;
      mqPrizeResult.startFlipping();
    }
  }

  /**
   * 开始抽奖轮询roll
   */
  private void showLuckDrawStart() {
    setLuckDrawPrizeName();
    showViewsByType();
    stopMarqueeAnimation();
    // Disabled, so the wheel is display-only.
    pollRecyclerView.setEnabled(false);
    pollRecyclerView.setLayoutManager(new DLLinearLayoutManager(context, RecyclerView.VERTICAL, false));
    if (prizePollAdapter == null) {
      // Created once; later entries into this stage pass the new members through setData.
      prizePollAdapter = new PrizeScrollStartAdapter(context, members, 20, 13);
      prizePollAdapter.setTextColor(context.getResources().getColor(R.color.red_ff5901));
      prizePollAdapter.setMinTextColor(context.getResources().getColor(R.color.black_99666666));
      pollRecyclerView.setAdapter(prizePollAdapter);

    } else {
      prizePollAdapter.setData(members);
    }

    // Example: 5 members start auto-scrolling. With 3 or fewer, scrolling stops, and after
    // WHEEL_REFRESH_DELAY items 0 and 1 get the payloads 2 and 1.
    if (ListUtil.size(members) > WHEEL_VISIBLE_ITEMS) {
      isReadyAnim = true;
      pollRecyclerView.start();
    } else {
      isReadyAnim = false;
      pollRecyclerView.stop();
      if (!ListUtil.isEmpty(members)) {
        // Posted through handler, so dismissing the dialog removes it before it runs.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            prizePollAdapter.notifyItemChanged(0, 2);
            prizePollAdapter.notifyItemChanged(1, 1);
          }
        }, WHEEL_REFRESH_DELAY);
      }
    }
  }

  /**
   * 停止WheelView动画
   */
  public void stopWheelViewAnimation() {
    if (isReadyAnim) {
      isReadyAnim = false;
      pollRecyclerView.stop();
    }
  }

  /**
   * 抽奖准备
   */
  private void showLuckDrawReady() {
    setLuckDrawPrizeName();
    showViewsByType();
    stopWheelViewAnimation();
    stopMarqueeAnimation();
  }

  private void showViewsByType() {
    // LUCK_DRAW_READY and LUCK_DRAW_START each have their own icon; any other type gets the result
    // icon.
    ivDialogIcon.setImageResource(LiveCustomMsgType.LUCK_DRAW_READY == type ? R.drawable.zhibo_cj_wks :
            LiveCustomMsgType.LUCK_DRAW_START == type ? R.drawable.zhibo_cj_cjz : R.drawable.zhibo_cj_jg);
    tvPrizeStart.setVisibility(LiveCustomMsgType.LUCK_DRAW_READY == type ? View.VISIBLE : View.GONE);
    llWheelContainer.setVisibility(LiveCustomMsgType.LUCK_DRAW_START == type ? View.VISIBLE : View.GONE);
    mqPrizeResult.setVisibility(LiveCustomMsgType.LUCK_DRAW_RESULT != type ? View.GONE : View.VISIBLE);
  }

  /**
   * 设置抽奖标题
   */
  private void setLuckDrawPrizeName() {
    // If the width is already known, the title is fitted now; otherwise fitting waits for the
    // first layout pass that gives the view its width.
    if (prizeTitleWidth > 0) {
      calculateTitleText();
    } else {
      // 监听TextView view宽度
      ViewTreeObserver viewTreeObserver = tvPrizeTitle.getViewTreeObserver();
      viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Removed first, so the listener runs once even if setText triggers another layout pass.
          tvPrizeTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          Logger.log(TAG, "tv_width：" + tvPrizeTitle.getWidth() + "tv_height: " + tvPrizeTitle.getHeight());
          prizeTitleWidth = tvPrizeTitle.getWidth();
          calculateTitleText();
        }
      });
    }
  }

  /**
   * 计算标题页面展示
   */
  private void calculateTitleText() {
    Logger.log(TAG, "setLuckDrawPrizeName prizeTitleWidth：" + prizeTitleWidth);
    StringBuilder stringBuilder = new StringBuilder();
    // If the width is unknown or the name is empty, the title keeps its previous text.
    if (prizeTitleWidth > 0 && !TextUtils.isEmpty(prizeName)) {
      // The result stage uses a different suffix string from the other stages.
      String lastText = LiveCustomMsgType.LUCK_DRAW_RESULT == type ?
              ResourceUtils.getString(context, R.string.live_luck_draw_list) :
              ResourceUtils.getString(context, R.string.live_luck_draw);
      // Example: for a 10-character name, k starts at 6 and tries the first 6 characters + "..." +
      // suffix, then 5, down to 1, keeping the first that fits. A 3-character name is tried whole,
      // without "...". If nothing fits, the text is unchanged.
      int showNumber = Math.min(6, prizeName.length());

      for (int k = showNumber; k > 0; k--) {
        stringBuilder.delete(0, stringBuilder.length());
        stringBuilder.append(TextUtils.substring(prizeName, 0, k));
        if (k < prizeName.length()) {
          stringBuilder.append("...");
        }
        stringBuilder.append(lastText);

        boolean isContain = LiveDialogUtil.isTextViewContainOK(tvPrizeTitle,
                stringBuilder.toString(), prizeTitleWidth);
        if (isContain) {
          tvPrizeTitle.setText(stringBuilder.toString());
          break;
        }

      }
    }
  }

  public DialogInterface.OnDismissListener getDismissListener() {
    return dismissListener;
  }

  public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  /**
   * An empty name is ignored and the previous one kept; the title is refitted only once the views
   * exist.
   */
  public void setPrizeName(String prizeName) {
    if (!TextUtils.isEmpty(prizeName)) {
      this.prizeName = prizeName;
    }
    if (isCreated) {
      setLuckDrawPrizeName();
    }
  }

  /**
   * The type and name are always replaced, with null becoming "" and the name trimmed. An empty
   * member list keeps the previous members. Otherwise the members are copied into this dialog's
   * own list, so later changes to memberList do not affect it.
   */
  public void refresh(int type, String prizeName, List<PrizeWinUser.WinUser> memberList) {
    this.type = type;
    this.prizeName = StringUtils.nullToEmpty(prizeName).trim();
    if (!ListUtil.isEmpty(memberList)) {
      if (null == members) {
        members = new ArrayList<>();
      } else {
        members.clear();
      }
      members.addAll(memberList);
    }
    if (!isShowing()) {
      DialogUtil.showDialog(this);
    }
    // The isCreated check keeps updateDialog from touching views before onCreate has looked them
    // up.
    if (isCreated) {
      updateDialog();
    }
  }
}
