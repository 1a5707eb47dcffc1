package com.dortevan.esslib.utils;

import com.dortevan.esslib.parsers.IDataParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that hands each element to an IDataParser: its name and attributes when it opens,
 * its name and text when it closes, and the end of the document.
 */
public class ResourceHandler extends DefaultHandler implements IResourceHandler {

    /**
     * The task reading the document, or null when the caller parses by itself (LinkParser).
     */
    private final DownloaderBase task;
    private final IDataParser parser;

    /**
     * Text collected since the last element opened or closed.
     */
    private final StringBuilder text = new StringBuilder();

    public ResourceHandler(DownloaderBase task, IDataParser parser) {
        this.task = task;
        this.parser = parser;
    }

    /**
     * A parser that does not process namespaces reports an empty localName and the element name
     * in qName only, so qName stands in for it then.
     */
    private static String nameOf(String localName, String qName) {
        return localName == null || localName.length() == 0 ? qName : localName;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // A cancelled task stops the parse here, so no more of the document reaches the parser.
        if (task != null && task.isCancelled()) {
            throw new SAXException("Cancelled");
        }
        text.setLength(0);
        parser.startElement(nameOf(localName, qName), attributes);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // The text of one element can arrive in several calls.
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        parser.endElement(nameOf(localName, qName), text.toString());
        text.setLength(0);
    }

    @Override
    public void endDocument() {
        parser.endDocument();
    }
}
