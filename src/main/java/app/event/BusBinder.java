package app.event;

import com.eltalix.broadcast.IrxBusbinder;

import io.reactivex.disposables.Disposable;

/**
 * scope of a rxbus's life
 *
 */

public interface BusBinder extends IrxBusbinder {
    /**
     * Receives each subscriber bound to the component, which decides when to dispose it.
     */
    void bindBus(Disposable disposable);
}
