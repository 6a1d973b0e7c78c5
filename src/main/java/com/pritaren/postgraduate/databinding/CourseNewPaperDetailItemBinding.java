/*
 * Binds the course_new_paper_detail_item layout, giving typed access to its image, text and
 * container views. inflate produces the layout's root and passes it to bind. bind looks up six
 * children by id, reuses the root itself for one more field, and constructs the binding only when
 * none of the lookups is null. A missing child ends the search and raises a NullPointerException
 * with that child's resource name.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding for {@link RelativeLayout} objects.
 */
public final class CourseNewPaperDetailItemBinding implements ViewBinding {
    /**
     * The inflated root. llCwaresItem holds this same object.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The content view.
     */
    @NonNull
    public final ImageView arrow;

    /**
     * The content view.
     */
    @NonNull
    public final ImageView audioIcon;

    /**
     * The content view.
     */
    @NonNull
    public final TextView courseListviewTitle;

    /**
     * The content view.
     */
    @NonNull
    public final RelativeLayout llCwaresItem;

    /**
     * The content view.
     */
    @NonNull
    public final LinearLayout llTeacherInfo;

    /**
     * The content view.
     */
    @NonNull
    public final TextView teachername;

    /**
     * The content view.
     */
    @NonNull
    public final TextView tvStartTime;

    /**
     * Only bind calls this, passing views already checked for null. rootView and llCwaresItem
     * arrive as the same object.
     */
    private CourseNewPaperDetailItemBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView arrow, @NonNull ImageView audioIcon,
        @NonNull TextView courseListviewTitle, @NonNull RelativeLayout llCwaresItem,
        @NonNull LinearLayout llTeacherInfo, @NonNull TextView teachername,
        @NonNull TextView tvStartTime) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.audioIcon = audioIcon;
        this.courseListviewTitle = courseListviewTitle;
        this.llCwaresItem = llCwaresItem;
        this.llTeacherInfo = llTeacherInfo;
        this.teachername = teachername;
        this.tvStartTime = tvStartTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the given layout into a new {@link RelativeLayout} instance.
     *
     * @throws NullPointerException if {@code inflater} is null.
     */
    @NonNull
    public static CourseNewPaperDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the returned root is neither
        // attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the given layout and places it into the given parent.
     *
     * @throws NullPointerException if {@code inflater} is null.
     */
    @NonNull
    public static CourseNewPaperDetailItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the item's own root and not parent.
        // Attachment, when requested, happens separately, and requires a non-null parent.
        View root = inflater.inflate(R.layout.course_new_paper_detail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view.
     *
     * @throws NullPointerException if {@code rootView} is null or a required view is missing.
     */
    @NonNull
    public static CourseNewPaperDetailItemBinding bind(@NonNull View rootView) {
        // The id of the latest lookup. Only a break leaves the block with it set, so it always
        // names the view that was not found.
        int id;
        missingId: {
            id = R.id.arrow;
            ImageView arrow = rootView.findViewById(id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.audioIcon;
            ImageView audioIcon = rootView.findViewById(id);
            if (audioIcon == null) {
                break missingId;
            }

            id = R.id.course_listview_title;
            TextView courseListviewTitle = rootView.findViewById(id);
            if (courseListviewTitle == null) {
                break missingId;
            }

            // No lookup or null check here, because this field is the root itself. It cannot be
            // reported missing, but a root that is not a RelativeLayout fails this cast with a
            // ClassCastException.
            RelativeLayout llCwaresItem = (RelativeLayout) rootView;

            id = R.id.ll_teacher_info;
            LinearLayout llTeacherInfo = rootView.findViewById(id);
            if (llTeacherInfo == null) {
                break missingId;
            }

            id = R.id.teachername;
            TextView teachername = rootView.findViewById(id);
            if (teachername == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = rootView.findViewById(id);
            if (tvStartTime == null) {
                break missingId;
            }

            // Reached only after the six lookups succeed. rootView is passed twice in effect: once
            // as the root and once as llCwaresItem.
            return new CourseNewPaperDetailItemBinding((RelativeLayout) rootView, arrow, audioIcon,
                courseListviewTitle, llCwaresItem, llTeacherInfo, teachername, tvStartTime);
        }
        // Reached only through a break. The resource name makes the exception say which child the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
