/*
 * Downloads the mobile message list and parses it into a MessageListModel, and maps a message
 * template type to a drawable resource. Each messages element opened in startElement starts a new
 * MessageListItemModel. endElement copies recognised child text into that item and adds it to the
 * list when the messages element closes. messageTypeToIcon is static and independent of parsing,
 * so callers can apply it to the templateType stored on each item.
 */
package com.dortevan.esslib.parsers;

import android.text.TextUtils;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.MessageListItemModel;
import com.dortevan.esslib.models.MessageListModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import org.xml.sax.Attributes;

public class MessageListParser extends ResourceParser {

    /**
     * The channel query parameter is part of the constant, so the full URI is the server root
     * followed by this string.
     */
    private static final String URI = "messages?channel=mobile";
    /**
     * Item being filled; set on each opening messages element and never cleared, so it keeps
     * pointing at the last item after that item is added.
     */
    private MessageListItemModel currentMessage;

    private final MessageListModel model = new MessageListModel();

    /**
     * Element names the parser reads, matched without regard to case.
     */
    private static final String MESSAGES = "messages";
    private static final String ID = "id";
    private static final String SENDER_NAME = "senderName";
    private static final String SENT_DATE = "sentDate";
    private static final String SHORT_TEXT = "shortText";
    private static final String TASK = "task";
    private static final String UNREAD = "unread";
    private static final String HAS_LONG_TEXT = "hasLongText";
    private static final String TEMPLATE_TYPE = "templateType";
    
    /**
     * templateType values recognised by messageTypeToIcon, the only code that uses them; any other
     * value falls back to the default icon.
     */
    private static final String DOCUMENT_PRESENTATION = "document-presentation";
    private static final String FILE_EXCHANGE = "file-exchange";
    private static final String FILE_TRANSFER_REQUEST_FILES_REGISTERED_USER = "file-transfer-request-files-registered-user";
    private static final String FILE_TRANSFER_REQUEST_FILES_UNREGISTERED_USER = "file-transfer-request-files-unregistered-user";
    private static final String FILE_TRANSFER_UPLOAD_FILES_REGISTERED_USER = "file-transfer-upload-files-registered-user";
    private static final String FILE_TRANSFER_UPLOAD_FILES_UNREGISTERED_USER = "file-transfer-upload-files-unregistered-user";
    private static final String FORGOTTEN_PASSWORD_REQUEST = "forgotten-password-request";
    private static final String GOSYSTEMTAX_UPLOAD_REGISTERED_USER = "gosystemtax-upload-registered-user";
    private static final String GOSYSTEMTAX_UPLOAD_UNREGISTERED_USER = "gosystemtax-upload-unregistered-user";
    private static final String LOGIN_AND_PASSWORD_CHANGED = "login-and-password-changed";
    private static final String LOGIN_CHANGED = "login-changed";
    private static final String MODIFIED_SECURITY_QUESTIONS = "modified-security-questions";
    private static final String NETCLIENT_BILLPAY_NEW_INVOICE = "netclient-billpay-new-invoice";
    private static final String NETCLIENT_BILLPAY_PAYMENT_MADE= "netclient-billpay-payment-made";
    private static final String NETCLIENT_BILLPAY_RECEIPT = "netclient-billpay-receipt";
    private static final String PASSWORD_CHANGED = "password-changed";
    private static final String PAYROLL_COMPLETED = "payroll-completed";
    private static final String PAYROLL_COMPLETED_ACS_SBPR = "payroll-completed-acs-sbpr";
    private static final String PAYROLL_DEPARTMENT_COMPLETED = "payroll-department-completed";
    private static final String PAYROLL_LOCATION_COMPLETED = "payroll-location-completed";
    private static final String REQUEST_FILE_SECURE_MESSAGE = "request-file-secure-message";
    private static final String REQUEST_FILE_SECURE_MESSAGE_NEW_USER = "request-file-secure-message-new-user";
    private static final String RPA_COMPLETED = "rpa-completed";
    private static final String SECURITY_QUESTIONS_LOCKED_OUT = "security-questions-locked-out";
    private static final String SUPPORT_TOOLS_NOTIFICATION = "support-tools-notification";
    private static final String UPLOAD_FILE_SECURE_MESSAGE = "upload-file-secure-message";
    private static final String UPLOAD_FILE_SECURE_MESSAGE_NEW_USER = "upload-file-secure-message-new-user";
    private static final String USER_ACCOUNT_LOCKED_OUT = "user-account-locked-out";
    private static final String USER_ACTIVATION_CLIENTFLOW = "user-activation-clientflow";
    private static final String USER_ACTIVATION_CSPAYMENT = "user-activation-cspayment";
    private static final String USER_ACTIVATION_ESS = "user-activation-ess";
    private static final String USER_ACTIVATION_NETCLIENT = "user-activation-netclient";
    private static final String USER_ACTIVATION_NETSTAFF = "user-activation-netstaff";
    private static final String USER_ACTIVATION_WEBEMPLOYEE = "user-activation-webemployee";
    private static final String UT_ORGANIZER_DELIVERY = "ut-organizer-delivery";
    private static final String UT_RETURN_DELIVERY = "ut-return-delivery";
    private static final String WEB_ORGANIZER_COMPLETED = "web-organizer-completed";
    
    
    private MessageListParser(IResourceConsumer resourceConsumer, String resourceUri) {
        super(resourceConsumer, resourceUri);
    }

