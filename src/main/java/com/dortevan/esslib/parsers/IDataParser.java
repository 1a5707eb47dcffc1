/*
 * Contract for parsers fed element events during a download, then told the request outcome, and
 * queried for the resulting model or models.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.Model;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public interface IDataParser
{
	Model getModel();
	ArrayList<?> getModels();
	void handleResults(Boolean aOK, int responseCode, String responseMsg, String response);
	void startElement(String localName, Attributes attributes);
	void endElement(String localName, String value);
	void endDocument();
}
