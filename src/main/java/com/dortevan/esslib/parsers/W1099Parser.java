package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.W2Model;
import com.dortevan.esslib.models.WebEmployeeW2Model;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;
import com.dortevan.esslib.utils.ResourceUploader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

/**
 * A parser used to retrieve 1099 forms.
 *
 */
public class W1099Parser extends ResourceParser {

    /**
     * Each form1099s element is one 1099 form; it reuses W2Model and WebEmployeeW2Model, so the
     * 1099 list and the W2 list share one model shape.
     */
    private static final String W2S = "form1099s";

    private static final String ID = "id";
    private static final String LABEL = "label";
    private static final String UPDATE_DATE = "updateDate";

    private static final String URI = "webemployees/1099s";

    private W2Model currentW2;

    /**
     * Holds the currently-parsed model.
     */
    private final WebEmployeeW2Model model;
    /**
     * Downloads the list of 1099 forms.
     *
     * @param consumer The consumer to notify of completion.
     */
    public static void download(final IResourceConsumer consumer) {
        final String uri = getServerRoot() + URI;
        final W1099Parser currentParser = new W1099Parser(consumer, uri);
        executeTask(new ResourceDownloader(), uri, currentParser);
    }

    /**
     * Downloads the targeted 1099's PDF.
     *
     * @param consumer The consumer to notify of completion.
     * @param w2id The ID of the 1099 to download.
     */
    public static void downloadW2PDF(final IResourceConsumer consumer, final String w2id) {
        final ResourceDownloader downloader = new ResourceDownloader();
        // The PDF lives under the list path plus the form id, e.g. id "5" gives
        // ".../webemployees/1099s/5".
        final String uri = getServerRoot() + URI + "/" + w2id;
        final W1099Parser currentParser = new W1099Parser(consumer, uri);

        // The header list holds a name followed by its value; asking for octet-stream requests the
        // raw PDF bytes rather than the XML list.
        List<String> headerList = new ArrayList<String>();
        headerList.add("Accept");
        headerList.add("application/octet-stream");

        // Runs the downloader directly so the header list and the saved file name "<id>.pdf" can
        // be passed.
        downloader.execute(uri, currentParser, headerList, String.format(Locale.US, "%s.pdf", w2id));
    }

    /**
     * Posts the consent for 1099's via the specified consumer.
     *
     * @param consumer the Handler to send the response (upon success).
     */
    public static void postConsent(final IResourceConsumer consumer) {
        final String uri = getServerRoot() + URI;
        // Consent is an empty POST to the list URI; the response goes straight to the consumer
        // with no parser.
        new ResourceUploader().executeEmptyPost(uri, null, consumer);
    }

    /**
     * Constructs a new W1099Parser for the specified URI.
     *
     * @param consumer The consumer to notify upon completion.
     * @param uri The URI to parse.
     */
    private W1099Parser(final IResourceConsumer consumer, final String uri) {
        super(consumer, uri);
        model = new WebEmployeeW2Model();
    }

    @Override
    public void endElement(String localName, String content) {
        super.endElement(localName, content);
        // The closing form element commits the form built since its opening tag; label and
        // updateDate arrive as child elements before that.
        if (localName.equalsIgnoreCase(LABEL))
            currentW2.label = content;
        else if (localName.equalsIgnoreCase(UPDATE_DATE))
            currentW2.updateDate = content;
        else if (localName.equalsIgnoreCase(W2S))
            model.addW2(currentW2);
    }

    @Override
    public WebEmployeeW2Model getModel() { return model; }

    @Override
    public void startElement(String localName, Attributes attributes) {
        super.startElement(localName, attributes);
        if (localName.equalsIgnoreCase(W2S)) {
            currentW2 = new W2Model();
            // The id comes from a namespace-less attribute on the opening tag, not from a child
            // element, and is null if the attribute is absent.
            currentW2.id = attributes.getValue("", ID);
        }
    }
}
