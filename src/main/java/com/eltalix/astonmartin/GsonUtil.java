package com.eltalix.astonmartin;

/**
 * The process-wide Gson of {@link HDSingleInstance} under the name some older files use.
 */
public class GsonUtil extends HDSingleInstance {
}
