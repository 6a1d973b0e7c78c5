/*
 * Picks a slide animation resource for a view from a direction string and the view's current
 * visibility. animateByDirection maps dlplayer_left, dlplayer_right, dlplayer_bottom and
 * dlplayer_top to a helper. That helper attaches the in animation while the view is visible and
 * the out animation when it is GONE or INVISIBLE.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obdera.dlplayer.ResourceIds;

public class ViewAnimator {
    public static void animateByDirection(View view, Context context, String direction) {
        // A null view or context, or an unknown direction, does nothing.
        if (view != null && context != null) {
            switch (direction) {
                case "dlplayer_left":
                    animateLeft(view, context);
                    return;
                case "dlplayer_right":
                    animateRight(view, context);
                    return;
                case "dlplayer_bottom":
                    animateBottom(view, context);
                    return;
                case "dlplayer_top":
                    animateTop(view, context);
                    return;
                default:
                    return;
            }
        }
    }

    private static void animateTop(View view, Context context) {
        // Visibility 8 is GONE and 4 is INVISIBLE. The check reads visibility at call time, so the
        // result depends on whether the caller changed it before calling.
        if (view.getVisibility() != 8 && view.getVisibility() != 4) {
            // setAnimation attaches the animation to the view; a fresh instance is loaded on each
            // call.
            view.setAnimation(topInAnimation(context));
        } else {
            view.setAnimation(topOutAnimation(context));
        }
    }

    private static void animateBottom(View view, Context context) {
        if (view.getVisibility() != 8 && view.getVisibility() != 4) {
            view.setAnimation(bottomInAnimation(context));
        } else {
            view.setAnimation(bottomOutAnimation(context));
        }
    }

    private static void animateLeft(View view, Context context) {
        if (view.getVisibility() != 8 && view.getVisibility() != 4) {
            view.setAnimation(leftInAnimation(context));
        } else {
            view.setAnimation(leftOutAnimation(context));
        }
    }

    private static void animateRight(View view, Context context) {
        if (view.getVisibility() != 8 && view.getVisibility() != 4) {
            view.setAnimation(rightInAnimation(context));
        } else {
            view.setAnimation(rightOutAnimation(context));
        }
    }

    private static Animation topInAnimation(Context context) {
        // Each loader inflates a new Animation from the ResourceIds anim resource, so instances
        // are not shared between views.
        return AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.dlplayer_container_top_in);
    }

    private static Animation topOutAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.dlplayer_container_top_out);
    }

    public static Animation bottomInAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.dlplayer_container_bottom_in);
    }

    public static Animation bottomOutAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.dlplayer_container_bottom_out);
    }

    public static Animation leftInAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.dlplayer_container_left_in);
    }

    public static Animation leftOutAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.dlplayer_container_left_out);
    }

    public static Animation rightInAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.dlplayer_container_right_in);
    }

    public static Animation rightOutAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.dlplayer_container_right_out);
    }
}
