/*
 * Fetches the file listing of one client-flow folder and saves a single file from a server to
 * local storage. For the listing, download() runs a ResourceDownloader against
 * "client-flow/folders/<id>" with this parser as the handler. startElement and endElement share
 * currentFile: a new ClientFlowFileModel is opened at each "files" element, filled from its child
 * elements, and added to the model when the element closes. downloadFile() runs a RunnableAction
 * on a background AsyncTask, and that action POSTs an XML request holding the firm id and token
 * and writes the response body to disk. The outcome then goes to the consumer as a result string
 * that is empty or null on success and carries an error message otherwise.
 */
package com.dortevan.esslib.parsers;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Xml;

import com.dortevan.esslib.models.ClientFlowFileListModel;
import com.dortevan.esslib.models.ClientFlowFileModel;
import com.dortevan.esslib.ui.ClientESSApplication;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;
import com.dortevan.esslib.utils.RunnableAction;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlSerializer;

public class ClientFlowFileListParser extends ResourceParser
{
	private static final String GFR_NAMESPACE = "http://schemas.datacontract.org/2004/07/GoFileRoom.BusinessObjects.Integration.NetClient";
	private final static String URI = "client-flow/folders/";
	private static final String FILES = "files";
	private static final String ID = "id";
	private static final String DESCRIPTION = "description";
	private static final String DOC_DATE = "docDate";
	private static final String DOC_TYPE = "docType";
	private static final String SECTION = "section";
	private static final String FILE_TYPE = "filetype";
	private static final String YEAR = "year";
	private static final String PERIOD_END = "periodEnd";
	private static final String EMS_FIRM_ID = "EmsFirmId";
	private static final String NET_CLIENT_MOBILE_REQUEST = "NetClientMobileRequest";
	private static final String GFR_TOKEN = "Token";
	private static final String X_NET_CLIENT_MOBILE_GZIP = "x-NetClientMobileGzip";

	private final ClientFlowFileListModel model = new ClientFlowFileListModel();
	private ClientFlowFileModel currentFile;

	private ClientFlowFileListParser(IResourceConsumer resourceConsumer, String url)
	{
		super(resourceConsumer, url);
	}

	/**
	 * Opens an HTTPS connection to the URL and sets it up for one POST with a body: output on,
	 * input on, no caches and an XML content type. The cast means the URL must use the https
	 * scheme, or a ClassCastException reaches the caller. The method is set through the inherited
	 * setRequestMethod helper.
	 */
	protected static HttpsURLConnection buildPost(String urlStr) throws IOException
	{
		URL url = new URL(urlStr);

		HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();

		setRequestMethod("POST", conn);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setAllowUserInteraction(false);
		conn.setRequestProperty("Accept", "*/*");
		conn.setRequestProperty("Content-Type", "application/xml");
		conn.setRequestProperty(X_NET_CLIENT_MOBILE_GZIP, "true");

		return conn;
	}

	/**
	 * Serializes a UTF-8, standalone XML document whose root element, in the request namespace
	 * bound as the default prefix, holds an EmsFirmId element and then a Token element. The
	 * serializer escapes their text. Any serializer error reaches the caller as an exception.
	 */
	static String createGFRXmlPayload(String token, String firmId) throws IOException
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", Boolean.TRUE);
		serializer.setPrefix("", GFR_NAMESPACE);
		serializer.startTag(GFR_NAMESPACE, NET_CLIENT_MOBILE_REQUEST);
		serializer.startTag(null, EMS_FIRM_ID);
		serializer.text(firmId);
		serializer.endTag(null, EMS_FIRM_ID);
		serializer.startTag(null, GFR_TOKEN);
		serializer.text(token);
		serializer.endTag(null, GFR_TOKEN);
		serializer.endTag(GFR_NAMESPACE, NET_CLIENT_MOBILE_REQUEST);
		serializer.endDocument();

