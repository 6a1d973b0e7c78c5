/*
 * Process-wide singleton that counts playback messages on a background HandlerThread and reports a
 * MarketingCallback state once a limit is reached. setCallback starts the thread and a
 * MessageDispatcher, whose handler passes each message to dispatchMessage under the helper's lock;
 * reset and release take the same lock. active starts false, so messages are ignored until reset
 * is called. Any reported state clears active again until the next reset. release tears down the
 * thread and the dispatcher, after which isReady is false.
 */
package com.obdera.dlbizplayer.video;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.obdera.log.Logger;
import com.obdera.dlbizplayer.entity.HideTeacherBean;
import com.obdera.dlbizplayer.entity.KnowledgePointBean;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.MessageDispatcher;

import java.util.ArrayList;

public class PrecisionMarketingHelper {
    private final String logTag = "BizPrecisionMarketingHelper";
    private static PrecisionMarketingHelper instance;
    private HandlerThread handlerThread;
    protected MessageDispatcher dataClient;
    protected MarketingCallback callback;
    private boolean active;
    private HideTeacherBean hideTeacherBean;
    private ArrayList<KnowledgePointBean> knowledgePoints;
    /**
     * Counts messages with what 10003 that carry a speed above 1. The 300th such message reports
     * state 2.
     */
    private int speedCount;
    int playCount = 0;


    public final String threadName = "precision_marketing_thread";

    private PrecisionMarketingHelper() {

    }

    public void setCallback(MarketingCallback callback) {
        // The previous thread's looper is quit so repeated calls do not leave old threads running.
        // Messages still queued on that looper are dropped.
        if (null != handlerThread) {
            handlerThread.getLooper().quit();
        }
        handlerThread = new HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        getInstance().callback = callback;
        getInstance().dataClient = new MessageDispatcher(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Holding the helper's monitor keeps dispatch from interleaving with the
                    // synchronized reset and release. Exceptions are logged, not thrown, on the
                    // handler thread.
                    synchronized (PrecisionMarketingHelper.this) {
                        if (!active) {
                            return false;
                        }
                        dispatchMessage(msg);
                    }
                } catch (Exception e) {
                    Logger.error(logTag, "setBizPrecisionMarketingInterface->handleMessage: " + e.toString());
                }
                return false;
            }
        });
    }


    /** Same as setCallback: registers the callback and starts the marketing handler thread. */
    public void setMarketingCallback(MarketingCallback callback) {
        setCallback(callback);
    }

    public static PrecisionMarketingHelper getInstance() {
        if (null == instance) {
            synchronized (PrecisionMarketingHelper.class) {
                if (null == instance) {
                    instance = new PrecisionMarketingHelper();
                }
            }

        }
        return instance;
    }

    public synchronized void reset() {
        playCount = 0;
        speedCount = 0;
        // Re-enables counting for a new session. Until this runs, the handler ignores every
        // message.
        active = true;
        if (null != knowledgePoints) {
            knowledgePoints.clear();
        }
        if (null == hideTeacherBean) {
            hideTeacherBean = new HideTeacherBean();
        } else {
            hideTeacherBean.setHideTeacher(false);
            hideTeacherBean.setHideTeacherTime(0);
        }
    }

    public synchronized void release() {
        if (null != getInstance().dataClient) {
            // Nulling dataClient and callback makes isReady false, and dispatchMessage checks
            // isReady first.
            getInstance().dataClient.clearMessages(null);
            getInstance().dataClient = null;
        }
        if (null != handlerThread) {
            handlerThread.getLooper().quit();
            handlerThread = null;
        }
        if (null != callback) {
            callback = null;
        }
        if (null != hideTeacherBean) {
            hideTeacherBean = null;
        }
        if (null != knowledgePoints) {
            knowledgePoints.clear();
            knowledgePoints = null;
        }
    }

    public ArrayList<KnowledgePointBean> getKnowledgePoints() {
        return knowledgePoints;
    }

    public void setKnowledgePoints(ArrayList<KnowledgePointBean> knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
    }

    public boolean isReady() {
        return callback != null && dataClient != null;
    }


    protected void dispatchMessage(Message msg) {
        if (!isReady()) {
            return;
        }
        // Messages with other what values, such as the 10003 speed ticks, skip the switch and only
        // go through the three checks below.
        switch (msg.what) {
            case 1:
                if (null == hideTeacherBean) {
                    return;
                }
                // arg1 10001 sets the hidden state and 10002 clears it. Other arg1 values change
                // nothing.
                if (msg.arg1 == 10001) {
                    hideTeacherBean.setHideTeacher(true);
                } else if (msg.arg1 == 10002) {
                    hideTeacherBean.setHideTeacher(false);
                }
                break;
            case 4:
                if (!ListUtil.isEmpty(knowledgePoints)) {
                    for (KnowledgePointBean pointBean : knowledgePoints) {
                        // A knowledge point counted 3 or more times reports state 4 and returns at
                        // once, skipping the three checks below.
                        if (pointBean != null && pointBean.getCount() >= 3) {
                            callback.onStateChanged(4);
                            active = false;
                            return;
                        }
                    }
                }
                break;
            case 3:
                playCount++;
                break;
            case 5:
                // State 5 is reported unconditionally. The checks below still run after active is
                // cleared.
                callback.onStateChanged(5);
                active = false;
                break;
        }
        checkHideTeacherTimeout();
        checkSpeedCount(msg);
        checkPlayCount();
    }

    private void checkHideTeacherTimeout() {
        if (null == hideTeacherBean) {
            return;
        }
        // While hidden, the hide time grows by one for every dispatched message, whatever its what
        // value. The 300th such message reports state 1.
        if (hideTeacherBean.isHideTeacher()) {
            hideTeacherBean.setHideTeacherTime(hideTeacherBean.getHideTeacherTime() + 1);
            if (hideTeacherBean.getHideTeacherTime() >= 300) {
                callback.onStateChanged(1);
                active = false;
            }
        }
    }


    private void checkSpeedCount(Message msg) {
        if (msg != null && msg.what == 10003) {
            // Only a Float above 1 counts: 1.5 counts and 1.0 does not. The count is cleared only
            // by reset, so the ticks need not be consecutive.
            if (msg.obj instanceof Float && (float) msg.obj > 1f) {
                speedCount++;
                if (speedCount >= 300) {
                    callback.onStateChanged(2);
                    active = false;
                }
            }
        }
    }

    private void checkPlayCount() {
        // Example: two what-3 messages raise playCount to 2 on the second one, which reports state
        // 3 and sets the counter back to 0.
        if (playCount >= 2) {
            callback.onStateChanged(3);
            active = false;
            playCount = 0;
        }
    }

}
