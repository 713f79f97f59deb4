/*
 * Wraps one TeamObj.StudyObj as a list item. The constructor sets it and setStudyObj may replace
 * it later, so getStudyObj returns whichever was set last.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.item;

import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

public class SytafenWeekStudyItem extends SquareBaseMultiItem {

    private TeamObj.StudyObj studyObj;

    public SytafenWeekStudyItem(TeamObj.StudyObj studyObj) {
        this.studyObj = studyObj;
    }

    public TeamObj.StudyObj getStudyObj() {
        return studyObj;
    }

    public void setStudyObj(TeamObj.StudyObj studyObj) {
        this.studyObj = studyObj;
    }
}
