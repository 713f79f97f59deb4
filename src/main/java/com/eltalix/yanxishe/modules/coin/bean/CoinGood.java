/*
 * One purchasable item: an id, a type code, and two nested parts, a CourseBase and a
 * CoinGoodTicket, either of which may be null when unset. It is Serializable so it can be passed
 * as a whole. CoinGoodTicket is Serializable too, and serializing also needs the CourseBase value
 * to be serializable.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import com.eltalix.yanxishe.entity.CourseBase;

import java.io.Serializable;

public class CoinGood implements Serializable {

    private int goods_id;
    /**
     * Int code stored as given; nothing in this class decides from it which nested part is filled.
     */
    private int goods_type;
    private CourseBase course_meta;
    private CoinGoodTicket join_goods;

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

    public CoinGoodTicket getJoin_goods() {
        return join_goods;
    }

    public void setJoin_goods(CoinGoodTicket join_goods) {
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
