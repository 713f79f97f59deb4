package common;

import com.eltalix.astonmartin.HDSingleInstance;

/**
 * The main-thread handler of {@link HDSingleInstance} under the name some older files use.
 */
public class HandlerUtils extends HDSingleInstance {
}
