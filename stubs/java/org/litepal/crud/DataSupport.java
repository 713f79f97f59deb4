// Stands in for LitePal (org.litepal): crud.DataSupport, the base of stored models. An instance saves or
// updates its own row; the static methods are LitePal 1.x's names for LitePal's queries.
package org.litepal.crud;

import org.litepal.FluentQuery;
import org.litepal.LitePal;

import java.util.List;

public abstract class DataSupport {
    long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        return Tables.save(this);
    }

    /** Updates the rows that match the conditions with all of this model's values, or saves it when none match. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<Long> ids = Tables.ids(getClass(), conditions);
        if (ids.isEmpty()) {
            return save();
        }
        for (long id : ids) {
            baseObjId = id;
            if (!save()) {
                return false;
            }
        }
        return true;
    }

    /** Writes the fields that don't hold their default value (0, false, null) to the row with this id. */
    public int update(long id) {
        return Tables.update(getClass(), Tables.values(this, Tables.table(getClass()), true),
                new String[]{"id = ?", String.valueOf(id)});
    }

    /** Writes the fields that don't hold their default value to every row that matches the conditions. */
    public int updateAll(String... conditions) {
        return Tables.update(getClass(), Tables.values(this, Tables.table(getClass()), true), conditions);
    }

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
