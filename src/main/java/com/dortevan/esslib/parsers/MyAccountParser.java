package com.dortevan.esslib.parsers;

import android.util.Xml;

import com.dortevan.esslib.models.MyAccountModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlSerializer;

/**
 * Parser class reading the my account entry point.
 */
public class MyAccountParser extends ResourceParser {

    /** Relative URI of the my account entry point.*/
    private static final String URI = "my/account";
    /** relative 'PUT' URI to update the password for the user.*/
    private static final String UPDATE_PASSWORD_URI = "passwords";
    /** relative 'PUT' URI to reset the password for the user.*/
    private static final String RESET_PASSWORD_URI = "passwords/reset";
    /** Node indicating the top level element. */
    private static final String MY_ACCOUNT = "MyAccount";
    /**
     * XML Node indicating the password confirmation by the user.
     */
    private static final String CONFIRM = "confirm";
    /**
     * XML Node with the employee email.
     */
    private static final String EMAIL = "email";
    /**
     * Specifies whether the employee email is read only or not
     */
    private static final String EMAIL_READ_ONLY = "emailReadOnly";
    /**
     * XML Node with the employee first name.
     */
    private static final String FIRST_NAME = "firstName";
    /**
     * Specifies whether the employee first name is read only or not
     */
    private static final String FIRST_NAME_READ_ONLY = "firstNameReadOnly";
    /**
     * XML Node with the employee last name.
     */
    private static final String LAST_NAME = "lastName";
    /**
     * Specifies whether the employee last name is read only or not
     */
    private static final String LAST_NAME_READ_ONLY = "lastNameReadOnly";
    /**
     * XML Node with the login information.
     */
    private static final String LOGIN = "login";
    /**
     * Specifies whether the login is read only or not
     */
    private static final String LOGIN_READ_ONLY = "loginReadOnly";
    /**
     * XML Node with the password.
     */
    private static final String PASSWORD = "password";
    /**
     * XML Node for the accepted Terms ID.
     */
    private static final String ACCEPTED_TERMS_ID = "acceptedTermsId";
    /**
     * XML Node for the required Terms ID.
     */
    private static final String REQUIRED_TERMS_ID = "requiredTermsId";
    /**
     * XML Node for the Firm ID.
     */
    private static final String FIRM_ID = "firmId";
    /**
     * XML Node for the ID.
     */
    private static final String ID = "id";

    /**
     * Data parsed from the my account entry point.
     */
    private final MyAccountModel model = new MyAccountModel();


    /**
     * Private Constructor to prevent creation, use download instead.
     * 
     * @param crudListener
     *            Listener that will be called after the download is complete.
     * @param uri
     *            The URI used while downloading the account.
     */
    private MyAccountParser(final IResourceConsumer crudListener, final String uri) {
        super(crudListener, uri);
    }

    /**
     * Download and parse the account of the current user.
     *
     * @param crudListener The hook to call when the download finishes.
     */
    public static void download(final IResourceConsumer crudListener) {
        // The same full URI is both the download target and the URI handed to the parser.
        String fullUri = getFullUri();
        ResourceParser.executeTask(new ResourceDownloader(), fullUri,
                new MyAccountParser(crudListener, fullUri));
    }


    /**
     * The server root is joined to "my/account" with no separator added between them.
     */
    public static String getFullUri() {
        return getServerRoot() + URI;
    }

    /**
     * This method takes care of reading the body from the connection.
     *
     * @param connection
     *            The connection to a server.
     * @return The body associated with the connection.
     * @throws IOException
     *             Either the getInputStream or one of the read operations fail.
     */
    @SuppressWarnings("ConstantConditions")
    private static String getResponseBody(final HttpsURLConnection connection) throws IOException {
        InputStream inputStream;
        // For status codes of 400 and above, HttpsURLConnection.getInputStream throws, so the
        // error body has to be read from getErrorStream instead.
        if (connection.getResponseCode() >= 400) {
            inputStream = connection.getErrorStream();
            // A status that comes with no body has no error stream: its body is empty.
            if (inputStream == null) {
                inputStream = new ByteArrayInputStream(new byte[0]);
            }
        } else {
            inputStream = connection.getInputStream();
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String line;
        // readLine drops line terminators, so a multi-line body comes back as one line with its
        // lines run together.
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } finally {
            try {
                reader.close();
            } finally {
                connection.disconnect();
            }
        }
    }

