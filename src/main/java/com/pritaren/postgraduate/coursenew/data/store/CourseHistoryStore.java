package com.pritaren.postgraduate.coursenew.data.store;

import com.pritaren.postgraduate.course.cwarelist.parse.CwareListParser;
import com.pritaren.postgraduate.coursenew.entity.Cware;

import java.util.List;

/**
 * Stores a subject's course-ware list answer in the local course table, so that the purchase
 * checks of the study history (CourseCwareDao.hasCware) see the user's bought wares.
 */
public class CourseHistoryStore<T> {

    /** Replaces the stored wares of the subject with those of the answer and returns the stored rows. */
    public List<Cware> save(String result, String eduSubjectId) {
        return new CwareListParser().parseCwareList(result, eduSubjectId);
    }
}
