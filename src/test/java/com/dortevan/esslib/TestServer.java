package com.dortevan.esslib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The ESS server replacement (stubs/ess-server) for a test run: one process per JVM, on a free
 * port, whose certificate the JVM trusts. Given -Dess.root and -Dess.trust, a server that is
 * already running is used instead.
 */
public final class TestServer {
    private TestServer() {
    }

    /** The server's /rest/ root. */
    public static synchronized String root() {
        if (System.getProperty("ess.root") == null) {
            start();
        }
        trust(System.getProperty("ess.trust"));
        return System.getProperty("ess.root");
    }

    /**
     * A new server with the data of data.xml, for a test that must not see what others wrote.
     * The app picks it up at its next start (AppHost.start).
     */
    public static synchronized void restart() {
        if (server != null) {
            server.destroy();
        }
        start();
        // The app's shared OkHttp client keeps the trust it was built with, that of the server it
        // met first; the app's next start builds it anew, as a new process would.
        try {
            java.lang.reflect.Field client = com.dortevan.esslib.utils.DownloaderBase.class.getDeclaredField("client");
            client.setAccessible(true);
            client.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Process server;

    private static void start() {
        try {
            String java = new File(System.getProperty("java.home"), "bin/java").getPath();
            Process process = new ProcessBuilder(java, "stubs/ess-server/EssServer.java", "--port", "0",
                    "--dir", "target/ess-server-test").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            server = process;
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line = out.readLine();
            // "ESS server replacement on <root> trust <trust store>"
            String[] words = line.split(" ");
            System.setProperty("ess.root", words[4]);
            System.setProperty("ess.trust", words[6]);
            Thread log = new Thread(() -> out.lines().forEach(l -> System.out.println("[ess] " + l)));
            log.setDaemon(true);
            log.start();
        } catch (Exception e) {
            throw new IllegalStateException("The ESS server replacement did not start", e);
        }
    }

    /** Trusts the server's certificate for OkHttp, Volley and HttpsURLConnection alike. */
    private static void trust(String trustStore) {
        try {
            System.setProperty("javax.net.ssl.trustStore", trustStore);
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(trustStore)) {
                store.load(in, "changeit".toCharArray());
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, factory.getTrustManagers(), null);
            SSLContext.setDefault(context);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
