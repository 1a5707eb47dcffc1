/*
 * Callback for a finished resource load that receives the parsed data, a required flag, and the
 * last HTTP status, error and handler message, which match ErrorHandler.showErrorMessage's inputs.
 */
package com.dortevan.esslib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortevan.esslib.parsers.IDataParser;

public interface IResourceConsumer {

    void consume(@Nullable IDataParser loaded, @NonNull Boolean stuffHappened, int lastHttpStatus, @Nullable String lastError, @Nullable String lastErrorHandlerMessage);
}
