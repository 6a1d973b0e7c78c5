/*
 * Live-room menu overlay: it inflates the room layout, caches the stream options reported by the
 * live SDK and turns icon taps into KeLiveMenuListener calls. The constructor looks up the views,
 * then registers streamMenuListener with the DLLiveCoreHandler singleton and attaches the click
 * handlers. SDK callbacks store the quality, line and render lists and set icon visibility, and
 * setLandscape re-evaluates that visibility because several icons appear only in landscape.
 * showMenu, hideMenu and toggleMenu drive menu visibility, and a posted runnable hides the menu
 * after 5000 ms; while locked, these calls leave the option bar as applyLock set it.
 */
package com.obdera.dlliveclassbizuikit.live.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlliveclassbizuikit.R;
import com.obdera.dlliveclassbizuikit.listener.KeLiveMenuListener;
import com.obdera.dlliveclassbizuikit.live.send.KeLiveHorizontalChatSendLayout;
import com.obdera.dllivesdk.entry.DLLineInfo;
import com.obdera.dllivesdk.entry.DLQualityInfo;
import com.obdera.dllivesdk.entry.DLRenderInfo;
import com.obdera.dllivesdk.util.LivePlatformUtil;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlliveuikit.gesture.HandleTouchEvent;
import com.obdera.dlliveuikit.listener.DLLiveStreamMenuListener;
import com.obdera.dlliveuikit.live.chat.DLHandlerHideMenuCallBack;
import com.obdera.dlliveuikit.util.GlideUtil;

import java.util.ArrayList;

/**
 * @describe 直播间菜单
 */

