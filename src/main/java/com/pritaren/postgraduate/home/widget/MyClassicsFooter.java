package com.pritaren.postgraduate.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public class MyClassicsFooter extends ClassicsFooter {
    public MyClassicsFooter(Context context) {
        super(context);
    }

    public MyClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores s in the inherited field mTextNothing and does not redraw the footer.
     */
    public void setTextNothing(String s){
        mTextNothing = s;
    }
}
