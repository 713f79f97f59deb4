/*
 * Builds the ordered courseware list of a live session from a PPT list and a video list.
 * initLocalState turns each entry into a MaterialMeta with a sequential ware id and puts all PPTs
 * before all videos. It marks the first entry of each group and the last PPT when videos follow,
 * and records the playing entry's id in current_ware_id.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.ArrayList;
import java.util.List;

public class MaterialData extends BaseNetData {

    private int current_ware_id;
    private List<MaterialPpt> ppt_list;
    private List<MaterialVideo> video_list;

    public int getCurrent_ware_id() {
        return current_ware_id;
    }

    public List<MaterialMeta> initLocalState() {
        // Example: two PPTs and one playing video give ids 1, 2 and 3, with current_ware_id 3. PPT
        // 1 and the video are marked first of type, and PPT 2 gets the middle flag.
        int wareId = 1;

        List<MaterialMeta> allMateriaList = new ArrayList<>();

        List<MaterialMeta> topList = new ArrayList<>();
        List<MaterialMeta> bottomList = new ArrayList<>();

        if (ppt_list != null) {
            for (MaterialPpt ppt : ppt_list) {
                MaterialMeta meta = new MaterialMeta();
                meta.setWare_name(ppt.getName());
                meta.setWare_id(wareId);
                meta.setRel_objid(String.valueOf(ppt.getCurrent_img_id()));
                // Type 1 marks PPT entries and type 0 marks videos.
                meta.setWare_type(1);
                topList.add(meta);
                int playState = ppt.getPlay_state();
                // 1 表示正在播放
                if (1 == playState) {
                    // If several entries play, the last one wins; if none plays, current_ware_id
                    // keeps its earlier value.
                    current_ware_id = meta.getWare_id();
                }
                wareId++;
            }
        }

        if (video_list != null) {
            for (MaterialVideo data : video_list) {
                MaterialMeta meta = new MaterialMeta();
                meta.setWare_name(data.getName());
                meta.setRel_objid(String.valueOf(data.getVideo_id()));
                meta.setWare_id(wareId);
                meta.setWare_type(0);
                bottomList.add(meta);
                int playState = data.getPlay_state();
                if (1 == playState) {
                    current_ware_id = meta.getWare_id();
                }
                wareId++;
            }
        }

        if (topList.size() != 0) {
            topList.get(0).setFirstOfType(true);
        }

        if (bottomList.size() != 0) {
            bottomList.get(0).setFirstOfType(true);
        }

        if (topList.size() != 0 && bottomList.size() != 0) {
            topList.get(topList.size() - 1).setMiddleOfTypes(true);
        }

        allMateriaList.addAll(topList);
        allMateriaList.addAll(bottomList);
        return allMateriaList;
    }

    public void setCurrent_ware_id(int current_ware_id) {
        this.current_ware_id = current_ware_id;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
