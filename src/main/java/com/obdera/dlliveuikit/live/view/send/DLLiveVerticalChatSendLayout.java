/*
 * A chat input bar for the vertical live layout, built from an EditText, an emoji grid and a send
 * button. Every text change is saved to LiveMMKV under "chat_send_content"; updateText restores it
 * and clearChatInput wipes both the field and the saved copy. Send either calls DLLiveManager
 * directly or, when the "hasBind" preference is false, opens phone verification carrying the text.
 * emojiFlag records whether the emoji grid or the soft keyboard is the active input. A ban
 * listener registered with DLLiveCoreHandler locks and unlocks the whole bar.
 */
package com.obdera.dlliveuikit.live.view.send;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlliveuikit.activity.PhoneCodeVerificationActivity;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.dlliveuikit.listener.DLLiveStreamAllBanListener;
import com.obdera.dlliveuikit.listener.OnItemClickListener;
import com.obdera.dlliveuikit.live.chat.adapter.LiveChatEmojidapter;
import com.obdera.dlliveuikit.live.chat.util.EmojiUtil;
import com.obdera.dlliveuikit.util.SoftKeyBoardListener;
import com.obdera.uikit.res.R;
import com.obdera.liveplus.network.storage.PreferenceUtil;
import com.pritaren.liveplus.util.LiveMMKV;

/**
 * description ：互动区聊天窗口相关
 * <p>
 */

public class DLLiveVerticalChatSendLayout extends RelativeLayout {

    private EditText etChat;
    private InputMethodManager imm;
    private ImageView ivChatEmoji;
    private TextView tvSendMsg;
    /**
     * True only while the emoji grid is visible; hideEmoji checks it first, so calling it again
     * while the grid is already hidden does nothing.
     */
    private boolean emojiFlag;
    private RecyclerView emojiRecyclerView;
    private LiveChatEmojidapter emojiRecyclerViewAdapter;
    private Context mContext;
    //表情的列数
    public static final int EMOJI_SPAN_COUNT = 7;
    //键盘是否展示的标识
    private boolean isShowKeyBoard;
    //默认聊天输入添加view的容器
    private DLSendInputLayout mDLSendInputLayout;
    //键盘监听
    private SoftKeyBoardListener softKeyBoardListener;

    public DLLiveVerticalChatSendLayout(Context context) {
        this(context, null);
    }

    public DLLiveVerticalChatSendLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLLiveVerticalChatSendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // initViews must run before setListener, because every listener set up there dereferences
        // the views found here.
        initViews();
        setListener();
    }

    public void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.live_vertical_chat_send_layout, this, true);
        mDLSendInputLayout = findViewById(R.id.send_input_layout);
        emojiRecyclerView = findViewById(R.id.vertical_chat_emoji_list);
        // Seven columns per row, taken from EMOJI_SPAN_COUNT.
        emojiRecyclerView.setLayoutManager(new DLGridLayoutManager(mContext, EMOJI_SPAN_COUNT));
        emojiRecyclerViewAdapter = new LiveChatEmojidapter(mContext);
        emojiRecyclerView.setAdapter(emojiRecyclerViewAdapter);

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        etChat = findViewById(R.id.input_chat_edit);
        ivChatEmoji = findViewById(R.id.input_chat_emoji);
        tvSendMsg = findViewById(R.id.input_chat_send);
        //弹幕输入隐藏
        View inputDanmu = findViewById(R.id.input_chat_danmu);
        // The danmu button in the shared layout is hidden, so this bar offers chat only.
        inputDanmu.setVisibility(GONE);
        //限制字数 400
        etChat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
    }

    private void setListener() {
        // The field initializer at the ban listener has already run after super() returned, so a
        // non-null listener is registered here.
        DLLiveCoreHandler.getInstance().setLiveStreamAllBanListener(dlLiveStreamAllBanListener);

        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null) {
                    // guard against forwarded event being null
                    return false;
                }
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    hideEmoji();
                }

                // Returning false lets the EditText still handle the touch itself (focus, cursor,
                // keyboard) after the emoji grid is closed.
                return false;
            }
        });
        emojiRecyclerViewAdapter.setOnChatEmojiItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The last slot of EmojiUtil.imgs is the backspace icon. With 21 entries, position
                // 20 deletes one item and positions 0 to 19 insert an emoji.
                if (position == EmojiUtil.imgs.length - 1) {//点击的是删除
                    EmojiUtil.deleteInputOne(etChat);
                } else {//点击的是Emoji表情列表中的表情，表情个数位数组长度减一,最后一个位置的图标是退格键
                    EmojiUtil.danMuAddEmoji(mContext, etChat, position);
                }
            }
        });
        tvSendMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is trimmed, so input made only of spaces takes the empty-toast branch.
                String content = etChat.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(mContext, mContext.getString(R.string.live_chat_send_empty));
                } else {
                    // When "hasBind" is false the text is not sent here; it is handed to the
                    // verification activity instead.
                    if (PreferenceUtil.getBoolean("hasBind")) {
                        DLLiveManager.getInstance().sendChatMsg(content);
                    } else {
                        PhoneCodeVerificationActivity.startCodeVerificationActivity(mContext, content);
                    }
                }
                // Runs on every branch, including the empty and unbound ones, so the field and the
                // cached draft are always cleared after a tap.
                clearChatInput();
            }
        });
        ivChatEmoji.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same button toggles between the emoji grid and the keyboard; its icon is
                // swapped in showEmoji and hideEmoji to match.
                if (!emojiFlag) {
                    showEmoji();
                } else {
                    hideEmoji();
                    showKeyboard();
                }
            }
        });

        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This checks the untrimmed length, so spaces alone enable the button, while a tap
                // on it still shows the empty toast.
                if (etChat.getText().toString().length() > 0) {
                    tvSendMsg.setEnabled(true);
                    tvSendMsg.setSelected(true);
                } else {
                    tvSendMsg.setEnabled(false);
                    tvSendMsg.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves the draft on every edit. setText calls from clearChatInput, the ban
                // listener and updateText pass through here as well.
                LiveMMKV.setStringKV("chat_send_content", etChat.getText().toString());
            }
        });

        // The keyboard listener is built only for an Activity context; otherwise
        // softKeyBoardListener stays null and release skips it.
        if (mContext instanceof Activity) {
            softKeyBoardListener = new SoftKeyBoardListener((Activity) mContext);
            softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int mHeight) {
                    // The flag changes only on a real transition and only when
                    // DeviceUtil.isSupported returns true; otherwise it keeps its old value.
                    if (!isShowKeyBoard && DeviceUtil.isSupported(mContext)) {
                        isShowKeyBoard = true;
                    }
                }

                @Override
                public void keyBoardHide(int mHeight) {
                    if (isShowKeyBoard && DeviceUtil.isSupported(mContext)) {
                        isShowKeyBoard = false;
                    }
                }

            });
        }

    }

    private final DLLiveStreamAllBanListener dlLiveStreamAllBanListener = new DLLiveStreamAllBanListener() {
        @Override
        public void onVerticalAllBan(boolean isAllBan) {
            // Selected and enabled are both the inverse of the ban, so the send button's look and
            // clickability move together.
            tvSendMsg.setSelected(!isAllBan);
            tvSendMsg.setEnabled(!isAllBan);
            if (isAllBan) {
                // Clearing the text also fires afterTextChanged, which overwrites the cached draft
                // with an empty string. Lifting the ban does not bring the text back.
                etChat.setText("");
                etChat.setHint(mContext.getString(R.string.live_chat_send_forbidden));
                etChat.setEnabled(false);
                ivChatEmoji.setEnabled(false);
            } else {
                etChat.setHint(mContext.getString(R.string.live_chat_send_hint_text));
                etChat.setEnabled(true);
                ivChatEmoji.setEnabled(true);
            }
        }
    };

    /**
     * 获取之前输入缓存
     */
    public void updateText() {
        // A null or empty cached value still goes to setText, but the cursor is moved to the end
        // only when there is text. For example, "hello" leaves the cursor at 5.
        String stringKV = LiveMMKV.getStringKV("chat_send_content");
        if (etChat != null) {
            etChat.setText(stringKV);
            if (!TextUtils.isEmpty(stringKV)) {
                etChat.setSelection(stringKV.length());
            }
        }
    }

    private void showEmoji() {
        emojiFlag = true;
        // The keyboard is dismissed so the emoji grid takes its place rather than both showing at
        // once.
        hideKeyboard();
        if (emojiRecyclerView != null) {
            emojiRecyclerView.setVisibility(View.VISIBLE);
        }
        if (ivChatEmoji != null) {
            ivChatEmoji.setImageResource(R.drawable.ic_live_keyboard);
        }
    }

    public void clearChatInput() {
        // Emptying the field first turns off the send button through the watcher. The grid and
        // keyboard are then closed, and the cache is cleared explicitly at the end.
        etChat.setText("");
        hideKeyboard();
        hideEmoji();
        LiveMMKV.setStringKV("chat_send_content", "");
    }

    /**
     * @return true 表情面板展示时将其隐藏；false 交由 Activity 处理
     */
    public boolean onBackPressed() {
        // Returns true only when it consumed the press by closing the emoji grid.
        if (emojiFlag) {
            hideEmoji();
            return true;
        }
        return false;
    }

    /**
     * 隐藏表情面板
     */
    public void hideEmoji() {
        if (emojiFlag) {
            emojiFlag = false;
            if (emojiRecyclerView != null) {
                emojiRecyclerView.setVisibility(GONE);
            }
            if (ivChatEmoji != null) {
                ivChatEmoji.setImageResource(R.drawable.ic_live_expression);
            }
        }
    }

    public void showKeyboard() {
        if (imm != null && etChat != null) {
            // Focus is requested first so the soft keyboard attaches to etChat.
            etChat.requestFocus();
            imm.showSoftInput(etChat, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hideKeyboard() {
        if (imm != null && etChat != null) {
            // Uses the EditText's window token, so it dismisses whatever keyboard belongs to that
            // window.
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    public DLSendInputLayout getSendInputLayout() {
        return mDLSendInputLayout;
    }
    public void release() {
        // Clears the input and cache, then detaches the keyboard callback and drops the listener
        // reference.
        clearChatInput();
        if (softKeyBoardListener != null){
            softKeyBoardListener.clearSoftKeyBoardChangeListener();
            softKeyBoardListener = null;
        }
    }
}
