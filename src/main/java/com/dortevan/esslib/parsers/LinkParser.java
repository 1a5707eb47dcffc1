/*
 * Parses the XML link directory into a LinkModulesListModel, and also creates or updates single
 * links over HTTPS. As a SAX handler, startElement creates a model object and sets a flag when a
 * Modules, LinkModules or Links element opens. endElement copies leaf text into whichever object
 * is open, and attaches each finished object to its parent when its element closes. download only
 * builds the URI and hands a new parser to executeTask. postLink and putLink share postOrPutLink,
 * which sends the parameters and reads the saved link back through a separate handler.
 */
package com.dortevan.esslib.parsers;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.dortevan.esslib.models.LinkModel;
import com.dortevan.esslib.models.LinkModuleModel;
import com.dortevan.esslib.models.LinkModulesListModel;
import com.dortevan.esslib.models.LinkModulesModel;
import com.dortevan.esslib.ui.ClientESSApplication;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;
import com.dortevan.esslib.utils.ResourceHandler;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class LinkParser extends ResourceParser {

	private static final String URI = "links";
	/**
	 * Objects being built for the innermost open Modules, LinkModules and Links elements; each is
	 * replaced when a new element of its kind opens.
	 */
	private LinkModulesModel currentLinksModule;
	private LinkModuleModel currentModuleModel;
	private LinkModel currentLinkModel;

	/**
	 * True while the matching element is open; endElement tests parsingLinks before
	 * parsingModules, so a leaf inside a link never lands on the module group.
	 */
	private boolean parsingModules;
	private boolean parsingLinkModules;
	private boolean parsingLinks;

    private final LinkModulesListModel model = new LinkModulesListModel();

	private static final String LINKS = "Links";
	private static final String LINK_MODULES = "LinkModules";
	private static final String MODULES = "Modules";

	private static final String CREATION_DATE = "CreationDate";
	private static final String CREATOR_NAME = "CreatorName";
	private static final String DESCRIPTION = "Description";
	private static final String DISPLAY_ORDER = "DisplayOrder";
	private static final String IS_EDITOR = "isEditor";
	private static final String NAME = "Name";
	private static final String TITLE = "Title";
	private static final String UPDATE_DATE = "UpdateDate";
	private static final String URL = "Url";

	private static final String ID = "id";

    private LinkParser(IResourceConsumer resourceConsumer, String resourceUri) {
        super(resourceConsumer, resourceUri);
    }
    public LinkParser() {

    }

    public static void download(IResourceConsumer resourceConsumer) {
        // The URI is the server root followed directly by "links", with no separator added here.
        String resourceUri = getServerRoot() + URI;
        executeTask(new ResourceDownloader(), resourceUri, new LinkParser(resourceConsumer, resourceUri));
    }
	
	/**
	 * Parses the whole response synchronously into handler, wrapped in a ResourceHandler, and
	 * returns the link it built; handler must be a NewLinkParser because the result is read back
	 * through that type.
	 */
	private static LinkModel parseReturnedLink(SAXParser parser, InputSource source, ResourceParser handler) throws IOException, SAXException {
    	ResourceHandler resHandler = new ResourceHandler(null, handler);
    	XMLReader reader = parser.getXMLReader();
    	reader.setContentHandler(resHandler);
    	reader.parse(source);
    	return ((NewLinkParser) handler).getLink();
	}
    
    public static Pair<LinkModel, String> postLink(String linkModuleId, String linkParams) {
    	// The module id is appended to the path, e.g. id "12" gives root + "links/modules/12", and
    	// the request is a POST.
    	return postOrPutLink(getServerRoot() + "links/modules/" + linkModuleId, linkParams, true);
    }
    
    /**
     * The first parameter is the full target URL, not an id. Returns the parsed link and an error
     * text; the text is null only when the server answered 200 and the reply parsed without an
     * exception.
     */
    private static Pair<LinkModel, String> postOrPutLink(String linkModuleId, String linkParams, boolean isPost) {
    	HttpsURLConnection urlConnection		= null;    	
    	boolean success							= false;
    	String errorMessage						= "Saving of link failed.";
    	LinkModel linkModel						= null;
    	DataOutputStream printout				= null;
    	InputStream responseStream				= null;
 		      
        try {
			urlConnection = buildPostOrPutConnection(linkModuleId,  isPost ? "POST" : "PUT", true);
			printout = new DataOutputStream(urlConnection.getOutputStream());
			// writeBytes sends one byte per char, its low eight bits, so linkParams is expected to
			// hold single-byte text.
			printout.writeBytes(linkParams);
			// getResponseCode completes the request; only 200 counts as success, so a 201 or 204
			// reply takes the error branch. The code goes to setLastStatusCode whatever its value.
			int code = urlConnection.getResponseCode();
			success = (code == HttpsURLConnection.HTTP_OK);
			ClientESSApplication.getInstance().setLastStatusCode(code);
			if (success) {
				errorMessage = null;
				responseStream = urlConnection.getInputStream();
				InputSource source     = new InputSource(responseStream);
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser parser = spf.newSAXParser();
				NewLinkParser handler = new NewLinkParser();
				
				linkModel = parseReturnedLink(parser, source, handler);
			} 
			else {
				// The server's reason phrase is appended when present, e.g. a 500 with "Server
				// Error" yields "Saving of link failed: Server Error."
				String message = urlConnection.getResponseMessage();
		        if(!TextUtils.isEmpty(message)) {
		        	errorMessage = "Saving of link failed: " + message + ".";
		        } 
			}             						
		} catch (Exception e) {
			// Any failure, including one while parsing a 200 reply, discards the link and resets
			// the message to the generic text.
			e.printStackTrace();
			linkModel = null;
			errorMessage = "Saving of link failed.";
		}
        finally {
        	// Streams are closed before disconnecting; close errors are swallowed so cleanup never
        	// changes the returned pair.
        	if (printout != null) {
				try {
					printout.close();
				} catch (IOException e) {
				}
			}         	                
        	if (responseStream != null) {
				try {
					responseStream.close();
				} catch (IOException e) {
				}
			}
        	if (urlConnection != null) {
        		urlConnection.disconnect();
        	}
        }
             
        return new Pair<LinkModel, String>(linkModel, errorMessage);            
    }
    
    public static Pair<LinkModel, String> putLink(String linkId, String linkParams) {
    	// Updates an existing link at root + "links/" + linkId with a PUT.
    	return postOrPutLink(getServerRoot() + "links/" + linkId, linkParams, false);
    }
    
	@Override
	public void endElement(String uri, String data) {
		super.endElement(uri, data);
		
		// uri holds the closing element's name, matched without regard to case. Closing a
		// container attaches it to its parent: Links to the current LinkModules entry, LinkModules
		// to the current Modules entry, Modules to the list model.
		if (uri.equalsIgnoreCase(MODULES)) {
			model.adLink(currentLinksModule);
			parsingModules = false;
		} else if (uri.equalsIgnoreCase(LINK_MODULES)) {
			currentLinksModule.addModule(currentModuleModel);
			parsingLinkModules = false;			
		} else if (uri.equalsIgnoreCase(LINKS)) {
			currentModuleModel.addLink(currentLinkModel);
			parsingLinks = false;
		} else if (parsingLinks) {
            if (uri.equalsIgnoreCase(CREATION_DATE)) {
            	currentLinkModel.CreationDate = data;
            } else if (uri.equalsIgnoreCase(CREATOR_NAME)) {
            	currentLinkModel.CreatorName = data;
            } else if (uri.equalsIgnoreCase(DESCRIPTION)) {
            	currentLinkModel.Description = data;
            } else if (uri.equalsIgnoreCase(DISPLAY_ORDER)) {
            	currentLinkModel.DisplayOrder = safeGetInt(data);
            } else if (uri.equalsIgnoreCase(NAME)) {
            	currentLinkModel.Name = data;
            } else if (uri.equalsIgnoreCase(UPDATE_DATE)) {
            	currentLinkModel.UpdateDate = data;
            } else if (uri.equalsIgnoreCase(URL)) {
            	currentLinkModel.URL = data;
            } 
        } else if (!parsingLinkModules && parsingModules) {
            if (uri.equalsIgnoreCase(IS_EDITOR)) {
            	currentLinksModule.isEditor = safeGetBoolean(data);
            } else if (uri.equalsIgnoreCase(TITLE)) {
            	currentLinksModule.Title = data;
            } 
        }
	}

	@Override
	public LinkModulesListModel getModel() {
		return model;
	}

	
	@Override
	public void startElement(String uri, Attributes atts) {
		super.startElement(uri, atts);
		
		if (uri.equalsIgnoreCase(MODULES)) {
			currentLinksModule			= new LinkModulesModel();
			// Group and link ids come from an attribute, while their other fields come from child
			// elements.
			currentLinksModule.id		= atts.getValue(ID);
			parsingModules				= true;				
		} else if (uri.equalsIgnoreCase(LINK_MODULES)) {
			currentModuleModel			= new LinkModuleModel();
			parsingLinkModules		    = true;
		} else if (uri.equalsIgnoreCase(LINKS)) {
			currentLinkModel			= new LinkModel();
			currentLinkModel.id = atts.getValue(ID);
			parsingLinks		        = true;
		} 
	}

}
