// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not served by Maven Central):
// inflates a layout and asks the app's mapper (<package>.DataBinderMapperImpl and its dependencies)
// for its binding; null when no mapper knows the layout.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DataBindingUtil {
    private static List<DataBinderMapper> mappers;
    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {
    }

    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static void setDefaultComponent(@Nullable DataBindingComponent component) {
        defaultComponent = component;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            // When the inflated layout adds several children to the parent, only the last one is
            // bound here, whereas the library binds a single added child alone and hands several
            // to the mapper's View[] method.
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(root, layoutId);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        for (DataBinderMapper mapper : mappers(root.getContext().getPackageName())) {
            ViewDataBinding binding = mapper.getDataBinder(defaultComponent, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers(String packageName) {
        if (mappers == null) {
            Set<Class<?>> seen = new LinkedHashSet<>();
            List<DataBinderMapper> all = new ArrayList<>();
            try {
                Object app = Class.forName(packageName + ".DataBinderMapperImpl").getDeclaredConstructor().newInstance();
                if (app instanceof DataBinderMapper) {
                    collect((DataBinderMapper) app, seen, all);
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // the app has no data-binding layouts
            }
            mappers = all;
        }
        return mappers;
    }

    private static void collect(DataBinderMapper mapper, Set<Class<?>> seen, List<DataBinderMapper> out) {
        if (!seen.add(mapper.getClass())) {
            return;
        }
        out.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            collect(dependency, seen, out);
        }
    }
}
