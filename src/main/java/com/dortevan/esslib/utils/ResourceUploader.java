package com.dortevan.esslib.utils;

import com.dortevan.esslib.parsers.IDataParser;

import java.nio.charset.Charset;

import okhttp3.Response;

/**
 * Sends one XML body to the server and reports the outcome to an IResourceConsumer on the UI
 * thread.
 * <p>
 * Parameters, by position: [0] the url, [1] the RunnableAction whose result is the body, or null
 * for an empty POST, and [2] the consumer.
 */
public class ResourceUploader extends DownloaderBase {

    /**
     * Handed back to the consumer as it was given; the uploader parses no response.
     */
    private IDataParser parser;
    private IResourceConsumer consumer;

    /**
     * POSTs an empty body to uri, e.g. to give consent or to mark a timesheet complete.
     */
    public void executeEmptyPost(String uri, IDataParser parser, IResourceConsumer consumer) {
        this.parser = parser;
        execute(uri, null, consumer);
    }

    @Override
    protected IResourceHandler doInBackground(Object... params) {
        String uri = (String) params[0];
        RunnableAction action = (RunnableAction) params[1];
        consumer = (IResourceConsumer) params[2];

        Response response;
        if (action != null) {
            // The action builds the body here, off the UI thread. The resource already exists on
            // the server and is replaced by the body, hence PUT.
            action.run();
            response = putResource(uri, action.result.getBytes(Charset.forName("UTF-8")));
        } else {
            response = postResource(uri, new byte[0]);
        }

        // A null response means the call failed; the status and error were recorded by the base.
        if (response != null) {
            int status = getHttpStatus();
            success = status >= 200 && status < 300;
            response.close();
        }

        return null;
    }

    @Override
    protected void onPostExecute(IResourceHandler result) {
        consumer.consume(parser, success, getHttpStatus(), getLastError(), null);
    }
}
