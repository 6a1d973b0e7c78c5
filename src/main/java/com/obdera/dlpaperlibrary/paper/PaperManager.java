/*
 * Loads a paper and its timed nodes for a set of views, from the network when it is available and
 * from files in the folder otherwise. init stores the params, the views and a requester built for
 * the params' type, then loads at once. Remote results are saved through PaperFileStore and, for
 * type 2, pushed to the views. A type 2 response that fails isValid raises code 4, which makes
 * init's wrapper switch to type 1 and request again. One shared instance holds this state, so a
 * later init replaces the views and params of an earlier one.
 */
package com.obdera.dlpaperlibrary.paper;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlpaperlibrary.paper.model.PaperParams;
import com.obdera.dlpaperlibrary.paper.model.TimedNode;
import com.obdera.dlpaperlibrary.paper.contract.DataLoadListener;
import com.obdera.dlpaperlibrary.paper.contract.ImageOpenListener;
import com.obdera.dlpaperlibrary.paper.contract.PaperViewContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class PaperManager<S extends PaperViewContract> {

    private List<S> listeners;
    private PaperRequest requester;
    private PaperFileStore store;
    private PaperParams request;
    private Disposable disposable;
    public ImageOpenListener callback;

    private PaperManager() {
    }

    private static volatile PaperManager instance = null;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock stops two threads from each creating one.
     */
    public static PaperManager getInstance() {
        if (instance == null) {
            synchronized (PaperManager.class) {
                if (instance == null) {
                    instance = new PaperManager();
                }
            }
        }

        return instance;
    }

    public void setCallback(ImageOpenListener callback) {
        this.callback = callback;
    }

    public PaperManager init(final PaperParams iParams, List<S> paperViewContracts, final DataLoadListener listener) {
        this.request = iParams;
        this.listeners = paperViewContracts;
        this.requester = new PaperRequest(new PaperApiFactory(iParams.getType()).create());
        this.store = new PaperFileStore();

        // Wraps the caller's listener so that code 4 triggers retry and is still forwarded; every
        // other code passes straight through.
        load(new DataLoadListener() {
            @Override
            public void onError(PaperException exception) {

                if (exception != null && exception.getErrorCode() == 4) {
                    retry();
                }

                if (listener != null) {
                    listener.onError(exception);
                }
            }

            @Override
            public void onDataLoaded(List<TimedNode> timedNodes) {
                if (listener != null) {
                    listener.onDataLoaded(timedNodes);
                }
            }
        });
        return this;
    }

    private void load(final DataLoadListener listener) {
        // A missing dependency means init has not run; a null view list passed to init also ends
        // here. It is reported as code 8 and nothing loads.
        if (listeners == null || requester == null || request == null || store == null) {
            if (listener != null) {
                listener.onError(new PaperException(8, "Please first call the init () method to initialize.", "加载讲义失败,未初始化"));
            }

            return;
        }

        // Network availability alone picks the source; a failed remote request does not fall back
        // to the local files.
        if (NetworkUtil.isNetworkAvailable(DLBaseApplication.appContext)) {
            loadRemote(listener);
        } else {
            loadLocal(listener);
        }
    }

    /**
     * Both files are read before the views are checked, so a read failure is reported even when
     * there are no views.
     */
    private void loadLocal(DataLoadListener listener) {
        try {
            String html = store.readHtml(request.getFolderPath(), request.getCwareId());
            List<TimedNode> timedNodes = store.readTimeList(request.getFolderPath(), request.getCwareId());

            if (listeners == null || listeners.size() == 0) {
                listener.onError(new PaperException(11, "mPaperListeners is empty", "讲义监听的集合为空"));

                return;
            }

            // An empty html, including the empty string readHtml returns for empty params, calls
            // onStart instead of setting content.
            if (StringUtils.isEmpty(html)) {
                for (S paperView : listeners) {
                    if (paperView != null) {
                        paperView.onStart();
                    }
                }

            } else {
                for (S paperView : listeners) {
                    if (paperView != null) {
                        paperView.setImagePath(request.getFolderPath());
                        paperView.setContent(html);
                    }
                }
            }


            // With no time points each view gets onStop; otherwise each view gets the list, and
            // onDataLoaded is called inside the same loop, once per view.
            if (timedNodes == null || timedNodes.size() == 0) {
                for (S paperView : listeners) {
                    if (paperView != null) {
                        paperView.onStop();
                    }
                }

            } else {
                for (S paperView : listeners) {
                    if (paperView != null) {
                        paperView.setTimedNodes(timedNodes);
                    }

                    if (listener != null) {
                        listener.onDataLoaded(timedNodes);
                    }
                }
            }

        } catch (PaperException e) {
            if (listener != null) {
                listener.onError(e);
            }

        }
    }

    private void loadRemote(final DataLoadListener listener) {
        // Disposes the previous subscription so the disposable field only tracks the newest
        // request.
        cancelRequest();

        requester.requestPaper(request)
                .subscribe(new Observer<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }


                    @Override
                    public void onNext(Map<String, Object> result) {
                        handleResponse(result);
                    }

                    public void handleResponse(Map<String, Object> result) {
                        // Invalid results stop here; for type 2, isValid has already reported code
                        // 4 through onError.
                        if (!isValid(result)){
                            return;
                        }

                        // A save failure is reported, yet the views are still updated below from
                        // the in-memory result.
                        try {
                            store.save(result,request);

                        } catch (PaperException e) {
                            onError(e);
                        }


                        // Only type 2 pushes content and time points to the views; other types
                        // only save to disk, which is all the type 1 retry does.
                        if (request.getType() == 2) {
                            if (listeners != null && listeners.size() > 0) {
                                for (S paperView : listeners) {
                                    if (paperView != null) {
                                        paperView.setContent((String) result.get("paper"));
                                        paperView.setTimedNodes((List<TimedNode>) result.get("timelist"));
                                    }

                                    if (listener != null) {
                                        listener.onDataLoaded((List<TimedNode>) result.get("timelist"));
                                    }
                                }
                            }
                        }
                    }

                    // A result counts as valid when it carries a "code" other than "0"
                    private boolean isValid(Map<String,Object> result){
                        if (result != null && result.get("code") != null && !result.get("code").equals("0")) {
                            return true;
                        }

                        // Only type 2 turns an invalid result into an error; other types return
                        // false without reporting.
                        if (request != null && request.getType() == 2) {
                            //请求讲义失败
                            onError(new PaperException(4, "request paper fail", "请求讲义失败"));
                            return  false;
                        }

                        return false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any Throwable that is not a PaperException is wrapped as code 1001; a
                        // PaperException from PaperRequest or isValid keeps its own code.
                        PaperException paperException;

                        if (e instanceof PaperException) {
                            paperException = (PaperException) e;

                        } else {
                            paperException = new PaperException(1001, "paper unCaptured exception , because : " + e.toString(), "讲义模块未捕获的异常");
                        }

                        if (listener !=null) {
                            listener.onError(paperException);
                        }
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Example: a type 2 response with code "0" leads here. The type becomes 1, a new requester is
     * built, and the reload runs with a null listener, so its outcome reaches no caller. The type
     * change stays on the shared params.
     */
    protected void retry() {
        request.setType(1);
        requester = new PaperRequest(new PaperApiFactory(request.getType()).create());
        loadRemote(null);
    }

    /**
     * Cancels the pending request, resets every view and drops the list; the params, requester and
     * store stay set.
     */
    public void release() {
        cancelRequest();

        if (listeners != null && listeners.size() > 0) {
            for (S paperView : listeners) {
                paperView.reset();
            }

            listeners = null;
        }
    }

    private void cancelRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
