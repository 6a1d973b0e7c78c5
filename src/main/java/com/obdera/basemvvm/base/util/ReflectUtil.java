package com.obdera.basemvvm.base.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type arguments that a subclass gives its generic base class (the ViewModel of a screen,
 * the Model of a ViewModel).
 */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    /**
     * The class given as type argument number index to the nearest generic superclass of obj's class
     * that has that many arguments.
     */
    public static Class<?> getClass(Object obj, int index) {
        Class<?> cls = obj.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length && toClass(args[index]) != null) {
                    return toClass(args[index]);
                }
            }
            cls = cls.getSuperclass();
        }
        throw new IllegalArgumentException("no type argument " + index + " on " + obj.getClass().getName());
    }

    /**
     * The first type argument of obj's generic superclass.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getGenericClass(Object obj) {
        return (Class<T>) getClass(obj, 0);
    }

    private static Class<?> toClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return null;
    }
}
