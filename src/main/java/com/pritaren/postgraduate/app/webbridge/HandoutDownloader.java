/*
 * Queues handout downloads and runs them one at a time through RxJava observables on the io
 * scheduler. startBatchDownload fills handoutList and calls downloadNext, which hands the first
 * eligible bean to startDownload. createDownloadObservable stores that bean's emitter under its
 * DownloadIndex, posts a start message and routes the bean by course type or bean class.
 * removeDownload drops a finished bean and completes its emitter, whose onNext runs downloadNext
 * again; errors also drop the bean and continue. The setters feed the routing and the intent
 * extras, so they should be set before starting, and release clears everything.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.obdera.baselib.request.DisposableHandler;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.downloader.base.DownloadIndex;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.pritaren.postgraduate.app.download.handout.HandoutDownloadHelper;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.course.coursetype.CourseTypes;
import com.pritaren.postgraduate.coursenew.database.HandoutDownloadDao;
import com.pritaren.postgraduate.hlsplayer.activity.CourseDownloadHandoutsActivity;
import com.pritaren.postgraduate.hlsplayer.entity.BaseHandoutBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutSectionBean;
import com.pritaren.postgraduate.hlsplayer.request.api.PlayerApi;
import com.pritaren.postgraduate.hlsplayer.factory.PlayerFactory;

import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HandoutDownloader {

    private static final String TAG = "HandoutDownloader";

    private String subjectName;
    private String mobileTitle;
    private String yearName;
    /**
     * Queue of beans waiting to download; removeFromList and clearChapters take beans out, and
     * release may set it to null, which the add paths recreate.
     */
    private CopyOnWriteArrayList<BaseHandoutBean> handoutList = new CopyOnWriteArrayList<>();
    /**
     * Receives the start, section-done and error messages, and also runs notifyDownloadComplete's
     * Runnable, so emitter signals arrive on its thread.
     */
    private MessageDispatcher handler;
    private Context context;
    private int type;
    private String labelName;
    /**
     * Holds one emitter per in-flight bean, keyed by DownloadIndex, so a later removeDownload can
     * find the observable to complete.
     */
    private Hashtable<DownloadIndex, io.reactivex.ObservableEmitter<Boolean>> emitterMap = new Hashtable<>();

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setMobileTitle(String mobileTitle) {
        this.mobileTitle = mobileTitle;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public void setHandler(MessageDispatcher handler) {
        this.handler = handler;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * 单个讲义点击下载
     * <p>单个文档和讲义目录跳转到新界面下载进度</p>
     *
     * @param handoutBean BaseHandoutBean
     */
    public void startDownload(BaseHandoutBean handoutBean) {
        if (handoutBean == null) {
            return;
        }
        io.reactivex.Observable<Boolean> observable = createDownloadObservable(handoutBean);
        // subscribeOn puts the create body on an io thread, so the routing and the start message
        // run off the caller's thread.
        observable.observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only a context that implements DisposableHandler is given the
                        // subscription to hold; otherwise the subscription is not stored.
                        if (context instanceof DisposableHandler) {
                            ((DisposableHandler) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        Logger.debug(TAG, "startHandoutDownload onNext aBoolean: " + aBoolean);
                        // A true from notifyDownloadComplete means this bean is done, so the next
                        // queued bean starts.
                        downloadNext();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug(TAG, "startHandoutDownload onError e: " + e.getMessage());
                        // A failed bean leaves the queue before downloadNext runs, so it is not
                        // picked again.
                        removeFromList(handoutBean);
                        downloadNext();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 创建讲义下载可监听的被观察者
     * <p>被监听的处理逻辑</p>
     *
     * @param handoutBean BaseHandoutBean
     * @return Observable<Boolean>
     */
    public io.reactivex.Observable<Boolean> createDownloadObservable(final BaseHandoutBean handoutBean) {
        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) throws Exception {
                // release may have set the map to null.
                if (emitterMap == null) {
                    emitterMap = new Hashtable<>();
                }
                // A second bean with an equal DownloadIndex replaces this entry, and only the
                // latest emitter is completed.
                emitterMap.put(handoutBean.getDownloadIndex(), emitter);
                sendDownloadMessage((MessageDispatcher) handler, handoutBean);
                // Course-type checks come before the class checks, so a chapter or section bean
                // with a record or live small type takes those paths. A replay bean gets no branch
                // and its observable emits nothing here.
                if (CourseTypes.isRecordType(handoutBean.getSmallType())) {
                    downloadLocal(handoutBean, emitter);
                } else if (CourseTypes.isLiveType(handoutBean.getSmallType())) {
                    downloadInActivity(handoutBean, emitter);
                } else if (CourseTypes.isReplayType(handoutBean.getSmallType())) {
                    // 回放讲义不在此处理
                } else if (handoutBean instanceof HandoutChapterBean) {
                    fetchDownloadUrl(handoutBean, emitter);
                } else if (handoutBean instanceof HandoutSectionBean) {
                    downloadSection(context, (HandoutSectionBean) handoutBean,
                            handler, emitter, subjectName, mobileTitle, yearName);
                }
            }
        });
    }

    /**
     * 直播讲义下载在Activity中单独处理
     * <p>直播讲义处理下载逻辑，调到CourseDownloadHandoutsActivity中</p>
     *
     * @param handoutBean BaseHandoutBean
     * @param emitter     ObservableEmitter<Boolean>
     */
    private void downloadInActivity(BaseHandoutBean handoutBean, io.reactivex.ObservableEmitter<Boolean> emitter) {
        // All four references must be set; otherwise the emitter errors, and the observer drops
        // the bean and moves on.
        if (handler != null && context != null && handoutBean != null && emitter != null) {
            //下载讲义后，跳到讲义页面进行下载
            openDownloadActivity(handoutBean);
        } else {
            Objects.requireNonNull(emitter, "emitter is null");
            emitter.onError(new NullPointerException("context or handoutBean is null pointer"));
        }
    }

    private void downloadSection(Context context, HandoutSectionBean handoutBean,
                                 MessageDispatcher handler, io.reactivex.ObservableEmitter<Boolean> emitter, String subjectName,
                                 String mobileTitle, String yearName) {
        if (handler != null && context != null && handoutBean != null && emitter != null) {
            HandoutSectionBean sectionInfo = handoutBean;
            // Outcomes are reported only as handler messages: success sends code 1239 with the
            // section, and failure sends code 1240.
            new com.pritaren.postgraduate.course.download.HandoutFileDownloader(context, "",
                    sectionInfo.getCwareID(), sectionInfo.getSmallListID(), sectionInfo.getSaveFileName(),
                    new com.pritaren.postgraduate.course.download.HandoutFileDownloader.DownloadCallback() {
                        @Override
                        public void onSuccess() {
                            sendSectionMessage(handler, handoutBean);
                        }

                        @Override
                        public void onFailure(String msg) {
                            sendUrlErrorMessage(handler, handoutBean, msg);
                        }
                    });
        } else {
            Objects.requireNonNull(emitter, "emitter is null");
            emitter.onError(new NullPointerException("context or handoutBean is null pointer"));
        }
    }

    private void downloadLocal(BaseHandoutBean handoutBean, io.reactivex.ObservableEmitter<Boolean> emitter) throws Exception {
        if (handoutBean != null && emitter != null) {
            // Record handouts reuse the file URL already on the bean, stored under the current
            // user id.
            HandoutDownloadDao.updateDownloadUrl(AppState.getUid(),
                    handoutBean, handoutBean.getJiangIiFile());
            onDownloadSaved(handoutBean);
        } else {
            Objects.requireNonNull(emitter, "emitter is null");
            emitter.onError(new NullPointerException("context or handoutBean is null pointer"));
        }
    }

    private void fetchDownloadUrl(BaseHandoutBean handout, io.reactivex.ObservableEmitter<Boolean> emitter) throws Exception {
        if (handout != null && emitter != null) {
            // The server returns a list of strings, and only its first entry is used as the
            // download URL.
            PlayerFactory playerFactory = new PlayerFactory(PlayerApi.COURSE_GET_HANDOUT_DOWANLOAD_URL, new BuildListener() {
                @Override
                public void onBuildResult(BuildResult result) {
                    String downloadUrl = "";
                    List<String> data = result.getData();
                    if (!ListUtil.isEmpty(data)) {
                        downloadUrl = data.get(0);
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            // The URL is saved under the current user id and copied onto the bean
                            // before the bean is queued with its download-page intent.
                            HandoutDownloadDao.updateDownloadUrl(AppState.getUid(),
                                    handout, downloadUrl);
                            handout.setJiangIiFile(downloadUrl);
                            //下载讲义后，跳到讲义页面进行下载
                            openDownloadActivity(handout);
                        }
                    }
                    // Both a missing list and an empty first entry end here: the bean is set to
                    // status 5 and code 1240 is sent.
                    if (TextUtils.isEmpty(downloadUrl)) {
                        Logger.debug(TAG, "getDownloadUrl name: " + handout.getSmallListName()
                                + " downloadUrl is empty");
                        handout.setDownloadStatus(5);
                        sendUrlErrorMessage(handler, handout, ResourceUtils.getString(R.string.handout_url_refresh));
                    }

                }
            });

            // The request is keyed by the bean's SmallListID; the result arrives later through
            // onBuildResult.
            playerFactory.getParams().addParam("SmallListID", handout.getSmallListID());
            playerFactory.execute();
        } else {
            Objects.requireNonNull(emitter, "emitter is null");
            emitter.onError(new NullPointerException("context or handoutBean is null pointer"));
        }
    }

    public void release() {
        // An empty queue is left in place rather than set to null, and the same holds for an empty
        // emitter map below.
        if (!ListUtil.isEmpty(handoutList)) {
            clearChapters();
            handoutList = null;
        }
        if (emitterMap != null && !emitterMap.isEmpty()) {
            emitterMap.clear();
            emitterMap = null;
        }
        // Dropping context and handler stops message posting and sends the live and section paths
        // to their error branch.
        context = null;
        handler = null;
    }

    /**
     * Removes the bean from the queue and completes the emitter stored for it, which starts the
     * next download.
     */
    public void removeDownload(BaseHandoutBean handoutBean) {
        removeFromList(handoutBean);
        notifyDownloadComplete(handoutBean);
    }

    private void notifyDownloadComplete(final BaseHandoutBean handout) {
        if (handler == null) {
            return;
        }
        // The emitter is signalled from the handler's thread; with no handler, the emitter stays
        // in the map.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (emitterMap != null && handout != null && handout.getDownloadIndex() != null) {
                    io.reactivex.ObservableEmitter<Boolean> emitter = emitterMap.get(handout.getDownloadIndex());
                    if (emitter != null && !emitter.isDisposed()) {
                        // onNext(true) reaches startDownload's observer, which calls downloadNext;
                        // the map entry is removed even when the emitter was already disposed.
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                    emitterMap.remove(handout.getDownloadIndex());
                }
            }
        });
    }

    public boolean isListEmpty() {
        return ListUtil.isEmpty(handoutList);
    }

    public CopyOnWriteArrayList<BaseHandoutBean> getHandoutList() {
        return handoutList;
    }

    private void removeFromList(BaseHandoutBean handoutBean) {
        CopyOnWriteArrayList<BaseHandoutBean> list = handoutList;
        if (ListUtil.isEmpty(list)) {
            return;
        }
        // CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop is allowed;
        // only the first bean with an equal DownloadIndex is removed.
        for (BaseHandoutBean bean : list) {
            // Beans without an index can never match and stay queued.
            if (bean == null || bean.getDownloadIndex() == null) {
                continue;
            }
            if (bean.getDownloadIndex().equals(
                    handoutBean.getDownloadIndex())) {
                list.remove(bean);
                return;
            }
        }
    }

    private void onDownloadSaved(BaseHandoutBean handoutBean) {
    }

    private void openDownloadActivity(BaseHandoutBean handoutBean) {
        if (handoutBean == null) {
            return;
        }
        // The intent uses the application context and is not started here; HandoutDownloadHelper
        // receives it together with the bean.
        Intent intent = new Intent(ModelApplication.getAppContext(), CourseDownloadHandoutsActivity.class);
        intent.putExtra("cwareID", handoutBean.getCwareID());
        intent.putExtra("mobileTitle", mobileTitle);
        intent.putExtra("yearName", yearName);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("type", type);
        intent.putExtra("labelID", handoutBean.getLabelID());
        intent.putExtra("labelName", labelName);

        HandoutDownloadHelper.queueWithIntent(handoutBean, intent);
    }

    /**
     * 批量下载点击不需要加入到下载创建页面开启下载，直接异步进行下载
     * <p>可下载所有类型的讲义</p>
     *
     * @param handoutList List<BaseHandoutBean>
     */
    public void startBatchDownload(final List<BaseHandoutBean> handoutList) {
        // An empty list does nothing.
        if (ListUtil.isEmpty(handoutList)) {
            return;
        }
        if (emitterMap == null) {
            emitterMap = new Hashtable<>();
        }
        if (this.handoutList == null) {
            this.handoutList = new CopyOnWriteArrayList<>();
        }
        // The list is added on an io thread and then a single true is emitted, whose observer
        // starts the first eligible download.
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) throws Exception {
                // 点击下载将下载项加入到待下载列表
                addToList(handoutList);
                // 通知开始批量下载
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }
        }).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<Boolean>() {

                    // Unlike in startDownload, this subscription is not handed to the context.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        Logger.debug(TAG, "startHandoutDownload onNext ");
                        downloadNext();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error here is only logged, and no download starts.
                        Logger.debug(TAG, "startHandoutDownload onError " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void addToList(List<BaseHandoutBean> handoutList) {
        for (BaseHandoutBean bean : handoutList) {
            if (bean == null) {
                continue;
            }
            // Beans get an index before the duplicate check, so every queued bean has a key for
            // removeFromList and the emitter map.
            if (bean.getDownloadIndex() == null) {
                HandoutDownloadHelper.createDownloadIndex(bean);
            }
            // Beans that findMatchingBean reports as already queued are skipped.
            if (HandoutDownloadHelper.findMatchingBean(this.handoutList, bean, false) != null) {
                continue;
            }
            if (this.handoutList == null) {
                this.handoutList = new CopyOnWriteArrayList<>();
            }
            this.handoutList.add(bean);
        }
    }

    private void downloadNext() {
        CopyOnWriteArrayList<BaseHandoutBean> list = handoutList;
        if (ListUtil.isEmpty(list)) {
            return;
        }
        for (BaseHandoutBean bean : list) {
            if (bean == null) {
                continue;
            }
            // Only the first bean in status 3, or reported pending by the download record store,
            // is started; if none qualifies, the chain stops until another batch or removeDownload
            // call.
            if (bean.getDownloadStatus() == 3 || DownloadManager2.DownloadRecordDao.isPending(bean)){
                startDownload(bean);
                // Stopping after one start keeps a single new download per completion signal.
                break;
            }
        }
    }

    private static void sendDownloadMessage(MessageDispatcher handler, BaseHandoutBean handoutBean) {
        if (handler != null) {
            // obtainMessage takes a pooled Message bound to this handler; the bean travels in obj
            // under code 1238.
            Message msg = handler.obtainMessage();
            msg.obj = handoutBean;
            msg.what = 1238;
            handler.sendMessage(msg);
        }
    }

    /**
     * Shared by the URL-lookup failure and the section-download failure; both post the bean under
     * code 1240.
     */
    private static void sendUrlErrorMessage(MessageDispatcher handler, BaseHandoutBean handoutBean, String urls) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = handoutBean;
            msg.what = 1240;
            handler.sendMessage(msg);
        }
    }

    /**
     * Posts the finished section under code 1239.
     */
    private static void sendSectionMessage(MessageDispatcher handler, HandoutSectionBean section) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = section;
            msg.what = 1239;
            handler.sendMessage(msg);
        }
    }

    private void clearChapters() {
        if (!ListUtil.isEmpty(handoutList)) {
            for (BaseHandoutBean bean : handoutList) {
                // Only chapter beans have their download records cancelled; other beans are just
                // removed from the queue.
                if (bean instanceof HandoutChapterBean) {
                    DownloadManager2.DownloadRecordDao.cancel(bean);
                }
            }
            handoutList.clear();
        }
    }


}