public class KeLiveMenuLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "KeLiveMenuLayout";
    private Context context;
    private KeLiveMenuListener menuListener;
    /**
     * Last lists reported by the SDK, passed unchanged to the listener when the matching icon is
     * tapped; each stays null until the SDK reports it.
     */
    private ArrayList<DLQualityInfo> qualities;
    private ArrayList<DLLineInfo> lines;
    private ArrayList<DLRenderInfo> renders;
    /**
     * Kept apart from renders because setLandscape must re-check render support after an
     * orientation change, and renders is only updated on the TX platform.
     */
    private boolean renderSupported;
    private HandleTouchEvent touchHandler;
    private TextView titleText, onlineNumberText, followWord;
    private ImageView shareIcon, switchIcon, linesIcon, qualityIcon, renderIcon, orientationIcon, snapshotIcon, linkMicIcon, lockIcon, teacherAvatar, addFunctionIcon;
    private ConstraintLayout portraitRoomLayout;
    private ConstraintLayout optionLayout;
    private KeLiveHorizontalChatSendLayout sendLayout;
    /**
     * landscape gates the quality, render and lock icons, and lockState keeps the option bar's
     * visibility fixed; followed and switchChecked are the states the next tap asks to invert.
     */
    private boolean landscape, switchChecked, followed, lockState;
    /**
     * Starts true to match the showMenu call made while the views are set up.
     */
    private boolean menuVisible = true;
    /**
     * Local count: setOnlineNumber overwrites it with an absolute value, and each member-join
     * callback adds one.
     */
    private int onlineNumber;

    private DLLiveStreamMenuListener streamMenuListener = new DLLiveStreamMenuListener() {

        @Override
        public void onLiveMemberIncrease() {
            // Example: with 41 stored, one join makes it 42 and re-renders the text.
            onlineNumber++;
            setOnlineNumber(onlineNumber);
        }

        @Override
        public void onHDVideoQuality(ArrayList<DLQualityInfo> videoLines, DLQualityInfo defaultQualityInfo) {
            qualities = videoLines;
            // With one quality the icon is hidden; with two or more it is shown, subject to
            // landscape and the TX platform. An empty or null list still replaces the cache but
            // leaves visibility unchanged.
            if (!ListUtil.isEmpty(videoLines)) {
                setMenuQualityVisible(videoLines.size() > 1);
            }
        }

        @Override
        public void onHDVideoAudioLines(ArrayList<DLLineInfo> videoLines, int index) {
            lines = videoLines;
            // An empty or null list hides the lines icon; otherwise the icon is shown on the CC
            // platform only.
            boolean isLine = !ListUtil.isEmpty(videoLines);
            setMenuLinesVisible(isLine);
        }

        @Override
        public void onSupportChangeVideoSize(boolean isTXPlatform, ArrayList<DLRenderInfo> videoRenderInfos) {
            // Off TX the previous render list stays cached, but renderSupported becomes false, so
            // setLandscape keeps the render icon hidden.
            if (isTXPlatform) {
                renders = videoRenderInfos;
            }
            renderSupported = isTXPlatform;
            setMenuRenderVisible(isTXPlatform);
        }

        @Override
        public void onSupportDocShot(boolean isSupport) {
            setMenuSnapshotVisible(isSupport);
        }

        @Override
        public void onLiveTitle(String title) {
            setLiveTitle(title);
        }

        @Override
        public void onSwitchVideoAndDoc(boolean isVideoLarge) {
            // Syncs the local flag with the SDK's layout so the next switch tap inverts the real
            // state: if the SDK reports true, the next tap sends false.
            switchChecked = isVideoLarge;
            if (menuListener != null) {
                menuListener.onSwitchChanged(isVideoLarge);
            }
        }

        @Override
        public void onHorizontalAllBan(boolean isBanned) {
            // Passes the room-wide ban on to the landscape send bar.
            if (sendLayout != null) {
                sendLayout.setChatForbidden(isBanned);
            }
        }

        @Override
        public void onLiveOnlineNumber(int onlineNumber) {

        }
    };

    /**
     * Calls hideMenu once the delay posted by scheduleHide has passed.
     */
    private Runnable hideMenuRunnable = new Runnable() {
        @Override
        public void run() {
            hideMenu();
        }
    };

    public KeLiveMenuLayout(Context context) {
        this(context, null);
    }

    public KeLiveMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeLiveMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Views must be found before bindListeners attaches handlers to them; initViews also calls
        // showMenu, which starts the auto-hide timer right away.
        initViews();
        bindListeners();
    }

    public void initViews() {
        // inflate with a non-null root attaches the layout to this view, so the findViewById calls
        // below search it.
        LayoutInflater.from(context).inflate(R.layout.ke_live_room_layout, this);
        // 竖屏
        portraitRoomLayout = (ConstraintLayout) findViewById(R.id.ke_cl_portrait_room_layout);
        optionLayout = (ConstraintLayout) findViewById(R.id.ke_portrait_option_layout);

        switchIcon = (ImageView) findViewById(R.id.iv_menu_switch);
        linkMicIcon = (ImageView) findViewById(R.id.iv_menu_linkMic);
        orientationIcon = (ImageView) findViewById(R.id.iv_menu_orientation);
        linesIcon = (ImageView) findViewById(R.id.iv_menu_lines);
        qualityIcon = (ImageView) findViewById(R.id.iv_menu_quality);
        renderIcon = (ImageView) findViewById(R.id.iv_menu_render);
        snapshotIcon = (ImageView) findViewById(R.id.iv_menu_snapshot);
        titleText = (TextView) findViewById(R.id.ke_live_title);
        onlineNumberText = (TextView) findViewById(R.id.ke_live_online_number);
        sendLayout = (KeLiveHorizontalChatSendLayout) findViewById(R.id.ke_send_barrage_emoji_view);
        shareIcon = (ImageView) findViewById(R.id.ke_live_share);
        lockIcon = (ImageView) findViewById(R.id.ke_live_lock);
        teacherAvatar = (ImageView) findViewById(R.id.ke_iv_add_avatar);
        addFunctionIcon = (ImageView) findViewById(R.id.ke_iv_add_function);
        followWord = (TextView) findViewById(R.id.ke_tv_add_function);
        showMenu();
    }

    public void setLandscape(boolean landscape) {
        // Stored first because the quality, render, lock and send-bar setters read it. Cached
        // state is replayed because those icons only show in landscape; for example, going to
        // portrait hides the quality icon even with three qualities cached.
        this.landscape = landscape;
        setMenuQualityVisible(!ListUtil.isEmpty(qualities) && qualities.size() > 1);
        setMenuRenderVisible(renderSupported);
        setMenuLockVisible(landscape);
        setMenuSendLayoutVisible(landscape);
        showMenu();
        if (sendLayout != null) {
            // Runs after setMenuSendLayoutVisible, which in portrait has already released the send
            // bar.
            sendLayout.restoreChatContent();
        }
    }

    /**
     * Sets the lock icon and hides the option bar while locked; it leaves lockState unchanged, and
     * only the lock tap toggles that flag.
     */
    void applyLock(boolean isLock) {
        setLockStatus(isLock);
        optionLayout.setVisibility(isLock ? View.GONE : View.VISIBLE);
    }

    public void setDLLiveMenuListener(KeLiveMenuListener listener) {
        this.menuListener = listener;

        // The send bar's callbacks are installed only when both the send bar and the listener are
        // non-null; they read menuListener at call time, so a later replacement listener still
        // receives them.
        if (sendLayout != null && listener != null) {
            sendLayout.setOnLiveBottomMenuListener(new KeLiveHorizontalChatSendLayout.OnLiveBottomMenuListener() {

                @Override
                public void onDanmuToggled(boolean isOpen) {
                    if (menuListener != null) {
                        menuListener.onChatToggled(isOpen);
                    }
                }

                @Override
                public void onFunctionToggled(boolean isOpen) {
                    if (menuListener != null) {
                        // The room's follow state asked for, as the top bar's tap asks it; setFollowState keeps it once it is done.
                        menuListener.onFollowChanged(!followed);
                    }
                }
            });
        }
    }

    public void setHandleTouchEvent(HandleTouchEvent touchEvent) {
        this.touchHandler = touchEvent;
    }

    public void setLiveTitle(String title) {
        // A null or empty title is ignored, and the previous title stays on screen.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    // 设置在线人数
    public void setOnlineNumber(int onlineNumber) {
        // Stored so that later member-join increments continue from this value.
        this.onlineNumber = onlineNumber;
        String number = String.format(context.getString(R.string.ke_live_online_number), String.valueOf(onlineNumber));
        if (onlineNumberText != null) {
            onlineNumberText.setText(number);
        }
    }

    public void setTeacherHeader(String url) {
        // An empty url is skipped, leaving the current image.
        if (teacherAvatar != null && !TextUtils.isEmpty(url)) {
            GlideUtil.setCircleImage(teacherAvatar, url, R.drawable.ke_live_header);
        }
    }

    public void setFollowState(boolean isFollow) {
        // The only place followed changes; both follow taps ask for !followed and wait for this
        // call to confirm.
        followed = isFollow;
        if (addFunctionIcon != null) {
            if (followed) {
                addFunctionIcon.setImageResource(R.drawable.ke_live_added);
            } else {
                addFunctionIcon.setImageResource(R.drawable.ke_live_add);
            }
            followWord.setText(followed ? R.string.has_follow_tip : R.string.un_follow_tip);
            // Keeps the send bar's follow control in step with the top bar.
            sendLayout.setFollowState(followed);
        }
    }

    public void setShareShow(boolean isShow) {
        if (shareIcon != null) {
            shareIcon.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setMenuSwitchVisible(boolean isVisible) {
        switchIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setMenuLinkMicVisible(boolean isVisible) {
        linkMicIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setMenuLinesVisible(boolean isVisible) {
        // Shown only on the CC platform, whatever isVisible says.
        linesIcon.setVisibility((isVisible && LivePlatformUtil.isPlatformCC()) ? VISIBLE : GONE);
    }

    public void setMenuRenderVisible(boolean isVisible) {
        // Requires all three: the caller's flag, landscape and the TX platform; quality below uses
        // the same rule.
        renderIcon.setVisibility((isVisible && landscape && LivePlatformUtil.isPlatformTX()) ? VISIBLE : GONE);
    }

    public void setMenuQualityVisible(boolean isVisible) {
        qualityIcon.setVisibility((isVisible && landscape && LivePlatformUtil.isPlatformTX()) ? VISIBLE : GONE);
    }

    public void setMenuSnapshotVisible(boolean isVisible) {
        // Snapshot needs the TX platform but not landscape.
        snapshotIcon.setVisibility((isVisible && LivePlatformUtil.isPlatformTX()) ? VISIBLE : GONE);
    }

    public void setMenuSendLayoutVisible(boolean isVisible) {
        // Checks the landscape field, not isVisible: in portrait the send bar is released before
        // it is hidden, and in landscape it is only shown or hidden.
        if (!landscape) {
            sendLayout.release();
        }
        sendLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setLockStatus(boolean isLock) {
        lockIcon.setImageResource(isLock ? R.drawable.ic_live_lock : R.drawable.ic_live_unlock);
    }

    public void setMenuLockVisible(boolean isVisible) {
        // The lock icon appears only in landscape while the menu is shown, because showMenu and
        // hideMenu pass menuVisible here.
        lockIcon.setVisibility((isVisible && landscape) ? VISIBLE : GONE);
    }

    private void bindListeners() {
        DLLiveCoreHandler.getInstance().setLiveStreamMenuListener(streamMenuListener);
        lockIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        switchIcon.setOnClickListener(this);
        linesIcon.setOnClickListener(this);
        qualityIcon.setOnClickListener(this);
        renderIcon.setOnClickListener(this);
        orientationIcon.setOnClickListener(this);
        snapshotIcon.setOnClickListener(this);
        linkMicIcon.setOnClickListener(this);
        addFunctionIcon.setOnClickListener(this);
        // The empty click listener still makes the area clickable, so its onTouchEvent takes the
        // whole gesture; the touch listener below therefore receives move and up events as well as
        // down.
        portraitRoomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        portraitRoomLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (touchHandler != null) {
                    touchHandler.handleEvent(view, motionEvent);
                }
                // Returning false lets the view's own touch handling run after the gesture handler
                // has seen the event.
                return false;
            }
        });

        // Lets the send bar stop and restart the auto-hide timer.
        sendLayout.setOnHandlerHideMenuCallBack(new DLHandlerHideMenuCallBack() {
            @Override
            public void stopHandlerHideMenuMessage() {
                cancelHide();
            }

            @Override
            public void startHandlerHideMenuMessage() {
                scheduleHide();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Every branch does nothing when no listener is set, and the lock,
        // switch and orientation flags are flipped only when one is.
        int id = v.getId();
        if (id == R.id.ke_live_share) {
            if (menuListener != null) {
                menuListener.onShareClick();
            }
        } else if (id == R.id.ke_live_lock) {
            if (menuListener != null) {
                // Flipped before notifying, so the listener gets the new state; for example,
                // tapping while unlocked sends true and hides the option bar.
                lockState = !lockState;
                menuListener.onLockChanged(lockState);
                applyLock(lockState);
            }
        } else if (id == R.id.ke_iv_add_function) {
            if (menuListener != null) {
                // followed is left unchanged here; the icon updates only when setFollowState is
                // called.
                menuListener.onFollowChanged(!followed);
            }
        } else if (id == R.id.iv_menu_quality) {
            if (menuListener != null) {
                menuListener.onQualityChanged(qualities);
            }
        } else if (id == R.id.iv_menu_render) {
            if (menuListener != null) {
                menuListener.onRenderChanged(renders);
            }
        } else if (id == R.id.iv_menu_switch) {
            if (menuListener != null) {
                switchChecked = !switchChecked;
                menuListener.onSwitchChanged(switchChecked);
            }
        } else if (id == R.id.iv_menu_lines) {
            if (menuListener != null) {
                menuListener.onLinesChanged(lines);
            }
        } else if (id == R.id.iv_menu_linkMic) {
            if (menuListener != null) {
                menuListener.onLinkMicClick(v);
            }
        } else if (id == R.id.iv_menu_snapshot) {
            if (menuListener != null) {
                menuListener.onSnapshotClick();
            }
        } else if (id == R.id.iv_menu_orientation) {
            if (menuListener != null) {
                // Only flips the flag and notifies; icon visibility is not re-evaluated until
                // setLandscape is called.
                landscape = !landscape;
                menuListener.onOrientationChanged(landscape);
            }
        }
    }

    public void toggleMenu() {
        // Flips first, so a visible menu hides, and a hidden one shows and restarts the timer.
        menuVisible = !menuVisible;
        if (menuVisible) {
            showMenu();
        } else {
            hideMenu();
        }
    }

    public void hideMenu() {
        menuVisible = false;
        // While locked, the option bar is left as applyLock set it.
        if (!lockState) {
            optionLayout.setVisibility(GONE);
        }
        setMenuLockVisible(menuVisible);
        // Also closes the send bar's emoji panel and drops any pending hide, since the menu is
        // already hidden.
        sendLayout.hideEmojiPanel();
        cancelHide();
    }

    public void showMenu() {
        menuVisible = true;
        if (!lockState) {
            optionLayout.setVisibility(VISIBLE);
        }
        setMenuLockVisible(menuVisible);
        // Each show restarts the 5000 ms auto-hide.
        scheduleHide();
    }

    public void scheduleHide() {
        // Any hide already pending is removed first, so the menu hides 5000 ms after the latest
        // call.
        removeCallbacks(hideMenuRunnable);
        postDelayed(hideMenuRunnable, 5000);
    }

    public void cancelHide() {
        removeCallbacks(hideMenuRunnable);
    }

}
