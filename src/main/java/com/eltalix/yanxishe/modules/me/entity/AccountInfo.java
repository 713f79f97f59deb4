package com.eltalix.yanxishe.modules.me.entity;

import java.io.Serializable;

/**
 * The account a refund is paid back to (sent with a refund request, shown in its detail).
 */
public class AccountInfo implements Serializable {
}
