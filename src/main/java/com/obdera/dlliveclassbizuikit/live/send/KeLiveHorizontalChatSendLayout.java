/*
 * Runs a horizontal bottom bar for live chat, with an input box, an emoji grid, and send, danmu
 * and add-function buttons wired together. Every text change is saved to preferences under
 * "chat_send_content", so restoreChatContent can bring a draft back. Send passes the trimmed
 * message to DLLiveManager, or to phone verification when the "hasBind" flag is false, then clears
 * the box and the saved draft. The emoji panel and the soft keyboard swap places through
 * emojiShown and the keyboard helpers. An optional DLHandlerHideMenuCallBack is stopped while the
 * user interacts and restarted when input ends or becomes empty.
 */
package com.obdera.dlliveclassbizuikit.live.send;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlliveclassbizuikit.R;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dlliveuikit.activity.PhoneCodeVerificationActivity;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.dlliveuikit.listener.OnItemClickListener;
import com.obdera.dlliveuikit.live.chat.DLHandlerHideMenuCallBack;
import com.obdera.dlliveuikit.live.chat.adapter.LiveChatEmojidapter;
import com.obdera.dlliveuikit.live.chat.util.EmojiUtil;
import com.obdera.dlliveuikit.util.SoftKeyBoardListener;
import com.obdera.liveplus.network.storage.PreferenceUtil;

/**
 * @Description 直播播放界面聊天信息发送界面
 **/
public class KeLiveHorizontalChatSendLayout extends LinearLayout {

    private final String TAG = KeLiveHorizontalChatSendLayout.class.getSimpleName();
    /**
     * Used for inflating, system services, toasts, string lookups and, only when it is an
     * Activity, the soft keyboard listener.
     */
    private Context context;

    private TextView sendButton;
    private ConstraintLayout barrageEmojiLayout;
    private ImageView addFunctionButton;//添加功能Imageview
    private ImageView emojiButton;//表情Imageview
    private EditText inputEdit;//输入框EditText
    private RecyclerView emojiRecyclerView;//表情RecyclerView
    private LiveChatEmojidapter emojiAdapter;
    /**
     * Guards hideEmojiPanel, so the visibility and icon swap happens once per opening and repeated
     * calls do nothing.
     */
    private boolean emojiShown;//当前表情是否显示
    private boolean keyboardShown;//当前键盘是否显示
    private SoftKeyBoardListener softKeyBoardListener;
    private DLHandlerHideMenuCallBack hideMenuCallBack;
    private InputMethodManager inputMethodManager;
    private ImageView danmuButton;
    /**
     * Read once at creation: 0 hides the danmu button and any other value shows it.
     */
    private int barrageSwitch;
    private boolean danmuOn;//当前弹幕是否开启
    private OnLiveBottomMenuListener bottomMenuListener;
    /**
     * Starts false and flips only on clicks made while a bottom menu listener is set.
     */
    private boolean functionMenuOpen;

    public KeLiveHorizontalChatSendLayout(Context context) {
        this(context, null);
    }

    public KeLiveHorizontalChatSendLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before setListeners, because the listeners attach to views that initViews
     * looks up; the shorter constructors pass null attrs and style 0 down to this one.
     */
    public KeLiveHorizontalChatSendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        setListeners();
    }

    public void setOnLiveBottomMenuListener(OnLiveBottomMenuListener listener) {
        this.bottomMenuListener = listener;
    }

    public interface OnLiveBottomMenuListener {
        void onDanmuToggled(boolean enabled);

        void onFunctionToggled(boolean open);
    }

    public void setOnHandlerHideMenuCallBack(DLHandlerHideMenuCallBack callBack) {
        this.hideMenuCallBack = callBack;
    }

    public void initViews() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passing this as the root attaches the inflated children to this LinearLayout, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.ke_live_full_bottom_view_layout, this);
        addFunctionButton = findViewById(R.id.ke_iv_add_function);
        inputEdit = findViewById(R.id.input_chat_edit);
        emojiButton = findViewById(R.id.input_chat_emoji);
        sendButton = findViewById(R.id.input_chat_send);
        danmuButton = findViewById(R.id.input_chat_danmu);
        barrageEmojiLayout = findViewById(R.id.ke_live_send_barrage_emoji_view_layout);

        //表情布局
        emojiRecyclerView = findViewById(R.id.ke_chat_emoji_recyclerView);
        // The emoji grid has seven columns.
        emojiRecyclerView.setLayoutManager(new DLGridLayoutManager(context, 7));
        emojiAdapter = new LiveChatEmojidapter(context);
        emojiRecyclerView.setAdapter(emojiAdapter);

        // Text over 400 characters is cut off, whether it is typed, pasted, or inserted as emoji.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});

        //获取弹幕开关状态
        danmuOn = PreferenceUtil.getBoolean("danMuStatusFlag");
        if (danmuOn) {
            danmuButton.setImageResource(R.drawable.ic_live_danmu_on);
        } else {
            danmuButton.setImageResource(R.drawable.ic_live_danmu_off);
        }

        //弹幕是否开启的开关 0关闭 1开启
        barrageSwitch = PreferenceUtil.getInt("barrageSwitch");
        if (barrageSwitch == 0) {
            danmuButton.setVisibility(GONE);
        } else {
            danmuButton.setVisibility(VISIBLE);
        }
    }

    private void setListeners() {
        // Returning false lets the EditText still handle the touch (focus, cursor, keyboard);
        // closing the emoji panel on ACTION_UP keeps it from showing together with the keyboard.
        inputEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (hideMenuCallBack != null) {
                    hideMenuCallBack.stopHandlerHideMenuMessage();
                }
                if (motionEvent != null && MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    hideEmojiPanel();
                }
                return false;
            }
        });

        if (emojiAdapter != null) {
            emojiAdapter.setOnChatEmojiItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position matching the last index of EmojiUtil.imgs acts as delete. For
                    // example, with 21 entries, position 20 removes one item and positions 0 to 19
                    // insert an emoji.
                    if (position == EmojiUtil.imgs.length - 1) {
                        EmojiUtil.deleteInputOne(inputEdit);
                    } else {
                        EmojiUtil.danMuAddEmoji(context, inputEdit, position);
                    }
                }
            });
        }

        //发送按钮点击监听
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Whitespace-only input trims to empty, so it gets the empty-message toast and is
                // not sent.
                String msg = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(context, R.string.live_chat_send_empty);
                } else {
                    // When "hasBind" is false, the message goes to the verification screen instead
                    // of being sent.
                    boolean bindphone = PreferenceUtil.getBoolean("hasBind");
                    if (bindphone) {
                        DLLiveManager.getInstance().sendChatMsg(msg);
                    } else {
                        PhoneCodeVerificationActivity.startCodeVerificationActivity(context, msg);
                    }
                }
                // This runs after both branches, including the empty one, so the keyboard, emoji
                // panel, text and saved draft are reset every time. setText("") also triggers the
                // watcher, which saves an empty draft and restarts the hide timer.
                resetAfterSend();
                inputEdit.setText("");
                PreferenceUtil.putString("chat_send_content", "");
            }
        });

        //表情按钮点击监听
        emojiButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // When closed, the panel opens, hides the keyboard and pauses the auto-hide. When
                // open, it closes, the keyboard comes up and the auto-hide resumes.
                if (!emojiShown) {
                    showEmojiPanel();
                    if (hideMenuCallBack != null) {
                        hideMenuCallBack.stopHandlerHideMenuMessage();
                    }
                } else {
                    //当前表情布局显示
                    hideEmojiPanel();
                    //显示键盘并获取焦点
                    showKeyboard();
                    if (hideMenuCallBack != null) {
                        hideMenuCallBack.startHandlerHideMenuMessage();
                    }
                }
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button state follows the untrimmed length, so spaces alone enable it; the
                // click handler then rejects them.
                int length = inputEdit.getText().toString().length();
                if (length > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setSelected(true);
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setSelected(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String msg = inputEdit.getText().toString();
                // Every edit is saved, including programmatic ones from setText, so the stored
                // draft always matches the box.
                PreferenceUtil.putString("chat_send_content", msg);
                if (TextUtils.isEmpty(msg)) {
                    if (null != hideMenuCallBack) {
                        hideMenuCallBack.startHandlerHideMenuMessage();
                    }
                }
            }
        });

        // SoftKeyBoardListener needs an Activity. With any other Context no listener is created,
        // and release has nothing to clear.
        if (context instanceof Activity) {
            softKeyBoardListener = new SoftKeyBoardListener((Activity) context);
            //软键盘显示隐藏监听
            softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    if (!keyboardShown) {
                        keyboardShown = true;
                    }
                }

                @Override
                public void keyBoardHide(int height) {
                    if (keyboardShown) {
                        keyboardShown = false;
                    }
                }
            });
        }

        //弹幕按钮点击监听
        danmuButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The handler reads, flips, then reads back, so the icon, toast and listener all
                // reflect the stored value. For example, stored false is written as true, the icon
                // shows on, the "on" toast appears, and onDanmuToggled(true) is called.
                danmuOn = PreferenceUtil.getBoolean("danMuStatusFlag");
                PreferenceUtil.putBoolean("danMuStatusFlag", !danmuOn);
                danmuOn = PreferenceUtil.getBoolean("danMuStatusFlag");
                if (danmuOn) {
                    danmuButton.setImageResource(R.drawable.ic_live_danmu_on);
                } else {
                    danmuButton.setImageResource(R.drawable.ic_live_danmu_off);
                }
                int messageId = danmuOn ? R.string.live_chat_danmu_on : R.string.live_chat_danmu_off;
                ToastUtils.showToast(context, messageId);
                if (bottomMenuListener != null) {
                    bottomMenuListener.onDanmuToggled(danmuOn);
                }
            }
        });

        addFunctionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the click does nothing and the open flag stays unchanged.
                if (bottomMenuListener != null) {
                    functionMenuOpen = !functionMenuOpen;
                    bottomMenuListener.onFunctionToggled(functionMenuOpen);
                }
            }
        });
    }

    /** The add button follows the teacher: its icon and word show the room's follow state, as the top bar's do. */
    public void setFollowState(boolean followed) {
        // Only the icon and label change here; functionMenuOpen and the click behaviour are left
        // as they are.
        addFunctionButton.setImageResource(followed ? R.drawable.ke_live_added : R.drawable.ke_live_add);
        ((TextView) findViewById(R.id.ke_tv_add_function)).setText(followed ? R.string.has_follow_tip : R.string.un_follow_tip);
    }

    /**
     * Puts the saved draft back and moves the cursor to its end. setText triggers the watcher,
     * which saves the same text again.
     */
    public void restoreChatContent() {
        String cacheContent = PreferenceUtil.getString("chat_send_content");
        if (inputEdit != null) {
            inputEdit.setText(cacheContent);
            if (!TextUtils.isEmpty(cacheContent)) {
                inputEdit.setSelection(cacheContent.length());
            }
        }
    }

    /**
     * Sets the flag and hides the keyboard before showing the grid, so the two never show at the
     * same time.
     */
    private void showEmojiPanel() {
        emojiShown = true;
        hideKeyboard();
        if (emojiRecyclerView != null) {
            emojiRecyclerView.setVisibility(VISIBLE);
        }
        if (emojiButton != null) {
            emojiButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_live_keyboard));
        }
    }

    /**
     * Called after every send click and by release.
     */
    public void resetAfterSend() {
        hideKeyboard();
        hideEmojiPanel();
        if (hideMenuCallBack != null) {
            hideMenuCallBack.startHandlerHideMenuMessage();
        }
    }

    /**
     * Does nothing when the panel is already hidden.
     */
    public void hideEmojiPanel() {
        if (emojiShown) {
            emojiShown = false;
            if (emojiRecyclerView != null) {
                emojiRecyclerView.setVisibility(GONE);
            }
            if (emojiButton != null) {
                emojiButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_live_expression));
            }
        }
    }

    public void showKeyboard() {
        if (inputMethodManager != null && inputEdit != null) {
            // Focus is requested first so the input method attaches to this field before it is
            // asked to show.
            inputEdit.requestFocus();
            inputMethodManager
                    .showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hideKeyboard() {
        if (inputMethodManager != null && inputEdit != null) {
            // Uses the field's window token, so it works only while the view is attached to a
            // window.
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * Resets the input UI and detaches the keyboard listener; nulling it makes a repeated call
     * skip that step.
     */
    public void release() {
        resetAfterSend();
        if (softKeyBoardListener != null) {
            softKeyBoardListener.clearSoftKeyBoardChangeListener();
            softKeyBoardListener = null;
        }
    }

    /**
     * 输入框和开关弹幕按钮显示以及隐藏
     *
     * @param show 是否显示
     */
    public void setVisibleSendLayout(boolean show) {
        // Shows or hides only this container; the danmu button's own visibility still depends on
        // barrageSwitch.
        if (barrageEmojiLayout != null) {
            barrageEmojiLayout.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setChatForbidden(boolean forbid) {
        // Forbidding clears the text, which triggers the watcher: the draft is emptied and send is
        // disabled. Lifting the ban enables send even on empty text, until the next edit sets it
        // again.
        sendButton.setSelected(!forbid);
        sendButton.setEnabled(!forbid);
        if (forbid) {
            inputEdit.setText("");
            inputEdit.setHint(context.getString(R.string.live_chat_send_forbidden));
            inputEdit.setEnabled(false);
            emojiButton.setEnabled(false);
        } else {
            inputEdit.setHint(context.getString(R.string.live_chat_send_hint_text));
            inputEdit.setEnabled(true);
            emojiButton.setEnabled(true);
        }
    }
}
