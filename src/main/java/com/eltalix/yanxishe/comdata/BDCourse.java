package com.eltalix.yanxishe.comdata;

import java.io.Serializable;

/**
 * A course's meta data as the server sends it (course_meta). Members come as the parts that read
 * them come into the build.
 */
public class BDCourse implements Serializable {
}
