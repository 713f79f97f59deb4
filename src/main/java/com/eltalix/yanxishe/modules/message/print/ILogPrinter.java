/*
 * Single-method contract for a sink that prints one log message.
 */
package com.eltalix.yanxishe.modules.message.print;

public interface ILogPrinter {
    void println(String msg);
}
