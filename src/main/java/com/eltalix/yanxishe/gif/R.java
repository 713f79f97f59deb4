package com.eltalix.yanxishe.gif;

public final class R {

    private R() {
    }
}
