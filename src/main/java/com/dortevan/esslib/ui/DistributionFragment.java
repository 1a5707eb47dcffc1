/*
 * A form where the user picks a pay period, location, department and payroll item, then hands the
 * choices to the home activity's time entry list. On creation it restores models from the
 * modelBundle argument, or else downloads the data through a parser. In history mode that is the
 * list of pay schedules; otherwise it is the current period's time entry info. consume then draws
 * the rows. Each row is a one-entry ExpandableListView rebuilt by its populate method. A tap on a
 * row downloads that row's options if they are not cached, then opens PickListActivity for a
 * result. onActivityResult stores each pick and clears the later choices, since each later list is
 * fetched with the ids of the earlier ones.
 */
package com.dortevan.esslib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.DepartmentListModel;
import com.dortevan.esslib.models.DepartmentModel;
import com.dortevan.esslib.models.LocationListModel;
import com.dortevan.esslib.models.LocationModel;
import com.dortevan.esslib.models.Model;
import com.dortevan.esslib.models.PayrollItemListModel;
import com.dortevan.esslib.models.PayrollItemModel;
import com.dortevan.esslib.models.PayrollScheduleListModel;
import com.dortevan.esslib.models.ScheduleModel;
import com.dortevan.esslib.models.TimeEntryInfoModel;
import com.dortevan.esslib.parsers.DepartmentListParser;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.LocationListParser;
import com.dortevan.esslib.parsers.PayrollItemListParser;
import com.dortevan.esslib.parsers.PayrollScheduleListParser;
import com.dortevan.esslib.parsers.TimeEntryInfoParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.util.ArrayList;

public class DistributionFragment extends BaseFragment implements IResourceConsumer {

	/**
	 * Bundle keys shared by startTimeEntryList, which writes the models, and onCreateView, which
	 * reads them back; both must use the same strings.
	 */
	private final static String TIME_ENTRY_INFO_MODEL = "timeEntryInfoModel";
	private final static String SCHEDULE_LIST_MODEL = "scheduleListModel";
	private final static String LOCATION_LIST_MODEL = "locationListModel";
	private final static String DEPARTMENT_LIST_MODEL = "departmentListModel";
	private final static String PAYROLL_ITEM_LIST_MODEL = "payrollItemListModel";
	private final static String CURRENT_SCHEDULE_MODEL = "currentScheduleModel";
	private final static String CURRENT_LOCATION_MODEL = "currentLocationModel";
	private final static String CURRENT_DEPARTMENT_MODEL = "currentDepartmentModel";
	private final static String CURRENT_PAYROLL_ITEM_MODEL = "currentPayrollItemModel";
	/**
	 * Request codes that tell onActivityResult which pick list returned.
	 */
	private static final int REQUEST_PAYROLL_PERIOD_PICK = 100;
	private static final int REQUEST_LOCATION_PICK = 101;
	private static final int REQUEST_DEPARTMENT_PICK = 102;
	private static final int REQUEST_PAYROLL_ITEM_PICK = 103;
	/**
	 * Cached option lists; a null or empty list makes a row tap download the list before the
	 * picker opens.
	 */
	PayrollScheduleListModel scheduleListModel;
	LocationListModel locationListModel;
	DepartmentListModel departmentListModel;
	PayrollItemListModel payrollItemListModel;
	private LinearLayout payperiodLayout;
	private LinearLayout locationLayout;
	private LinearLayout departmentLayout;
	private LinearLayout payrollItemLayout;
	/**
	 * The row view currently attached to each layout, kept so the populate methods can detach the
	 * old row before making a new one.
	 */
	private ExpandableListView currentPayrollPeriodList;
	/**
	 * Source of the period id; while it is null getPeriodId returns null and every download guard
	 * returns early.
	 */
	private TimeEntryInfoModel timeEntryInfoModel;
	private ExpandableListView currentLocationList;
	private ExpandableListView currentDepartmentList;
	private ExpandableListView currentPayrollItemList;
	/**
	 * The user's current choices; a null choice makes its row show the select placeholder.
	 */
	private ScheduleModel currentScheduleModel;
	private LocationModel currentLocationModel;
	private DepartmentModel currentDepartmentModel;
	private PayrollItemModel currentPayrollItemModel;
	/**
	 * Saved in onCreateView because the adapters are built later, in callbacks and activity
	 * results.
	 */
	private LayoutInflater inflater;
	/**
	 * Read from the history argument; it chooses which download starts and whether the period row
	 * can be picked.
	 */
	private boolean isHistory;

