/*
 * Downloads one message by id and parses its fields into a single MessageDetailModel. There is no
 * startElement override, so endElement copies each recognised element's text into the matching
 * field, and a repeated element overwrites the earlier value.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.MessageDetailModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

public class MessageDetailParser extends ResourceParser {

    private static final String CHANNEL_MOBILE = "?channel=mobile";
    private static final String URI = "messages";

    private final MessageDetailModel model = new MessageDetailModel();

    private static final String ID = "id";
    private static final String SENDER_NAME = "senderName";
    private static final String SENT_DATE = "sentDate";
    private static final String SHORT_TEXT = "shortText";
    private static final String TASK = "task";
    private static final String UNREAD = "unread";
    private static final String LONG_TEXT = "longText";
    private static final String HAS_LONG_TEXT = "hasLongText";
    private static final String TEMPLATE_TYPE = "templateType";

    private MessageDetailParser(IResourceConsumer resourceConsumer, String resourceUri) {
        super(resourceConsumer, resourceUri);
    }

    public static void download(IResourceConsumer resourceConsumer, String messageId) {
        // Example: messageId "m1" gives root + "messages/m1?channel=mobile"; the id is inserted as
        // given, with no encoding.
        String resourceUri = getServerRoot() + URI + "/" + messageId + CHANNEL_MOBILE;
        executeTask(new ResourceDownloader(), resourceUri, new MessageDetailParser(resourceConsumer, resourceUri));
    }

    @Override
    public void endElement(String uri, String data) {
        super.endElement(uri, data);

        // Names match without regard to case, so "SenderName" also fills senderName; unrecognised
        // elements are ignored.
        if (uri.equalsIgnoreCase(ID)) {
            model.id = data;
        } else if (uri.equalsIgnoreCase(SENDER_NAME)) {
            model.senderName = data;
        } else if (uri.equalsIgnoreCase(SENT_DATE)) {
            model.sentDate = data;
        } else if (uri.equalsIgnoreCase(SHORT_TEXT) || uri.equalsIgnoreCase(SHORT_TEXT)) {
            model.shortText = data;
        } else if (uri.equalsIgnoreCase(LONG_TEXT)) {
            model.longText = data;
        } else if (uri.equalsIgnoreCase(TASK)) {
            model.task = data;
        } else if (uri.equalsIgnoreCase(UNREAD)) {
            // unread and hasLongText go through the inherited safeGetBoolean; every other field
            // keeps the raw text, dates included.
            model.unread = safeGetBoolean(data);
        } else if (uri.equalsIgnoreCase(HAS_LONG_TEXT)) {
            model.hasLongText = safeGetBoolean(data);
        } else if (uri.equalsIgnoreCase(TEMPLATE_TYPE)) {
            model.templateType = data;
        }
    }

    @Override
    public MessageDetailModel getModel() {
        return model;
    }
}
