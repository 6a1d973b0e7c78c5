/*
 * Holds the VideoPlayerView it was built with and calls that view's clickPlay on a retry click;
 * PlayerDialogActivity registers one in initWidgets.
 */
package com.pritaren.postgraduate.coursenew.activity

import com.obdera.dlplayer.base.BaseVideoPlayerViewHelp
import com.obdera.dlplayer.base.video.VideoPlayerView

/**
 * 点击重试时重新播放
 *
 */
internal class PlayerRetryListener(private val view: VideoPlayerView) : BaseVideoPlayerViewHelp.OnRetryClickListener {
    override fun onRetryClick() {
        view.clickPlay()
    }
}
