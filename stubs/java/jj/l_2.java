// Stands in for a shrunk Kotlin standard library name (kotlin.jvm.functions.Function1, minified as
// jj.l_2 in the app's build): a one-argument function that Java code passes to Kotlin lambdas.
package jj;

import kotlin.jvm.functions.Function1;

public interface l_2<P1, R> extends Function1<P1, R> {
}
