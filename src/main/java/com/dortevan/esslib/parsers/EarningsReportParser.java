/*
 * Fetches the employee earnings report and builds an EarningsReportModel that holds the report
 * totals plus lists of earnings and withholdings entries. startElement opens a new entry and sets
 * a flag when an "earnings" or "withholdings" element begins. endElement stores each amount as a
 * double through safeGetDouble in the entry that is open, and adds the entry to the report when
 * its element closes. Totals are matched by name before any entry handling, so they reach the
 * report whichever section is open.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.EarningsModel;
import com.dortevan.esslib.models.EarningsReportModel;
import com.dortevan.esslib.models.WithholdingsModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import org.xml.sax.Attributes;

public class EarningsReportParser extends ResourceParser
{
	private static String URI = "webemployees/earnings";
	private static final String YEARLY_NETPAY = "yearlyNetpay";
	private static final String YEARLY_GROSS_AMT = "yearlyGrossAmt";
	private static final String YEARLY_TOTAL_HOURS = "yearlyTotalHours";
	private static final String CURRENT_NETPAY = "currentNetpay";
	private static final String CURRENT_GROSS_AMT = "currentGrossAmt";
	private static final String CURRENT_TOTAL_HOURS = "currentTotalHours";
	private static final String EARNINGS = "earnings";
	private static final String WITHHOLDINGS = "withholdings";
	private static final String CURRENT_AMT = "currentAmt";
	private static final String CURRENT_HOURS = "currentHours";
	private static final String NAME = "name";
	private static final String YEARLY_AMT = "yearlyAmt";
	private static final String YEARLY_HOURS = "yearlyHours";

	/**
	 * The current entries and their flags are shared between startElement and endElement. Each
	 * flag is set when its element starts and cleared when that element ends.
	 */
	private final EarningsReportModel model = new EarningsReportModel();
	private EarningsModel currentEarnings;
	private WithholdingsModel currentWithholdings;
	private boolean parsingEarnings = false;
	private boolean parsingWithholdings = false;

	private EarningsReportParser(IResourceConsumer resourceConsumer, String url)
	{
		super(resourceConsumer, url);
	}

	public static void download(IResourceConsumer resourceConsumer)
	{
		String ulrStr = getServerRoot() + URI;
		executeTask(new ResourceDownloader(), ulrStr, new EarningsReportParser(resourceConsumer, ulrStr));
	}

	@Override
	public void endElement(String name, String value)
	{
		super.endElement(name, value);

		// The six report totals are checked first and matched ignoring case. Their names differ
		// from the entry fields, so a "currentAmt" value falls through to the entry branches
		// below.
		if (name.equalsIgnoreCase(CURRENT_GROSS_AMT))
			model.currentGrossAmt = safeGetDouble(value);
		else if (name.equalsIgnoreCase(CURRENT_NETPAY))
			model.currentNetPay = safeGetDouble(value);
		else if (name.equalsIgnoreCase(CURRENT_TOTAL_HOURS))
			model.currentTotalHours = safeGetDouble(value);
		else if (name.equalsIgnoreCase(YEARLY_GROSS_AMT))
			model.yearlyGrossAmt = safeGetDouble(value);
		else if (name.equalsIgnoreCase(YEARLY_NETPAY))
			model.yearlyNetPay = safeGetDouble(value);
		else if (name.equalsIgnoreCase(YEARLY_TOTAL_HOURS))
			model.yearlyTotalHours = safeGetDouble(value);
		else if (parsingEarnings && name.equalsIgnoreCase(EARNINGS))
		{
			// Closing the element adds the finished entry and clears the flag, so later names such
			// as "name" are no longer sent to this entry.
			model.addEarnings(currentEarnings);
			parsingEarnings = false;
		}
		else if (parsingWithholdings && name.equalsIgnoreCase(WITHHOLDINGS))
		{
			model.addWithholdings(currentWithholdings);
			parsingWithholdings = false;
		}
		else if (parsingEarnings)
		{
			// The earnings branch is tested before the withholdings branch, so if both flags were
			// set, the values would go to the earnings entry.
			if (name.equalsIgnoreCase(CURRENT_AMT))
				currentEarnings.currentAmt = safeGetDouble(value);
			else if (name.equalsIgnoreCase(CURRENT_HOURS))
				currentEarnings.currentHours = safeGetDouble(value);
			else if (name.equalsIgnoreCase(NAME))
				currentEarnings.name = value;
			else if (name.equalsIgnoreCase(YEARLY_AMT))
				currentEarnings.yearlyAmt = safeGetDouble(value);
			else if (name.equalsIgnoreCase(YEARLY_HOURS))
				currentEarnings.yearlyHours = safeGetDouble(value);
		}
		else if (parsingWithholdings)
		{
			if (name.equalsIgnoreCase(CURRENT_AMT))
				currentWithholdings.currentAmt = safeGetDouble(value);
			else if (name.equalsIgnoreCase(CURRENT_HOURS))
				currentWithholdings.currentHours = safeGetDouble(value);
			else if (name.equalsIgnoreCase(NAME))
				currentWithholdings.name = value;
			else if (name.equalsIgnoreCase(YEARLY_AMT))
				currentWithholdings.yearlyAmt = safeGetDouble(value);
			else if (name.equalsIgnoreCase(YEARLY_HOURS))
				currentWithholdings.yearlyHours = safeGetDouble(value);
		}
	}

	@Override
	public EarningsReportModel getModel()
	{
		return model;
	}

	@Override
	public void startElement(String name, Attributes attributes)
	{
		super.startElement(name, attributes);

		// Every start creates a fresh model object, so each entry added to the report is a
		// separate instance.
		if (name.equalsIgnoreCase(EARNINGS))
		{
			parsingEarnings = true;
			currentEarnings = new EarningsModel();
		}
		else if (name.equalsIgnoreCase(WITHHOLDINGS))
		{
			parsingWithholdings = true;
			currentWithholdings = new WithholdingsModel();
		}
	}
}
