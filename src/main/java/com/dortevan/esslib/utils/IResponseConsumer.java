/*
 * Callback that reports completion through a single Throwable argument.
 */
package com.dortevan.esslib.utils;

public interface IResponseConsumer {

    void consume(Throwable caught);
}
