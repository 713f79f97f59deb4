package galvenex;

/**
 * Vm provider
 */
public interface VmBinderProvider {

    /**
     * In DefaultBinder this stays null until bind runs.
     */
    VmBinder getBinder();
}