    public static void download(IResourceConsumer resourceConsumer) {
        String resourceUri = getServerRoot() + URI;
        executeTask(new ResourceDownloader(), resourceUri, new MessageListParser(resourceConsumer, resourceUri));
    }

    @Override
    public void endElement(String uri, String data) {
        super.endElement(uri, data);

        // Until the first messages element opens there is no item, so every element before it,
        // including an outer wrapper, is skipped.
        if (currentMessage == null) {
            return;
        }

        // The item is added when its element closes, after its children have filled it. As
        // currentMessage is kept afterwards, a matching element after a closed messages element
        // still writes into the item already in the list.
        if (uri.equalsIgnoreCase(MESSAGES)) {
            model.addMessage(currentMessage);
        } else if (uri.equalsIgnoreCase(ID)) {
            currentMessage.id = data;
        } else if (uri.equalsIgnoreCase(SENDER_NAME)) {
            currentMessage.senderName = data;
        } else if (uri.equalsIgnoreCase(SENT_DATE)) {
            currentMessage.sentDate = data;
        } else if (uri.equalsIgnoreCase(SHORT_TEXT)) {
            currentMessage.shortText = data;
        } else if (uri.equalsIgnoreCase(TASK)) {
            currentMessage.task = data;
        } else if (uri.equalsIgnoreCase(UNREAD)) {
            // unread and hasLongText are converted through the inherited safeGetBoolean; the other
            // fields, sentDate included, stay as raw text.
            currentMessage.unread = safeGetBoolean(data);
        } else if (uri.equalsIgnoreCase(HAS_LONG_TEXT)) {
            currentMessage.hasLongText = safeGetBoolean(data);
        } else if (uri.equalsIgnoreCase(TEMPLATE_TYPE)) {
            currentMessage.templateType = data;
        } 
    }

    @Override
    public MessageListModel getModel() {
        // Returns the same instance on every call, holding every item whose messages element has
        // closed.
        return model;
    }


    @Override
    public void startElement(String uri, Attributes atts) {
        super.startElement(uri, atts);

        if (uri.equalsIgnoreCase(MESSAGES)) {
            // Each opening messages element replaces the item; the previous one is in the list
            // only if its element closed first.
            currentMessage = new MessageListItemModel();
        }
    }
    
