/*
 * Routing-service contract with two jumpToCourse overloads: one takes three integers, the other
 * takes three strings plus one integer, each after a context.
 */
package com.obdera.router.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IChooseCourseJumpProvider extends IProvider {
    void jumpToCourse(Context context,int index, int type,int source);

    void jumpToCourse(Context context,String name, String grade, int isPurchase, String courseUrl);

}
