package app.gms;

/**
 * Hands an object across the remote creator's interface inside an ObjectWrapper and takes it out
 * again. Only wrappers made here, in this process, can be opened; any other throws.
 */
public final class ObjectWrapperUtils {

    private ObjectWrapperUtils() {
    }

    public static ObjectWrapper wrap(Object object) {
        return new LocalWrapper(object);
    }

    public static Object unwrap(ObjectWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        if (wrapper instanceof LocalWrapper) {
            return ((LocalWrapper) wrapper).object;
        }
        throw new IllegalArgumentException("The wrapper was not made in this process: " + wrapper);
    }

    private static final class LocalWrapper extends ObjectWrapper.ObjectWrapperStub {
        private final Object object;

        LocalWrapper(Object object) {
            this.object = object;
        }
    }
}
