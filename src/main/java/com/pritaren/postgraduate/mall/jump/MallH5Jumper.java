/*
 * Turns course and catalogue ids into an opened mall H5 page. Each open* entry point asks
 * MallClassApi for a detail or list URL, and a reply carrying a non-empty URL starts
 * MallHomeH5Activity with it. requestAndOpen serves the detail lookups and requestListAndOpen the
 * list lookups. Both show a loading dialog on subscribe when canShowLoading allows it, then
 * dismiss it and dispose the held subscription on a result or an error. They run the JumpCallback
 * when no page was opened. The string jumpToCourse of IChooseCourseJumpProvider routes into
 * openMallUrlAuto.
 */
package com.pritaren.postgraduate.mall.jump;

import android.app.Activity;
import android.content.Context;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.router.main.provider.IChooseCourseJumpProvider;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.home.entity.MallHomeUrlBean;
import com.pritaren.postgraduate.jpush.JpushTranferActivity;
import com.pritaren.postgraduate.mall.activities.MallHomeH5Activity;
import com.pritaren.postgraduate.mallclass.api.MallClassApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 商城跳转工具类
 */
public class MallH5Jumper implements IChooseCourseJumpProvider {
    /**
     * Run when a request ends without opening a page: after an error, or when the reply or its URL
     * is empty. Each caller in this class passes an empty onDone, so those outcomes end with only
     * the dialog handling.
     */
    private interface JumpCallback {
        void onDone();
    }

    /**
     * Only the URL and the from tag reach MallHomeH5Activity; the list path always passes an empty
     * from.
     */
    private static void openH5Page(Context context, MallHomeUrlBean urlBean, String from) {
        MallHomeH5Activity.start(context, urlBean.getUrl(), from);
    }

    /**
     * Sends classId as the request's courseId and cwareId as its productId, leaving the request's
     * own classId and cwareId empty; autoPlay 1 becomes true, any other value false. Example:
     * ("12", "34", 1) leads to fetchDetailUrl("", "", "1", "12", "34").
     */
    public static void openMallUrlAuto(final Context context, String classId, String cwareId, int autoPlay, final String from) {
        requestAndOpen(context, "", "", autoPlay == 1, classId, cwareId, from, new JumpCallback() {
            @Override
            public void onDone() {
            }
        });
    }

    /**
     * Builds exactly the same request as openMallUrlAuto for the same arguments.
     */
    public static void openMallUrl(final Context context, String classId, String cwareId, int autoPlay, final String from) {
        requestAndOpen(context, "", "", autoPlay == 1, classId, cwareId, from, new JumpCallback() {
            @Override
            public void onDone() {
            }
        });
    }

    /**
     * classKindId takes the request's classId slot, so unlike the two methods above a classId key
     * is sent whenever classKindId is non-empty and not "0".
     */
    public static void openDetailByClass(final Context context, String classId, String cwareId, int autoPlay, final String from, String classKindId) {
        requestAndOpen(context, classKindId, "", autoPlay == 1, classId, cwareId, from, new JumpCallback() {
            @Override
            public void onDone() {
            }
        });
    }

    /**
     * The int classId becomes the request's classId text, the int autoPlay becomes its cwareId
     * text, and useCourseLabel decides the autoPlay flag. Example: (5, autoPlay 1, useCourseLabel
     * true) gives fetchDetailUrl("5", "1", "1", "", ""); with autoPlay 0 the cwareId "0" is left
     * out by fetchDetailUrl.
     */
    public static void openByIds(final Context context, int classId, boolean isUseSubject, String subjectIds, int autoPlay, boolean useCourseLabel, final String from) {
        requestAndOpen(context, classId + "", autoPlay + "", useCourseLabel, "", "", from, new JumpCallback() {
            @Override
            public void onDone() {
            }
        });
    }

    /**
     * The list request is built from eduId and eduSubjectIds only, with type fixed at 0.
     */
    public static void openListByEdu(final Context context, String classId, String cwareId, String autoPlay, final String eduId, String eduSubjectIds) {
        requestListAndOpen(context, eduId, 0, eduSubjectIds, new JumpCallback() {
            @Override
            public void onDone() {
            }
        });
    }

    /**
     * Example: (8, name, 2) gives fetchListUrl("8", "2", "").
     */
    public static void openListUrl(final Context context, int eduId, String eduName, int type) {
        requestListAndOpen(context, eduId + "", type, "", new JumpCallback() {
            @Override
            public void onDone() {
            }
        });
    }

