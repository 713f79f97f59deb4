package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.Carousel;
import java.util.List;

/**
 * The answer of a carousel: its items.
 */
public class CarouselContent extends BaseContent {

    private List<Carousel> carousel_list;

    public List<Carousel> getCarousel_list() {
        return carousel_list;
    }
}
