// Stands in for LitePal (org.litepal): FluentQuery, a query built from where/order/limit and run by
// find/findFirst/count. Conditions are a where clause with ? marks followed by its values.
package org.litepal;

import org.litepal.crud.Tables;

import java.util.List;

public class FluentQuery {
    String[] conditions;
    String orderBy;
    String limit;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Tables.query(modelClass, conditions, orderBy, limit);
    }

    public <T> T findFirst(Class<T> modelClass) {
        String saved = limit;
        limit = "1";
        List<T> list = find(modelClass);
        limit = saved;
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return Tables.count(modelClass, conditions);
    }
}
