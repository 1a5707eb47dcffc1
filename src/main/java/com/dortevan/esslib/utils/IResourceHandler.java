/*
 * Marker interface with no methods, used as DownloaderBase's AsyncTask result type.
 */
package com.dortevan.esslib.utils;

public interface IResourceHandler {
}
