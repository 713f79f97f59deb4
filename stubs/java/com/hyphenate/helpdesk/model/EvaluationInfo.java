package com.hyphenate.helpdesk.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Easemob customer-service SDK (see com.hyphenate.chat.ChatClient):  a request to rate the service, with its grades. */
public class EvaluationInfo {
    public static class Degree {
        final int level;
        final String name;

        Degree(int level, String name) {
            this.level = level;
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }
    }

    final List<Degree> degrees = new ArrayList<>();

    /** The grade of the given score (1 the lowest); null when there is none. */
    public Degree getDegree(int score) {
        for (Degree degree : degrees) {
            if (degree.level == score) {
                return degree;
            }
        }
        return null;
    }
}
