/*
 * Creates a handout fragment by passing the class, course, edu subject, tag and subject ids to
 * CoursePaperDetailFragment.newInstance and returning it as a plain Fragment.
 */
package com.pritaren.postgraduate.coursenew.handout.fragment2;

import androidx.fragment.app.Fragment;

import com.pritaren.postgraduate.coursenew.handout.entity.MaterialKindMenu;
import com.pritaren.postgraduate.coursenew.handout.fragment.CoursePaperDetailFragment;

public class HandoutFragmentFactory {

    public static Fragment createFragment(
            String classId, String courseId, String eduSubjectId, String tagId, String subjectId,
            MaterialKindMenu.MaterialKindMenuItem item) {
        Fragment fragment = CoursePaperDetailFragment.newInstance(classId, courseId, eduSubjectId, tagId, subjectId);
        return fragment;
    }

}
