package com.dortevan.esslib.utils;

import android.content.Context;

import com.dortevan.esslib.ui.ClientESSApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import okhttp3.Credentials;

/**
 * Tells the app's server which push token this device has.
 */
public class ServerUtilities {
    private static final String DEVICES = "devices";

    /**
     * POSTs the token and the app's name as a form to the server's devices resource, with the
     * same authorization as the other form POSTs. It blocks, so it must run off the UI thread.
     * Returns true for a 2xx answer and false for any other answer or failure.
     */
    public static boolean register(Context context, String regId, String appName) {
        HttpURLConnection conn = null;
        try {
            String body = "regId=" + URLEncoder.encode(regId, "UTF-8")
                    + "&appName=" + URLEncoder.encode(appName, "UTF-8");

            URL url = new URL(ClientESSApplication.getInstance().makeURL(DEVICES));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Accept", "application/xml");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // NetClient and MyPay sessions send "Bearer <token>", every other session Basic
            // credentials, as ResourceParser.buildPostOrPutConnection does.
            ClientESSApplication app = ClientESSApplication.getInstance();
            conn.setRequestProperty("Authorization",
                    app.isNetClient() || app.isMyPay() ?
                            "Bearer " + app.getAccessToken() :
                            Credentials.basic(app.getUserName(), app.getPwd()));

            OutputStream out = conn.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }

            int status = conn.getResponseCode();
            return status >= 200 && status < 300;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
