/*
 * Builds a folder and file tree from a documents listing, fed element by element through
 * startElement and endElement. Each subFolders element becomes a FolderModel attached under the
 * folder on top of folderStack, or under root when the stack is empty, and stays on the stack
 * until its end tag pops it. Each files element becomes a FileModel that collects child values and
 * joins the folder on top of the stack when it closes. The parsingFolderNode flag decides whether
 * a closing child element such as name is written to that folder or to the current file. The
 * static methods build the request URL and hand a new parser to a ResourceDownloader.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.BaseFileFolderModel;
import com.dortevan.esslib.models.FileModel;
import com.dortevan.esslib.models.FolderModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;

public class FolderListParser extends ResourceParser
{
	private static final String FILES = "files";
	private static final String FOLDERS = "subFolders";
	private static final String NAME = "name";
	private static final String ID = "id";
	private static final String UPDATE_DATE = "updateDate";
	private static final String HAS_CHILDREN = "hasChildren";
	private static final String SIZE = "size";
	private static final String PATH_NAME = "pathName";
	private static final String DOCUMENT_TYPE = "documentType";
	private static final String DISPLAY_ID = "displayId";

	/**
	 * File whose child values are being collected; it stays set after its files element ends, so
	 * parsingFolderNode, not this null check, decides where later values go.
	 */
	private FileModel currentFile;
	/**
	 * Starts false and currentFile starts null, so values seen before the first subFolders or
	 * files element are not stored; a files start clears it and a files end sets it again.
	 */
	private boolean parsingFolderNode = false;
	private final Stack<FolderModel> folderStack = new Stack<>();
	/**
	 * Holds the top-level folders as sub-folders and is what getModel returns; it is never pushed
	 * on the stack.
	 */
	private final FolderModel root;

	private static final String DOCPRES_FILE_ROOT = "documents";
	private static final String DOCPRES_ROOT = DOCPRES_FILE_ROOT + "/folders";

	private static final String URI = DOCPRES_ROOT;

	private FolderListParser(IResourceConsumer consumer, String urlString)
	{
		super(consumer, urlString);
		root = new FolderModel();
	}

	public static void download(IResourceConsumer consumer)
	{
		downloadRoot(consumer);
	}

	public static void download(IResourceConsumer consumer, String parentId)
	{
		// Example: parentId "42" gives documents/folders/42, while null lists the top level but,
		// unlike download(consumer), leaves isRoot unset.
		String postfix = DOCPRES_ROOT + (parentId == null? "" :  "/" + parentId);
		String urlString = ResourceParser.getServerRoot() + postfix;
		executeTask(new ResourceDownloader(), urlString, new FolderListParser(consumer, urlString));
	}

	public static void downloadPDF(IResourceConsumer consumer, File saveFile, String source, String uriSuffix)
	{
		ResourceDownloader rd = new ResourceDownloader();
		String urlString = ResourceParser.getServerRoot() + DOCPRES_FILE_ROOT + "/" + uriSuffix;
		// Header names and values are listed alternately, here a single Accept pair asking for
		// binary content.
		List<String> headers = new ArrayList<>();
		headers.add("Accept");
		headers.add("application/octet-stream");
		rd.executePdfDownload(urlString, new FolderListParser(consumer, urlString), headers, saveFile, source);
	}

	private static void downloadRoot(IResourceConsumer consumer)
	{
		String urlString = ResourceParser.getServerRoot() + DOCPRES_ROOT;
		ResourceDownloader rd = new ResourceDownloader();
		FolderListParser parser = new FolderListParser(consumer, urlString);
		parser.root.isRoot = true;
		executeTask(rd, urlString, parser);
	}

	@Override
	public void endElement(String localName, String value)
	{
		super.endElement(localName, value);

		BaseFileFolderModel currentFolderFile;

		// Folder mode: values go to the innermost open folder, and its end tag pops it so its
		// parent receives later values.
		if (parsingFolderNode)
		{
			if (localName.equalsIgnoreCase(DOCUMENT_TYPE))
			{
				currentFolderFile = this.folderStack.peek();
				currentFolderFile.documentType = value;
			}
			else if (localName.equalsIgnoreCase(UPDATE_DATE))
			{
				currentFolderFile = this.folderStack.peek();
				currentFolderFile.updateDate = value;
			}
			else if (localName.equalsIgnoreCase(NAME))
			{
				currentFolderFile = this.folderStack.peek();
				currentFolderFile.name = value;
			}
			else if (localName.equalsIgnoreCase(HAS_CHILDREN))
			{
				FolderModel currentFolder  = this.folderStack.peek();
				// Boolean.parseBoolean gives true only for "true" in any letter case; anything
				// else, null included, gives false.
				currentFolder.hasChildren = Boolean.parseBoolean(value);
			}
			else if (localName.equalsIgnoreCase(DISPLAY_ID))
			{
				currentFolderFile = this.folderStack.peek();
				currentFolderFile.displayId = value;
			}
			else if (localName.equalsIgnoreCase(FOLDERS))
			{
				this.folderStack.pop();
			}
		}
		else if (this.currentFile != null)
		{
			if (localName.equalsIgnoreCase(DOCUMENT_TYPE))
			{
				currentFolderFile = this.currentFile;
				currentFolderFile.documentType = value;
			}
			else if (localName.equalsIgnoreCase(UPDATE_DATE))
			{
				currentFolderFile = this.currentFile;
				currentFolderFile.updateDate = value;
			}
			else if (localName.equalsIgnoreCase(NAME))
			{
				currentFolderFile = this.currentFile;
				currentFolderFile.name = value;
			}
			else if (localName.equalsIgnoreCase(SIZE))
			{
				// A non-numeric size, or one outside the int range, makes Integer.parseInt throw
				// NumberFormatException.
				this.currentFile.size = Integer.parseInt(value);
			}
			else if (localName.equalsIgnoreCase(PATH_NAME))
			{
				this.currentFile.pathName = value;
			}
			else if (localName.equalsIgnoreCase(DISPLAY_ID))
			{
				currentFolderFile = this.currentFile;
				currentFolderFile.displayId = value;
			}
			else if (localName.equalsIgnoreCase(FILES))
			{
				// A files element must lie inside a subFolders element, otherwise peek on the
				// empty stack throws EmptyStackException.
				FolderModel currentFolder  = this.folderStack.peek();
				currentFolder.addFile(this.currentFile);
				// Returning to folder mode lets the enclosing folder's remaining values, such as
				// its name, reach it instead of the finished file.
				this.parsingFolderNode = true;
			}
		}
	}

	@Override
	public FolderModel getModel()
	{
		return this.root;
	}

	@Override
	public void startElement(String localName, Attributes attributes)
	{
		super.startElement(localName, attributes);

		BaseFileFolderModel currentFolderFile;

		if (localName.equalsIgnoreCase(FOLDERS))
		{
			this.parsingFolderNode = true;

			FolderModel currentFolder = new FolderModel();
			FolderModel parentFolder = (!this.folderStack.isEmpty())? this.folderStack.peek() : this.root;
			parentFolder.addSubFolder(currentFolder);
			this.folderStack.push(currentFolder);

			currentFolderFile = this.folderStack.peek();
			currentFolderFile.id = attributes.getValue("", ID);
		}
		else if (localName.equalsIgnoreCase(FILES))
		{
			this.parsingFolderNode = false;

			this.currentFile = new FileModel();

			currentFolderFile = this.currentFile;
			currentFolderFile.id = attributes.getValue("", ID);
		}
	}
}
