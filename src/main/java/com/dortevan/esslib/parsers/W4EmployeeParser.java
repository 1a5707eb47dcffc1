/*
 * Reads a W4 employee XML reply into a W4EmployeeModel and writes such a model back out as XML
 * using the same element names. download appends the endpoint path to the server root and runs a
 * ResourceDownloader with a new parser. Parsing is driven by four flags: startElement raises the
 * flag for info, addresses inside info, settings or parameters and creates fresh settings or
 * parameters objects. endElement sends each closing element to the innermost open section,
 * attaching finished parameters to the current setting and finished settings to the model.
 */
package com.dortevan.esslib.parsers;

import android.util.Xml;

import com.dortevan.esslib.models.W4EmployeeModel;
import com.dortevan.esslib.models.W4ParametersModel;
import com.dortevan.esslib.models.W4SettingsModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import java.io.StringWriter;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlSerializer;

public class W4EmployeeParser extends ResourceParser {

    /**
     * Root element name; only toXml writes it, and the parser does not check for it.
     */
    private static final String W4_EMPLOYEE = "W4Employee";

    /**
     * Shared by settings and parameters; endElement decides which object gets the value from the
     * open-section flags.
     */
    private static final String ID = "id";

    // Address
    private static final String ADDRESSES = "addresses";
    private static final String ADDRESS1 = "address1";
    private static final String ADDRESS_TYPE = "addressType";
    private static final String CITY = "city";
    private static final String POSTAL_CODE = "postalCode";
    private static final String STATE = "state";
    private static final String PHONE = "phone";

    // Settings
    private static final String ABBREVIATION = "abbreviation";
    private static final String DESCRIPTION = "description";
    /**
     * Appears both directly under info and inside each setting, so the same name fills different
     * fields depending on which section is open.
     */
    private static final String EARNINGS_TYPE = "earningsType";
    private static final String STATE_CODE_ID = "state_code_ID";
    private static final String STATE_KEY = "state_key";
    private static final String NAME = "name";

    // Parameters
    private static final String ALLOWED_VALUE_ID = "allowedValueId";
    /**
     * Parameter child elements; description, id and name are also used by settings, and the
     * parameters flag taking priority decides where they go.
     */
    private static final String DISPLAY_ORDER = "displayOrder";
    private static final String VALUE = "value";
    private static final String W4CODE = "w4Code";

    private static final String SETTINGS = "settings";
    private static final String PARAMETERS = "parameters";
    private static final String INFO = "info";

    private static final String EMAIL = "email";
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String MIDDLE_NAME = "middleName";
    private static final String SSN = "ssn";
    private static final String SUFFIX = "suffix";

    // Constants
    private static final String URI = "webemployees/w4";

    private static final String TAG = "W4_EMPLOYEE_PARSER";

    /**
     * Objects being filled; each start element replaces the previous one, and only the matching
     * closing element adds it to its parent.
     */
    private W4SettingsModel currentSettings;
    private W4ParametersModel currentParameters;
    /**
     * Result returned by getModel; its settings list and infoModel with its address are used
     * directly, so they are expected to exist once the model is constructed.
     */
    private final W4EmployeeModel model;

    /**
     * Section flags set in startElement and cleared by the matching end element; when endElement
     * routes a value, parameters beats settings and settings beats info.
     */
    private boolean parsingW4Info;
    private boolean parsingSettings;
    private boolean parsingParameters;
    private boolean parsingAddress;

    public static void download(final IResourceConsumer consumer) {
        final String uri = getServerRoot() + URI;
        final W4EmployeeParser currentParser = new W4EmployeeParser(consumer, uri);
        executeTask(new ResourceDownloader(), uri, currentParser);
    }

