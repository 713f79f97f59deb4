/*
 * A list item holding one CarouselNet, which is set after construction. Until setCarouselNet is
 * called, the getter returns null.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.item;

import com.eltalix.yanxishe.modules.course.content.entity.net.CarouselNet;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

public class SquareBannerItem extends SquareBaseMultiItem {
    private CarouselNet carouselNet;

    public CarouselNet getCarouselNet() {
        return carouselNet;
    }

    public void setCarouselNet(CarouselNet carouselNet) {
        this.carouselNet = carouselNet;
    }
}
