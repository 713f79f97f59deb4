// Stands in for LitePal (org.litepal): crud.LitePalSupport, the base of stored models. An instance saves or
// updates its own row.
package org.litepal.crud;

import java.util.List;

public class LitePalSupport {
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

    /** Deletes this model's row and returns the number of rows deleted; the model counts as unsaved afterwards. */
    public int delete() {
        int rows = 0;
        if (isSaved()) {
            rows = Tables.delete(getClass(), new String[]{"id = ?", String.valueOf(baseObjId)});
            baseObjId = 0;
        }
        return rows;
    }

}