    /**
     * Builds the XML with Android's pull serializer into a string buffer, declaring UTF-8 with
     * standalone set and using no namespace. Info with its nested addresses comes first, then one
     * settings block per setting with its parameters inside, the nesting endElement expects when
     * reading it back.
     */
    public static String toXml(final W4EmployeeModel object) {
        final XmlSerializer xmlSerializer = Xml.newSerializer();
        final StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", Boolean.TRUE);

            // Begin the body of the w4 object
            xmlSerializer.startTag("", W4_EMPLOYEE);

            // Info
            xmlSerializer.startTag("", INFO);
            // Info Addresses
            xmlSerializer.startTag("", ADDRESSES);
            // infoModel and its address are dereferenced here, so both must be non-null or the
            // NullPointerException is rethrown below as a RuntimeException.
            serializeString(xmlSerializer, ADDRESS1, object.infoModel.address.address1);
            serializeString(xmlSerializer, ADDRESS_TYPE, object.infoModel.address.addressType);
            serializeString(xmlSerializer, CITY, object.infoModel.address.city);
            serializeString(xmlSerializer, POSTAL_CODE, object.infoModel.address.postalCode);
            serializeString(xmlSerializer, STATE, object.infoModel.address.state);
            serializeString(xmlSerializer, PHONE, object.infoModel.address.phone);
            xmlSerializer.endTag("", ADDRESSES);

            // Written after addresses has closed but while info is still open, so on reading back
            // it lands in infoModel rather than in a setting.
            serializeString(xmlSerializer, EARNINGS_TYPE, object.infoModel.earningsType);
            serializeString(xmlSerializer, EMAIL, object.infoModel.email);
            serializeString(xmlSerializer, FIRST_NAME, object.infoModel.firstName);
            serializeString(xmlSerializer, MIDDLE_NAME, object.infoModel.middleName);
            serializeString(xmlSerializer, LAST_NAME, object.infoModel.lastName);
            serializeString(xmlSerializer, SSN, object.infoModel.ssn);
            serializeString(xmlSerializer, SUFFIX, object.infoModel.suffix);
            xmlSerializer.endTag("", INFO);

            // Serialize each setting together with its parameters
            for (final W4SettingsModel currentSetting : object.settings) {
                // An empty settings list writes no settings elements at all, leaving only the info
                // block under the root.
                xmlSerializer.startTag("", SETTINGS);
                serializeString(xmlSerializer, ABBREVIATION, currentSetting.abbreviation);
                serializeString(xmlSerializer, DESCRIPTION, currentSetting.description);
                serializeString(xmlSerializer, EARNINGS_TYPE, currentSetting.earningsType);
                serializeString(xmlSerializer, ID, currentSetting.id);
                serializeString(xmlSerializer, STATE_CODE_ID, currentSetting.state_code_ID);
                serializeString(xmlSerializer, STATE_KEY, currentSetting.state_KEY);
                serializeString(xmlSerializer, NAME, currentSetting.name);

                // Parameters are written inside their setting so that, when parsed, each one is
                // attached to the setting that encloses it.
                for (final W4ParametersModel currentParameter : currentSetting.parameters) {
                    xmlSerializer.startTag("", PARAMETERS);
                    serializeString(xmlSerializer, ALLOWED_VALUE_ID,
                            currentParameter.allowedValueId);
                    serializeString(xmlSerializer, DESCRIPTION, currentParameter.description);
                    serializeInt(xmlSerializer, DISPLAY_ORDER, currentParameter.displayOrder);
                    serializeString(xmlSerializer, ID, currentParameter.id);
                    serializeString(xmlSerializer, VALUE, currentParameter.value);
                    serializeString(xmlSerializer, W4CODE, currentParameter.w4Code);
                    serializeString(xmlSerializer, NAME, currentParameter.name);
                    xmlSerializer.endTag("", PARAMETERS);

                }
                xmlSerializer.endTag("", SETTINGS);
            }
            // Close the body of the w4 object
            xmlSerializer.endTag("", W4_EMPLOYEE);

            xmlSerializer.endDocument();

            return writer.toString();
        } catch (Exception e) {
            // Any failure, including IOException from the serializer, is wrapped unchecked, so
            // callers need not declare checked exceptions.
            throw new RuntimeException(e);
        }
    }

    @Override
    public W4EmployeeModel getModel() {
        return model;
    }

    private W4EmployeeParser(final IResourceConsumer consumer, final String uri) {
        super(consumer, uri);
        parsingW4Info = false;
        parsingSettings = false;
        parsingParameters = false;
        parsingAddress = false;
        this.model = new W4EmployeeModel();
        this.model.uri = uri;
    }

    @Override
    public void endElement(String localName, String value) {
        super.endElement(localName, value);
        // Parameters are tested first because a parameters element sits inside settings and shares
        // description, id and name with it: a name inside parameters goes to the parameter, while
        // a name after parameters closes but still inside settings goes to the setting.
        // displayOrder is read with Integer.parseInt, which throws NumberFormatException on empty
        // or non-numeric text.
        if (parsingParameters) {
            if (localName.equalsIgnoreCase(PARAMETERS)) {
                parsingParameters = false;
                // The finished parameter joins whichever setting was opened most recently, which
                // is the enclosing one when the XML nests them.
                this.currentSettings.addParameter(this.currentParameters);
            } else if (localName.equalsIgnoreCase(ALLOWED_VALUE_ID))
                this.currentParameters.allowedValueId = value;
            else if (localName.equalsIgnoreCase(DESCRIPTION))
                this.currentParameters.description = value;
            else if (localName.equalsIgnoreCase(DISPLAY_ORDER))
                this.currentParameters.displayOrder = Integer.parseInt(value);
            else if (localName.equalsIgnoreCase(VALUE))
                this.currentParameters.value = value;
            else if (localName.equalsIgnoreCase(NAME))
                this.currentParameters.name = value;
            else if (localName.equalsIgnoreCase(W4CODE))
                this.currentParameters.w4Code = value;
            else if (localName.equalsIgnoreCase(ID))
                this.currentParameters.id = value;
        } else if (parsingSettings) {
            // Closing settings stores the setting and clears the flag, so later elements fall
            // through to the info branch.
            if (localName.equalsIgnoreCase(SETTINGS)) {
                this.parsingSettings = false;
                this.model.settings.add(this.currentSettings);
            } else if (localName.equalsIgnoreCase(ABBREVIATION))
                this.currentSettings.abbreviation = value;
            else if (localName.equalsIgnoreCase(DESCRIPTION))
                this.currentSettings.description = value;
            else if (localName.equalsIgnoreCase(EARNINGS_TYPE))
                this.currentSettings.earningsType = value;
            else if (localName.equalsIgnoreCase(STATE_CODE_ID))
                this.currentSettings.state_code_ID = value;
            else if (localName.equalsIgnoreCase(STATE_KEY))
                this.currentSettings.state_KEY = value;
            else if (localName.equalsIgnoreCase(ID))
                this.currentSettings.id = value;
            else if (localName.equalsIgnoreCase(NAME))
                this.currentSettings.name = value;
        } else if (parsingW4Info) {
            // Address fields are checked without an else before the info fields below, so a
            // closing address element is also tested against the info names; none overlap, so each
            // value is stored once.
            if (parsingAddress) {
                if (localName.equalsIgnoreCase(ADDRESSES))
                    this.parsingAddress = false;
                else if (localName.equalsIgnoreCase(ADDRESS1))
                    this.model.infoModel.address.address1 = value;
                else if (localName.equalsIgnoreCase(ADDRESS_TYPE))
                    this.model.infoModel.address.addressType = value;
                else if (localName.equalsIgnoreCase(CITY))
                    this.model.infoModel.address.city = value;
                else if (localName.equalsIgnoreCase(STATE))
                    this.model.infoModel.address.state = value;
                else if (localName.equalsIgnoreCase(POSTAL_CODE))
                    this.model.infoModel.address.postalCode = value;
                else if (localName.equalsIgnoreCase(PHONE))
                    this.model.infoModel.address.phone = value;
            }

            // Closing info ends the section; an earningsType reaching here is the one directly
            // under info, since one inside a setting was taken by the settings branch.
            if (localName.equalsIgnoreCase(INFO))
                this.parsingW4Info = false;
            else if (localName.equalsIgnoreCase(EARNINGS_TYPE))
                this.model.infoModel.earningsType = value;
            else if (localName.equalsIgnoreCase(EMAIL))
                this.model.infoModel.email = value;
            else if (localName.equalsIgnoreCase(FIRST_NAME))
                this.model.infoModel.firstName = value;
            else if (localName.equalsIgnoreCase(LAST_NAME))
                this.model.infoModel.lastName = value;
            else if (localName.equalsIgnoreCase(MIDDLE_NAME))
                this.model.infoModel.middleName = value;
            else if (localName.equalsIgnoreCase(SUFFIX))
                this.model.infoModel.suffix = value;
            else if (localName.equalsIgnoreCase(SSN))
                this.model.infoModel.ssn = value;
        }
    }

    @Override
    public void startElement(String localName, Attributes attributes) {
        super.startElement(localName, attributes);

        // addresses only opens the address section inside info and is ignored elsewhere; settings
        // and parameters objects are created fresh on every start tag.
        if (parsingW4Info && localName.equalsIgnoreCase(ADDRESSES))
            parsingAddress = true;
        else if (localName.equalsIgnoreCase(INFO))
            parsingW4Info = true;
        else if (localName.equalsIgnoreCase(SETTINGS)) {
            parsingSettings = true;
            currentSettings = new W4SettingsModel();
        } else if (localName.equalsIgnoreCase(PARAMETERS)) {
            // Nothing clears parsingSettings here, so after this parameter closes, values route to
            // the enclosing setting again.
            parsingParameters = true;
            currentParameters = new W4ParametersModel();

        }
    }

}
