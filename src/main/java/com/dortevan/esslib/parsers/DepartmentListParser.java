/*
 * Fetches the departments for a schedule and location pair and builds a DepartmentListModel, with
 * one DepartmentModel for each "departments" element. startElement creates currentDepartment, and
 * endElement fills in its id and name and then adds it to the list when the element closes.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.DepartmentListModel;
import com.dortevan.esslib.models.DepartmentModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import java.util.Locale;

import org.xml.sax.Attributes;

public class DepartmentListParser extends ResourceParser
{
	private static final String DEPARTMENTS = "departments";
	private final static String URI = "webemployees/timeentry/schedules/%s/locations/%s/departments";
	private static final String ID = "id";
	private static final String NAME = "name";

	private final DepartmentListModel model = new DepartmentListModel();
	private DepartmentModel currentDepartment;

	private DepartmentListParser(IResourceConsumer resourceConsumer, String url)
	{
		super(resourceConsumer, url);
	}

	public static void download(IResourceConsumer resourceConsumer, String scheduleId, String jobId)
	{
		// For scheduleId "7" and jobId "3" the path becomes
		// "webemployees/timeentry/schedules/7/locations/3/departments". The second argument fills
		// the locations slot.
		String ulrStr = getServerRoot() + String.format(Locale.US, URI, scheduleId, jobId);
		executeTask(new ResourceDownloader(), ulrStr, new DepartmentListParser(resourceConsumer, ulrStr));
	}

	@Override
	public void endElement(String name, String value)
	{
		super.endElement(name, value);

		// Matching ignores case. The id and name values are only valid after a "departments" start
		// has created currentDepartment.
		if (name.equalsIgnoreCase(DEPARTMENTS))
			model.addDepartment(currentDepartment);
		else if (name.equalsIgnoreCase(ID))
			currentDepartment.id = value;
		else if (name.equalsIgnoreCase(NAME))
			currentDepartment.name = value;
	}

	@Override
	public DepartmentListModel getModel()
	{
		return model;
	}

	@Override
	public void startElement(String name, Attributes attributes)
	{
		super.startElement(name, attributes);

		if (name.equalsIgnoreCase(DEPARTMENTS))
			currentDepartment = new DepartmentModel();
	}
}
