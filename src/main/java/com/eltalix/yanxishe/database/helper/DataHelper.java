/*
 * Static LitePal wrappers for the DataModel table: deleteAll and getCount return row counts,
 * getData loads every row, and add saves one model, ignoring null.
 */
package com.eltalix.yanxishe.database.helper;

import com.eltalix.yanxishe.database.model.DataModel;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DataHelper {
    public static int deleteAll() {
        return DataSupport.deleteAll(DataModel.class);
    }

    public static int getCount() {
        return DataSupport.count(DataModel.class);
    }

    public static List<DataModel> getData() {
        return DataSupport.findAll(DataModel.class);
    }

    public static void add(DataModel dataModel) {
        if (dataModel != null)
            dataModel.save();
    }
}
