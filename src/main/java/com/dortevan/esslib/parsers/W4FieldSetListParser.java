/*
 * Downloads the W4 field sets for one id and parses them into a W4FieldSetListModel of three
 * nested levels: field sets hold fields and fields hold options. startElement creates a fresh
 * object for fieldSets, fields or options and sets that level's flag. endElement sends each
 * closing element to the innermost open level, checking options, then fields, then field sets. On
 * a level's own closing tag it attaches the finished object to its parent or to the model.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.FieldSetsModel;
import com.dortevan.esslib.models.FieldsModel;
import com.dortevan.esslib.models.OptionModel;
import com.dortevan.esslib.models.W4FieldSetListModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import java.util.Locale;

import org.xml.sax.Attributes;

public class W4FieldSetListParser extends ResourceParser {

    private static final String FIELD_SETS = "fieldSets";

    private static final String ID = "id";
    /**
     * description is used by both fields and fieldSets; the fields branch is tested first, so a
     * description inside an open field never reaches the set.
     */
    private static final String DESCRIPTION = "description";

    private static final String FIELDS = "fields";

    private static final String FIELD_TYPE_ID = "fieldTypeID";
    private static final String IS_CONTRACTOR_FIELD = "isContractorField";
    private static final String STATE_ABBR = "stateAbbr";
    private static final String STATE_CODE = "stateCode";
    private static final String STATE_DESC = "stateDesc";
    private static final String W4_CODE = "w4Code";
    private static final String FORM_ELEMENT = "formElement";
    private static final String VALID_DESC = "validDesc";
    private static final String VALID_PATTERN = "validPattern";
    private static final String IS_EDITABLE = "isEditable";
    private static final String OPTIONS = "options";
    private static final String TEXT = "text";
    private static final String VALUE = "value";

    private final W4FieldSetListModel model;

    /**
     * Objects being filled at each level; a new start tag for a level replaces its current object.
     */
    private FieldSetsModel currentFieldSet;
    private FieldsModel currentFields;
    private OptionModel currentOptions;

    private boolean parsingFieldSet;
    private boolean parsingFields;
    private boolean parsingOptions;

    /**
     * The %s takes the w4 id, so 7 gives webemployees/w4/fields/7, which is appended to the server
     * root with no separator added.
     */
    private static final String URI = "webemployees/w4/fields/%s";

    public static void download(final IResourceConsumer consumer, final String w4Id) {
        final String uri = getServerRoot() + String.format(Locale.US, URI, w4Id);
        final W4FieldSetListParser currentParser = new W4FieldSetListParser(consumer, uri);
        executeTask(new ResourceDownloader(), uri, currentParser);
    }

    @Override
    public W4FieldSetListModel getModel() {
        return model;
    }

    private W4FieldSetListParser(final IResourceConsumer consumer, final String uri) {
        super(consumer, uri);
        parsingFieldSet = false;
        parsingFields = false;
        parsingOptions = false;
        this.model = new W4FieldSetListModel();
    }

    @Override
    public void endElement(String localName, String value) {
        super.endElement(localName, value);

        // Options are checked first so an option's text or value is not taken by the enclosing
        // field. The finished option is added to the current field before the flag drops, so later
        // elements route to the field again.
        if (parsingOptions) {
            if (localName.equalsIgnoreCase(OPTIONS)) {
                this.currentFields.addOption(this.currentOptions);
                this.parsingOptions = false;
            } else if (localName.equalsIgnoreCase(TEXT))
                this.currentOptions.text = value;
            else if (localName.equalsIgnoreCase(VALUE))
                this.currentOptions.value = value;
        } else if (parsingFields) {
            // Fields keep every value as raw text, including isContractorField and isEditable;
            // closing fields adds the field to the current set and clears the flag.
            if (localName.equalsIgnoreCase(FIELDS)) {
                this.currentFieldSet.addFields(this.currentFields);
                this.parsingFields = false;
            } else if (localName.equalsIgnoreCase(DESCRIPTION))
                this.currentFields.description = value;
            else if (localName.equalsIgnoreCase(FIELD_TYPE_ID))
                this.currentFields.fieldTypeID = value;
            else if (localName.equalsIgnoreCase(IS_CONTRACTOR_FIELD))
                this.currentFields.isContractorField = value;
            else if (localName.equalsIgnoreCase(STATE_ABBR))
                this.currentFields.stateAbbr = value;
            else if (localName.equalsIgnoreCase(STATE_CODE))
                this.currentFields.stateCode = value;
            else if (localName.equalsIgnoreCase(STATE_DESC))
                this.currentFields.stateDesc = value;
            else if (localName.equalsIgnoreCase(W4_CODE))
                this.currentFields.w4Code = value;
            else if (localName.equalsIgnoreCase(FORM_ELEMENT))
                this.currentFields.formElement = value;
            else if (localName.equalsIgnoreCase(VALID_DESC))
                this.currentFields.validDesc = value;
            else if (localName.equalsIgnoreCase(VALID_PATTERN))
                this.currentFields.validPattern = value;
            else if (localName.equalsIgnoreCase(IS_EDITABLE))
                this.currentFields.isEditable = value;
        } else if (parsingFieldSet) {
            // Closing fieldSets adds the finished set to the model; id and description are filled
            // here only when no field or option is open.
            if (localName.equalsIgnoreCase(FIELD_SETS))
                this.model.addFieldSet(this.currentFieldSet);
            else if (localName.equalsIgnoreCase(DESCRIPTION))
                this.currentFieldSet.description = value;
            else if (localName.equalsIgnoreCase(ID))
                this.currentFieldSet.id = value;
        }
    }

    @Override
    public void startElement(String localName, Attributes attributes) {
        super.startElement(localName, attributes);

        // Only these three names start a level; after the superclass call, every other start tag
        // is ignored by this method.
        if (localName.equalsIgnoreCase(FIELD_SETS)) {
            currentFieldSet = new FieldSetsModel();
            parsingFieldSet = true;
        } else if (localName.equalsIgnoreCase(FIELDS)) {
            currentFields = new FieldsModel();
            parsingFields = true;
        } else if (localName.equalsIgnoreCase(OPTIONS)) {
            currentOptions = new OptionModel();
            parsingOptions = true;
        }
    }

}
