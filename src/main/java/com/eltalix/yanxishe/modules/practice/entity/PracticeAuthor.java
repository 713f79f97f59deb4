package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

/**
 * The author of a practice answer or topic (an answer's author, a topic's author_info). The
 * holders that show the author (avatar, name, position) are not in the build yet; their fields
 * come with them.
 */
public class PracticeAuthor implements Serializable {
}
