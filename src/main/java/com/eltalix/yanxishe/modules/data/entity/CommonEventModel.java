/*
 * Persists analytics events as LitePal rows, each holding a type string and the JSON text of one
 * HdBaseProperties, and reads them back for upload. The two async save methods build and store
 * rows on RxJava's single shared scheduler, so writes from both run one at a time, in the order
 * they were submitted. Readers take rows oldest id first with getDataLimit, and delete then
 * removes such a page by the id span of its first and last rows, so the two work on the same
 * ascending-ordered list.
 */
package com.eltalix.yanxishe.modules.data.entity;

import android.annotation.SuppressLint;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.database.model.BaseModel;
import com.eltalix.yanxishe.modules.data.analytics.entity.HdBaseProperties;

import app.common.CollectionUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class CommonEventModel extends BaseModel {
    /**
     * Row key filled in by LitePal on save; getDataLimit sorts on it and delete uses it as the
     * range bounds.
     */
    private int id;
    private String type;
    private String event;

    public void setType(String type) {
        this.type = type;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Both getters turn an unset value into an empty string, so callers never receive null for
     * type or event.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public String getEvent() {
        return event == null ? "" : event;
    }

    public static int getCount() {
        return LitePal.count(CommonEventModel.class);
    }

    public static List<CommonEventModel> getAllData() {
        return LitePal.findAll(CommonEventModel.class);
    }

    /**
     * Returns at most limit rows in ascending id order, which is the order delete relies on.
     */
    public static List<CommonEventModel> getDataLimit(int limit) {
        return LitePal.order("id asc").limit(limit).find(CommonEventModel.class);
    }

    //object删除多条数据
    public static int delete(List<CommonEventModel> modelList) {
        // Removes every row whose id lies between the first and last element's ids inclusive, not
        // only the listed rows: for ids 5, 6, 9 it deletes 5 through 9, including 7 and 8 if they
        // exist. A descending list gives start greater than end and deletes nothing; a null or
        // empty list returns 0.
        if (CollectionUtils.isEmpty(modelList)) {
            return 0;
        }
        int deleteSize = 0;
        try {
            int start = modelList.get(0).getId();
            int end = modelList.get(modelList.size() - 1).getId();
            deleteSize = LitePal.deleteAll(CommonEventModel.class, "id >= ? and id <= ?", String.valueOf(start), String.valueOf(end));
        } catch (Exception e) {
            // A database error is logged and the method then reports 0 rows deleted.
            e.printStackTrace();
            EltaLixLog.logThrowable(e);
        }
        return deleteSize;
    }

    public static int deleteAll() {
        return LitePal.deleteAll(CommonEventModel.class);
    }

    /**
     * 异步，批量保存
     */
    @SuppressLint("CheckResult")
    public static void saveAllAsync(String type, List<HdBaseProperties> event) {
        // A null or empty list returns before anything is scheduled; null elements inside a
        // non-empty list are skipped below.
        if (CollectionUtils.isEmpty(event)) {
            return;
        }
        io.reactivex.Observable
                .fromCallable(() -> {
                    List<CommonEventModel> list = new ArrayList<>();
                    for (HdBaseProperties baseProperties : event) {
                        if (baseProperties != null) {
                            CommonEventModel commonEventModel = new CommonEventModel();
                            commonEventModel.setType(type);
                            commonEventModel.setEvent(baseProperties.toJsonString());
                            list.add(commonEventModel);
                        }
                    }
                    // Skips the database call when every element was null, so no empty batch is
                    // written.
                    if (!CollectionUtils.isEmpty(list)) {
                        LitePal.saveAll(list);
                    }
                    return 0;
                })
                .subscribeOn(Schedulers.single())//串行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 异步保存
     */
    @SuppressLint("CheckResult")
    public static void saveAsync(String type,HdBaseProperties event) {
        // Builds and saves one row on the same single-thread scheduler as saveAllAsync, so a
        // single save never runs at the same time as a batch save.
        io.reactivex.Observable
                .fromCallable(() -> {
                    CommonEventModel orderProductGroup = new CommonEventModel();
                    orderProductGroup.setType(type);
                    orderProductGroup.setEvent(event.toJsonString());
                    orderProductGroup.save();
                    return 0;
                })
                .subscribeOn(Schedulers.single())//串行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public int getId() {
        return id;
    }
}