	/*
	 * Given the (Current) Schedule model, create the Time Entry Info model
	 */
	private void concoctTimeEntryInfoModel(){

		// Gives history mode, which downloads schedules, the same kind of model that current mode
		// downloads directly. currentScheduleModel must be non-null here, or the field reads throw
		// a NullPointerException.
		timeEntryInfoModel = new TimeEntryInfoModel();

		timeEntryInfoModel.checkDate = currentScheduleModel. checkDate;
		timeEntryInfoModel.currentPeriodId = currentScheduleModel.id;
		timeEntryInfoModel.periodBeginDate = currentScheduleModel. periodBeginDate;
		timeEntryInfoModel. periodEndDate = currentScheduleModel. periodEndDate;
		timeEntryInfoModel.description = currentScheduleModel.getDescriptionOrDisplayValue();
	}

	/*
	 * Get the description of the current Department name
	 */
	private String getDepartmentDescription(){
		// Three outcomes: null when nothing is chosen (the row shows select), the department
		// string when the chosen model has no name, otherwise its name.
		if (currentDepartmentModel == null)
			return null;
		else if (currentDepartmentModel.name == null)
			return getString(R.string.department);
		else
			return currentDepartmentModel.name;
	}

	/*
	 * Get the description of the current Location name
	 */
	private String getLocationDescription(){

		// With locations hidden this returns fixed text whatever is selected, so the label passed
		// on in startTimeEntryList is never null in that mode.
		if (!ClientESSApplication.getInstance().getShowLocation())
			return "Default Location";
		else if(currentLocationModel == null)
			return null;
		else
			return currentLocationModel.name;
	}

	/*
	 * Get the description of the current Payroll item name
	 */
	private String getPayrollItemDescription(){
		// Null means no payroll item is chosen; the row then shows the select placeholder.
		if (currentPayrollItemModel == null)
			return null;
		else
			return currentPayrollItemModel.description;
	}

	/*
	 * Get the current Payroll item Id
	 */
	private String getPayrollItemId(){
		// validate treats a null id as no payroll item chosen.
		if (currentPayrollItemModel == null)
			return null;
		else
			return currentPayrollItemModel.id;
	}

