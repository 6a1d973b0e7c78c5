/*
 * Answers emptiness, size and index questions without throwing on null: a null collection, map or
 * array counts as empty with size 0, and no index is valid in it. The overloads cover collections,
 * maps, object arrays and int and long arrays. Every other name forwards to isEmpty, size or
 * isValidIndex, so a change to one of those three changes all the names built on it.
 */
package com.obdera.dlconfig.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Null-safe size and index checks for lists, collections, maps and arrays. */
public class ListUtil {
    /**
     * Protected, so other packages can reach it only through a subclass; every member is static
     * and needs no instance.
     */
    protected ListUtil() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /**
     * A null collection gives 0, so callers can loop up to the size without a null check of their
     * own.
     */
    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static int getSize(Collection<?> list) {
        return size(list);
    }

    public static int getCount(Collection<?> list) {
        return size(list);
    }

    /** True when index points at an element of list. */
    public static boolean isValidIndex(List<?> list, int index) {
        // For a list of 3 elements, indexes 0 to 2 pass while -1 and 3 fail; a null or empty list
        // fails every index.
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean isValidIndex(Object[] array, int index) {
        return array != null && index >= 0 && index < array.length;
    }

    public static boolean isIndexValid(List<?> list, int index) {
        return isValidIndex(list, index);
    }

    public static boolean isInRange(List<?> list, int index) {
        return isValidIndex(list, index);
    }

    public static boolean checkIndex(List<?> list, int index) {
        return isValidIndex(list, index);
    }

    public static boolean containsIndex(List<?> list, int index) {
        return isValidIndex(list, index);
    }

    public static boolean hasIndex(List<?> list, int index) {
        return isValidIndex(list, index);
    }

    /**
     * Primitive arrays are not Object[], so int[] and long[] need their own overloads, which keep
     * the same null-as-empty rule.
     */
    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(long[] array) {
        return array == null || array.length == 0;
    }
}
