package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.CheckListItemModel;
import com.dortevan.esslib.models.WebEmployeeChecksModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import org.xml.sax.Attributes;

/**
 * A parser used to retrieve the list of checks.
 * <p>
 * GET webemployees/checks answers with one repeated checks element per check, in the order the
 * list shows them (newest first; year-to-date entries have a label ending in "YTD"):
 * <pre>
 * &lt;WebEmployeeChecks&gt;
 *   &lt;checks id="1234"&gt;
 *     &lt;label&gt;01/15/2020 - 1234&lt;/label&gt;
 *     &lt;updateDate&gt;2020-01-15T00:00:00&lt;/updateDate&gt;
 *   &lt;/checks&gt;
 * &lt;/WebEmployeeChecks&gt;
 * </pre>
 * The root element's name is not read. One check's file is webemployees/checks/{id}.
 */
public class ChecksParser extends ResourceParser {

    /**
     * A repeated element; each one describes a single check in the list.
     */
    private static final String CHECKS = "checks";

    private static final String ID = "id";
    private static final String LABEL = "label";
    private static final String UPDATE_DATE = "updateDate";

    private static final String URI = "webemployees/checks";

    private CheckListItemModel currentCheck;

    /**
     * Holds the currently-parsed model.
     */
    private final WebEmployeeChecksModel model;

    /**
     * Downloads the list of checks.
     *
     * @param consumer The consumer to notify of completion.
     */
    public static void download(final IResourceConsumer consumer) {
        final String uri = getServerRoot() + URI;
        final ChecksParser currentParser = new ChecksParser(consumer, uri);
        executeTask(new ResourceDownloader(), uri, currentParser);
    }

    /**
     * Constructs a new ChecksParser for the specified URI.
     *
     * @param consumer The consumer to notify upon completion.
     * @param uri The URI to parse.
     */
    private ChecksParser(final IResourceConsumer consumer, final String uri) {
        super(consumer, uri);
        model = new WebEmployeeChecksModel();
    }

    @Override
    public void endElement(String localName, String content) {
        super.endElement(localName, content);
        // Closing checks commits the check built since its opening tag; label and updateDate
        // arrive as child elements before that.
        if (localName.equalsIgnoreCase(LABEL))
            currentCheck.label = content;
        else if (localName.equalsIgnoreCase(UPDATE_DATE))
            currentCheck.updateDate = content;
        else if (localName.equalsIgnoreCase(CHECKS))
            model.addCheck(currentCheck);
    }

    @Override
    public WebEmployeeChecksModel getModel() { return model; }

    @Override
    public void startElement(String localName, Attributes attributes) {
        super.startElement(localName, attributes);
        if (localName.equalsIgnoreCase(CHECKS)) {
            currentCheck = new CheckListItemModel();
            // The id is read from a namespace-less attribute on the opening tag and is null when
            // the attribute is absent.
            currentCheck.id = attributes.getValue("", ID);
        }
    }
}
