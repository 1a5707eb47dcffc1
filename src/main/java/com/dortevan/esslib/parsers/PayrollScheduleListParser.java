/*
 * Fetches the list of time-entry payroll schedules and collects them into a
 * PayrollScheduleListModel. download starts a ResourceDownloader with this parser, and the
 * downloader drives startElement and endElement. Every opening schedules element begins a new
 * ScheduleModel, the date, description, id and status tags fill it, and the matching close adds it
 * to the model.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.PayrollScheduleListModel;
import com.dortevan.esslib.models.ScheduleModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import org.xml.sax.Attributes;

public class PayrollScheduleListParser extends ResourceParser {
    private static final String URI = "webemployees/timeentry/schedules";

    private static final String SCHEDULES = "schedules";
    private static final String CHECK_DATE = "checkDate";
    private static final String DESCRIPTION = "description";
    private static final String ID = "id";
    private static final String PERIOD_BEGIN_DATE = "periodBeginDate";
    private static final String PERIOD_END_DATE = "periodEndDate";
    private static final String STATUS = "status";

    private final PayrollScheduleListModel model = new PayrollScheduleListModel();
    private ScheduleModel currentSchedule;

    private PayrollScheduleListParser(IResourceConsumer consumer, String uri) {
        super(consumer, uri);
    }

    public static void download(IResourceConsumer consumer) {
        String uri = getServerRoot() + URI;

        // Unlike executeTask in ResourceParser, this calls the downloader's plain execute rather
        // than running it on the thread-pool executor.
        new ResourceDownloader().execute(uri, new PayrollScheduleListParser(consumer, uri));
    }


    @Override
    public PayrollScheduleListModel getModel() {
        return model;
    }


    @Override
    public void startElement(String name, Attributes attributes) {
        super.startElement(name, attributes);
        if (name.equalsIgnoreCase(SCHEDULES)) currentSchedule = new ScheduleModel();
    }


    @Override
    public void endElement(String name, String text) {
        super.endElement(name, text);

        // Dates and status are kept as the raw text the server sent, with no parsing; tag names
        // match case-insensitively and anything else is ignored.
        if (name.equalsIgnoreCase(SCHEDULES)) model.addSchedule(currentSchedule);
        else if (name.equalsIgnoreCase(CHECK_DATE)) currentSchedule.checkDate = text;
        else if (name.equalsIgnoreCase(DESCRIPTION)) currentSchedule.description = text;
        else if (name.equalsIgnoreCase(ID)) currentSchedule.id = text;
        else if (name.equalsIgnoreCase(PERIOD_BEGIN_DATE)) currentSchedule.periodBeginDate = text;
        else if (name.equalsIgnoreCase(PERIOD_END_DATE)) currentSchedule.periodEndDate = text;
        else if (name.equalsIgnoreCase(STATUS)) currentSchedule.status = text;
    }
}
