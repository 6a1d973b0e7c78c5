/*
 * Callbacks for chat input events; each boolean argument carries the new state its parameter
 * names, such as whether chat is banned or the keyboard is open.
 */
package com.obdera.dlliveclassbizuikit.listener;

public interface KeLiveChatListener {
    void onEmojiSelected(int emojiPosition);

    void onBarrageClosed();

    void onSendClicked();

    void onBanChanged(boolean isBanned);

    void onModeChanged(boolean isLecture);

    void onBarrageEnabled(boolean isEnabled);

    void onVisibilityChanged(boolean isGone);

    void onKeyboardToggled(boolean isOpen);
}
