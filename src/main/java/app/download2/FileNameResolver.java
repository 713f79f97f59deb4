/*
 * Abstract strategy that maps a File to a name that subclasses define.
 */
package app.download2;

import java.io.File;

public abstract class FileNameResolver {
    public abstract String resolveName(File file);
}
