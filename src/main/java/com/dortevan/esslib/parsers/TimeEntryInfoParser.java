/*
 * Loads the current time-entry period's details into one TimeEntryInfoModel and lets the caller
 * send an empty POST to the same path. download runs this parser through a ResourceDownloader on
 * the thread-pool executor, and endElement copies each recognised tag straight onto the model.
 * There is no nesting, so a tag seen twice keeps its last value. postComplete hands the POST to a
 * ResourceUploader instead of a parser.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.TimeEntryInfoModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;
import com.dortevan.esslib.utils.ResourceUploader;

import org.xml.sax.Attributes;

public class TimeEntryInfoParser extends ResourceParser {
    private static final String URI = "webemployees/timeentry";

    private static final String CHECK_DATE = "checkDate";
    private static final String CURRENT_PERIOD_ID = "currentPeriodId";
    private static final String DESCRIPTION = "description";
    private static final String HAS_PREVIOUS_PAY_PERIODS = "hasPreviousPayPeriods";
    private static final String HIDE_DT = "hideDT";
    private static final String HIDE_OT = "hideOT";
    private static final String PERIOD_BEGIN_DATE = "periodBeginDate";
    private static final String PERIOD_END_DATE = "periodEndDate";
    private static final String STATUS = "status";
    private static final String STATUS_ID = "statusId";

    private TimeEntryInfoModel model = new TimeEntryInfoModel();

    private TimeEntryInfoParser(IResourceConsumer consumer, String uri) {
        super(consumer, uri);
    }

    public static void download(IResourceConsumer consumer) {
        String uri = getServerRoot() + URI;

        executeTask(new ResourceDownloader(), uri, new TimeEntryInfoParser(consumer, uri));

    }

    /**
     * No parser is created here; null goes in the uploader's second argument and the consumer is
     * passed straight to the uploader.
     */
    public static void postComplete(IResourceConsumer consumer) {
        String uri = getServerRoot() + URI;


        ResourceUploader uploader = new ResourceUploader();
        uploader.executeEmptyPost(uri, null, consumer);
    }

    @Override
    public TimeEntryInfoModel getModel() {
        return model;
    }

    /**
     * Nothing is tracked at element start because the model is flat and filled entirely from
     * closing tags.
     */
    @Override
    public void startElement(String name, Attributes attributes) {
        super.startElement(name, attributes);


    }

    @Override
    public void endElement(String name, String text) {
        super.endElement(name, text);

        // The flags go through safeGetBoolean, so only the text true, in any case, turns hideDT,
        // hideOT or hasPreviousPayPeriods on; ids and dates stay as raw strings.
        if (name.equalsIgnoreCase(CHECK_DATE)) model.checkDate = text;
        else if (name.equalsIgnoreCase(CURRENT_PERIOD_ID)) model.currentPeriodId = text;
        else if (name.equalsIgnoreCase(DESCRIPTION)) model.description = text;
        else if (name.equalsIgnoreCase(HAS_PREVIOUS_PAY_PERIODS))
            model.hasPreviousPayPeriods = safeGetBoolean(text);
        else if (name.equalsIgnoreCase(HIDE_DT)) model.hideDT = safeGetBoolean(text);
        else if (name.equalsIgnoreCase(HIDE_OT)) model.hideOT = safeGetBoolean(text);
        else if (name.equalsIgnoreCase(PERIOD_BEGIN_DATE)) model.periodBeginDate = text;
        else if (name.equalsIgnoreCase(PERIOD_END_DATE)) model.periodEndDate = text;
        else if (name.equalsIgnoreCase(STATUS)) model.status = text;
        else if (name.equalsIgnoreCase(STATUS_ID)) model.statusId = text;

    }
}
