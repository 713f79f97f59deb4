package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * The company online-training part of the user's study record (PersonalStudy.online_training).
 */
public class CompOnlineBean implements Serializable {
}