	/*
	 * Given the current Department model, populate the UI
	 */
	private void populateDepartments(){

		ArrayList<String> departmentName = new ArrayList<String>();
		String description = getDepartmentDescription();

		if (description == null) {
			departmentName.add(getString(R.string.select));
		} else
			departmentName.add(getDepartmentDescription());

		// The flag is true only when a department is chosen.
		SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(inflater, departmentName, new Boolean[] { description == null ? false : true });

		// Detaches the row made by an earlier call before a new one is built for the same layout.
		if (currentDepartmentList != null)
			departmentLayout.removeView(currentDepartmentList);

		currentDepartmentList = UIUtils.createExpandableListViewAndAttachToLayout(getActivity(), departmentLayout, R.drawable.single_linear_layout_selector, adapter);

		currentDepartmentList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

				// The download callback itself opens the picker, so one tap both loads and shows
				// the list. downloadDepartments returns silently without a period id and a
				// location id, so a tap before those exist does nothing.
				if (departmentListModel == null || departmentListModel.departments.size() == 0)
					downloadDepartments(getPeriodId(), getLocationId());
				else
					startDepartmentPickList();

				// Returning true consumes the click, so the group's default click handling does
				// not run.
				return true;
			}
		});
	}

	/*
	 * Given the current Location model, populate the UI
	 */
	private void populateLocations(){

		// No location row is built while locations are hidden; onCreateView also hides the
		// location layout.
		if (!ClientESSApplication.getInstance().getShowLocation())
			return;

		ArrayList<String> locationName = new ArrayList<String>();
		String description = getLocationDescription();

		if (description == null) {
			locationName.add(getString(R.string.select));
		} else
			locationName.add(getLocationDescription());

		SimpleExpandableListAdapter adapter;

		adapter = new SimpleExpandableListAdapter(inflater, locationName, new Boolean[] { description == null ? false : true });

		if (currentLocationList != null)
			locationLayout.removeView(currentLocationList);

		currentLocationList = UIUtils.createExpandableListViewAndAttachToLayout(getActivity(), locationLayout, R.drawable.single_linear_layout_selector, adapter);

		currentLocationList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

				// downloadLocations needs only the period id, so this row works as soon as a
				// period exists.
				if (locationListModel == null || locationListModel.locations.size() == 0) {
					downloadLocations(getPeriodId());
				} else
					startLocationPickList();
				return true;
			}
		});
	}

	/*
	 * Given the current Time Entry Info model, update the UI
	 */
	private void populatePayPeriod(){

		// Shows select until a time entry model exists, then that model's full period end date.
		ArrayList<String> periodEndDate = new ArrayList<String>();

		if(timeEntryInfoModel == null)
			periodEndDate.add(getString(R.string.select));
		else
			periodEndDate.add(String.valueOf(timeEntryInfoModel.getFullPeriodEndDate()));

		// The flag is isHistory rather than whether a value is shown, so only in history mode is
		// the period treated as choosable.
		SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(inflater, periodEndDate, new Boolean[] { isHistory });

		if (currentPayrollPeriodList != null)
			payperiodLayout.removeView(currentPayrollPeriodList);

		currentPayrollPeriodList = UIUtils.createExpandableListViewAndAttachToLayout(getActivity(), payperiodLayout, R.drawable.single_linear_layout_selector, adapter);

		// In current mode the period is fixed, so the group indicator is removed.
		if (!isHistory)
			currentPayrollPeriodList.setGroupIndicator(null);

		// The period picker is wired up only in history mode and only once the schedule list has
		// loaded; otherwise tapping the row opens no picker.
		if (isHistory && scheduleListModel != null) {

			currentPayrollPeriodList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
					startPickListActivity((ArrayList<? extends Parcelable>) scheduleListModel.schedules, REQUEST_PAYROLL_PERIOD_PICK, getHomeActivity().getString(R.string.pay_period), getPeriodId());

					// Unlike the other rows this returns false, so the group's default click
					// handling still runs after the picker starts.
					return false;
				}
			});
		}
	}

	private void setTitleAndCreateActionButtonForDistributionFragment() {
		 getHomeActivity().setHomeTitle(getString(R.string.distribution), true);
		 Button done = new Button(getActivity());
		 done.setText(R.string.done);
		 done.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	 }

	/*
	 * Download callback from Time Entry Info Parsing or Payroll Schedule List Parsing.
	 *
	 * This method handles both types of download result.
	 */
	@Override
	public void consume(IDataParser parser, @NonNull Boolean successfullyDownloaded, int errorCode, String errorTitle, String errorMessage) {

		// The progress dialog is dismissed whatever the outcome.
		dismissProgressDialog();

		if (successfullyDownloaded) {
			// The model's type depends on isHistory, which must match the parser that onCreateView
			// started: a schedule list in history mode, a time entry model otherwise.
			Model model = parser.getModel();

			if (isHistory) {
				scheduleListModel = (PayrollScheduleListModel) model;

				// With no schedules, no current schedule or time entry model is set, so the period
				// row stays at select and every download guard blocks.
				if (scheduleListModel.schedules.size() > 0) {
					currentScheduleModel = scheduleListModel.schedules.get(0);

					//Download result is a PayrollScheduleListModel
					concoctTimeEntryInfoModel();

				}
			} else {
				//Download result is a TimeEntryInfoModel
				timeEntryInfoModel = (TimeEntryInfoModel) model;
			}
			/*
			 * Use the (downloaded) time entry info (schedule) model to populate the screen
			 */
			populatePayPeriod();
			// Every row is redrawn, because the period id they depend on has just arrived.
			populatePayrollItems();
			populateLocations();
			populateDepartments();
		} else {
			// A 404 in current mode is reported as having no active pay schedule; every other
			// failure goes to safeHandleError.
			if (!isHistory && errorCode == 404)
				showError(getString(R.string.time_entry), getHomeActivity().getString(R.string.distribution_you_do_not_have_an_active_pay_schedule), true);
			else
				safeHandleError(errorCode, errorTitle, errorMessage);
		}
	}

	void downloadDepartments(String payrollScheduleId, String locationId) {

		// Both ids are required. With locations hidden getLocationId returns "-1", which is
		// non-empty, so only the period matters then.
		if (TextUtils.isEmpty(payrollScheduleId) || TextUtils.isEmpty(locationId))
			return;

		presentDownloadingDataDialog();
		// On success the list is cached, then the picker opens right away; on failure the cache is
		// left as it was.
		DepartmentListParser.download(new IResourceConsumer() {
			@Override
			public void consume(IDataParser parser, @NonNull Boolean successfullyDownloaded, int errorCode, String errorTitle, String errorMessage) {
				dismissProgressDialog();
				if (successfullyDownloaded) {
					departmentListModel = (DepartmentListModel) parser.getModel();
					startDepartmentPickList();
				} else
					safeHandleError(errorCode, errorTitle, errorMessage);
			}
		}, payrollScheduleId, locationId);
	}

	void downloadLocations(String payrollScheduleId) {

		if (TextUtils.isEmpty(payrollScheduleId))
			return;

		presentDownloadingDataDialog();
		// Same pattern as the department download, keyed by the period alone.
		LocationListParser.download(new IResourceConsumer() {
			@Override
			public void consume(IDataParser parser, @NonNull Boolean successfullyDownloaded, int errorCode, String errorTitle, String errorMessage) {
				dismissProgressDialog();
				if (successfullyDownloaded) {
					locationListModel = (LocationListModel) parser.getModel();
					startLocationPickList();
				} else
					safeHandleError(errorCode, errorTitle, errorMessage);
			}
		}, payrollScheduleId);
	}

	void downloadPayrollItems(String payrollScheduleId, String locationId, String departmentId) {

		// All three ids are required; for example, with no department chosen getDepartmentId
		// returns null and a tap on the payroll item row does nothing.
		if (TextUtils.isEmpty(payrollScheduleId) || TextUtils.isEmpty(locationId) || TextUtils.isEmpty(departmentId)){
			return;
		}

		presentDownloadingDataDialog();

		// The list is cached for later taps, then its picker opens.
		PayrollItemListParser.download(new IResourceConsumer() {
			@Override
			public void consume(IDataParser parser, @NonNull Boolean successfullyDownloaded, int errorCode, String errorTitle, String errorMessage) {
				dismissProgressDialog();
				if (successfullyDownloaded) {
					payrollItemListModel = (PayrollItemListModel) parser.getModel();
					startPayrollItemPickList();
				} else{
					safeHandleError(errorCode, errorTitle, errorMessage);
				}
			}
		}, payrollScheduleId, locationId, departmentId);
	}

	String getDepartmentId() {
		if(currentDepartmentModel == null)
			return null;
		else
		return currentDepartmentModel.getId();
	}

	String getLocationId() {

		// "-1" stands in for the location when locations are hidden, letting the department and
		// payroll item downloads pass their guards.
		if (!ClientESSApplication.getInstance().getShowLocation())
			return "-1";
		else if (currentLocationModel == null)
			return null;
		else
			return currentLocationModel.id;
	}

	String getPeriodId() {
		if (timeEntryInfoModel == null)
			return null;
		else
			return timeEntryInfoModel.currentPeriodId;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick leaves every model and row unchanged.
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == REQUEST_PAYROLL_PERIOD_PICK) {
				// A new period invalidates everything after it, because the location, department
				// and item lists were fetched with the old period id.
				currentScheduleModel = data.getParcelableExtra("model");
				//Go back to this screen, and nothing is selected except the period
				currentDepartmentModel = null;
				currentLocationModel = null;
				locationListModel = null;
				currentPayrollItemModel = null;
				departmentListModel = null;
				payrollItemListModel = null;
				concoctTimeEntryInfoModel();
				populatePayPeriod();
				populateLocations();
			} else if (requestCode == REQUEST_DEPARTMENT_PICK) {
				// A new department keeps the location but clears the payroll item and its list,
				// which depend on the department id.
				currentDepartmentModel = data.getParcelableExtra("model");
				currentPayrollItemModel = null;
				payrollItemListModel = null;
			} else if (requestCode == REQUEST_LOCATION_PICK) {
				// A new location clears the department and payroll item, along with both of their
				// cached lists.
				currentLocationModel = data.getParcelableExtra("model");
				currentDepartmentModel = null;
				currentPayrollItemModel = null;
				departmentListModel = null;
				payrollItemListModel = null;
				populateLocations();
			}

			// A separate if, because a payroll item pick neither clears nor redraws the department
			// row.
			if (requestCode == REQUEST_PAYROLL_ITEM_PICK) {
				currentPayrollItemModel = data.getParcelableExtra("model");
				populatePayrollItems();

				if (currentPayrollItemModel != null && validate()) {

					// Posting defers the start of the time entry list until onActivityResult has
					// returned, via the Handler on the current thread's looper.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							startTimeEntryList();
						}
					});
				}
			} else if (requestCode == REQUEST_PAYROLL_PERIOD_PICK || requestCode == REQUEST_DEPARTMENT_PICK || requestCode == REQUEST_LOCATION_PICK) {
				// Redraws the rows whose choices may have just been cleared.
				populateDepartments();
				populatePayrollItems();
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Item id 1 is the id that onOptionsItemSelected checks; the custom view's listener also
		// calls performDone directly.
		MenuItem done = menu.add(0, 1, 0, R.string.done);
		done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		setCustomActionItemTextView(R.string.done, done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performDone();
			}
		});

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// With no container there is nowhere to attach, so no view is made and nothing is
		// downloaded.
		if (container == null)
			return null;

		super.onCreateView(inflater, container, savedInstanceState);
		this.inflater = inflater;

		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.distribution, container, false);

		// The arguments must be present; both the history flag and the saved models come from
		// them.
		isHistory = getArguments().getBoolean("history");

		payperiodLayout = (LinearLayout)v.findViewById(R.id.linearLayoutPayPeriod);
		locationLayout = (LinearLayout)v.findViewById(R.id.linearLayoutLocation);
		departmentLayout = (LinearLayout)v.findViewById(R.id.linearLayoutDepartment);
		payrollItemLayout = (LinearLayout)v.findViewById(R.id.linearLayoutPayrollItem);

		// When present, this holds the models under the same keys startTimeEntryList writes,
		// restoring every selection and cached list.
		Bundle savedModels = getArguments().getBundle("modelBundle");

		if (savedModels != null) {
			timeEntryInfoModel = savedModels.getParcelable(TIME_ENTRY_INFO_MODEL);
			scheduleListModel = savedModels.getParcelable(SCHEDULE_LIST_MODEL);
			locationListModel = savedModels.getParcelable(LOCATION_LIST_MODEL);
			departmentListModel = savedModels.getParcelable(DEPARTMENT_LIST_MODEL);
			payrollItemListModel = savedModels.getParcelable(PAYROLL_ITEM_LIST_MODEL);

			currentScheduleModel = savedModels.getParcelable(CURRENT_SCHEDULE_MODEL);
			currentLocationModel = savedModels.getParcelable(CURRENT_LOCATION_MODEL);
			currentDepartmentModel = savedModels.getParcelable(CURRENT_DEPARTMENT_MODEL);
			currentPayrollItemModel = savedModels.getParcelable(CURRENT_PAYROLL_ITEM_MODEL);
		}

		// Restored state is drawn without any download. Otherwise the rows are drawn with
		// placeholders, a dialog shows and a download starts with this fragment as consumer. If a
		// download is already running, nothing is drawn here and consume draws the rows.
		if (!isDownloading() && timeEntryInfoModel != null) {
			populatePayPeriod();
			populatePayrollItems();
			populateLocations();
			populateDepartments();

		} else if (!isDownloading()) {

			populatePayPeriod();
			populatePayrollItems();
			populateLocations();
			populateDepartments();
			presentDownloadingDataDialog();

			if (isHistory)
				PayrollScheduleListParser.download(this);
			else
				TimeEntryInfoParser.download(this);
		}

		// Locations hidden: the row is not shown and getLocationId supplies "-1".
		if (!ClientESSApplication.getInstance().getShowLocation())
			locationLayout.setVisibility(View.GONE);

		setTitleAndCreateActionButtonForDistributionFragment();
		setHasOptionsMenu(true);

		return v;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == 1) {
			return performDone();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns false when validation fails, after validate has shown its alert; returns true once
	 * the time entry list is started.
	 */
	boolean performDone() {
		if (validate())
			startTimeEntryList();
		else
			return false;
		return true;
	}

	/*
	 * Given the current Payroll item model, populate the UI
	 */
	protected void populatePayrollItems() {

		ArrayList<String> payrollItemName = new ArrayList<String>();

		String description = getPayrollItemDescription();
		if (description == null) {
			payrollItemName.add(getString(R.string.select));
		} else
			payrollItemName.add(getPayrollItemDescription());

		// The flag is true only when a payroll item is chosen.
		SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(inflater, payrollItemName, new Boolean[] { description == null ? false : true });

		if (currentDepartmentList != null)
			payrollItemLayout.removeView(currentPayrollItemList);

		// Builds the replacement payroll item row in its own layout.
		currentPayrollItemList = UIUtils.createExpandableListViewAndAttachToLayout(getActivity(), payrollItemLayout, R.drawable.single_linear_layout_selector, adapter);

		currentPayrollItemList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

				// The download needs the period, location and department ids, so this row only
				// opens once those are available.
				if (payrollItemListModel == null || payrollItemListModel.payrollItems.size() == 0)
					downloadPayrollItems(getPeriodId(), getLocationId(), getDepartmentId());
				else
					startPayrollItemPickList();
				return true;
			}
		});
	}

	void startDepartmentPickList() {
		// Needs a loaded departmentListModel; it is only called when the cache is non-empty or
		// right after a successful download.
		startPickListActivity((ArrayList<? extends Parcelable>) departmentListModel.departments, REQUEST_DEPARTMENT_PICK, getHomeActivity().getString(R.string.department), getDepartmentId());
	}

	void startLocationPickList() {
		startPickListActivity((ArrayList<? extends Parcelable>) locationListModel.locations, REQUEST_LOCATION_PICK, getHomeActivity().getString(R.string.location), getLocationId());
	}

	void startPayrollItemPickList() {
		startPickListActivity((ArrayList<? extends Parcelable>) payrollItemListModel.payrollItems, REQUEST_PAYROLL_ITEM_PICK, getHomeActivity().getString(R.string.payroll_item), getPayrollItemId());
	}

	/**
	 * Sends the options, the picker title and the current selection's id (null when nothing is
	 * chosen). The request code brings the result back to onActivityResult.
	 */
	void startPickListActivity(ArrayList<? extends Parcelable> models, int requestCode, String title, String id) {

		Intent startIntent = new Intent(getActivity(), PickListActivity.class);
		startIntent.putParcelableArrayListExtra("models", models);
		startIntent.putExtra("title", title);
		startIntent.putExtra("id", id);

		startActivityForResult(startIntent, requestCode);
		// Passing 0 for both animations turns off the transition to the picker.
		getActivity().overridePendingTransition(0, 0);
	}

	public void startTimeEntryList() {

		Bundle startBundle = new Bundle();
		// All nine models go into the bundle under the keys onCreateView reads from modelBundle.
		startBundle.putParcelable(TIME_ENTRY_INFO_MODEL, timeEntryInfoModel);
		startBundle.putParcelable(SCHEDULE_LIST_MODEL, scheduleListModel);
		startBundle.putParcelable(LOCATION_LIST_MODEL, locationListModel);
		startBundle.putParcelable(DEPARTMENT_LIST_MODEL, departmentListModel);
		startBundle.putParcelable(PAYROLL_ITEM_LIST_MODEL, payrollItemListModel);

		startBundle.putParcelable(CURRENT_SCHEDULE_MODEL, currentScheduleModel);
		startBundle.putParcelable(CURRENT_LOCATION_MODEL, currentLocationModel);
		startBundle.putParcelable(CURRENT_DEPARTMENT_MODEL, currentDepartmentModel);
		startBundle.putParcelable(CURRENT_PAYROLL_ITEM_MODEL, currentPayrollItemModel);

		getHomeActivity().startTimeEntryList(startBundle, getPeriodId(), getPayrollItemId(), timeEntryInfoModel, getLocationDescription(), getDepartmentDescription(), getPayrollItemDescription(), isHistory);
	}

	public boolean validate() {
		// Only the payroll item is checked; without one an alert asks the user to select it and
		// false is returned.
		if (getPayrollItemId() == null) {
			new AlertDialog.Builder(getActivity()).setMessage(R.string.distribution_select_payroll_item).setPositiveButton(R.string.ok, null).show();
			return false;
		} else
			return true;
	}
}
