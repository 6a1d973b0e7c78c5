/*
 * Builds course list view holders from integer view types and records each one it creates, so
 * releaseHolders can later call load() on all of them. The child fragment manager of the given
 * fragment is read once in the constructor and passed only to the user-course holder.
 */
package com.pritaren.postgraduate.coursenew.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.holder.CourseViewHolder;
import com.pritaren.postgraduate.coursenew.holder.StudyFreeHolder;
import com.pritaren.postgraduate.coursenew.holder.StudyLoginHolder;
import com.pritaren.postgraduate.coursenew.holder.StudyTopHolder;
import com.pritaren.postgraduate.coursenew.holder.StudyUserCourseHolder;

import java.util.ArrayList;
import java.util.List;

public class CourseHolderFactory implements CourseHolderCreator {
    private final Fragment fragment;
    private final FragmentManager fragmentManager;
    /**
     * Every holder returned by createHolder; no method here removes entries, so the list grows
     * with each creation.
     */
    private final List<CourseViewHolder> holders;

    public CourseHolderFactory(Fragment fragment) {
        this.fragment = fragment;
        this.fragmentManager = fragment.getChildFragmentManager();
        holders = new ArrayList<>();
    }

    public void releaseHolders() {
        // Each recorded holder has load() called on it, in the order the holders were created.
        if (!AppDownloader.isEmpty(holders)) {
            for (CourseViewHolder holder : holders) {
                if (holder != null) {
                    holder.load();
                }
            }
        }
    }

    @Override
    public CourseViewHolder createHolder(ViewGroup parent, int viewType) {
        CourseViewHolder holder = null;
        // View types map 0 to the top holder, 1 to the user-course holder, 2 to the free holder
        // and 3 to the login holder; each inflates its layout without attaching it to parent.
        switch (viewType) {
            case 0:
                View inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.course_new_topholder, parent, false);
                holder = new StudyTopHolder(inflate);
                break;
            case 1:
                View userCourseView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.course_new_course_holder, parent, false);
                holder = new StudyUserCourseHolder(userCourseView, fragmentManager);
                break;
            case 2:
                View freeView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.course_new_free_holder, parent, false);
                holder = new StudyFreeHolder(freeView);
                break;
            case 3:
                View loginView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.course_new_login_holder, parent, false);
                holder = new StudyLoginHolder(loginView);
                break;
            // Any other view type returns null, and nothing is recorded.
            default:
                break;
        }
        if (holder != null) {
            holders.add(holder);
        }
        return holder;
    }
}
