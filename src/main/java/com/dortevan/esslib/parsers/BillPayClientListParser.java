/*
 * Builds a list of bill pay clients from the server's client list document. Each "Clients" element
 * starts a new BillPayClientModel and takes its id from an attribute. The text of the child
 * desktopclientid and name elements fills in the other fields. When "Clients" closes, the finished
 * client is added to the list model. currentClient is the state shared between the start and end
 * callbacks.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.BillPayClientListModel;
import com.dortevan.esslib.models.BillPayClientModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import org.xml.sax.Attributes;

public class BillPayClientListParser extends ResourceParser {
    private static final String URI = "billpay/clients";

    private static final String CLIENTS = "Clients";
    private static final String ID = "id";
    private static final String DESKTOP_CLIENT_ID = "desktopclientid";
    private static final String NAME = "name";

    private final BillPayClientListModel model;
    /**
     * Replaced at each "Clients" start. It is null until the first one, so desktopclientid and
     * name elements must appear inside a "Clients" element.
     */
    private BillPayClientModel currentClient;

    /**
     * Downloads and parses the bill pay client list.
     *
     * @param listener - caller to notify upon completion
     */
    public static void download(IResourceConsumer listener) {
        String url = getServerRoot() + URI;
        executeTask(new ResourceDownloader(), url, new BillPayClientListParser(listener, url));
    }

    private BillPayClientListParser(IResourceConsumer listener, String url) {
        super(listener, url);
        model = new BillPayClientListModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BillPayClientListModel getModel() {
        return model;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startElement(String name, Attributes attrs) {
        super.startElement(name, attrs);
        // The id comes from an attribute rather than child text, so it can only be read here. The
        // SAX getValue returns null when the attribute is absent.
        if (name.equalsIgnoreCase(CLIENTS)) {
            currentClient = new BillPayClientModel();
            currentClient.id = attrs.getValue(ID);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void endElement(String name, String bufferContents) {
        super.endElement(name, bufferContents);
        if (name.equalsIgnoreCase(DESKTOP_CLIENT_ID)) {
            currentClient.desktopClientId = bufferContents;
        } else if (name.equalsIgnoreCase(NAME)) {
            currentClient.name = bufferContents;
        } else if (name.equalsIgnoreCase(CLIENTS)) {
            // The client is added only when its element closes, after all its child fields have
            // been set.
            model.addClient(currentClient);
        }
    }
}
