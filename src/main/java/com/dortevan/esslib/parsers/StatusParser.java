/*
 * Reads a status reply's code and message into public fields that callers read after parsing; a
 * missing or non-numeric code stays 0, and toString shows both, e.g. Code: 0, Message: null.
 */
package com.dortevan.esslib.parsers;

import org.xml.sax.Attributes;

public class StatusParser extends ResourceParser {
    private static final String CODE = "code";
    private static final String MESSAGE = "message";

    public int code;
    public String message;

    @Override
    public void endElement(String name, String text) {
        super.endElement(name, text);

        if (name.equalsIgnoreCase(CODE)) code = safeGetInt(text);
        else if (name.equalsIgnoreCase(MESSAGE)) message = text;
    }


    @Override
    public void startElement(String name, Attributes attributes) {
        super.startElement(name, attributes);
    }

    @Override
    public String toString() {
        return "Code: " + code + ", Message: " + message;
    }
}
