// Stands in for MagicIndicator (net.lucode.hackware.magicindicator): FragmentContainerHelper's position lookup, which
// an indicator uses to read a tab's place, including one past either end (placed one tab width further out).
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public final class FragmentContainerHelper {
    private FragmentContainerHelper() {
    }

    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index <= positionDataList.size() - 1) {
            return positionDataList.get(index);
        }
        PositionData edge = index < 0 ? positionDataList.get(0) : positionDataList.get(positionDataList.size() - 1);
        int steps = index < 0 ? index : index - positionDataList.size() + 1;
        PositionData result = new PositionData();
        result.mLeft = edge.mLeft + steps * edge.width();
        result.mTop = edge.mTop;
        result.mRight = edge.mRight + steps * edge.width();
        result.mBottom = edge.mBottom;
        return result;
    }
}
