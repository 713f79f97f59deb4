package logging;

/**
 * Hands out the logger of a class.
 */
public final class Loggers {

    private Loggers() {
    }

    public static ClassLogger forClass(Class<?> type) {
        return new ClassLogger(type.getSimpleName());
    }
}
