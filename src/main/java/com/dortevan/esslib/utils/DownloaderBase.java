/*
 * Runs HTTP GET, POST and PUT requests for AsyncTask subclasses. Each request is built on one
 * shared OkHttpClient and executed synchronously, and the task records the status code, status
 * message or error text, and gzip flag for later reading. Every instance shares the static client,
 * the in-memory cookie jar and the header interceptor, so cookies and the interceptor's
 * file-download setting carry over from one task to the next. The call in flight is kept so cancel
 * can abort the blocking request as well as the task. A failed host lookup is recorded as
 * UNKNOWN_HOST instead of an HTTP code.
 */
package com.dortevan.esslib.utils;

import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.NonNull;

import com.dortevan.esslib.R;
import com.dortevan.esslib.ui.ClientESSApplication;
import com.dortevan.esslib.utils.networking.HeaderInterceptor;

import java.io.InputStream;
import java.net.UnknownHostException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class DownloaderBase extends AsyncTask<Object, Integer, IResourceHandler> {

    // HTTP Callback Codes
    public static final int UNKNOWN_HOST = -1;

    // Cookie jars exist only at the app, not user/profile, level . Any server session token
    // has a similar scope.
    public static final CookieJar cookieJar = new NonPersistentCookieJar();
    /**
     * Created on the first getClient call and reused by every later request from any instance.
     */
    private static OkHttpClient client = null;

    /**
     * A single interceptor is shared by all requests, and getResource changes its file-download
     * setting before each GET.
     */
    private static HeaderInterceptor headerInterceptor = new HeaderInterceptor(true,false);

    private static String userAgent = null;

    /**
     * Replaced by each request, so cancel reaches only the most recent call made by this task.
     */
    private Call currentCall;
    protected Boolean authenticateRequests = true;
    /**
     * Holds the last response code or UNKNOWN_HOST. Other exceptions leave it unchanged, so it may
     * still hold an earlier value, or 0 if no request has succeeded yet.
     */
    private int httpStatus;
    private String lastError;

    protected Boolean success = false;
    /**
     * Set to true when a response declares gzip Content-Encoding; inspectHeaders never clears it.
     */
    protected Boolean zipped = false;

    /**
     * Keeps the last GET body so that subclasses can reach the response behind the stream
     * getResource returned.
     */
    protected ResponseBody responseBody;


    private Request.Builder createRequest(@NonNull String resourcePath) {


        return new Request.Builder().url(resourcePath);
    }

    public static OkHttpClient getClient() {

        if (client == null) {
            // All three timeouts are 60 seconds, and the shared cookieJar and headerInterceptor
            // are attached to every call this client makes.
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(headerInterceptor);

            Provider providerJsse = Security.getProvider("Conscrypt");

            client = b.build();
        }

        return client;
    }

    /**
     * Built once and cached. Its fields are the app name, a fixed AppVersion of 1.0, Build.MODEL,
     * Build.PRODUCT in the OS slot, and the Android release.
     */
    private String getUserAgent() {
        if (userAgent == null) {
            userAgent =
                    String.format("App/%s;AppVersion/1.0;Model/%s;OS/%s;OSVersion/%s;",
                            ClientESSApplication.getInstance()
                                    .getResources()
                                    .getString(R.string.app_name),
                            Build.MODEL,
                            Build.PRODUCT,
                            Build.VERSION.RELEASE);
        }
        return userAgent;
    }

    /**
     * Treats a missing header set as nothing to record. The gzip comparison ignores case, so
     * "GZIP" also sets zipped.
     */
    private void inspectHeaders(Headers hdrs) {
        if (hdrs == null) {
           return;
        }
        String ce = hdrs.get("Content-Encoding");
        if (ce != null && ce.equalsIgnoreCase("gzip")) {
            zipped = true;
        }
    }


    /**
     * Cancels the OkHttp call first, which makes a thread blocked in execute fail with an
     * exception, and then cancels the AsyncTask with interruption.
     */
    public void cancel() {
        if (currentCall != null) {
            currentCall.cancel();
        }
        this.cancel(true);
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    protected String getLastError() {
        return lastError;

    }
    /**
     * Returns the body stream for any response code, not only 2xx, or null on failure or when
     * there is no body. Callers tell these cases apart through getHttpStatus and getLastError.
     */
    protected InputStream getResource(String resourcePath, boolean fileDownload) {
       InputStream rc = null;

        // Must be set before execute, because the interceptor runs while the call is in progress.
        headerInterceptor.setFileDownload(fileDownload);

        // This local shadows the field. It only reaches the field through setLastError on the
        // exception paths below.
        String lastError = null;
       OkHttpClient client = getClient();


        Request request = createRequest(resourcePath).get().build();
       try {
            currentCall = client.newCall(request);
            Response response = currentCall.execute();

            // Headers, message and status are recorded before the body is taken, so they are set
            // even when the body is null.
            inspectHeaders(response.headers());
            setLastError(response.message());
            setHttpStatus(response.code());

            responseBody = response.body();

            rc = responseBody != null ? responseBody.byteStream() : null;

            return rc;
        } catch (UnknownHostException uh) {
            setHttpStatus(UNKNOWN_HOST);
            lastError = "Unknown host.";
        } catch (Exception e) {
            lastError = e.getMessage();
        }
        setLastError(lastError);

        return rc;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Sends the bytes as application/xml. It returns the live Response for any status code, or
     * null when execution throws, in which case lastError holds the reason.
     */
    protected Response postResource(String resourcePath, byte[] body) {

        OkHttpClient client = getClient();

        MediaType mediaType = MediaType.parse("application/xml");
        RequestBody requestBody = RequestBody.create(mediaType, body);
        Request request = createRequest(resourcePath).post(requestBody).build();

        Response response = null;

        String lastError = null;

        try {
            currentCall = client.newCall(request);
            response = currentCall.execute();

            inspectHeaders(response.headers());
            setLastError(response.message());
            setHttpStatus(response.code());

            return response;
        } catch (UnknownHostException uh) {
            setHttpStatus(UNKNOWN_HOST);
            lastError = "Unknown host.";
        } catch (Exception e) {
            lastError = e.getMessage();
        }
        setLastError(lastError);

        return null;
    }


    /**
     * Works the same way as postResource but sends PUT, with the same XML media type and the same
     * null-on-exception result.
     */
    protected Response putResource(String resourcePath, byte[] body) {

        OkHttpClient client = getClient();

        MediaType mediaType = MediaType.parse("application/xml");
        RequestBody requestBody = RequestBody.create(mediaType, body);
        Request request = createRequest(resourcePath).put(requestBody).build();

        Response response = null;

        String lastError = null;

        try {
            currentCall = client.newCall(request);
            response = currentCall.execute();

            inspectHeaders(response.headers());
            setLastError(response.message());
            setHttpStatus(response.code());

            return response;
        } catch (UnknownHostException uh) {
            setHttpStatus(UNKNOWN_HOST);
            lastError = "Unknown host.";
        } catch (Exception e) {
            lastError = e.getMessage();
        }
        setLastError(lastError);

        return null;
    }

    protected void setHttpStatus(int status) {
        httpStatus = status;
    }
    protected void setLastError(String msg) {
        lastError = msg;
    }

    /**
     * Keeps cookies only in memory, so they last as long as the static cookieJar that holds this
     * instance.
     */
    public static class NonPersistentCookieJar implements CookieJar {

        /**
         * A LinkedHashSet keeps cookies in insertion order, so matching cookies are returned in
         * the order they were stored.
         */
        private final Set<Cookie> cookieStore;

        public NonPersistentCookieJar() {
            this.cookieStore = new LinkedHashSet<>();
        }

        @Override
        public List<Cookie> loadForRequest(@Nonnull HttpUrl url) {

            // OK, so what we must do is iterate over all of our stored cookies and
            // `filter` them for two things...
            // First, is it still valid/not expired,
            // and second does it match the URL in question?
            final List<Cookie> persistedCookies = new ArrayList<>();
            final Iterator<Cookie> it = this.cookieStore.iterator();
            while (it.hasNext()) {

                final Cookie c = it.next();
                // A cookie whose expiry equals the current millisecond is still sent. Expired
                // cookies are pruned only here, when a request loads cookies.
                if (c.expiresAt() < System.currentTimeMillis()) {
                    // the cookie has expired, remove it and move on...
                    it.remove();
                } else if (c.matches(url)) {
                    persistedCookies.add(c);
                }
            }
            return persistedCookies;
        }

        @Override
        public void saveFromResponse(@Nonnull HttpUrl url, @Nonnull List<Cookie> cookies) {
            // Each cookie passed in replaces any stored cookie with the same name, domain and
            // path, so only the latest value is kept.
            for (Cookie c : cookies) {
                // For example, when a stored cookie sid with domain d and path / receives a new
                // sid for the same domain and path, the old one is removed and the new one is
                // appended at the end.
                final Iterator<Cookie> it = this.cookieStore.iterator();
                while (it.hasNext()) {
                    final Cookie old = it.next();
                    if (old.name().equals(c.name()) && old.domain().equals(c.domain())
                            && old.path().equals(c.path())) {
                        it.remove();
                    }
                }
                this.cookieStore.add(c);
            }
        }

    }
}
