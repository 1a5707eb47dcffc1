/*
 * Fetches the payroll items for one schedule, location and department and turns the XML reply into
 * a PayrollItemListModel. download builds the path from the three ids and hands a new parser to a
 * ResourceDownloader on the thread-pool executor, and the downloader then feeds element events
 * into startElement and endElement. Each opening items element starts a fresh PayrollItemModel in
 * currentItem. Child elements fill its fields, and the matching closing items element appends it
 * to the shared model, so child tags are expected between an items pair.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.PayrollItemListModel;
import com.dortevan.esslib.models.PayrollItemModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import java.util.Locale;

import org.xml.sax.Attributes;

public class PayrollItemListParser extends ResourceParser {
    private static final String URI = "webemployees/timeentry/schedules/%s/locations/%s/departments/%s/payrollitems";

    private static final String ITEMS = "items";
    private static final String ID = "id";
    private static final String DESCRIPTION = "description";
    private static final String PAYROLL_ITEM_TYPE = "payrollItemType";
    private static final String PAYROLL_ITEM_TYPE_ID = "payrollItemTypeId";
    private static final String CALCULATION_TYPE = "calculationType";

    private final PayrollItemListModel model = new PayrollItemListModel();
    private PayrollItemModel currentItem;

    private PayrollItemListParser(IResourceConsumer consumer, String uri) {
        super(consumer, uri);
    }

    public static void download(IResourceConsumer consumer, String scheduleId, String locationId, String departmentId) {
        // Locale.US keeps the formatted path independent of the device locale; the ids go in the
        // order given, e.g. schedule 3, location 9, department 12 gives
        // schedules/3/locations/9/departments/12/payrollitems after the server root.
        String uri = getServerRoot() + String.format(Locale.US, URI, scheduleId, locationId, departmentId);

        executeTask(new ResourceDownloader(), uri, new PayrollItemListParser(consumer, uri));
    }

    @Override
    public PayrollItemListModel getModel() {
        return model;
    }

    @Override
    public void startElement(String name, Attributes attributes) {
        super.startElement(name, attributes);

        if (name.equalsIgnoreCase(ITEMS)) currentItem = new PayrollItemModel();
    }

    @Override
    public void endElement(String name, String text) {
        super.endElement(name, text);

        // Tags match case-insensitively and unknown tags are ignored; a child tag repeated within
        // one item overwrites the earlier value.
        if (name.equalsIgnoreCase(ITEMS)) model.addPayrollItem(currentItem);
        else if (name.equalsIgnoreCase(ID)) currentItem.id = text;
        else if (name.equalsIgnoreCase(DESCRIPTION)) currentItem.description = text;
        else if (name.equalsIgnoreCase(PAYROLL_ITEM_TYPE)) currentItem.payrollItemType = text;
        else if (name.equalsIgnoreCase(PAYROLL_ITEM_TYPE_ID)) currentItem.payrollItemTypeId = text;
        else if (name.equalsIgnoreCase(CALCULATION_TYPE)) currentItem.calculationType = text;
    }
}
