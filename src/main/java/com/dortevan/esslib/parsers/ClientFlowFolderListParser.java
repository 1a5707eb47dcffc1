/*
 * Fetches the client-flow folder list and turns each "subFolders" element into a
 * ClientFlowFolderModel inside a ClientFlowFolderListModel. startElement opens a new folder and
 * endElement fills its id and description and then adds it when the element closes, so both
 * callbacks share currentFolder.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.ClientFlowFolderListModel;
import com.dortevan.esslib.models.ClientFlowFolderModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import org.xml.sax.Attributes;

public class ClientFlowFolderListParser extends ResourceParser
{
	private final static String URI = "client-flow/folders";
	private static final String SUB_FOLDERS = "subFolders";
	private static final String ID = "id";
	private static final String DESCRIPTION = "description";

	private final ClientFlowFolderListModel model = new ClientFlowFolderListModel();
	private ClientFlowFolderModel currentFolder;

	private ClientFlowFolderListParser(IResourceConsumer resourceConsumer, String url)
	{
		super(resourceConsumer, url);
	}

	public static void download(IResourceConsumer resourceConsumer)
	{
		String ulrStr = getServerRoot() + URI;
		executeTask(new ResourceDownloader(), ulrStr, new ClientFlowFolderListParser(resourceConsumer, ulrStr));
	}

	@Override
	public void endElement(String name, String value)
	{
		super.endElement(name, value);

		// Matching ignores case. The id and description values are expected inside a "subFolders"
		// element, since currentFolder exists only after one has started, and they are stored as
		// raw text.
		if (name.equalsIgnoreCase(SUB_FOLDERS))
			model.addFolder(currentFolder);
		else if (name.equalsIgnoreCase(ID))
			currentFolder.id = value;
		else if (name.equalsIgnoreCase(DESCRIPTION))
			currentFolder.description = value;
	}

	@Override
	public ClientFlowFolderListModel getModel()
	{
		return model;
	}

	@Override
	public void startElement(String name, Attributes attributes)
	{
		super.startElement(name, attributes);

		// A fresh folder object for each element keeps entries from sharing fields.
		if (name.equalsIgnoreCase(SUB_FOLDERS))
			currentFolder = new ClientFlowFolderModel();
	}
}
