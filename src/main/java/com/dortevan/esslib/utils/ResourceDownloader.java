package com.dortevan.esslib.utils;

import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.ResourceParser;
import com.dortevan.esslib.ui.ClientESSApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.SAXParserFactory;

import okhttp3.MediaType;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * GETs one resource and either SAX-parses it into an IDataParser or saves it to a file, then
 * reports the outcome through the parser's handleResults on the UI thread.
 * <p>
 * Parameters, by position: [0] the url, [1] the IDataParser, and for a file download [2] the
 * header list (name, value, name, value...) and [3] the file: a name under the root storage, or a
 * File.
 */
public class ResourceDownloader extends DownloaderBase {
    private static final String ACCEPT = "Accept";
    private static final String APPLICATION_OCTET_STREAM = "application/octet-stream";

    private IDataParser parser;

    /**
     * Set only when the request itself worked but its body could not be parsed or saved;
     * ErrorHandler shows it for a status of 200.
     */
    private String handlerMessage;

    /**
     * Saves the body as fileName under the root storage.
     */
    public void executeFileDownload(String url, IDataParser parser, List<String> headers, String fileName) {
        execute(url, parser, headers, fileName);
    }

    /**
     * Saves the body as the file named source inside the folder saveFile.
     */
    public void executePdfDownload(String url, IDataParser parser, List<String> headers, File saveFile, String source) {
        execute(url, parser, headers, new File(saveFile, source));
    }

    /**
     * The list alternates header names and values. The shared client's HeaderInterceptor writes
     * the headers, and only switches Accept to octet-stream, so that is what is looked for here.
     */
    private static boolean asksForOctetStream(List<String> headers) {
        if (headers == null) {
            return false;
        }
        for (int i = 0; i + 1 < headers.size(); i += 2) {
            if (ACCEPT.equalsIgnoreCase(headers.get(i)) && APPLICATION_OCTET_STREAM.equalsIgnoreCase(headers.get(i + 1))) {
                return true;
            }
        }
        return false;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected IResourceHandler doInBackground(Object... params) {
        String uri = (String) params[0];
        parser = (IDataParser) params[1];
        List<String> headers = params.length > 2 ? (List<String>) params[2] : null;

        File file = null;
        if (params.length > 3) {
            file = params[3] instanceof File
                    ? (File) params[3]
                    : new File(ClientESSApplication.getInstance().getRootStorage(), (String) params[3]);
        }

        InputStream in = getResource(uri, asksForOctetStream(headers));
        // getResource has already recorded the status and error of a request that failed outright.
        if (in == null) {
            return null;
        }

        ResourceHandler handler = null;
        try {
            int status = getHttpStatus();
            // An error status leaves success false; its body is not read.
            if (status >= 200 && status < 300) {
                if (zipped) {
                    in = new GZIPInputStream(in);
                }

                if (file != null) {
                    File folder = file.getParentFile();
                    if (folder != null && !folder.exists()) {
                        folder.mkdirs();
                    }
                    OutputStream out = new FileOutputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        out.close();
                    }
                } else {
                    byte[] body = readAll(in);

                    // The text is kept for parsers whose caller shows the body itself
                    // (CheckHtmlViewFragment).
                    if (parser instanceof ResourceParser) {
                        MediaType type = responseBody.contentType();
                        Charset charset = type != null ? type.charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
                        ((ResourceParser) parser).rawData = new String(body, charset);
                    }

                    // Namespace-aware, so that every element arrives with its localName.
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    XMLReader reader = factory.newSAXParser().getXMLReader();
                    handler = new ResourceHandler(this, parser);
                    reader.setContentHandler(handler);
                    reader.parse(new InputSource(new ByteArrayInputStream(body)));
                }
                success = true;
            }
        } catch (Exception e) {
            handlerMessage = e.getMessage();
        } finally {
            responseBody.close();
        }

        return handler;
    }

    @Override
    protected void onPostExecute(IResourceHandler result) {
        parser.handleResults(success, getHttpStatus(), getLastError(), handlerMessage);
    }
}
