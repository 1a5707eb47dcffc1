/*
 * Base parser for the library's XML resources, holding the consumer that receives results and the
 * request URI, plus static helpers for subclasses. Subclasses add a static entry point that builds
 * a URI from getServerRoot, creates a parser and runs it on a ResourceDownloader. The downloader
 * calls startElement, endElement and then handleResults, which forwards the outcome to the
 * consumer. The callbacks here do nothing and getModel and getModels return null, so subclasses
 * override what they need. Other helpers build authenticated HTTPS connections, write typed values
 * with an XmlSerializer and convert text fields without throwing.
 */
package com.dortevan.esslib.parsers;

import android.annotation.TargetApi;
import android.os.AsyncTask;

import com.dortevan.esslib.models.Model;
import com.dortevan.esslib.ui.ClientESSApplication;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Credentials;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlSerializer;

public class ResourceParser implements IDataParser {
    protected static final String ACCEPT = "Accept";
    protected static final String APPLICATION_OCTET_STREAM = "application/octet-stream";
    protected static final String APPLICATION_XML = "application/xml";
    protected static final String CONTENT_TYPE = "Content-Type";

    private static final String DELETE = "DELETE";

    protected IResourceConsumer consumer;
    public String rawData;

    private String uri;

    /**
     * Leaves consumer and uri null; StatusParser is built this way and only fills its own fields.
     */
    protected ResourceParser() {
    }

    public ResourceParser(IResourceConsumer consumer, String uri) {
        this.consumer = consumer;
        this.uri = uri;
    }

    @TargetApi(11)
    public static void executeTask(ResourceDownloader downloader, String uri, IDataParser parser) {
        // Runs the downloader on AsyncTask's shared thread-pool executor so it can run alongside
        // other tasks instead of queuing behind them; the annotation marks that this call needs
        // API level 11.
        downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri, parser);
    }

    /**
     * Prepares a POST or PUT without connecting, so callers can still set a streaming mode first;
     * unlike buildPostOrPutConnection it sets no Accept or Content-Type header.
     */
    protected static HttpsURLConnection buildEmptyPostOrPutConnection(String uri, String method)
            throws IOException {
        URL url = new URL(uri);
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

        conn.setUseCaches(false);
        conn.setAllowUserInteraction(false);
        conn.setDoOutput(true); // if true, the connection is used for output
        setRequestMethod(method, conn);

        // On the server named DEV the connection gets its own TLS socket factory from
        // setAcceptingSocketFactory.
        if (ClientESSApplication.getInstance().getServerName().equals("DEV"))
            setAcceptingSocketFactory(conn);

        String credential = Credentials.basic(ClientESSApplication.getInstance().getUserName(), ClientESSApplication.getInstance().getPwd());

        // NetClient and MyPay sessions authenticate with a bearer access token; all others send
        // HTTP Basic credentials built by okhttp from the stored user name and password.
        conn.setRequestProperty("Authorization",
                ClientESSApplication.getInstance().isNetClient() || ClientESSApplication.getInstance().isMyPay() ?
                        "Bearer " + ClientESSApplication.getInstance().getAccessToken() :
                        credential);

        return conn;
    }

    /**
     * Prepares a connection for a form-encoded request body and an XML reply; nothing is sent
     * here.
     */
    protected static HttpsURLConnection buildPostOrPutConnection(String uri, String method, boolean isUsedForUpdate)
            throws IOException {
        URL url = new URL(uri);
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

        setRequestMethod(method, conn);
        conn.setDoInput(true); //  if true, the connection is used for input
        conn.setDoOutput(true); // if true, the connection is used for output
        conn.setUseCaches(false);
        conn.setAllowUserInteraction(false);
        conn.setRequestProperty(ACCEPT, APPLICATION_XML);
        conn.setRequestProperty(CONTENT_TYPE, "application/x-www-form-urlencoded");

        if (ClientESSApplication.getInstance().getServerName().equals("DEV"))
            setAcceptingSocketFactory(conn);

        String credential = Credentials.basic(ClientESSApplication.getInstance().getUserName(), ClientESSApplication.getInstance().getPwd());

        conn.setRequestProperty("Authorization",
                ClientESSApplication.getInstance().isNetClient() || ClientESSApplication.getInstance().isMyPay() ?
                        "Bearer " + ClientESSApplication.getInstance().getAccessToken() :
                        credential);

        return conn;
    }

    protected static String getServerRoot() {
        return ClientESSApplication.getInstance().getServerRoot();
    }

    protected static void serializeBoolean(XmlSerializer serializer, String tagName, boolean value) {
        try {
            serializer.startTag("", tagName);
            serializer.text(value ? "true" : "false");
            serializer.endTag("", tagName);
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes at most four decimals with a dot and no grouping, e.g. 1234.56789 becomes 1234.5679
     * and 3.0 becomes 3.
     */
    protected static void serializeDouble(XmlSerializer serializer, String tagName, double value) {
        DecimalFormat numberFormat = new DecimalFormat("#.####", new DecimalFormatSymbols(Locale.US));

        serializeString(serializer, tagName, numberFormat.format(value));
    }

    protected static void serializeInt(XmlSerializer serializer, String tagName, int value) {
        try {
            serializer.startTag("", tagName);
            serializer.text(Integer.toString(value));
            serializer.endTag("", tagName);
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    protected static void serializeString(XmlSerializer serializer, String tagName, String value) {
        // A null value writes no tag at all, whereas serializeInt and serializeBoolean always
        // write one.
        if (value == null) return;

        try {
            serializer.startTag("", tagName);
            serializer.text(value);
            serializer.endTag("", tagName);
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a TLS context initialised with the platform's default key managers, trust managers
     * and random source, and installs its socket factory on this one connection only.
     */
    private static void setAcceptingSocketFactory(HttpsURLConnection conn) {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }

        try {
            sslContext.init(null, null, null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        SSLSocketFactory noSSLv3Factory = sslContext.getSocketFactory();

        // Install the socket factory
        conn.setSSLSocketFactory(noSSLv3Factory);
    }

    protected static void setRequestMethod(String method, HttpsURLConnection conn) throws ProtocolException {
        conn.setRequestMethod(method);
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void endElement(String name, String text) {
    }

    @Override
    public Model getModel() {
        return null;
    }

    @Override
    public ArrayList<? extends Model> getModels() {
        return null;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public void handleResults(Boolean resultIsSuccessful, int status, String message, String data) {
        // Passes this parser along with the outcome, so the consumer can read its model, to the
        // consumer given at construction.
        consumer.consume(this, resultIsSuccessful, status, message, data);
    }

    public boolean safeGetBoolean(String value) {
        // Only a case-insensitive true gives true; null, empty or any other text gives false.
        if (value == null) return false;
        else return value.equalsIgnoreCase("true");
    }

    public double safeGetDouble(String value) {
        // Returns 0.0 for null, empty or unparsable text; commas and percent signs are removed
        // first, so 1,234.5% parses as 1234.5.
        double result = 0.0d;

        try {
            if (value != null && value.length() != 0)
                result = Double.parseDouble(value.replace(",", "").replace("%", ""));   // strip commas and percent signs
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    public int safeGetInt(String value) {
        int result = 0;

        try {
            // No comma stripping here, so 1,200 fails to parse and returns 0, as do null and empty
            // text.
            if (value != null && value.length() != 0) result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    protected String safeGetString(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void startElement(String name, Attributes attributes) {
    }
}
