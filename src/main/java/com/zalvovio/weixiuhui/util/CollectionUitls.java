/*
 * Copies the elements of src, in order, into a new ArrayList; a null src throws.
 */
package com.zalvovio.weixiuhui.util;

import java.util.ArrayList;
import java.util.List;

public class CollectionUitls {
    public static <T> List<T> createArrayList(List<T> src) {
        List<T> list = new ArrayList<>();
        for (T t : src) {
            list.add(t);
        }
        return list;
    }
}
