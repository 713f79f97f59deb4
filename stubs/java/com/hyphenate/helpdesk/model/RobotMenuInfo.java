package com.hyphenate.helpdesk.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Easemob customer-service SDK (see com.hyphenate.chat.ChatClient):  a robot's menu of choices. */
public class RobotMenuInfo {
    public static class Item {
        final String id;
        final String name;

        Item(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    String title;
    final List<Item> items = new ArrayList<>();
    final List<String> list = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<String> getList() {
        return list;
    }
}