    // 推送中转页不显示加载框
    private static boolean canShowLoading(Context context) {
        // Returns false for any non-Activity context, so the dialog calls are skipped there; show
        // and dismiss both use this check on the same context, which keeps them paired.
        return context instanceof Activity && !(context instanceof JpushTranferActivity);
    }

    /**
     * Concatenating with "" turns the int type into decimal text and would turn a null courseEduId
     * into the text "null". A null reply or an empty URL runs the callback in handleResult instead
     * of opening a page.
     */
    private static void requestListAndOpen(final Context context, String courseEduId, int type, String eduSubjectIds, final JumpCallback callback) {
        MallClassApi.getInstance().fetchListUrl(courseEduId + "", type + "", eduSubjectIds, new Observer<MallHomeUrlBean>() {
            // Saved in onSubscribe so the result and error paths can dispose the subscription once
            // they have handled it.
            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                // Shown as soon as the request is subscribed, before any reply arrives.
                if (canShowLoading(context)) {
                    DialogUtil2.showLoading(context);
                }
                disposable = d;
            }

            @Override
            public void onNext(MallHomeUrlBean bean) {
                handleResult(bean);
            }

            @Override
            public void onError(Throwable e) {
                if (canShowLoading(context)) {
                    DialogUtil2.dismissLoading();
                }
                // The isDisposed check skips the dispose when the subscription is already
                // released.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                if (callback != null) callback.onDone();
            }

            @Override
            public void onComplete() {
            }

            // Dismisses the dialog before disposing, while the detail path does the same two steps
            // in the opposite order. Only a reply with a non-empty URL opens a page, and list
            // pages always open with an empty from.
            public void handleResult(MallHomeUrlBean bean) {
                if (canShowLoading(context)) {
                    DialogUtil2.dismissLoading();
                }
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                if (bean != null && !StringUtils.isEmpty(bean.getUrl())) {
                    openH5Page(context, bean, "");
                } else if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /**
     * Shared by the four detail entry points. The boolean autoPlay is sent as "1" or "0", and
     * classId, cwareId, courseId and productId keep their order into fetchDetailUrl.
     */
    private static void requestAndOpen(final Context context, String classId, String cwareId, boolean autoPlay, String courseId, String productId, final String from, final JumpCallback callback) {
        MallClassApi.getInstance().fetchDetailUrl(classId, cwareId, autoPlay ? "1" : "0", courseId, productId, new Observer<MallHomeUrlBean>() {
            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                if (canShowLoading(context)) {
                    DialogUtil2.showLoading(context);
                }
                disposable = d;
            }

            @Override
            public void onNext(MallHomeUrlBean bean) {
                handleResult(bean);
            }

            @Override
            public void onError(Throwable e) {
                if (canShowLoading(context)) {
                    DialogUtil2.dismissLoading();
                }
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                if (callback != null) callback.onDone();
            }

            @Override
            public void onComplete() {
            }

            public void handleResult(MallHomeUrlBean bean) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                if (canShowLoading(context)) {
                    DialogUtil2.dismissLoading();
                }
                // The caller's from tag is forwarded only on this detail path.
                if (bean != null && !StringUtils.isEmpty(bean.getUrl())) {
                    openH5Page(context, bean, from);
                } else {
                    if (callback != null) {
                        callback.onDone();
                    }
                    // Runs after the callback, with the request's ids and from set to "-1".
                    skipRequest(classId, cwareId, autoPlay, courseId, productId, "-1");
                }
            }
        });
    }

    private static void skipRequest(String classId, String cwareId, boolean autoFlag, String productStr, String courseEduStr, String from) {
    }

    @Override
    public void init(Context context) {

    }

    /**
     * productStr and courseEduStr become openMallUrlAuto's classId and cwareId, which are sent in
     * turn as the detail request's courseId and productId.
     */
    @Override
    public void jumpToCourse(Context context, String productStr, String courseEduStr, int autoFlag, String from) {
        openMallUrlAuto(context, productStr, courseEduStr, autoFlag, from);
    }

    @Override
    public void jumpToCourse(Context context, int i1, int i2, int i3) {
        skipJump(context, i1, i2, i3);
    }

    public static void skipJump(Context context, int i1, int i2, int i3) {
    }
}
