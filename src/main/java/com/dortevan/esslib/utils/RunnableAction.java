package com.dortevan.esslib.utils;

/**
 * A Runnable that leaves its outcome in result, for the code that ran it to read afterwards.
 */
public abstract class RunnableAction implements Runnable {

    /**
     * Set by run(): an upload body for ResourceUploader, or a message for callers that use it that
     * way. Stays null when run() sets nothing.
     */
    public String result;
}
