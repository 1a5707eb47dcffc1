/*
 * Callback that receives a possibly null result of type T together with a possibly null Throwable.
 */
package com.dortevan.esslib.utils;

import androidx.annotation.Nullable;

public interface IObjectConsumer<T> {
    void consume(@Nullable final T arg, @Nullable final Throwable caught);
}
