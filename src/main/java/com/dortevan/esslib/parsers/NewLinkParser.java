package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.LinkModel;

import org.xml.sax.Attributes;

/**
 * Parser class reading a single link.
 */
public class NewLinkParser extends ResourceParser {
    /** XML Node containing the creation date. */
    private static final String CREATION_DATE = "CreationDate";
    /** XML Node containing the name of the creator. */
    private static final String CREATOR_NAME = "CreatorName";
    /** XML Node containing the description. */
    private static final String DESCRIPTION = "Description";
    /** XML Node containing the display order. */
    private static final String DISPLAY_ORDER = "DisplayOrder";
    /** XML Node containing the name of the link. */
    private static final String NAME = "Name";
    /** XML Node containing the date and time this link was updated. */
    private static final String UPDATE_DATE = "UpdateDate";
    /** XML Node containing the actual url. */
    private static final String URL = "Url";
    /** XML Attribute which is used to uniquely identify this Link. */
    private static final String ID = "id";
    /** XML Node indicating a individual link. */
    private static final String LINK = "Link";

    /**
     * Data parsed for the link.
     */
    private final LinkModel currentLinkModel = new LinkModel();

    /** {@inheritDoc} */
    @Override
    public void endElement(final String localName, final String body) {
        // First let super handle the element
        super.endElement(localName, body);

        // Matching ignores case. A repeated element overwrites the earlier value.
        if (localName.equalsIgnoreCase(CREATION_DATE)) {
            currentLinkModel.CreationDate = body;
        } else if (localName.equalsIgnoreCase(CREATOR_NAME)) {
            currentLinkModel.CreatorName = body;
        } else if (localName.equalsIgnoreCase(DESCRIPTION)) {
            currentLinkModel.Description = body;
        } else if (localName.equalsIgnoreCase(DISPLAY_ORDER)) {
            // DisplayOrder is the only numeric field and goes through safeGetInt. All other fields
            // keep the raw text.
            currentLinkModel.DisplayOrder = safeGetInt(body);
        } else if (localName.equalsIgnoreCase(NAME)) {
            currentLinkModel.Name = body;
        } else if (localName.equalsIgnoreCase(UPDATE_DATE)) {
            currentLinkModel.UpdateDate = body;
        } else if (localName.equalsIgnoreCase(URL)) {
            currentLinkModel.URL = body;
        }
    }

    /**
     * @return The parsed link.
     */
    public LinkModel getLink() {
        // This is the instance being filled during parsing, so before parsing ends it holds only
        // the elements seen so far.
        return currentLinkModel;
    }

    /** {@inheritDoc} */
    @Override
    public void startElement(final String localName, final Attributes attributes) {
        // First let super handle the element
        super.startElement(localName, attributes);
        // The id comes from an attribute on the Link start tag, not from a child node.
        // Attributes.getValue returns null when the attribute is absent.
        if (localName.equalsIgnoreCase(LINK)) {
            currentLinkModel.id = attributes.getValue(ID);
        }
    }
}
