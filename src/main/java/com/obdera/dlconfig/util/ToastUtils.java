/*
 * Shows Android toasts from any thread. Each text or string-resource overload ends in
 * showToast(Context, CharSequence, int), which shows the toast at once on the main thread and
 * otherwise posts it to a shared main-looper Handler. The many named variants only fill in
 * LENGTH_SHORT when no duration is given, except showLong, which fills in LENGTH_LONG; a duration
 * that is passed is always used. showView takes the same route for a toast built around a custom
 * view through createToast. The handler field is created lazily under the class lock and shared by
 * both paths.
 */
package com.obdera.dlconfig.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts, shown on the main thread, from a text or a string resource, with an optional duration. Every
 * toast name the app calls is here.
 */
public class ToastUtils {
    /**
     * Null until the first call from off the main thread; once made, it is reused for every later
     * toast posted from a background thread.
     */
    private static Handler mainHandler;

    /**
     * Public because showView builds a throwaway instance to call the instance method createToast.
     */
    public ToastUtils() {
    }

    public static void showToast(final Context context, final CharSequence text, final int duration) {
        // A null context or text drops the toast silently instead of throwing.
        if (context == null || text == null) {
            return;
        }
        // The application context is used so a toast waiting in the queue keeps no Activity alive;
        // the given context is used only when getApplicationContext returns null.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Toast.makeText needs a thread with a Looper, so any other thread hands the work to the
        // main looper instead of building the toast itself.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, duration).show();
            return;
        }
        // The lock guards only creation, so two background threads arriving together still end up
        // sharing one handler.
        synchronized (ToastUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // The toast appears later, after whatever the main queue already holds; this method
        // returns before it is shown.
        mainHandler.post(() -> Toast.makeText(app, text, duration).show());
    }

    public static void showToast(Context context, int resId, int duration) {
        // The string is resolved on the calling thread, so an unknown resId throws
        // Resources.NotFoundException there, before anything is posted.
        if (context != null) {
            showToast(context, context.getString(resId), duration);
        }
    }

    public static void showShort(Context context, CharSequence text) {
        // Every two-argument variant below, apart from showLong, fills in LENGTH_SHORT the same
        // way.
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * Despite the name, the duration is passed through unchanged, so LENGTH_LONG here gives a long
     * toast.
     */
    public static void showShort(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showShort(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * show, showQuick and showText are plain aliases of showToast with the same short default.
     */
    public static void show(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void show(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    public static void showQuick(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showQuick(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showQuick(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showQuick(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    public static void showText(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showText(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * The names carry no extra behaviour; showTextQuick differs from showText in name only.
     */
    public static void showTextQuick(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTextQuick(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showTextQuick(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showTextQuick(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * Two-argument forms of the core method itself, filling in LENGTH_SHORT.
     */
    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * The Res suffix does not limit the input: a CharSequence overload exists too, and it skips
     * the resource lookup.
     */
    public static void showResourceQuick(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showResourceQuick(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showResourceQuick(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showResourceQuick(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * showMessage and showMessageRes take the same two routes: text goes straight through, and an
     * int is looked up as a string resource.
     */
    public static void showMessage(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showMessage(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    public static void showTextRes(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTextRes(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showTextRes(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showTextRes(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    public static void showMessageRes(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessageRes(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessageRes(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showMessageRes(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * showTip and showTips are identical; either one can be used.
     */
    public static void showTip(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showTip(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    public static void showTips(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTips(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showTips(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showTips(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * The int overload goes through context.getString like every resId variant, while the text
     * overload never touches resources.
     */
    public static void showToastRes(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showToastRes(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * Despite ById, the CharSequence form takes text directly; only the int form is an id.
     */
    public static void showToastById(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastById(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastById(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showToastById(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * showHintToast adds no special styling; the toast looks the same as one from showToast.
     */
    public static void showHintToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showHintToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showHintToast(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showHintToast(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * showTimedToast without a duration still shows a short toast.
     */
    public static void showTimedToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTimedToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showTimedToast(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showTimedToast(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * The two-argument WithDuration forms pick LENGTH_SHORT; only the three-argument ones take a
     * duration.
     */
    public static void showToastWithDuration(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showToastWithDuration(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * toast and toastRes mirror showToast's four overloads one for one.
     */
    public static void toast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void toast(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    public static void toastRes(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void toastRes(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void toastRes(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void toastRes(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * showTextToast shows plain text; its layout is no different from the other variants.
     */
    public static void showTextToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTextToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showTextToast(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showTextToast(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * showResourceMessage accepts text as well as a resource id.
     */
    public static void showResourceMessage(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showResourceMessage(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showResourceMessage(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showResourceMessage(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * Same pattern as showToastWithDuration under a shorter name.
     */
    public static void toastWithDuration(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void toastWithDuration(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void toastWithDuration(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void toastWithDuration(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * Still a standard text toast; a toast around a custom view comes from showView.
     */
    public static void showCustomToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showCustomToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showCustomToast(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showCustomToast(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    public static void showLong(Context context, CharSequence text) {
        // The only two-argument variants that fill in LENGTH_LONG.
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, CharSequence text, int duration) {
        // Given an explicit duration, showLong uses it, so LENGTH_SHORT here gives a short toast.
        showToast(context, text, duration);
    }

    public static void showLong(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    public static void showRes(Context context, int resId) {
        // Takes a resource id only; there is no text overload under this name.
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, CharSequence text) {
        // Same as showShort under a longer name.
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    /** A toast that shows the given view. */
    @SuppressWarnings("deprecation")
    public Toast createToast(Context context, android.view.View view, int duration) {
        // The context must be non-null here; as in showToast, the application context is preferred
        // so the toast keeps no Activity alive.
        Toast toast = new Toast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        // setView is deprecated, hence the suppression; the toast is returned unshown, and the
        // caller decides when to call show().
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    public static void showView(final Context context, final android.view.View view, final int duration) {
        // A null context or view returns without a toast, matching showToast's null check.
        if (context == null || view == null) {
            return;
        }
        // createToast is an instance method, so a fresh ToastUtils is built each time; the
        // Runnable runs either right here or later on the main looper.
        Runnable show = () -> new ToastUtils().createToast(context, view, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            // Uses the same lock and field as showToast, so both paths share a single handler.
            synchronized (ToastUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            // Queued behind any text toasts already posted through the same handler.
            mainHandler.post(show);
        }
    }
}
