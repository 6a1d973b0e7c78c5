/*
 * Empty view interface used as FreeVideoPresenter's view type; it adds nothing to BaseView.
 */
package com.pritaren.postgraduate.newplayer.video.free;

import com.pritaren.postgraduate.newplayer.base.BaseView;

public interface FreeVideoView extends BaseView {
}
