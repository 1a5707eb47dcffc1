/*
 * Downloads and parses the locations of one time-entry schedule into a LocationListModel. Each
 * locations element opened in startElement gets a fresh LocationModel. endElement fills its id,
 * name and primary flag from child elements, and closing the element adds it to the list.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.LocationListModel;
import com.dortevan.esslib.models.LocationModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import java.util.Locale;

import org.xml.sax.Attributes;

public class LocationListParser extends ResourceParser {

    private static final String URI = "webemployees/timeentry/schedules/%s/locations";
    private LocationModel currentLocation;

    private final LocationListModel model = new LocationListModel();

    private static final String LOCATIONS = "locations";
    private static final String NAME = "name";
    private static final String PRIMARY = "primary";
    private static final String ID = "id";

    private LocationListParser(IResourceConsumer resourceConsumer, String resourceUri) {
        super(resourceConsumer, resourceUri);
    }

    public static void download(IResourceConsumer resourceConsumer, String scheduleId) {
        // Locale.US keeps the formatting fixed whatever the device locale; scheduleId "42" yields
        // root + "webemployees/timeentry/schedules/42/locations".
        String resourceUri = getServerRoot() + String.format(Locale.US, URI, scheduleId);
        executeTask(new ResourceDownloader(), resourceUri, new LocationListParser(resourceConsumer, resourceUri));
    }

    @Override
    public void endElement(String uri, String data) {
        super.endElement(uri, data);

        // Names match without regard to case; id, name and primary are expected only inside a
        // locations element, since currentLocation stays null until the first one opens.
        if (uri.equalsIgnoreCase(LOCATIONS)) {
            model.addLocation(currentLocation);
        } else if (uri.equalsIgnoreCase(ID)) {
            currentLocation.id = data;
        } else if (uri.equalsIgnoreCase(NAME)) {
            currentLocation.name = data;
        } else if (uri.equalsIgnoreCase(PRIMARY)) {
            currentLocation.primary = safeGetBoolean(data);
        }
    }

    @Override
    public LocationListModel getModel() {
        return model;
    }


    @Override
    public void startElement(String uri, Attributes atts) {
        super.startElement(uri, atts);

        if (uri.equalsIgnoreCase(LOCATIONS)) {
            currentLocation = new LocationModel();
        }
    }
}
