/*
 * Splits a room's user list into pages of nine, one RoomAnchorPagerItem per page, each tagged with
 * the room id.
 */
package com.eltalix.yanxishe.discussroom.entity;

import com.eltalix.astonmartin.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomAnchorPagerItem  implements Serializable {
    private List<RoomAnchor> roomAnchors;
    private String roomId;

    public RoomAnchorPagerItem(String roomId, List<RoomAnchor> roomAnchors) {
        this.roomAnchors = roomAnchors;
        this.roomId = roomId;
    }

    public List<RoomAnchor> getRoomAnchors() {
        return roomAnchors;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * The page count is the size divided by nine, rounded up, so 20 users give 3 pages holding
     * indexes 0-8, 9-17 and 18-19. An empty list gives no pages. Each page is a subList view
     * backed by the given list, not a copy.
     */
    public static List<RoomAnchorPagerItem> createPagerItems(String roomId, List<RoomAnchor> roomAnchors) {
        List<RoomAnchorPagerItem> pagerItems = new ArrayList<>();
        if (ListUtils.isEmpty(roomAnchors)) {
            return pagerItems;
        }

        int pageCount = (roomAnchors.size() % 9) == 0 ? (roomAnchors.size() / 9) : (roomAnchors.size() / 9 + 1);

        for (int i = 0; i < pageCount; i++) {
            int from = i * 9;
            int to = (i * 9) + 9;
            if (to > roomAnchors.size()) {
                to = roomAnchors.size();
            }
            RoomAnchorPagerItem item = new RoomAnchorPagerItem(roomId, roomAnchors.subList(from, to));
            pagerItems.add(item);
        }

        return pagerItems;
    }
}
