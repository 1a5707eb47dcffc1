/*
 * Fetches the user's application list and turns the text of each "name" element into a
 * PermissionModel appended to an ApplicationsModel. download builds the URL from the server root
 * and passes a new parser to executeTask. The endElement callbacks then fill the model that
 * getModel returns.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.ApplicationsModel;
import com.dortevan.esslib.models.PermissionModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

public class ApplicationsParser extends ResourceParser {
    private static final String URI = "users/applications";
    private static final String NAME = "name";

    private final ApplicationsModel model;

    /**
     * Downloads and parses the application list.
     * @param listener - caller to notify upon completion
     */
    public static void download(IResourceConsumer listener) {
        String url = getServerRoot() + URI;
        executeTask(new ResourceDownloader(), url, new ApplicationsParser(listener, url));
    }

    private ApplicationsParser(IResourceConsumer listener, String url) {
        super(listener, url);
        model = new ApplicationsModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationsModel getModel() {
        return model;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void endElement(String name, String bufferContents) {
        super.endElement(name, bufferContents);
        // Matching ignores case and nesting depth, so every "name" element in the document adds
        // one entry, in document order.
        if (name.equalsIgnoreCase(NAME)) {
            model.add(new PermissionModel(bufferContents));
        }
    }
}
