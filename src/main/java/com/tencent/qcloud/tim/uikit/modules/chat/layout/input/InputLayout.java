/*
 * Builds a row in code: a text box, a send button and two pick buttons. Every outgoing message is
 * reported through one MessageHandler, which ChatLayout sets. Members chosen after an @ are kept
 * in mAtUserIds until the next send, which turns the text into an @ message and then clears both
 * the ids and the box. Picked content arrives as a Uri, is copied into the cache directory, and is
 * sent by that file's path.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat's input: typing "@" in a group opens the member picker; send hands the text on; the picture and
 * file buttons open the device's picker and hand the picked one on as an image or file message.
 */
public class InputLayout extends LinearLayout {
    private EditText mTextInput;
    private Button mSendButton;
    /**
     * When true, a typed @ no longer opens the member picker.
     */
    private boolean mFastAt;
    private boolean mGroup;
    /**
     * Ids collected by updateInputText since the last send; a non-empty list makes the next text
     * an @ message.
     */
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
        // The text box takes the row's leftover width; the buttons keep their natural size after
        // it.
        addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Pictures are limited to image types, while files accept any type; the flag picks the
        // message kind.
        addPickButton(context, R.string.pic, "image/*", true);
        addPickButton(context, R.string.file, "*/*", false);
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means a single character was inserted at start, so only a typed @
                // counts; pasting "@x" inserts two characters and does not open the picker. It
                // also needs a group chat, fast-at off and a listener.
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
            // Blank or whitespace-only text is not sent and stays in the box; text that passes is
            // sent untrimmed.
            if (text.trim().isEmpty() || mMessageHandler == null) {
                return;
            }
            // The ids are copied because mAtUserIds is cleared right after the handler returns.
            MessageInfo info = mAtUserIds.isEmpty() ? MessageInfoUtil.buildTextMessage(text)
                    : MessageInfoUtil.buildTextAtMessage(new ArrayList<>(mAtUserIds), text);
            mMessageHandler.sendMessage(info);
            mAtUserIds.clear();
            mTextInput.setText("");
        });
    }

    private void addPickButton(Context context, int text, String type, boolean image) {
        Button button = new Button(context);
        button.setText(text);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button.setOnClickListener(v -> {
            Context c = getContext();
            // A view's context may wrap the Activity, so base contexts are followed until a
            // ComponentActivity turns up.
            while (!(c instanceof ComponentActivity) && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            ((ComponentActivity) c).getActivityResultRegistry().register("chat_pick", new ActivityResultContracts.GetContent(), uri -> {
                // A null Uri means nothing was picked, and a failed copy gives null too; either
                // way no message is sent.
                String path = uri == null ? null : copyToCache(uri);
                if (path != null && mMessageHandler != null) {
                    mMessageHandler.sendMessage(image ? MessageInfoUtil.buildImageMessage(path) : MessageInfoUtil.buildFileMessage(path));
                }
            }).launch(type);
        });
    }

    /** The picked content as a file of the app's cache, under its shown name (the IM sends files by path). */
    private String copyToCache(Uri uri) {
        // The Uri's last path segment is the fallback name when the provider reports no display
        // name.
        String name = uri.getLastPathSegment();
        try (Cursor c = getContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                name = c.getString(0);
            }
        }
        // A cached file of the same name is overwritten, since FileOutputStream truncates it.
        File copy = new File(getContext().getCacheDir(), name);
        try (InputStream in = getContext().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Any failure while opening or copying returns null, which the pick callback treats as
            // nothing to send.
            return null;
        }
        return copy.getPath();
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
        // A null or empty ids string adds nothing: neither an id nor a name.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // The ids string is stored as one entry, as given, and the name plus a space goes after
        // the typed @ with the cursor moved to the end: picking names "x" after typing "hi @"
        // leaves "hi @x ".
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