    /**
     * @param body The body to be sent to the server.
     * @param uid The uid needed for reset password call.
     * @return The body as a response from the server.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "TryFinallyCanBeTryWithResources"})
    public static String requestPasswordReset(final String body, final String uid) throws IOException {
        HttpsURLConnection connection = null;
        DataOutputStream wr = null;
        try {
            // The uid is appended directly after "passwords/reset", so any separator has to be
            // part of the uid passed in.
            connection = buildPostOrPutConnection(getServerRoot() + RESET_PASSWORD_URI + uid, "PUT", false);
            wr = new DataOutputStream(connection.getOutputStream());
            // The body goes out as UTF-8, matching the encoding named in its XML declaration.
            wr.write(body.getBytes("UTF-8"));
            // A null return means status 200. Any other status falls through to return the
            // server's response body.
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            // Only the output stream is closed here. The response body is read after this block,
            // on the same connection.
            if (wr != null) {
                try {
                    wr.close();
                } catch (IOException ignored) {
                }
            }
        }
        // This line runs only when the status is not 200.
        return getResponseBody(connection);
    }



    /**
     * Utility method to translate model object into XML to allow for ease of changing entry points.
     *
     * @param myAccountModel The object whose model is to be used as datasource.
     * @return <code>String</code> representing the xml content appropriate for the my account end point.
     */
    public static String toXml(MyAccountModel myAccountModel) {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            // The output starts with an XML declaration that names UTF-8 encoding and
            // standalone="yes".
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", MY_ACCOUNT);

            // fill xml with data.
            serializeString(serializer, CONFIRM, myAccountModel.confirm);
            serializeString(serializer, EMAIL, myAccountModel.email);
            serializeBoolean(serializer, EMAIL_READ_ONLY, myAccountModel.emailReadOnly);
            serializeString(serializer, FIRST_NAME, myAccountModel.firstName);
            serializeBoolean(serializer, FIRST_NAME_READ_ONLY, myAccountModel.firstNameReadOnly);
            serializeString(serializer, LAST_NAME, myAccountModel.lastName);
            serializeBoolean(serializer, LAST_NAME_READ_ONLY, myAccountModel.lastNameReadOnly);
            serializeString(serializer, LOGIN, myAccountModel.login);
            serializeBoolean(serializer, LOGIN_READ_ONLY, myAccountModel.loginReadOnly);
            serializeString(serializer, PASSWORD, myAccountModel.password);
            serializeString(serializer, ACCEPTED_TERMS_ID, myAccountModel.acceptedTermsId);
            serializeString(serializer, REQUIRED_TERMS_ID, myAccountModel.requiredTermsId);
            serializeString(serializer, FIRM_ID, myAccountModel.firmId);
            serializeString(serializer, ID, myAccountModel.id);

            serializer.endTag("", MY_ACCOUNT);
            serializer.endDocument();
            return writer.toString();
        } catch (Exception e) {
            // Serializer failures are rethrown unchecked, so callers do not have to declare
            // IOException.
            throw new RuntimeException(e);
        }
    }

    /**
     * @param body The body to be sent to the server.
     * @param uid The uid for password update.
     * @return The body as a response from the server.
     */
    //TODO: need to refactor update password and request reset password as they are almost identical.

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static String updatePassword(final String body, final String uid) throws IOException {
        HttpsURLConnection connection = null;
        DataOutputStream wr = null;
        try {
            // Same request shape as requestPasswordReset, but against "passwords". The uid is
            // appended with no separator.
            connection = buildPostOrPutConnection(getServerRoot() + UPDATE_PASSWORD_URI + uid, "PUT", false);
            wr = new DataOutputStream(connection.getOutputStream());
            wr.write(body.getBytes("UTF-8"));
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            if (wr != null) {
                try {
                    wr.close();
                } catch (IOException ignored) {
                }
            }
        }
        return getResponseBody(connection);
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Overridden methods
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /** {@inheritDoc} */
    @Override
    public void endElement(final String localName, final String finalVal) {
        // First let super handle the element
        super.endElement(localName, finalVal);

        // Tags are matched by local name, ignoring case and nesting depth. A tag that repeats
        // overwrites the field, so the last value wins.
        if (localName.equalsIgnoreCase(CONFIRM)) {
            model.confirm = finalVal;
        } else if (localName.equalsIgnoreCase(EMAIL)) {
            model.email = finalVal;
        } else if (localName.equalsIgnoreCase(FIRST_NAME)) {
            model.firstName = finalVal;
        } else if (localName.equalsIgnoreCase(LAST_NAME)) {
            model.lastName = finalVal;
        } else if (localName.equalsIgnoreCase(LOGIN)) {
            model.login = finalVal;
        } else if (localName.equalsIgnoreCase(EMAIL_READ_ONLY)) {
            // The four read-only flags are converted through safeGetBoolean. The other fields keep
            // the raw element text.
            model.emailReadOnly = safeGetBoolean(finalVal);
        } else if (localName.equalsIgnoreCase(FIRST_NAME_READ_ONLY)) {
            model.firstNameReadOnly = safeGetBoolean(finalVal);
        } else if (localName.equalsIgnoreCase(LAST_NAME_READ_ONLY)) {
            model.lastNameReadOnly = safeGetBoolean(finalVal);
        } else if (localName.equalsIgnoreCase(LOGIN_READ_ONLY)) {
            model.loginReadOnly = safeGetBoolean(finalVal);
        } else if (localName.equalsIgnoreCase(PASSWORD)) {
            model.password = finalVal;
        } else if (localName.equalsIgnoreCase(ACCEPTED_TERMS_ID)) {
            model.acceptedTermsId = finalVal;
        } else if (localName.equalsIgnoreCase(REQUIRED_TERMS_ID)) {
            model.requiredTermsId = finalVal;
        } else if (localName.equalsIgnoreCase(FIRM_ID)) {
            model.firmId = finalVal;
        } else if (localName.equalsIgnoreCase(ID)) {
            model.id = finalVal;
        }
    }

    /** {@inheritDoc} */
    @Override
    public MyAccountModel getModel() {
        // This returns the same instance the parser fills, not a copy.
        return this.model;
    }
}
