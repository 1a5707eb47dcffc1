/*
 * Builds an AppearanceModel from the appearance document at the server's appearance URI, and can
 * separately fetch a logo image. download hands a new parser to executeTask, and the startElement
 * and endElement callbacks then fill the model that getModel returns. Three color elements carry
 * red, green and blue as attributes, so they are read when the element starts. Text values are
 * taken when their element ends. Two flags remember whether a "name" element lies inside the
 * background section or the color scheme section, because the same element name is used for both.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.AppearanceModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class AppearanceParser extends ResourceParser {
    private static final String URI = "appearance/splash";
    private static final String LOGO_PNG = "logo.png";

    private static final String MOBILE_BACKGROUND = "mobileBackground";
    private static final String MOBILE_COLOR_SCHEME = "mobileColorScheme";
    private static final String TEXT_1 = "mobileText1";
    private static final String TEXT_2 = "mobileText2";
    private static final String TEXT_ALIGN = "textAlign";
    private static final String MOBILE_LOGO_ULR = "mobileLogoUrl";
    private static final String IMAGE_ALIGN = "imageAlign";
    private static final String REPLACE_MOBILE_HEADER = "replaceMobileHeader";
    private static final String ANDROID_FONT_COLOR = "androidFontColor";
    private static final String HEADER_START_COLOR = "headerStartColor";
    private static final String HEADER_END_COLOR = "headerEndColor";
    private static final String RED = "red";
    private static final String GREEN = "green";
    private static final String BLUE = "blue";

    private final AppearanceModel model;
    /**
     * Each flag is set when its section element opens. The first "name" that ends inside that
     * section is stored, and then the flag is cleared. The flag is also cleared when the section
     * itself closes, so a section with no "name" cannot capture a later, unrelated one.
     */
    private boolean parsingMobileColorScheme, parsingBackground;

    /**
     * Downloads and parses the appearance settings.
     *
     * @param listener - caller to notify upon completion
     */
    public static void download(IResourceConsumer listener) {
        String url = getServerRoot() + URI;
        executeTask(new ResourceDownloader(), url, new AppearanceParser(listener, url));
    }
    
    /**
     * Sends the header as a name/value list, Accept: application/octet-stream. The result is saved
     * under the fixed file name logo.png, so each logo download targets the same name.
     */
    public static void downloadLogo(IResourceConsumer listener, String logoUrl) {
        ResourceDownloader downloader = new ResourceDownloader();
        List<String> accept = new ArrayList<String>();
        accept.add("Accept");
        accept.add("application/octet-stream");
        downloader.executeFileDownload(logoUrl, new AppearanceParser(listener, logoUrl), accept, LOGO_PNG);
    }
    
    private AppearanceParser(IResourceConsumer listener, String url) {
        super(listener, url);
        // Both flags start false, so "name" elements outside the two sections are ignored.
        parsingMobileColorScheme = parsingBackground = false;
        model = new AppearanceModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AppearanceModel getModel() {
        return model;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startElement(String name, Attributes attrs) {
        super.startElement(name, attrs);

        // For a missing attribute, the SAX getValue returns null, and that null is what safeGetInt
        // receives. The three branches differ only in which model channels they fill.
        if (name.equalsIgnoreCase(ANDROID_FONT_COLOR)) {
            model.fontR = safeGetInt(attrs.getValue(RED));
            model.fontG = safeGetInt(attrs.getValue(GREEN));
            model.fontB = safeGetInt(attrs.getValue(BLUE));
        } else if (name.equalsIgnoreCase(HEADER_START_COLOR)) {
            model.startR = safeGetInt(attrs.getValue(RED));
            model.startG = safeGetInt(attrs.getValue(GREEN));
            model.startB = safeGetInt(attrs.getValue(BLUE));
        } else if (name.equalsIgnoreCase(HEADER_END_COLOR)) {
            model.endR = safeGetInt(attrs.getValue(RED));
            model.endG = safeGetInt(attrs.getValue(GREEN));
            model.endB = safeGetInt(attrs.getValue(BLUE));
        } else if (name.equalsIgnoreCase(MOBILE_BACKGROUND)) {
            parsingBackground = true;
        } else if (name.equalsIgnoreCase(MOBILE_COLOR_SCHEME)) {
            parsingMobileColorScheme = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void endElement(String name, String bufferContents) {
        super.endElement(name, bufferContents);

        // The background check runs first, so while parsingBackground is true a "name" never
        // reaches colorScheme. For example, <mobileBackground><name>Blue</name></mobileBackground>
        // sets background to "Blue" and clears the flag when name ends.
        if (parsingBackground) {
            if (name.equalsIgnoreCase("name")) {
                parsingBackground = false;
                model.background = bufferContents;
            }
        } else if (parsingMobileColorScheme && name.equalsIgnoreCase("name")) {
            parsingMobileColorScheme = false;
            model.colorScheme = bufferContents;
        }

        // This chain runs independently of the section handling above. A text element is therefore
        // stored wherever it appears, including inside a section.
        if (name.equalsIgnoreCase(TEXT_1)) {
            model.text1 = bufferContents;
        } else if (name.equalsIgnoreCase(TEXT_2)) {
            model.text2 = bufferContents;
        } else if (name.equalsIgnoreCase(TEXT_ALIGN)) {
            model.textAlign = bufferContents;
        } else if (name.equalsIgnoreCase(MOBILE_LOGO_ULR)) {
            model.logoUrl = bufferContents;
        } else if (name.equalsIgnoreCase(IMAGE_ALIGN)) {
            model.imageAlign = bufferContents;
        } else if (name.equalsIgnoreCase(REPLACE_MOBILE_HEADER)) {
            model.replaceMobileHeader = safeGetBoolean(bufferContents);
        } else if (name.equalsIgnoreCase(MOBILE_BACKGROUND)) {
            parsingBackground = false;
        } else if (name.equalsIgnoreCase(MOBILE_COLOR_SCHEME)) {
            parsingMobileColorScheme = false;
        }
    }
}
