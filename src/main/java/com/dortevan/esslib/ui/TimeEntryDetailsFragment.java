/*
 * Lets the user edit one payroll detail item's hours or amount and benefit hours per page of a
 * ViewPager, moving between items by swiping or with arrow buttons, then saves all edits together.
 * Each page's values live in a SimpleTimeEntryListModel cached in entryDetailsMap by item key.
 * Field text is copied into those lists when a page is left, destroyed or saved. On save,
 * updateModel writes the lists back into the PayrollItemDetailModel items and saveData uploads the
 * model as XML. consume then pops the fragment when the upload succeeds, or restores the original
 * values and shows the error when it fails.
 */
package com.dortevan.esslib.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.PayrollItemDetailBenefitModel;
import com.dortevan.esslib.models.PayrollItemDetailListModel;
import com.dortevan.esslib.models.PayrollItemDetailModel;
import com.dortevan.esslib.models.SimpleTimeEntryListModel;
import com.dortevan.esslib.models.SimpleTimeEntryModel;
import com.dortevan.esslib.models.TimeEntryInfoModel;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.PayrollItemDetailListParser;
import com.dortevan.esslib.utils.DecimalDigitsInputFilter;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceUploader;
import com.dortevan.esslib.utils.RunnableAction;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TimeEntryDetailsFragment extends BaseFragment implements IResourceConsumer {
    LayoutInflater inflater;
    private static final String TAG = "TIME_ENTRY_DETAILS_FRAG";
    /**
     * Item key of the page being edited. updateAdapter and updateModel use it to find which page's
     * fields to copy into its entry list.
     */
    protected int currentItemKey;
    private ViewPager viewPager;
    private View arrowLeft;
    private View arrowRight;
    private TextView textViewDate;
    PayrollItemDetailListModel model;
    /**
     * Entry lists keyed by item key, filled lazily as pages are built. Each list holds regular, OT
     * and DT, or a single amount, followed by one entry per benefit in benefit order; updateModel
     * and revertModel depend on that order.
     */
    private final ConcurrentMap<Integer, SimpleTimeEntryListModel> entryDetailsMap =
            new ConcurrentHashMap<>();

    /**
     * Position of the current page; -1 until onCreateView reads "itemIndex" from the arguments, so
     * a value already set is kept when the view is rebuilt.
     */
    int index = -1;
    /**
     * Row index (SimpleTimeEntryModel.index) of the focused field, kept so the same row gets focus
     * on the next page shown.
     */
    private int focusIndex = 0;
    private Button action;
    /**
     * Stays true until popKeyboard has focused the first field; until then buildEditTable does not
     * request focus for rows.
     */
    private boolean firstTime = true;
    /**
     * Read from the "timeEntryInfo" argument; its hideOT and hideDT flags decide which rows
     * buildEditTable shows.
     */
    private TimeEntryInfoModel timeEntryInfoModel;

    /**
     * Builds a row with a gray background and 1px top padding, added between entry rows as a thin
     * separator line.
     */
    private TableRow buildDividerRow() {
        TableRow td = new TableRow(getActivity());
        td.setBackgroundColor(getActivity().getResources().getColor(android.R.color.darker_gray));
        td.setGravity(Gravity.FILL_HORIZONTAL);
        td.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        td.setPadding(0, 1, 0, 0);
        return td;
    }

    /**
     * Returns the cached entry list for key, or builds and caches it on first use. The key must
     * match an item in model.payrollDetailItems, since item is dereferenced. Each entry's index is
     * the list size at the moment it is added, so indexes run 0, 1, 2 and so on. For example, an
     * hours item with two benefits gives regular=0, ot=1, dt=2 and benefits at 3 and 4.
     */
    private SimpleTimeEntryListModel buildOrGetDataAdapter(int key) {
        PayrollItemDetailModel item = getDetailItem(key);
        SimpleTimeEntryListModel entries = getList(key);

        if (entries == null) {
            entries = new SimpleTimeEntryListModel(key);

            // Items without an amount get three hour rows, with OT and DT marked by the boolean
            // flags so buildEditTable can hide them. Items with an amount get one amount row.
            if (!item.amountFound) {
                entries.values.add(new SimpleTimeEntryModel(entries.values.size(), getString(R.string.regular), item.regular));
                entries.values.add(new SimpleTimeEntryModel(entries.values.size(), getString(R.string.ot), item.ot, true, false));
                entries.values.add(new SimpleTimeEntryModel(entries.values.size(), getString(R.string.dt), item.dt, false, true));
            } else {
                entries.values.add(new SimpleTimeEntryModel(entries.values.size(), getString(R.string.amount), item.amount));
            }

            for(PayrollItemDetailBenefitModel b : item.benefits) {
                entries.values.add(new SimpleTimeEntryModel(entries.values.size(), b.name, b.hours));
            }

            entryDetailsMap.put(key, entries);
        }
        return entries;
    }

    /**
     * Builds the pager for the item pages and keeps index, currentItemKey, the title and focus in
     * step with the selected page.
     */
    private ViewPager createViewPager() {
        ViewPager pager = new ViewPager(this.inflater.getContext());
        pager.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new TimeEntryPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                // The order matters here. Fields are flushed into the old page's list and its
                // focused row is read while currentItemKey still names the old page. Only then do
                // key and index move to the new page, and focus moves to the same row index there.
                setIndicatorArrows(index);
                updateAdapter(currentItemKey);
                updateFocusIndex();
                currentItemKey = model.payrollDetailItems.get(index).itemKey;
                TimeEntryDetailsFragment.this.index = index;
                getHomeActivity().setHomeTitle(model.payrollDetailItems.get(index).day);
                setFocusFromIndex();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        return pager;
    }

    // Sets up the field as a decimal input tagged with its entry.
    private EditText styleText(EditText input, SimpleTimeEntryModel model, int row, int group) {
        input.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // The tag links the field to its entry, so updateAdapter, setFocusFromIndex and
        // popKeyboard can find it with findViewWithTag.
        input.setTag(model);
        // A zero value leaves the field empty; otherwise it shows four decimals in US format, for
        // example 7.5 becomes "7.5000".
        if (model.value != 0d)
            input.setText(String.format(Locale.US, "%.4f", model.value));
        input.setPadding(0, 0, dipToPixels(92), 0);
        input.setBackgroundColor(Color.TRANSPARENT);
        return input;
    }

    /**
     * Builds one page: a scroll view around a table with one description and input row per visible
     * entry. Dividers go between rows, never before the first. group is the page position,
     * compared with index to decide whether a row may take focus.
     */
    ScrollView buildEditTable(final LayoutInflater inflater, int key, final int group) {
        EditText input;

        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.setPadding(dipToPixels(15), dipToPixels(5),
                dipToPixels(15), dipToPixels(5));
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        SimpleTimeEntryListModel entries = buildOrGetDataAdapter(key);
        TableLayout table = new TableLayout(getActivity());
        table.setBackgroundResource(R.drawable.white_rounded_background);
        table.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // OT and DT rows are skipped when the time entry info hides them
        int row = 0;
        for (SimpleTimeEntryModel item : entries.values) {
            if ((item.isOT && timeEntryInfoModel.hideOT) || (item.isDT && timeEntryInfoModel.hideDT))
                continue;

            TableRow r = new TableRow(getActivity());
            r.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            r.setPadding(dipToPixels(86), dipToPixels(4),
                    dipToPixels(8), dipToPixels(4));

            if (row > 0)
                table.addView(buildDividerRow());

            input = (EditText) inflater.inflate(R.layout.time_entry_edit_row, null);
            styleText(input, item, row, key);

            // After the first keyboard popup, a rebuilt page for the current position gives focus
            // back to the row that had it before.
            if (!this.firstTime && item.index == this.focusIndex && group == this.index)
                input.requestFocusFromTouch();

            // Wires the input through the base fragment's wireDiscardHandlerOnEditText2 helper.
            wireDiscardHandlerOnEditText2(input);

            View desc = inflater.inflate(R.layout.time_entry_edit_description, null);
            r.addView(desc);
            r.addView(input);

            // Set the description headers  on the rows
            // with this entities name
            ((TextView)r.findViewById(R.id.textViewItemDescription)).setText(item.name);

            table.addView(r);
            row += 1;
        }

        // The input column is stretchable
        table.setStretchAllColumns(false);
        table.setColumnStretchable(1, true);

        // Runs after all rows are added, because enableEdits finds each input in the table by its
        // tag.
        enableEdits(entries, table);

        scrollView.addView(table);
        return scrollView;
    }

    /**
     * Upload callback. The progress dialog is dismissed first in both cases. On failure,
     * revertModel puts the original values back, because updateModel already changed the model
     * before upload.
     */
    @Override
    public void consume(IDataParser data, @NonNull Boolean ok, int statusLine, String statusText, String messageHtml) {
        dismissProgressDialog();

        if (ok) {
            getFragmentManager().popBackStack();
        } else {
            revertModel();
            safeHandleError(statusLine, statusText, messageHtml);
        }
    }

    // jump to editing from the indicator arrow
    void moveToPage() {
        // index has already been stepped by the arrow handler; the pager scrolls smoothly to it.
        // currentItemKey is then set to the key of the item at the new index.
        this.viewPager.setCurrentItem(this.index, true);
        this.currentItemKey = model.payrollDetailItems.get(this.index).itemKey;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cancel (id 1) and Save (id 2) are shown as action items with custom text views. Save
        // runs the same updateModel then saveData sequence as the other save handler.
        MenuItem reqItem = menu.add(Menu.NONE, 1, 0, R.string.cancel);
        reqItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        TextView textviewReq = setCustomActionItemTextView(R.string.cancel, reqItem);
        textviewReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboardAndPopStack();
            }
        });

        MenuItem saveItem = menu.add(Menu.NONE, 2, 1, R.string.save);
        saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        TextView textviewSave = setCustomActionItemTextView(R.string.save, saveItem);
        textviewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateModel();
                saveData();
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a container there is nothing to attach the view to, so no view is created.
        if (container == null)
            return null;

        super.onCreateView(inflater, container, savedInstanceState);

        this.inflater = inflater;

        View view = inflater.inflate(R.layout.time_entry_details_fragment, container, false);

        this.arrowLeft = view.findViewById(R.id.buttonLeft);
        this.arrowRight = view.findViewById(R.id.buttonRight);
        this.textViewDate = view.findViewById(R.id.textViewDate);

        if (this.index == -1)
            this.index = getArguments().getInt("itemIndex");

        // timeEntryInfo and model must be set before the pager is created, because building pages
        // reads both.
        this.timeEntryInfoModel = getArguments().getParcelable("timeEntryInfo");

        this.model = getArguments().getParcelable("model");

        currentItemKey = this.model.payrollDetailItems.get(index).itemKey;

        getHomeActivity().hideHeaderBar();

        this.viewPager = createViewPager();

        ViewGroup layout = view.findViewById(R.id.linearLayoutPager);
        layout.addView(this.viewPager);

        // Shows the starting page without animation and puts the item's day in the title.
        this.viewPager.setCurrentItem(this.index);
        getHomeActivity().setHomeTitle(model.payrollDetailItems.get(index).day);

        action = new Button(getActivity());
        action.setText(R.string.save);
        action.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateModel();
                saveData();
            }
        });

        this.arrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each arrow does nothing at its end of the list; for 5 items, left stops at index
                // 0 and right at index 4.
                if (index == 0) return;
                index--;
                moveToPage();
            }
        });
        this.arrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == model.payrollDetailItems.size() - 1) return;
                index++;
                moveToPage();
            }
        });

        // Needed so onCreateOptionsMenu is called and the Cancel and Save items appear.
        setHasOptionsMenu(true);
        setSlidingModeMargin();
        return view;
    }

    public void onResume() {
        super.onResume();
        setSlidingModeMargin();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the visible page's field text into its entry list and records the focused row, so
        // edits and focus position are kept in the fragment's state.
        this.updateAdapter(this.currentItemKey);
        this.updateFocusIndex();
    }

    /**
     * On the first call where the current page's first field exists, that field gets focus, the
     * IME Next action and the soft keyboard, and firstTime is cleared. The arrows and date are
     * refreshed on every call.
     */
    void popKeyboard(View contentView) {
        if (this.firstTime) {
            SimpleTimeEntryListModel entries = getList(currentItemKey);
            if (entries != null &&
                    entries.values.size() > 0) {
                EditText s = (EditText) contentView.findViewWithTag(entries.values.get(0));
                if (s != null) {
                    s.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    s.requestFocusFromTouch();
                    firstTime = false;
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(s, 0);
                    }
                }
            }
        }
        this.setIndicatorArrows(this.index);
    }

    /**
     * Hides the keyboard and shows a progress dialog. Trial data runs fakeProgress instead of
     * uploading. Otherwise ResourceUploader posts to model.uri the XML that the runnable builds
     * from the model, and reports back through consume.
     */
    void saveData() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.viewPager.getWindowToken(), 0);
        }

        presentProgressDialog(getActivity(), getHomeActivity().getString(R.string.saving_data_), false);
        if (ClientESSApplication.getInstance().isTrialData()) {
            fakeProgress(true);
        } else {
            RunnableAction prc = new RunnableAction() {
                @Override
                public void run() {
                    result = PayrollItemDetailListParser.toXml(model);
                }
            };
            new ResourceUploader().execute(model.uri, prc, this);
        }
    }

    void setFocusFromIndex() {
        SimpleTimeEntryListModel entries = getList(currentItemKey);
        // Checks the stored focus row against this list's size, because pages can have different
        // numbers of rows; for example, row 4 exists only on pages with two benefits.
        if (entries != null &&
                entries.values.size() > this.focusIndex) {
            View contentView = this.viewPager.findViewWithTag(entries.values.get(this.focusIndex));
            if (contentView != null)
                contentView.requestFocusFromTouch();
        }
    }

    // Toggles the arrows
    void setIndicatorArrows(int index) {
        if (index == 0)
            this.arrowLeft.setVisibility(View.INVISIBLE);
        else
            this.arrowLeft.setVisibility(View.VISIBLE);

        // With a single item, index 0 is both first and last, so both arrows are hidden.
        if (index == this.model.payrollDetailItems.size() - 1)
            this.arrowRight.setVisibility(View.INVISIBLE);
        else
            this.arrowRight.setVisibility(View.VISIBLE);

        this.textViewDate.setText(model.payrollDetailItems.get(index).date);
    }

    // cycle through the inputs and move their values into entries
    void updateAdapter(int currentItemKey) {
        SimpleTimeEntryListModel entries = getList(currentItemKey);
        if (entries == null)
            return;

        // The page view is tagged with its item key in instantiateItem. If that page is not
        // currently in the pager, there is nothing to copy.
        View layout = this.viewPager.findViewWithTag(currentItemKey);
        if (layout == null) return;

        EditText input;

        for (SimpleTimeEntryModel value : entries.values) {
            input = layout.findViewWithTag(value);
            // Rows hidden for OT or DT have no field, so their entries keep their current value.
            if (input == null)
                continue;

            try {
                String s = input.getText().toString().trim();
                try {
                    // Text that does not parse counts as zero, for example "" or "-" gives 0.0. An
                    // empty field therefore stores 0, matching styleText, which leaves zero values
                    // blank.
                    value.value = Double.parseDouble(s);
                } catch (NumberFormatException e) {
                    value.value = 0d;
                }
            } catch (Exception e) {
                value.value = 0d;
            }
        }
    }

    void updateFocusIndex() {
        View finder = this.viewPager.findFocus();
        if (finder != null && finder.getTag() instanceof SimpleTimeEntryModel) {
            SimpleTimeEntryModel currentFocus = (SimpleTimeEntryModel) finder.getTag();
            if (currentFocus != null)
                this.focusIndex = currentFocus.index;
        }
    }

    /**
     * Flushes the visible page first, then writes every cached list back into its item by
     * position. Only items whose page was built have a list, so items never visited are left
     * unchanged. For an hours item with two benefits, values 0 to 2 go to regular, ot and dt, and
     * values 3 and 4 go to benefits 0 and 1. For an amount item, value 0 is the amount and values
     * 1 and up are the benefits.
     */
    void updateModel() {
        updateAdapter(this.currentItemKey);
        for (SimpleTimeEntryListModel v : entryDetailsMap.values()) {
            PayrollItemDetailModel item = getDetailItem(v.itemKey);

            int start = 1;

            if (item.amountFound) {
                item.amount = v.values.get(0).value;
            } else {
                item.regular = v.values.get(0).value;
                item.ot = v.values.get(1).value;
                item.dt = v.values.get(2).value;
                start = 3;
            }

            for (int ptr = start; ptr < v.values.size(); ptr++)
                item.benefits.get(ptr - start).hours = v.values.get(ptr).value;
        }
    }

    /**
     * Uses the same position mapping as updateModel, but with each entry's getOriginalValue
     * instead of the edited value.
     */
    private void revertModel() {
        for (SimpleTimeEntryListModel v : entryDetailsMap.values()) {
            PayrollItemDetailModel item = getDetailItem(v.itemKey);

            int start = 1;

            if (item.amountFound) {
                item.amount = v.values.get(0).getOriginalValue();
            } else {
                item.regular = v.values.get(0).getOriginalValue();
                item.ot = v.values.get(1).getOriginalValue();
                item.dt = v.values.get(2).getOriginalValue();
                start = 3;
            }

            for (int ptr = start; ptr < v.values.size(); ptr++)
                item.benefits.get(ptr - start).hours = v.values.get(ptr).getOriginalValue();
        }
    }

    /**
     * Linear scan that keeps the last item with a matching key; returns null when no item matches.
     */
    private PayrollItemDetailModel getDetailItem(int key) {
        PayrollItemDetailModel found = null;
        for (PayrollItemDetailModel item : this.model.payrollDetailItems)
            if (key == item.itemKey)
                found = item;
        return found;
    }

    private SimpleTimeEntryListModel getList(int key) {
        SimpleTimeEntryListModel entries = null;

        // Returns null for keys whose page has not been built yet. Callers check for null before
        // using the list.
        if (this.entryDetailsMap.containsKey(key))
            entries = this.entryDetailsMap.get(key);
        return entries;
    }

    private void enableEdits(SimpleTimeEntryListModel entries, TableLayout table) {
        EditText input;
        for (int i = 0; i < entries.values.size(); i++) {
            input = table.findViewWithTag(entries.values.get(i));
            if (input != null) {
                // Sets phone input type and filters for every field in the table. The filters
                // allow a sign and a decimal point, apply DecimalDigitsInputFilter with 4, and cap
                // the text at 9 characters.
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                input.setFilters(new InputFilter[]{new DigitsKeyListener(true, true),
                        new DecimalDigitsInputFilter(4),
                        new InputFilter.LengthFilter(9)});
            }
        }
    }
    /**
     * Builds one page per payroll detail item. Pages are rebuilt from the cached entry lists each
     * time the pager instantiates them.
     */
    private class TimeEntryPagerAdapter extends PagerAdapter {

        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Records the focused row before the new page is built, because building and adding
            // views can change focus.
            updateFocusIndex();
            int key = model.payrollDetailItems.get(position).itemKey;
            ScrollView view = buildEditTable(inflater, key, position);

            // The current page is inserted first in the container and gets the initial keyboard
            // popup.
            if (position == index) {
                ((ViewPager)container).addView(view, 0);
                popKeyboard(view);
            }
            else
                ((ViewPager)container).addView(view);

            // The key tag lets updateAdapter find this page again.
            view.setTag(key);
            return view;
        }

        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Saves the page's field text into its entry list before the view is dropped, so edits
            // survive when the pager discards off-screen pages.
            updateAdapter(model.payrollDetailItems.get(position).itemKey);
            ((ViewPager)container).removeView((ScrollView) object);
        }

        public int getCount() {
            return model.payrollDetailItems.size();
        }

        public void startUpdate(@NonNull ViewGroup container) {
        }

        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view ==((ScrollView)o);
        }

        /**
         * Returns no state, so the pager keeps no page state of its own; the page data lives in
         * entryDetailsMap.
         */
        public Parcelable saveState() {
            return null;
        }
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
        public void finishUpdate(@NonNull ViewGroup container) {
        }
    }
}