		return writer.toString();
	}

	public static void download(IResourceConsumer resourceConsumer, String id)
	{
		// For id "42" the URL is the server root followed by "client-flow/folders/42".
		String ulrStr = getServerRoot() + URI + id;
		executeTask(new ResourceDownloader(), ulrStr, new ClientFlowFileListParser(resourceConsumer, ulrStr));
	}

	/**
	 * Returns at once. The request, the file write and the consumer callback all happen later, off
	 * the caller's thread and then back on the UI thread through AsyncTask.
	 */
	public static void downloadFile(	final IResourceConsumer resourceConsumer,
										final String url,
										final String id,
										final String token,
										final String firmId,
										final File destinationPath,
										final String destinationFileName)
	{
		// The task reads its inputs from the execute() arguments: index 1 is the action to run and
		// index 2 is the consumer, while index 0 is passed as null. It keeps both in fields so
		// that onPostExecute can reach them.
		class GetFileTask extends AsyncTask<Object, Integer, Object>
		{
			RunnableAction action;
			IResourceConsumer consumer;

			@Override
			protected Void doInBackground(Object... params)
			{
				action = (RunnableAction)params[1];
				consumer = (IResourceConsumer)params[2];
				action.run();

				return null;
			}

			@Override
			protected void onPostExecute(Object result)
			{
				super.onPostExecute(result);

				// An empty or null result counts as success, so the second argument is true
				// exactly when no error message was produced. The status code is whatever
				// getGFRFile last stored in the application.
				consumer.consume(null, TextUtils.isEmpty(action.result), ClientESSApplication.getInstance().getLastStatusCode(), action.result, "");
			}
		};

		RunnableAction action = new RunnableAction()
		{
			@Override
			public void run()
			{
				String payload = "";

				try
				{
					// If building the payload fails, its exception message becomes the result and
					// no request is sent.
					payload = createGFRXmlPayload(token, firmId);
				}
				catch (Exception e)
				{
					result = e.getMessage();

					return;
				}

				String result = getGFRFile(url, payload, destinationPath, destinationFileName);

				this.result = result;
			}
		};

		// The arguments are positional and must match the indexes doInBackground reads: null, then
		// the action, then the consumer.
		new GetFileTask().execute(null, action, resourceConsumer);
	}

	/**
	 * Returns null when a 2xx response body has been written to destinationPath/destFileName.
	 * Otherwise it returns an error message: the server's response message for other status codes,
	 * a formatted unknown-host message, or the message of any other exception. The status code is
	 * stored in the application for the callback to read, and -1 is stored when the host cannot be
	 * resolved.
	 */
	static String getGFRFile(String url, String payload, File destinationPath, String destFileName)
	{
		DataOutputStream output = null;
		String result = null;

		try
		{
			HttpsURLConnection conn = buildPost(url);
			output = new DataOutputStream(conn.getOutputStream());
			output.writeBytes(payload);

			int statusCode = conn.getResponseCode();
			// Only 200 to 299 counts as success. For example, 204 goes to the file write, while
			// 304 takes the error branch.
			boolean success = statusCode >= 200 && statusCode < 300;

			ClientESSApplication.getInstance().setLastStatusCode(statusCode);

			if (success)
			{
				InputStream in = conn.getInputStream();

				try
				{
					getRawContent(in, destinationPath, destFileName);
				}
				finally
				{
					try
					{
						in.close();
					}
					catch (IOException e)
					{
						// Ignore
					}
					conn.disconnect();
				}
			}
			else
			{
				String msg = conn.getResponseMessage();
				// A 404 with an empty reason phrase yields "Download failed.", and one with "Not
				// Found" yields "Not Found".
				result = TextUtils.isEmpty(msg) ? "Download failed." : msg;
				ClientESSApplication.getInstance().setLastStatusCode(statusCode);
			}
		}
		catch (UnknownHostException e)
		{
			ClientESSApplication.getInstance().setLastStatusCode(-1);
			result = String.format("Unknown host \"%s\"", e.getMessage());
		}
		catch (Exception e)
		{
			result = e.getMessage();
			e.printStackTrace();
		}
		finally
		{
			// The request stream is closed whatever happened, and a failure to close it is ignored
			// so that it cannot replace the result.
			if (output != null)
			{
				try
				{
					output.close();
				}
				catch (IOException e)
				{
					// Ignore
				}
			}
		}

		return result;
	}

	/**
	 * Creates the target directory, with its parents, when it is missing, and writes the stream
	 * into the named file, replacing any file already there. If copying throws, the partly written
	 * file is deleted and the exception reaches the caller.
	 */
	private static void getRawContent(InputStream in, File destinationPath, String destFileName) throws IOException
	{
		if (!destinationPath.exists())
			destinationPath.mkdirs();

		File file = new File(destinationPath, destFileName);
		FileOutputStream output = new FileOutputStream(file);
		boolean done = false;

		try
		{
			readInputStream(in, output);
			done = true;
		}
		finally
		{
			output.close();

			if (!done)
				file.delete();
		}
	}

	private static void readInputStream(InputStream in, OutputStream output) throws IOException
	{
		byte[] buffer = new byte[1024];
		int bytesRead;

		// Copies in chunks of up to 1024 bytes until read() returns -1. A 2500-byte body arrives
		// as three writes, of 1024, 1024 and 452 bytes.
		while ((bytesRead = in.read(buffer, 0, buffer.length)) > 0)
			output.write(buffer, 0, bytesRead);
	}

	@Override
	public void endElement(String name, String value)
	{
		super.endElement(name, value);

		// Names are matched ignoring case. Field elements are assumed to sit inside a "files"
		// element, because they write to currentFile, which only startElement creates. Elements
		// with other names are ignored.
		if (name.equalsIgnoreCase(FILES))
			model.addFile(currentFile);
		else if (name.equalsIgnoreCase(ID))
			currentFile.id = safeGetString(value);
		else if (name.equalsIgnoreCase(DESCRIPTION))
			currentFile.description = safeGetString(value);
		else if (name.equalsIgnoreCase(DOC_DATE))
			currentFile.setDocDate(safeGetString(value));
		else if (name.equalsIgnoreCase(DOC_TYPE))
			currentFile.docType = safeGetString(value);
		else if (name.equalsIgnoreCase(SECTION))
			currentFile.section = safeGetString(value);
		else if (name.equalsIgnoreCase(FILE_TYPE))
			currentFile.fileType = safeGetString(value);
		else if (name.equalsIgnoreCase(YEAR))
			currentFile.year = safeGetString(value);
		else if (name.equalsIgnoreCase(PERIOD_END))
			currentFile.periodEnd = safeGetString(value);
	}

	@Override
	public ClientFlowFileListModel getModel()
	{
		return model;
	}

	@Override
	public void startElement(String name, Attributes attributes)
	{
		super.startElement(name, attributes);

		// Each "files" start replaces currentFile, so every entry is filled into a fresh model
		// before endElement adds it.
		if (name.equalsIgnoreCase(FILES))
			currentFile = new ClientFlowFileModel();
	}
}
