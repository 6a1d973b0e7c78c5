/*
 * Tracks a room's online member count in one shared instance and reports changes to two listeners
 * on the Android main thread. initMemberCount sets a raw count and a floor, and currentNumIncrease
 * and currentNumReduce change the raw count. getCurrentNum and every count sent to the change
 * listener are raised to at least the floor, while the increase listener gets only the added
 * amount. setListener reports the current value at once, and destroy drops both listeners and
 * zeroes the numbers.
 */
package com.pritaren.liveplus.core.manager;

import android.os.Looper;

import com.pritaren.liveplus.core.listener.OnLivePlusMemberChangeListener;
import com.pritaren.liveplus.core.listener.OnLivePlusMemberIncreaseListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class RoomMemberManager {

    private static volatile RoomMemberManager mInstance;
    private OnLivePlusMemberChangeListener mListener;
    private OnLivePlusMemberIncreaseListener mIncreaseListener;
    /**
     * mCurrentNum is the raw tally and mLowerNumLimit the floor for every reported count;
     * initMemberCount clamps both to zero or more.
     */
    private int mCurrentNum, mLowerNumLimit;
    private String mRoomId;

    private RoomMemberManager() {

    }

    public static RoomMemberManager getInstance() {
        if (mInstance == null) {
            synchronized (IMGroupManager.class) {
                if (mInstance == null) {
                    mInstance = new RoomMemberManager();
                }
            }
        }
        return mInstance;
    }

    public void initMemberCount(String roomId, int currentNum, int lowerNumLimit) {
        mRoomId = roomId;
        // Example: initMemberCount("r", -5, 10) stores current 0 and floor 10, so getCurrentNum
        // returns 10.
        mCurrentNum = Math.max(currentNum, 0);
        mLowerNumLimit = Math.max(lowerNumLimit, 0);
    }

    public synchronized int getCurrentNum() {
        return Math.max(mCurrentNum, mLowerNumLimit);
    }

    public void setListener(OnLivePlusMemberChangeListener listener) {
        this.mListener = listener;
        // A newly set listener gets the current count right away, directly on the main thread or
        // posted to it from another thread.
        deliverCallbackOnMainThread(getCurrentNum());
    }

    public void setIncreaseListener(OnLivePlusMemberIncreaseListener increaseListener) {
        mIncreaseListener = increaseListener;
    }

    public void destroy() {
        if (mListener != null) {
            mListener = null;
        }
        if (mIncreaseListener != null) {
            mIncreaseListener = null;
        }
        mRoomId = "";
        mCurrentNum = 0;
        mLowerNumLimit = 0;
    }

    public synchronized void currentNumIncrease(final int addCount) {
        try {
            // addCount's sign isn't checked, so a negative value lowers the raw count, possibly
            // below zero. The floor still applies when the count is delivered.
            mCurrentNum += addCount;
        } catch (Exception e) {

        }
        deliverCallbackOnMainThread(mCurrentNum);
        // The increase listener receives the amount added, not the new total.
        deliverIncreaseCallbackOnMainThread(addCount);
    }

    public synchronized void currentNumReduce() {
        // The raw count never drops below zero here. Example: raw 3 with floor 10 becomes 2, and
        // 10 is reported.
        if (mCurrentNum > 0) {
            mCurrentNum--;
        }
        deliverCallbackOnMainThread(Math.max(mCurrentNum, mLowerNumLimit));
    }

    private void deliverIncreaseCallbackOnMainThread(final int addCount) {
        if (mIncreaseListener == null) {
            return;
        }
        // On the main thread the listener is called directly; otherwise the value is posted there.
        // The null check is repeated inside the posted consumer because destroy may clear the
        // listener before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mIncreaseListener != null) {
                mIncreaseListener.onMemberIncrease(addCount);
            }
        } else {
            Observable.just(addCount).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    if (mIncreaseListener != null) {
                        mIncreaseListener.onMemberIncrease(addCount);
                    }
                }
            });
        }
    }

    private void deliverCallbackOnMainThread(final int memberCount) {
        if (mListener == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mListener != null) {
                // The floor is applied again at delivery. On the posted path it is read when the
                // consumer runs, so a floor changed in the meantime is used.
                mListener.onMemberCountChange(Math.max(memberCount, mLowerNumLimit));
            }
        } else {
            Observable.just(memberCount).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    if (mListener != null) {
                        mListener.onMemberCountChange(Math.max(integer, mLowerNumLimit));
                    }
                }
            });
        }
    }
}