    /**
     * Returns a drawable id for a template type; matching ignores case, so "Login-Changed" gives
     * ic_msg_account_info. Null, empty and unrecognised types, and several listed types, return
     * ic_msg_default.
     */
    public static int messageTypeToIcon(String messageType) {
        // Returned as is for empty input, for unknown types and for the listed types whose branch
        // assigns nothing.
        int iconResource = R.drawable.ic_msg_default;

        // TextUtils.isEmpty treats null as empty, so a null type is accepted and returns the
        // default before any equalsIgnoreCase call.
        if (TextUtils.isEmpty(messageType)) {
            return iconResource;
        } else if (messageType.equalsIgnoreCase(DOCUMENT_PRESENTATION)) {
            // Document presentation is the only type given ic_msg_document_presentation.
            iconResource = R.drawable.ic_msg_document_presentation;
        } else if (messageType.equalsIgnoreCase(FILE_EXCHANGE)) {
            // The file exchange type and the four file transfer types below all share
            // ic_msg_file_exchange.
            iconResource = R.drawable.ic_msg_file_exchange;
        } else if (messageType.equalsIgnoreCase(FILE_TRANSFER_REQUEST_FILES_REGISTERED_USER)) {
            iconResource = R.drawable.ic_msg_file_exchange;
        } else if (messageType.equalsIgnoreCase(FILE_TRANSFER_REQUEST_FILES_UNREGISTERED_USER)) {
            iconResource = R.drawable.ic_msg_file_exchange;
        } else if (messageType.equalsIgnoreCase(FILE_TRANSFER_UPLOAD_FILES_REGISTERED_USER)) {
            iconResource = R.drawable.ic_msg_file_exchange;
        } else if (messageType.equalsIgnoreCase(FILE_TRANSFER_UPLOAD_FILES_UNREGISTERED_USER)) {
            iconResource = R.drawable.ic_msg_file_exchange;
        } else if (messageType.equalsIgnoreCase(FORGOTTEN_PASSWORD_REQUEST)) {
        	// Password, login, security question and lockout messages, plus one user activation
        	// type, share ic_msg_account_info.
        	iconResource = R.drawable.ic_msg_account_info;
        } else if (messageType.equalsIgnoreCase(GOSYSTEMTAX_UPLOAD_REGISTERED_USER)) {
            // Both tax upload types map to ic_msg_tax_return.
            iconResource = R.drawable.ic_msg_tax_return;
        } else if (messageType.equalsIgnoreCase(GOSYSTEMTAX_UPLOAD_UNREGISTERED_USER)) {
            iconResource = R.drawable.ic_msg_tax_return;
        } else if (messageType.equalsIgnoreCase(LOGIN_AND_PASSWORD_CHANGED)) {
        	iconResource = R.drawable.ic_msg_account_info;
        } else if (messageType.equalsIgnoreCase(LOGIN_CHANGED)) {
        	iconResource = R.drawable.ic_msg_account_info;
        } else if (messageType.equalsIgnoreCase(MODIFIED_SECURITY_QUESTIONS)) {
        	iconResource = R.drawable.ic_msg_account_info;
        } else if (messageType.equalsIgnoreCase(NETCLIENT_BILLPAY_NEW_INVOICE)) {
        	// The three bill-pay types share ic_msg_ncbp.
        	iconResource = R.drawable.ic_msg_ncbp;
        } else if (messageType.equalsIgnoreCase(NETCLIENT_BILLPAY_PAYMENT_MADE)) {
        	iconResource = R.drawable.ic_msg_ncbp;
        } else if (messageType.equalsIgnoreCase(NETCLIENT_BILLPAY_RECEIPT)) {
        	iconResource = R.drawable.ic_msg_ncbp;
        } else if (messageType.equalsIgnoreCase(PASSWORD_CHANGED)) {
        	// The payroll, secure-file-message and rpa branches that follow assign nothing and
        	// leave ic_msg_default in place.
        	iconResource = R.drawable.ic_msg_account_info;
        } else if (messageType.equalsIgnoreCase(PAYROLL_COMPLETED)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(PAYROLL_COMPLETED_ACS_SBPR)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(PAYROLL_DEPARTMENT_COMPLETED)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(PAYROLL_LOCATION_COMPLETED)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(REQUEST_FILE_SECURE_MESSAGE)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(REQUEST_FILE_SECURE_MESSAGE_NEW_USER)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(RPA_COMPLETED)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(SECURITY_QUESTIONS_LOCKED_OUT)) {
        	iconResource = R.drawable.ic_msg_account_info;
        } else if (messageType.equalsIgnoreCase(SUPPORT_TOOLS_NOTIFICATION)) {
        	// Support tools notifications are the only type given ic_msg_information.
        	iconResource = R.drawable.ic_msg_information;
        } else if (messageType.equalsIgnoreCase(UPLOAD_FILE_SECURE_MESSAGE)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(UPLOAD_FILE_SECURE_MESSAGE_NEW_USER)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(USER_ACCOUNT_LOCKED_OUT)) {
        	iconResource = R.drawable.ic_msg_account_info;
        } else if (messageType.equalsIgnoreCase(USER_ACTIVATION_CLIENTFLOW)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(USER_ACTIVATION_CSPAYMENT)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(USER_ACTIVATION_ESS)) {
        	// Of the six user activation types only this one changes the icon; the other five keep
        	// the default.
        	iconResource = R.drawable.ic_msg_account_info;
        } else if (messageType.equalsIgnoreCase(USER_ACTIVATION_NETCLIENT)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(USER_ACTIVATION_NETSTAFF)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(USER_ACTIVATION_WEBEMPLOYEE)) {
        	// keeps the default icon
        } else if (messageType.equalsIgnoreCase(UT_ORGANIZER_DELIVERY)) {
        	// The two delivery types and the completed organizer type share ic_msg_tax_organizer.
        	iconResource = R.drawable.ic_msg_tax_organizer;
        } else if (messageType.equalsIgnoreCase(UT_RETURN_DELIVERY)) {
        	iconResource = R.drawable.ic_msg_tax_organizer;
        } else if (messageType.equalsIgnoreCase(WEB_ORGANIZER_COMPLETED)) {
        	iconResource = R.drawable.ic_msg_tax_organizer;
        }

        // The chain stops at the first match, so each input yields exactly one drawable id.
        return iconResource;
    }

}
