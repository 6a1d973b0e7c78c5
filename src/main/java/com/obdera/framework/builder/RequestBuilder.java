/*
 * Drives a sequence of fetch steps on a background thread. start schedules run, which takes each
 * step from the order and asks the provider to read from the network, the database or the cache.
 * After dispatching a step, the loop polls until onResult reports that step's outcome, then moves
 * to the next step whatever that outcome was. Each result goes to the listener, by default on the
 * main thread. The worker loop, the provider's callbacks and stop all share the running and
 * stopped flags.
 */
package com.obdera.framework.builder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obdera.log.Logger;
import com.obdera.dlconfig.util.thread.ThreadPoolManager;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.DataProvider;
import com.obdera.framework.provider.ResultListener;
import com.obdera.framework.model.ModelList;
import com.obdera.framework.helper.AppSync;

/**
 * 描述: 指定获取数据流向.<br>
 */
@Deprecated
public abstract class RequestBuilder<S> implements ResultListener<S>, Runnable {

    protected Context context;
    protected BuildResult<S> result;
    protected RequestType type;
    protected BuildListener<S> listener;
    protected BuildOrder<S> order;
    protected Thread thread;
    /**
     * Cleared when a step is dispatched and set again by onResult, so only one step is in flight
     * at a time.
     */
    private volatile boolean running = true;
    private volatile boolean stopped;
    private String tag = "BaseBuilder";
    protected int retryCount;
    protected ThreadPoolManager.ThreadPool scheduler;
    /**
     * Selects the scheduler in start; the default value 2 uses the default pool.
     */
    protected int mode = 2;
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected boolean postToMain = true;
    /**
     * 数据提供者
     */
    protected DataProvider<S> provider;

    /**
     * createOrder and createProvider are called here, before any subclass field initializer has
     * run, so overrides must not read subclass fields.
     */
    public RequestBuilder(RequestType type, BuildListener<S> listener) {
        this.type = type;
        this.listener = listener;
        context = BaseVolleyApplication.context;
        order = createOrder();
        provider = createProvider();
    }

    public RequestBuilder(RequestType type, BuildListener<S> listener, int retryCount) {
        this.type = type;
        this.retryCount = retryCount;
        this.listener = listener;
        context = BaseVolleyApplication.context;
        order = createOrder();
        provider = createProvider();
    }

    /**
     * 开始加载
     */
    public void start() {
        if (provider == null) {
            AppSync.showMessage(context, "未设置mProvider");
            return;
        }
        // The request is rebuilt on every start, before the order check, so even a start that
        // aborts replaces it.
        provider.request = provider.createRequest();
        if (order == null) {
            AppSync.showMessage(context, "未设置mBuilderOrder");
            return;
        }
        // Flags and cursor are reset so that a builder stopped earlier runs its steps again from
        // the first one.
        running = true;
        stopped = false;
        order.reset();
        // 1、2 使用线程池，3 使用独立线程，其余保持当前调度方式
        switch (mode) {
            case 1:
                scheduler = ModelList.getPrimaryPool();
                thread = null;
                break;
            case 2:
                thread = null;
                scheduler = ModelList.getDefaultPool();
                break;
            case 3:
                scheduler = null;
                break;
            default:
                break;
        }
        // With mode 3, or with no pool chosen yet, a new thread runs the loop.
        if (scheduler != null) {
            scheduler.execute(this);
        } else {
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * 终止加载
     */
    public void stop() {
        stopped = true;
        running = false;
        // Only a run still waiting in the pool is removed; stopped keeps an executing loop
        // from dispatching further steps and ends it.
        if (scheduler != null) {
            if (scheduler.contains(this)) {
                running = false;
                scheduler.remove(this);
            }
        } else if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void run() {
        Logger.info(tag, "baseBuilder is start");
        // Polls every 300 ms. A step is dispatched only while running is true, and the loop ends
        // once every step of order has been dispatched or stop has been called.
        while (order.hasNext() && !stopped) {
            try {
                if (running) {
                    BuildResult<S> step = order.next();
                    if (step != null) {
                        // Blocks further dispatch until onResult sets running back to true.
                        running = false;
                        if (step.getResultType() == 0) {
                            provider.requestFromNet();
                        } else if (step.getResultType() == 1) {
                            provider.requestFromDataBase(step);
                        } else {
                            provider.requestFromCache();
                        }
                    } else {
                        order.reset();
                        stop();
                    }
                }
                // The sleep also paces the wait for a result. An interrupt from stop raises an
                // exception that is logged, and then the loop condition sees stopped and exits.
                Thread.sleep(300);
            } catch (Exception e) {
                Logger.error(tag, e.toString());
            }
        }
    }

    /**
     * Called once from the constructor; the step types in the order select which provider reads
     * run.
     */
    public abstract BuildOrder<S> createOrder();

    public abstract DataProvider<S> createProvider();

    @Override
    public void onResult(BuildResult<S> result) {
        // Results that arrive after stop are dropped and do not resume the loop.
        if (stopped) {
            return;
        }
        // Lets run dispatch the next step even when this one failed.
        running = true;
        this.result = result;
        // Each post carries its own result, so every result reaches the listener on the main
        // thread. With postToMain false the listener runs on the caller's thread.
        if (postToMain) {
            final BuildResult<S> delivered = result;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        try {
                            listener.onBuildResult(delivered);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            if (listener != null) {
                try {
                    listener.onBuildResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public RequestType getType() {
        return type;
    }
}
