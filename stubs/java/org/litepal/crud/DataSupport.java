// Stands in for LitePal (org.litepal): crud.DataSupport, LitePal 1.x's base of stored models, with the static
// queries under their 1.x names.
package org.litepal.crud;

import org.litepal.FluentQuery;
import org.litepal.LitePal;

import java.util.List;

public class DataSupport extends LitePalSupport {
    public static FluentQuery where(String... conditions) {
        return LitePal.where(conditions);
    }

    public static int count(Class<?> modelClass) {
        return LitePal.count(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return LitePal.findFirst(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePal.findAll(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.deleteAll(modelClass, conditions);
    }
}
