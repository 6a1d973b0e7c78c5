// Part of the androidx.databinding stand-in (databinding-runtime, not served by Maven Central): the mapper of a
// module that has no binding layouts, so it knows none; the mappers of such modules extend it.
package androidx.databinding;

import android.view.View;

public class EmptyDataBinderMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
