package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/** The chat's text input: typing "@" in a group opens the member picker; send hands the text on. */
public class InputLayout extends LinearLayout {
    private EditText mTextInput;
    private Button mSendButton;
    private boolean mFastAt;
    private boolean mGroup;
    private final List<String> mAtUserIds = new ArrayList<>();
    private onStartActivityListener mStartActivityListener;
    private MessageHandler mMessageHandler;

    public interface onStartActivityListener {
        void onStartGroupMemberSelectActivity();

        boolean handleStartGroupLiveActivity();
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public InputLayout(Context context) {
        super(context);
        init(context);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        mTextInput = new EditText(context);
        mSendButton = new Button(context);
        mSendButton.setText(R.string.send);
        addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mGroup && !mFastAt && count == 1 && s.charAt(start) == '@' && mStartActivityListener != null) {
                    mStartActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSendButton.setOnClickListener(v -> {
            String text = mTextInput.getText().toString();
            if (text.trim().isEmpty() || mMessageHandler == null) {
                return;
            }
            MessageInfo info = mAtUserIds.isEmpty() ? MessageInfoUtil.buildTextMessage(text)
                    : MessageInfoUtil.buildTextAtMessage(new ArrayList<>(mAtUserIds), text);
            mMessageHandler.sendMessage(info);
            mAtUserIds.clear();
            mTextInput.setText("");
        });
    }

    public void setChatInGroup(boolean group) {
        mGroup = group;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public EditText getInputText() {
        return mTextInput;
    }

    public void setFastAt(boolean fastAt) {
        mFastAt = fastAt;
    }

    /** Puts the picked member's name after the typed "@" and remembers the member for the message. */
    public void updateInputText(String names, String ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        mAtUserIds.add(ids);
        mTextInput.append(names + " ");
        mTextInput.setSelection(mTextInput.getText().length());
    }

    public void showTextInput() {
        mTextInput.requestFocus();
    }

    public void setStartActivityListener(onStartActivityListener listener) {
        mStartActivityListener = listener;
    }
}
