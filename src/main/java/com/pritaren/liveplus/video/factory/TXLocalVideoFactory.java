/*
 * Tencent backend of the local-video factory: it builds a TXCloudVideoView that fills and centers
 * in its parent, and wraps such a view in a SuperPlayerVodImpl.
 */
package com.pritaren.liveplus.video.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pritaren.liveplus.superplayer.model.SuperPlayerVodImpl;
import com.pritaren.liveplus.video.abs.IVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLocalVideoFactory extends AbsLocalVideoFactory {

    @Override
    public IVodPlayer createPlayer(Context context, View videoSurface) {
        // The cast requires videoSurface to be a TXCloudVideoView, such as the one from
        // createPlayerSurfaceView; any other View throws ClassCastException.
        return new SuperPlayerVodImpl(context, (TXCloudVideoView) videoSurface);
    }

    @Override
    public View createPlayerSurfaceView(Context context) {
        TXCloudVideoView videoView = new TXCloudVideoView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The CENTER_IN_PARENT rule is honored only when the parent is a RelativeLayout.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        videoView.setLayoutParams(params);
        return videoView;
    }
}
