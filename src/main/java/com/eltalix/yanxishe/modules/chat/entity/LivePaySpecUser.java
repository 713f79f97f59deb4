package com.eltalix.yanxishe.modules.chat.entity;

/**
 * The pay entrance shown only to some users of a live room (their uids, with the entrance's name,
 * icon and page): a LivePay, so the pay panel lists it like the other entrances.
 */
public class LivePaySpecUser extends LivePay {
}
