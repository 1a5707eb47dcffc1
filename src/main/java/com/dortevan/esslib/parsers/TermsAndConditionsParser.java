/*
 * Downloads the terms and conditions with a given id into a single TermsAndConditionsModel and
 * sends an acceptance for them. download and acceptTermsAndConditions use the same address from
 * getFullUri; the first parses the reply asynchronously, the second issues a blocking PUT.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.TermsAndConditionsModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import javax.net.ssl.HttpsURLConnection;

public class TermsAndConditionsParser extends ResourceParser {
    private static final String URI = "terms-and-conditions/";

    private static final String ID = "id";
    private static final String ACTIVE = "active";
    private static final String TEXT = "text";
    private static final String PUBLISHED_DATE = "publishedDate";
    private static final String VERSION = "version";

    private final TermsAndConditionsModel model = new TermsAndConditionsModel();

    private TermsAndConditionsParser(IResourceConsumer consumer, String uri) {
        super(consumer, uri);
    }

    /**
     * Runs on the calling thread, so Android needs it off the main thread; returns the HTTP
     * status, or -1 when anything throws, including an error status, since getInputStream throws
     * for codes of 400 and above.
     */
    public static int acceptTermsAndConditions(String id) {
        int result = -1;
        HttpsURLConnection conn = null;

        try {
            conn = buildEmptyPostOrPutConnection(getFullUri(id), "PUT");

            // Declares a zero-length body, so the PUT goes out with Content-Length 0 and nothing
            // to write.
            conn.setFixedLengthStreamingMode(0);

            conn.connect();

            // Opening and closing the input stream makes the request complete before the response
            // code is read.
            conn.getInputStream().close();
            result = conn.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }

        return result;
    }

    public static void download(IResourceConsumer consumer, String id) {
        String uri = getFullUri(id);

        executeTask(new ResourceDownloader(), uri, new TermsAndConditionsParser(consumer, uri));
    }

    public static String getFullUri(String id) {
        // The id goes straight after the trailing slash, e.g. id 5 gives the root followed by
        // terms-and-conditions/5.
        return getServerRoot() + URI + id;
    }

    @Override
    public TermsAndConditionsModel getModel() {
        return model;
    }

    @Override
    public void endElement(String name, String text) {
        super.endElement(name, text);

        if (name.equalsIgnoreCase(ACTIVE)) model.active = safeGetBoolean(text);
        else if (name.equalsIgnoreCase(TEXT)) model.text = text;
        else if (name.equalsIgnoreCase(PUBLISHED_DATE)) model.publishedDate = text;
        else if (name.equalsIgnoreCase(VERSION)) model.version = text;
        else if (name.equalsIgnoreCase(ID)) model.id = text;
    }
}
