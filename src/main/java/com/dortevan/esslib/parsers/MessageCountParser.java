/*
 * Downloads the message notification count and keeps the text of the count element, unconverted,
 * on the MessageCountModel that getModel returns.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.MessageCountModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

public class MessageCountParser extends ResourceParser {

    private static final String URI = "messages/notification-count";

    private final MessageCountModel model = new MessageCountModel();

    private static final String COUNT = "count";

    private MessageCountParser(IResourceConsumer resourceConsumer, String resourceUri) {
        super(resourceConsumer, resourceUri);
    }

    public static void download(IResourceConsumer resourceConsumer) {
        String resourceUri = getServerRoot() + URI;
        executeTask(new ResourceDownloader(), resourceUri, new MessageCountParser(resourceConsumer, resourceUri));
    }

    @Override
    public void endElement(String uri, String data) {
        super.endElement(uri, data);

        // Matched without regard to case; if several count elements appear, the last one wins.
        if (uri.equalsIgnoreCase(COUNT)) {
            model.count = data;
        } 
    }

    @Override
    public MessageCountModel getModel() {
        return model;
    }
}
