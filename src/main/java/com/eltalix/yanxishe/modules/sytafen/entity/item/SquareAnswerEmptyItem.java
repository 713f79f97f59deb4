/*
 * A list item carrying no data, so its class alone sets it apart from other entries.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.item;

import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

public class SquareAnswerEmptyItem extends SquareBaseMultiItem {

    public SquareAnswerEmptyItem() {
    }

}
