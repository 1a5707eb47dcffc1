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
 * A parser used to retrieve W2's.
 *
 */
public class WebEmployeeW2Parser extends ResourceParser {

    /**
     * A repeated element; each one describes a single W2 in the list.
     */
    private static final String W2S = "w2s";

    private static final String ID = "id";
    private static final String LABEL = "label";
    private static final String UPDATE_DATE = "updateDate";

    private static final String URI = "webemployees/w2s";

    private W2Model currentW2;

    /**
     * Holds the currently-parsed model.
     */
    private final WebEmployeeW2Model model;
    /**
     * Downloads the list of W2's.
     *
     * @param consumer The consumer to notify of completion.
     */
    public static void download(final IResourceConsumer consumer) {
        final String uri = getServerRoot() + URI;
        final WebEmployeeW2Parser currentParser = new WebEmployeeW2Parser(consumer, uri);
        executeTask(new ResourceDownloader(), uri, currentParser);
    }

    /**
     * Downloads the targeted W2's PDF.
     *
     * @param consumer The consumer to notify of completion.
     * @param w2id The ID of the W2 to download.
     */
    public static void downloadW2PDF(final IResourceConsumer consumer, final String w2id) {
        final ResourceDownloader downloader = new ResourceDownloader();
        // The PDF for one W2 lives at the list path plus its id, e.g. id "9" gives
        // ".../webemployees/w2s/9".
        final String uri = getServerRoot() + URI + "/" + w2id;
        final WebEmployeeW2Parser currentParser = new WebEmployeeW2Parser(consumer, uri);

        // Name then value: asking for octet-stream gets the raw PDF rather than the XML list.
        List<String> headerList = new ArrayList<String>();
        headerList.add("Accept");
        headerList.add("application/octet-stream");

        // Called on the downloader directly so the header and the saved file name "<id>.pdf" can
        // be supplied.
        downloader.execute(uri, currentParser, headerList, String.format(Locale.US, "%s.pdf", w2id));
    }

    /**
     * Posts the consent for W2's via the specified consumer.
     *
     * @param consumer the Handler to send the response (upon success).
     */
    public static void postConsent(final IResourceConsumer consumer) {
        final String uri = getServerRoot() + URI;
        // Consent is an empty POST to the list URI; no parser is involved and the consumer
        // receives the response.
        new ResourceUploader().executeEmptyPost(uri, null, consumer);
    }

    /**
     * Constructs a new WebEmployeeW2Parser for the specified URI.
     *
     * @param consumer The consumer to notify upon completion.
     * @param uri The URI to parse.
     */
    private WebEmployeeW2Parser(final IResourceConsumer consumer, final String uri) {
        super(consumer, uri);
        model = new WebEmployeeW2Model();
    }

    @Override
    public void endElement(String localName, String content) {
        super.endElement(localName, content);
        // Closing w2s commits the W2 built since its opening tag; label and updateDate arrive as
        // child elements before that.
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
            // The id is read from a namespace-less attribute on the opening tag and is null when
            // the attribute is absent.
            currentW2.id = attributes.getValue("", ID);
        }
    }
}
