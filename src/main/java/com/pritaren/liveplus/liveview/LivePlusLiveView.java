/*
 * A LinearLayout that hosts a live player by handing its ILivePlusLive calls to a
 * LivePlusLiveAgent it owns. Construction inflates the agent's layout and adds it to fill this
 * view, then has the agent set up its views and then its player, in that order. The listener,
 * render mode, orientation and the start, reconnect, resume, pause, stop, switch and destroy calls
 * are passed through unchanged, each guarded by a null check on the agent. It also implements
 * OnLivePlusICLiveListener without overriding any callback, so those keep the interface's empty
 * defaults.
 */
package com.pritaren.liveplus.liveview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LivePlusLiveView extends LinearLayout implements ILivePlusLive, OnLivePlusICLiveListener {


    /**
     * Field initializers run after the LinearLayout super constructor and before each constructor
     * body, so the agent already exists when initView is called.
     */
    private LivePlusLiveAgent livePlusLiveAgent = new LivePlusLiveAgent();


    public LivePlusLiveView(Context context){
        super(context);
        initView(context);
    }
    public LivePlusLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public LivePlusLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void initView(Context ctx){
        // The agent's layout is inflated and attached first; the agent's view setup and player
        // setup follow in that order.
        addView(inflateViews(ctx),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        if (livePlusLiveAgent !=null){
            livePlusLiveAgent.initView(ctx);
        }
        initPlayer(ctx);
    }


    @Override
    public View inflateViews(Context ctx) {
        // Recreates the agent if it is null, so inflation always has an agent to ask, and the
        // later guarded calls then reach this same agent.
        if (livePlusLiveAgent == null){
            livePlusLiveAgent = new LivePlusLiveAgent();
        }
        return livePlusLiveAgent.inflateViews(ctx);
    }

    @Override
    public void initPlayer(Context ctx) {
        if (livePlusLiveAgent !=null){
            livePlusLiveAgent.initPlayer(ctx);
        }
    }

    @Override
    public void setOnLivePlusICLiveListener(OnLivePlusICLiveListener mOnLivePlusICLiveListener) {
        if (livePlusLiveAgent!=null){
            livePlusLiveAgent.setOnLivePlusICLiveListener(mOnLivePlusICLiveListener);
        }
    }

    @Override
    public void setRenderMode(int rendermode) {
        if (livePlusLiveAgent!=null){
            livePlusLiveAgent.setRenderMode(rendermode);
        }
    }

    @Override
    public void setAutoOrientation(Activity mActivity, boolean isLiveFloat) {
        if (livePlusLiveAgent!=null){
            livePlusLiveAgent.setAutoOrientation(mActivity,isLiveFloat);
        }
    }

    @Override
    public void onStartPlay() {
        if (livePlusLiveAgent!=null){
            livePlusLiveAgent.onStartPlay();
        }
    }

    @Override
    public void onReconnectionPlay() {
        if (livePlusLiveAgent!=null){
            livePlusLiveAgent.onReconnectionPlay();
        }
    }

    @Override
    public void onResumePlay() {
        if (livePlusLiveAgent!=null){
            livePlusLiveAgent.onResumePlay();
        }
    }

    @Override
    public void onPausePlay() {
        if (livePlusLiveAgent!=null){
            livePlusLiveAgent.onPausePlay();
        }
    }

    @Override
    public void onStopPlay() {
        if (livePlusLiveAgent!=null){
            livePlusLiveAgent.onStopPlay();
        }
    }

    @Override
    public void onSwitchPlay(String steamUrl) {
        if (livePlusLiveAgent!=null){
            livePlusLiveAgent.onSwitchPlay(steamUrl);
        }
    }

    @Override
    public void onDestroy() {
        if (livePlusLiveAgent!=null){
            livePlusLiveAgent.onDestroy();
        }
    }



}
