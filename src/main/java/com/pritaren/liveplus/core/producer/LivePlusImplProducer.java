/*
 * Builds and starts the vendor modules for the chosen SDK type. init stores the flags and type,
 * then, only for a non-empty all-digit appId, gets the IM, RTC and board modules from the dl*
 * methods and initialises each non-null one. Those methods create a module only for TENCENT and
 * cache it in its field, so repeated calls return the same instance. IM and board also need their
 * init flag, while RTC is created regardless of mInitRTC. unInit releases all three and nulls the
 * fields so a later init starts fresh.
 */
package com.pritaren.liveplus.core.producer;

import android.content.Context;
import android.text.TextUtils;

import com.pritaren.liveplus.constants.SDKCreatorType;
import com.pritaren.liveplus.core.listener.OnLivePlusInitSDKListener;
import com.pritaren.liveplus.core.modular.LivePlusBoardModular;
import com.pritaren.liveplus.core.modular.LivePlusIMModular;
import com.pritaren.liveplus.core.modular.LivePlusRTCModular;
import com.pritaren.liveplus.core.modular.tic.board.LivePlusTBoardImplModular;
import com.pritaren.liveplus.core.modular.tic.im.LivePlusTIMImplModular;
import com.pritaren.liveplus.core.modular.tic.rtc.LivePlusTRTCImplModular;

/**
 * 直播能力具体实现 starter
 * */
public class LivePlusImplProducer extends LivePlusProducer {

    private String              TAG = LivePlusImplProducer.class.getSimpleName();

    private LivePlusRTCModular  livePlusRtcModular;

    private LivePlusIMModular   livePlusIMModular;

    private LivePlusBoardModular livePlusBoardModular;
    private int                 mAppId;
    private Context             mContext;

    boolean             mInitRTC;
    boolean             mInitIM;
    boolean             mInitBoard;
    private SDKCreatorType  mSdkCreatorType;

    @Override
    public void init(Context ctx, String appId, SDKCreatorType sdkType, boolean initRTC, boolean initIM, boolean initBoard,
                     OnLivePlusInitSDKListener callback) {
        // The base init is called first with the same arguments, before any module is created
        // here.
        super.init(ctx, appId, sdkType, initRTC, initIM, initBoard, callback);
        mContext       = ctx;
        mInitRTC       = initRTC;
        mInitIM        = initIM;
        mInitBoard     = initBoard;
        mSdkCreatorType = sdkType;
        // For example, "12345" becomes 12345 and all modules are set up, while "" or "abc" skips
        // them all and getAppId stays 0. A digit string beyond int range makes Integer.valueOf
        // throw.
        if (!TextUtils.isEmpty(appId) && TextUtils.isDigitsOnly(appId)) {
            mAppId  = Integer.valueOf(appId);
            livePlusIMModular = dlIMModular();
            // Only the IM module receives the init listener; RTC and board are initialised without
            // a callback.
            if (livePlusIMModular != null) livePlusIMModular.initIM(mContext, mAppId, callback);
            livePlusRtcModular = dlRTCModular();
            if (livePlusRtcModular != null) livePlusRtcModular.initRTC(mContext, mAppId);
            livePlusBoardModular   = dlBoardModular();
            if (livePlusBoardModular != null) livePlusBoardModular.initBoard(mContext, mAppId);
        }

    }

    @Override
    public void unInit() {
        if (livePlusRtcModular != null) {
            // For the TRTC module this exits any active room without a hang-up.
            livePlusRtcModular.unInit();
            livePlusRtcModular = null;
        }

        if (livePlusIMModular != null) {
            livePlusIMModular.unInit();
            livePlusIMModular = null;
        }

        if (livePlusBoardModular != null) {
            livePlusBoardModular.unInit();
            livePlusBoardModular = null;
        }
    }

    @Override
    public int getAppId() {
        return mAppId;
    }

    @Override
    public LivePlusRTCModular dlRTCModular() {
        // Only TENCENT produces a module; every other SDK type returns null, and init then skips
        // that module.
        switch (mSdkCreatorType) {
            case TENCENT:
                if (livePlusRtcModular == null) livePlusRtcModular = new LivePlusTRTCImplModular();
                return livePlusRtcModular;
        }
        return null;
    }

    @Override
    public LivePlusIMModular dlIMModular() {
        // This check reads mInitIM, so init must store the flags before it calls these factory
        // methods, as it does.
        if (!mInitIM) return null;
        switch (mSdkCreatorType) {
            case TENCENT:
                if (livePlusIMModular == null) livePlusIMModular = new LivePlusTIMImplModular();
                return livePlusIMModular;
        }
        return null;
    }

    @Override
    public LivePlusBoardModular dlBoardModular() {
        if (!mInitBoard) return null;
        switch (mSdkCreatorType) {
            case TENCENT:
                if (livePlusBoardModular == null) livePlusBoardModular = new LivePlusTBoardImplModular();
                return livePlusBoardModular;
        }
        return null;
    }

}
