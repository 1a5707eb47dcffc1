/*
 * Fetches the distribution for a schedule and payroll item and fills one DistributionModel that
 * holds a department, a payroll item and a location. The response reuses element names such as
 * "id" and "name" in more than one section. Three flags therefore record which section is open:
 * startElement sets one flag and clears the other two, endElement sends each value to the
 * sub-model of the open section, and that section's closing tag clears its flag.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.DepartmentModel;
import com.dortevan.esslib.models.DistributionModel;
import com.dortevan.esslib.models.LocationModel;
import com.dortevan.esslib.models.PayrollItemModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import java.util.Locale;

import org.xml.sax.Attributes;

public class DistributionParser extends ResourceParser
{
	private final static String URI = "webemployees/timeentry/schedules/%s/payrollitems/%s/distribution";
	private static final String DEPARTMENT = "department";
	private static final String ID = "id";
	private static final String NAME = "name";
	private static final String ITEM = "item";
    private static final String DESCRIPTION = "description";
    private static final String CALCULATION_TYPE = "calculationType";
    private static final String PAYROLL_ITEM_TYPE = "payrollItemType";
    private static final String PAYROLL_ITEM_TYPE_ID = "payrollItemTypeId";
    private static final String LOCATION = "location";
    private static final String PRIMARY = "primary";

	/**
	 * The three sub-models are created up front and filled in place, so if a section appears
	 * twice, its later values overwrite the earlier ones.
	 */
	private final DistributionModel model = new DistributionModel(new DepartmentModel(), new PayrollItemModel(), new LocationModel());

	/**
	 * At most one of these three flags is true at a time, because each start of a section clears
	 * the others.
	 */
	private boolean parsingDepartment;
	private boolean parsingItem;
    private boolean parsingLocation;

	private DistributionParser(IResourceConsumer resourceConsumer, String url)
	{
		super(resourceConsumer, url);
	}

	public static void download(IResourceConsumer resourceConsumer, String scheduleId, String jobId)
	{
		// For scheduleId "7" and jobId "3" the path becomes
		// "webemployees/timeentry/schedules/7/payrollitems/3/distribution".
		String ulrStr = getServerRoot() + String.format(Locale.US, URI, scheduleId, jobId);
		executeTask(new ResourceDownloader(), ulrStr, new DistributionParser(resourceConsumer, ulrStr));
	}

	@Override
	public void endElement(String name, String value)
	{
		super.endElement(name, value);

		// The flags are checked in order: department first, then item, then location. An "id" or
		// "name" that arrives while no section is open is ignored.
		if (parsingDepartment)
		{
			if (name.equalsIgnoreCase(DEPARTMENT))
				parsingDepartment = false;
			else if (name.equalsIgnoreCase(ID))
				model.department.id = value;
			else if (name.equalsIgnoreCase(NAME))
				model.department.name = value;
		}
		else if (parsingItem)
		{
			if (name.equalsIgnoreCase(ITEM))
				parsingItem = false;
			else if (name.equalsIgnoreCase(ID))
				model.payrollItem.id = value;
			else if (name.equalsIgnoreCase(DESCRIPTION))
			    model.payrollItem.description = value;
            else if (name.equalsIgnoreCase(CALCULATION_TYPE))
                model.payrollItem.calculationType = value;
            else if (name.equalsIgnoreCase(PAYROLL_ITEM_TYPE))
                model.payrollItem.payrollItemType = value;
            else if (name.equalsIgnoreCase(PAYROLL_ITEM_TYPE_ID))
                model.payrollItem.payrollItemTypeId = value;
		}
        else if (parsingLocation)
        {
            // The closing "location" tag ends the section. The primary value is converted through
            // the inherited safeGetBoolean rather than stored as text.
            if (name.equalsIgnoreCase(LOCATION))
                parsingLocation = false;
            else if (name.equalsIgnoreCase(ID))
                model.location.id = value;
            else if (name.equalsIgnoreCase(NAME))
                model.location.name = value;
            else if (name.equalsIgnoreCase(PRIMARY))
                model.location.primary = safeGetBoolean(value);
        }
	}

	@Override
	public DistributionModel getModel()
	{
		return model;
	}

	@Override
	public void startElement(String name, Attributes attributes)
	{
		super.startElement(name, attributes);

		// Matching ignores case. Starting any of the three sections switches all the routing to
		// it.
		if (name.equalsIgnoreCase(DEPARTMENT))
        {
            parsingDepartment = true;
            parsingItem = false;
            parsingLocation = false;
        }
		else if (name.equalsIgnoreCase(ITEM))
        {
            parsingItem = true;
            parsingDepartment = false;
            parsingLocation = false;
        }
        else if (name.equalsIgnoreCase(LOCATION))
        {
            parsingLocation = true;
            parsingDepartment = false;
            parsingItem = false;
        }
	}
}
