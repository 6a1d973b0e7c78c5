/*
 * Static shortcuts that resolve string, dimension, color and drawable resources through the
 * application-wide ModelApplication.context, so callers need no Context of their own. Every call
 * requires that static context to be set first.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.pritaren.postgraduate.app.ui.ModelApplication;

public class ResourceUtils {

    public static  String getString(int resId){
        return  ModelApplication.context.getResources().getString(resId);
    }

    public  static  String  getStringWithArgs(int resId ,Object... args){
        // args fill the format specifiers of the string resource, in the same way as
        // String.format.
        return ModelApplication.context.getResources().getString(resId,args);
    }

    public  static int getDimensionPixelSize(int id){
        return ModelApplication.context.getResources().getDimensionPixelSize(id);
    }

    public  static int getColor(int id){
        return ModelApplication.context.getResources().getColor(id);
    }

    public  static Drawable getDrawable(int id){
        return ContextCompat.getDrawable(ModelApplication.context,id);
    }

}
