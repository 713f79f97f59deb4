package com.eltalix.yanxishe.modules.share.largeimg;

import io.reactivex.functions.Consumer;

/**
 * {@link Consumer} that does nothing.
 */
class NoOpConsumer implements Consumer<Object> {
    /**
     * Ignores every value, including null, and never throws.
     */
    @Override
    public void accept(Object o) throws Exception {
    }
}
