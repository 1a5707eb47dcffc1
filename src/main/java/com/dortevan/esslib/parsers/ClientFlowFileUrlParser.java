/*
 * Fetches the download details for one client-flow file and collects the firm, token and url
 * values from the response into a ClientFlowFileUrlModel. download() builds the URL and hands this
 * parser to a ResourceDownloader task.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.ClientFlowFileUrlModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import java.util.Locale;

public class ClientFlowFileUrlParser extends ResourceParser
{
	private final static String URI = "client-flow/files/url/%s";
	private static final String URL = "url";
	private static final String FIRM = "firm";
	private static final String TOKEN = "token";

	private final ClientFlowFileUrlModel model = new ClientFlowFileUrlModel();

	private ClientFlowFileUrlParser(IResourceConsumer resourceConsumer, String url)
	{
		super(resourceConsumer, url);
	}

	public static void download(IResourceConsumer resourceConsumer, String id)
	{
		// Locale.US keeps the formatting independent of the device locale. With id "42" the path
		// becomes "client-flow/files/url/42", appended to the server root.
		String ulrStr = getServerRoot() + String.format(Locale.US, URI, id);
		executeTask(new ResourceDownloader(), ulrStr, new ClientFlowFileUrlParser(resourceConsumer, ulrStr));
	}

	@Override
	public void endElement(String name, String value)
	{
		super.endElement(name, value);

		// Matching ignores case, and the raw text is stored as it is. A repeated element
		// overwrites the earlier value.
		if (name.equalsIgnoreCase(FIRM))
			model.firm = value;
		else if (name.equalsIgnoreCase(TOKEN))
			model.token = value;
		else if (name.equalsIgnoreCase(URL))
			model.url = value;
	}

	@Override
	public ClientFlowFileUrlModel getModel()
	{
		return model;
	}
}
