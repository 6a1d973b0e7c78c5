/*
 * Builds a horizontal chat input bar with a text field, an emoji grid, a send button and a danmu
 * toggle, and keeps them in step with shared preferences. Construction inflates the layout and
 * then wires listeners, so the view fields are set before the listeners use them. Each text change
 * is saved under "chat_send_content", which updateText reads back, and the danmu state lives under
 * "danMuStatusFlag". The hide-menu callback is stopped while the user interacts and restarted when
 * input is cleared or emptied. The release method closes input and detaches the keyboard listener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dlliveuikit.activity.PhoneCodeVerificationActivity;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.dlliveuikit.listener.OnItemClickListener;
import com.obdera.dlliveuikit.live.chat.DLHandlerHideMenuCallBack;
import com.obdera.dlliveuikit.live.chat.adapter.LiveChatEmojidapter;
import com.obdera.dlliveuikit.live.chat.util.EmojiUtil;
import com.obdera.dlliveuikit.util.SoftKeyBoardListener;
import com.obdera.live.res.R;
import com.obdera.liveplus.network.storage.PreferenceUtil;

public class DLLiveHorizontalChatSendLayout extends LinearLayout {

    private static final long CHECK_INPUT_DURATION = 500;
    /**
     * 表情列表每行列数
     **/
    public final static int EMOJI_SPAN_COUNT = 7;
    private Context mContext;
    private RecyclerView emojiRecyclerView;
    private LiveChatEmojidapter emojiRecyclerViewAdapter;
    /**
     * True while the emoji grid is shown; showEmoji sets it, hideEmoji clears it, and the emoji
     * button chooses its action from it.
     */
    private boolean emojiFlag;
    private InputMethodManager imm;
    private EditText etChat;
    private ImageView ivChatEmoji;
    private TextView tvSendMsg;
    private DLSendInputLayout mDLSendInputLayout;
    private SoftKeyBoardListener softKeyBoardListener;
    private boolean isShowKeyBoard;
    private DLHandlerHideMenuCallBack dlHandlerHideMenuCallBack;
    private ImageView mIvDanmu;
    /**
     * Danmu state read once at init to pick the toggle icon.
     */
    private boolean isOpenDanmu;
    private OnLiveDanmuOpenListener onLiveDanmuOpenListener;

    public DLLiveHorizontalChatSendLayout(Context context) {
        this(context, null);
    }

    public DLLiveHorizontalChatSendLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DLLiveHorizontalChatSendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
        setListener();
    }

    public void initViews() {
        LayoutInflater.from (mContext).inflate (R.layout.live_horizontal_chat_send_layout,  this,  true);
        emojiRecyclerView = findViewById(R.id.horizontal_chat_emoji_list);
        // Emoji grid with EMOJI_SPAN_COUNT columns, so 7 emojis per row.
        DLGridLayoutManager manager = new DLGridLayoutManager (mContext,  EMOJI_SPAN_COUNT);
        emojiRecyclerView.setLayoutManager(manager);
        emojiRecyclerViewAdapter =  new LiveChatEmojidapter (mContext);
        emojiRecyclerView.setAdapter(emojiRecyclerViewAdapter);
        imm = (InputMethodManager) mContext.getSystemService (Context.INPUT_METHOD_SERVICE);
        mDLSendInputLayout = findViewById(R.id.send_input_layout);
        etChat = findViewById(R.id.input_chat_edit);
        ivChatEmoji = findViewById(R.id.input_chat_emoji);
        tvSendMsg = findViewById(R.id.input_chat_send);
        mIvDanmu = findViewById(R.id.input_chat_danmu);
        // Caps input at 400 chars; longer typed or pasted text is cut by the filter.
        etChat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
        isOpenDanmu = PreferenceUtil.getBoolean("danMuStatusFlag");
        mIvDanmu.setImageResource(isOpenDanmu ? R.drawable.ic_live_danmu_on : R.drawable.ic_live_danmu_off);
    }

    public void setDanmuOpenListener(OnLiveDanmuOpenListener onLiveDanmuOpenListener){
        this.onLiveDanmuOpenListener = onLiveDanmuOpenListener;
    }

    public void setOnHandlerHideMenuCallBack(DLHandlerHideMenuCallBack dlHandlerHideMenuCallBack) {
        this.dlHandlerHideMenuCallBack = dlHandlerHideMenuCallBack;
    }

    private void setListener() {
        // Any touch on the field stops the hide-menu timer, and ACTION_UP hides the emoji grid so
        // the keyboard can take its place. Returning false lets the EditText still handle the
        // touch for focus and cursor.
        etChat.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dlHandlerHideMenuCallBack != null) {
                    dlHandlerHideMenuCallBack.stopHandlerHideMenuMessage();
                }
                if (event != null && MotionEvent.ACTION_UP == event.getAction()) {
                    hideEmoji();
                }
                return false;
            }
        });
        emojiRecyclerViewAdapter.setOnChatEmojiItemClickListener (new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter's last position acts as the delete key and every other position
                // inserts that emoji; e.g. if imgs held 21 entries, position 20 deletes one input
                // item.
                if (position == (EmojiUtil.imgs.length - 1)) { //删除最后一个图标,若是其他则添加到输入框中
                    EmojiUtil.deleteInputOne(etChat);
                } else {
                    EmojiUtil.danMuAddEmoji(mContext, etChat, position);
                }
            }
        });

        tvSendMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed first, so input of only spaces counts as empty and only shows a
                // toast.
                String inputResult = etChat.getText().toString().trim();

                if (TextUtils.isEmpty(inputResult)) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.live_chat_send_empty));
                }else{
                    // Only when "hasBind" is set is the message sent directly; otherwise the
                    // verification activity is started with the text.
                    if(PreferenceUtil.getBoolean("hasBind")){
                        DLLiveManager.getInstance().sendChatMsg(inputResult);
                    }else {
                        PhoneCodeVerificationActivity.startCodeVerificationActivity(mContext,inputResult);
                    }
                }
                // Runs on every branch, the empty case included: it closes keyboard and emoji,
                // restarts the hide-menu timer, and empties the field and the saved draft.
                clearChatInput();
                etChat.setText("");
                PreferenceUtil.putString("chat_send_content", "");
            }
        });
        // Toggles between emoji grid and keyboard. Opening the grid hides the keyboard and stops
        // the hide-menu timer; closing it shows the keyboard and restarts the timer.
        ivChatEmoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!emojiFlag){
                    showEmoji();
                    if (dlHandlerHideMenuCallBack != null) {
                        dlHandlerHideMenuCallBack.stopHandlerHideMenuMessage();
                    }
                }else{
                    hideEmoji();
                    showKeyboard();
                    if (dlHandlerHideMenuCallBack != null) {
                        dlHandlerHideMenuCallBack.startHandlerHideMenuMessage();
                    }
                }
            }
        });
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Send is enabled and selected only when the field holds at least one char; the
                // text is not trimmed here, so spaces count.
                if (etChat.getText().toString().length() <= 0) {
                    tvSendMsg.setEnabled(false);
                    tvSendMsg.setSelected(false);
                } else {
                    tvSendMsg.setEnabled(true);
                    tvSendMsg.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change is saved as a draft, setText calls from updateText, the send
                // handler and allBan included; an empty field restarts the hide-menu timer.
                String content = etChat.getText().toString();
                //保存输入内容到本地
                PreferenceUtil.putString("chat_send_content", content);
                if (TextUtils.isEmpty(content)) {
                    //输入为空时开启隐藏菜单定时器
                    if (dlHandlerHideMenuCallBack != null) {
                        dlHandlerHideMenuCallBack.startHandlerHideMenuMessage();
                    }
                }
            }
        });
        // The keyboard listener needs an Activity, so with any other context softKeyBoardListener
        // stays null and release skips it.
        if(mContext instanceof Activity){
            softKeyBoardListener = new SoftKeyBoardListener((Activity) mContext);
            softKeyBoardListener.setOnSoftKeyBoardChangeListener (new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    if (!isShowKeyBoard && DeviceUtil.isPad(mContext)) {
                        isShowKeyBoard = true;
                    }
                }

                @Override
                public void keyBoardHide(int height) {
                    if (isShowKeyBoard && DeviceUtil.isPad(mContext)) {
                        isShowKeyBoard = false;
                    }
                }
            });
        }
        mIvDanmu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存到本地
                PreferenceUtil.putBoolean("danMuStatusFlag", !PreferenceUtil.getBoolean("danMuStatusFlag"));
                boolean isOpen = PreferenceUtil.getBoolean("danMuStatusFlag");
                mIvDanmu.setImageResource(isOpen ? R.drawable.ic_live_danmu_on : R.drawable.ic_live_danmu_off);
                if(onLiveDanmuOpenListener!=null){
                    onLiveDanmuOpenListener.onDanmuOpen(isOpen);
                }
            }
        });
    }

    /**
     * Restores the saved draft and puts the cursor at its end; setText also fires the text
     * watcher, which saves the same content again.
     */
    public void updateText(){
        String content = PreferenceUtil.getString("chat_send_content");
        if (etChat != null) {
            etChat.setText(content);
            if (!TextUtils.isEmpty(content)) {
                etChat.setSelection(content.length());
            }
        }
    }

    /**
     * The keyboard is hidden first so it and the grid do not show together, and the icon switches
     * to a keyboard image for the next tap.
     */
    private void showEmoji() {
        emojiFlag = true;
        hideKeyboard();
        if (emojiRecyclerView != null) {
            emojiRecyclerView.setVisibility(View.VISIBLE);
        }
        if(ivChatEmoji != null){
            ivChatEmoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_live_keyboard));
        }
    }

    /**
     * Ends an input session: keyboard and emoji are closed before the hide-menu timer is
     * restarted.
     */
    public void clearChatInput() {
        hideKeyboard();
        hideEmoji();
        if (dlHandlerHideMenuCallBack != null) {
            dlHandlerHideMenuCallBack.startHandlerHideMenuMessage();
        }
    }



    /**
     * Acts only when emojiFlag is set, so repeated calls leave the views untouched.
     */
    public void hideEmoji() {
        if (emojiFlag) {
            emojiFlag = false;
            if (emojiRecyclerView != null) {
                emojiRecyclerView.setVisibility(View.GONE);
            }
            if(ivChatEmoji != null){
                ivChatEmoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_live_expression));
            }
        }
    }

    public void showKeyboard() {
        if (imm != null && etChat != null) {
            // Focus is requested first because showSoftInput targets the view that takes input.
            etChat.requestFocus();
            imm.showSoftInput(etChat, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hideKeyboard() {
        if (imm != null && etChat != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    public DLSendInputLayout getSendInputLayout() {
        return mDLSendInputLayout;
    }

    /**
     * Clears input state, then detaches the keyboard listener once; a later call finds it null and
     * only clears input.
     */
    public void release(){
        clearChatInput();
        if(softKeyBoardListener!=null){
            hideKeyboard();
            softKeyBoardListener.clearSoftKeyBoardChangeListener();
            softKeyBoardListener = null;
        }
    }

    /**
     * A ban disables field, emoji button and send and wipes the text, which also saves an empty
     * draft through the watcher. Lifting it restores the hint and enables all three, with send
     * enabled even when the field is empty.
     */
    public void allBan(boolean isBan){
        tvSendMsg.setSelected(!isBan);
        tvSendMsg.setEnabled(!isBan);
        if(isBan){//禁言
            etChat.setText("");
            etChat.setHint(mContext.getString(R.string.live_chat_send_forbidden));
            etChat.setEnabled(false);
            ivChatEmoji.setEnabled(false);
        }else{//取消禁言
            etChat.setHint(mContext.getString(R.string.live_chat_send_hint_text));
            etChat.setEnabled(true);
            ivChatEmoji.setEnabled(true);
        }

    }

    /**
     * Called after each danmu toggle with the newly stored state.
     */
    public interface OnLiveDanmuOpenListener{
        void onDanmuOpen(boolean isOpen);
    }
}
