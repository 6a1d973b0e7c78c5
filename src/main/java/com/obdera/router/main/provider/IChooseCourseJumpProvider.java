package com.obdera.router.main.provider;

import android.content.Context;

import com.obdera.kt.router.template.IDLProvider;

/**
 * Offers two overloads: one takes int codes, the other takes course details.
 */
public interface IChooseCourseJumpProvider extends IDLProvider {
    void jumpToCourse(Context context,int index, int type,int source);

    void jumpToCourse(Context context,String name, String grade, int isPurchase, String courseUrl);

}
