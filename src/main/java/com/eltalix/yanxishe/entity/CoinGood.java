/*
 * Serializable goods entry that pairs an int id and type with a course record and a
 * CoinGoodConversion detail, with accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class CoinGood implements Serializable{
    private int goods_id;
    private int goods_type;

    /**
     * Java serialization writes this object along with CoinGood, so when it is set it must itself
     * be serializable or writeObject fails with NotSerializableException.
     */
    private CourseBase course_meta;

    /**
     * CoinGoodConversion implements Serializable, so this field serializes with no further work.
     */
    private CoinGoodConversion join_goods;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public CourseBase getCourse_meta() {
        return course_meta;
    }

    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    public CoinGoodConversion getJoin_goods() {
        return join_goods;
    }

    public void setJoin_goods(CoinGoodConversion join_goods) {
        this.join_goods = join_goods;
    }

    @Override
    public String toString() {
        return "CoinGood{" +
                "goods_id=" + goods_id +
                ", goods_type=" + goods_type +
                ", course_meta=" + course_meta +
                ", join_goods=" + join_goods +
                '}';
    }
}
