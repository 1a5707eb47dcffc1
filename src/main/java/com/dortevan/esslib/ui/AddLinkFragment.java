/*
 * Form for adding a link or editing an existing one, driven by the "link", "modules" and "newURL"
 * arguments. A "link" argument switches to edit mode and prefills the fields; otherwise a spinner
 * offers the editable modules and "newURL" may prefill the location. Saving URL-encodes name, url
 * and description; outside trial-data mode a PostLinkTask runs LinkParser's put or post in the
 * background and stores the reply in pair. handleResult then updates link, hands it to the host
 * activity or the application, and pops the back stack. Deleting asks GenericResourceTransfer to
 * delete the link's URL and finishes the activity on success.
 */
package com.dortevan.esslib.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.LinkModel;
import com.dortevan.esslib.models.LinkModulesListModel;
import com.dortevan.esslib.models.LinkModulesModel;
import com.dortevan.esslib.parsers.GenericResourceTransfer;
import com.dortevan.esslib.parsers.LinkParser;
import com.dortevan.esslib.utils.IResponseConsumer;
import com.dortevan.esslib.utils.RunnableAction;
import com.dortevan.esslib.utils.UIUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddLinkFragment extends BaseFragment
{
	/**
	 * Title of link
	 */
	EditText editTextName;

	/**
	 * free text input for location
	 * This is pre-populated from the "newURL" argument when adding a link
	 */
	EditText editTextLocation;

	/**
	 * free text input for link description
	 */
	EditText editTextDescription;

	/**
	 * If there is a existing link
	 */
	protected LinkModel link;

	/**
	 * Module list
	 */
	private LinkModulesListModel model;

	/**
	 * Spinner for modules
	 */
	private Spinner spinner;

	/**
	 * Set when posting is complete
	 */
	protected Pair<LinkModel, String> pair;

	/**
	 * in editing mode if link is non-null
	 * false if adding a link
	 */
	boolean editing;

	/** HM for module name to actual module id map */
	private HashMap<String, String> idMap = new HashMap<String, String>();

	/**
	 *
	 * @return urlencoded data string based on parameters present
	 */
	private String getEncodedData()
	{
		// All three fields are trimmed first, so a name or location made only of spaces counts as
		// empty and makes this method return null, which saveLink treats as a validation failure.
		String name = this.editTextName.getText().toString().trim();
		String location = this.editTextLocation.getText().toString().trim();
		String description = this.editTextDescription.getText().toString().trim();

		// validate
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(location)) { return null; }

		// just to avoid exceptions
		if (description == null)
		{
			description = "";
		}

		// The pairs become the form body in this order: name, url, description.
		final Pair<String, String> namePair = new Pair<String, String>("name", name);
		final Pair<String, String> urlPair = new Pair<String, String>("url", location);
		final Pair<String, String> descPair = new Pair<String, String>("description", description);

		final List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();

		params.add(namePair);
		params.add(urlPair);
		params.add(descPair);

		boolean first = true;

		final StringBuilder sb = new StringBuilder();

		// The first flag puts "&" only between pairs; for name "My Site", location "a.com/x?y=1"
		// and no description the result is name=My+Site&url=a.com%2Fx%3Fy%3D1&description=.
		for (final Pair<String, String> pair : params)
		{
			if (first)
			{
				first = false;
			}
			else
			{
				sb.append("&");
			}

			try
			{
				sb.append(URLEncoder.encode(pair.first, "UTF-8"));
				sb.append("=");
				sb.append(URLEncoder.encode(pair.second, "UTF-8"));
			}
			catch (final UnsupportedEncodingException e)
			{
				// UTF-8 is supported on every Java platform, so this catch is not reached in
				// practice.
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Item ids are 1 for cancel, 2 for save and 3 for delete, the same ids
		// onOptionsItemSelected checks; clicks on the custom text views go straight to the
		// listeners set here.
		final MenuItem cancelItem = menu.add(0, 1, 0, R.string.cancel);

		cancelItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		final TextView view = setCustomActionItemTextView(R.string.cancel, cancelItem);

		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				AddLinkFragment.this.cancelEdit();
			}
		});

		// Delete is only offered when an existing link was passed in.
		if (link != null)
		{
			final MenuItem deleteItem = menu.add(0, 3, 1, R.string.delete);

			deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

			final TextView deleteTextView = setCustomActionItemTextView(R.string.delete, deleteItem);

			deleteTextView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					deleteLink();
				}
			});
		}

		final MenuItem searchItem = menu.add(0, 2, 1, R.string.save);

		searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		final TextView view2 = setCustomActionItemTextView(R.string.save, searchItem);

		view2.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				saveLink();
			}

		});

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (container == null) { return null; }

		super.onCreateView(inflater, container, savedInstanceState);

		// The fragment is not retained, so its fields and views are rebuilt from the arguments
		// after a configuration change.
		setRetainInstance(false);

		return inflater.inflate(R.layout.add_link, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Take appropriate action for each action item click
		if (item.getItemId() == 1)
		{
			// Ids match those created in onCreateOptionsMenu; id 3 also requires a link, just as
			// the delete item is only added when one exists.
			cancelEdit();
			return true;
		}
		else if (item.getItemId() == 2)
		{
			return saveLink();
		}
		else if (item.getItemId() == 3 && link != null)
		{
			deleteLink();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Hides the soft keyboard so it does not stay up after the form leaves the screen.
		closeKeyboard();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Open keyboard
		editTextName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// With IME_ACTION_NEXT set, the keyboard's action key moves on from the name field; focus
		// and showSoftInput open the keyboard on the name field each time the form resumes.
		editTextName.requestFocusFromTouch();
		editTextName.requestFocus();
		final InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mgr != null)
		{
			mgr.showSoftInput(editTextName, 0);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{

	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		final View linearLayout1 = view.findViewById(R.id.linearLayout1);
		linearLayout1.setPadding( dipToPixels(15), dipToPixels(15), dipToPixels(15), dipToPixels(5));

		// Either argument may be absent; a null "link" means a new link is being added.
		this.model = getArguments().getParcelable("modules");
		this.link = getArguments().getParcelable("link");

		this.spinner = (Spinner) view.findViewById(R.id.spinnerModules);
		this.editTextName = (EditText) view.findViewById(R.id.editTextName);
		this.editTextLocation = (EditText) view.findViewById(R.id.editTextLocation);
		this.editTextDescription = (EditText) view.findViewById(R.id.editTextDescription);

		this.editTextName.setMaxWidth(1);
		this.editTextLocation.setMaxWidth(1);

		UIUtils.wireDiscardHandlerOnEditText(this.editTextName);
		UIUtils.wireDiscardHandlerOnEditText(this.editTextLocation);

		// Edit mode hides the module spinner and its label, since an existing link is saved by its
		// id, and fills the fields from the link.
		if (this.link != null)
		{
			this.editing = true;
			this.spinner.setVisibility(View.GONE);
			final View spinnerLabel = view.findViewById(R.id.textView1);
			spinnerLabel.setVisibility(View.GONE);
			this.editTextName.setText(this.link.Name);
			this.editTextLocation.setText(this.link.URL);
			this.editTextDescription.setText(this.link.Description);
		}

		String newURL = getArguments().getString("newURL");

		// newURL only prefills the location when adding; in edit mode the link's own URL stays.
		if (!TextUtils.isEmpty(newURL) && this.link == null)
		{
			// Add the url passed in the arguments
			this.editTextLocation.setText(newURL);
		}

		// -----------------Spinner adapter---------------------
		ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, android.R.id.text1);
		// Only modules with isEditor set are listed; idMap maps each title to its id, so two
		// modules with the same title give two spinner entries that both map to the id put last.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.spinner.setAdapter(adapter);

		if (this.model != null)
		{
			for (final LinkModulesModel modulesModel : this.model.items)
			{
				final String key = modulesModel.Title;

				if (modulesModel.isEditor)
				{
					this.idMap.put(key, modulesModel.id);
					adapter.add(key);
				}
			}
		}

		// The screen title is only changed when adding; edit mode leaves the activity title as is.
		if (!this.editing)
		{
			getActivity().setTitle(R.string.add_link);
		}

		setHasOptionsMenu(true);
	}

	/**
	 * Cancels the editing of the currently edited value and returns to preceding screen. 
	 */
	void cancelEdit()
	{
		closeKeyboard();
		// Popping the back stack returns to the screen shown before this form, discarding unsaved
		// input.
		getFragmentManager().popBackStack();
	}

	/**
	 * In trial-data mode nothing is sent: a progress dialog is shown and the whole activity is
	 * finished, unlike saving, which only pops this fragment.
	 */
	void deleteLink()
	{
		if (ClientESSApplication.getInstance().isTrialData())
		{
			presentProgressDialog(this.getActivity(), this.getActivity().getString(R.string.deleting_link), Boolean.FALSE);
			fakeProgress();
			this.getActivity().finish();
		}
		else
		{
			presentProgressDialog(this.getActivity(), this.getActivity().getString(R.string.deleting_link), Boolean.FALSE);

			// The delete URL is built from the relative path links/ followed by the link's id.
			final String url = ClientESSApplication.getInstance().makeURL("links/" + link.id);
			new GenericResourceTransfer<>(Object.class, this.getActivity().getBaseContext()).deleteObject(url, new IResponseConsumer()
					{

						@Override
						public void consume(Throwable exception)
							{
								// The callback gets a null exception on success; the dialog is
								// dismissed before the result decides between finishing and a
								// failure toast.
								dismissProgressDialog(true);
								handleDeleteResult(exception == null);

							}
					});
		}

	}

	/**
	 * Uses the selected item to look up the mapping id from the HashMap
	 * @return the corresponding module Id, or null if there is none
	 */
	String getModuleId()
	{
		// With no modules in the spinner the selected item is null, and HashMap.get(null) then
		// returns null unless a null key was stored.
		final String text = (String) this.spinner.getSelectedItem();
		return this.idMap.get(text);
	}

	public void handleDeleteResult(boolean deleteSucceed)
	{
		if (deleteSucceed)
		{
			// On success the link is recorded with the application as deleted before the activity
			// closes.
			ClientESSApplication.getInstance().addLinkToBeDeleted(link);
			getActivity().finish();
		}
		else
		{
			Toast.makeText(getActivity(), R.string.deleting_of_link_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * After a user has added or edited a link, this method 
	 * figures this information and takes appropriate action
	 */
	public void handleResult()
	{
		// On success the result link replaces the current one. A null first value means failure,
		// with any message in second.
		final LinkModel result = this.pair != null ? this.pair.first : null;

		if (result != null)
		{
			// The server's returned link replaces the local one, so later steps use its values.
			this.link = result;

			if (editing)
			{
				// In this case send the edited link back to requesting activity
				((WebActivity) this.getActivity()).setEditedLink(link);

				// In edit mode the host must be a WebActivity, which receives the edited link, and
				// the application also records it as edited.
				ClientESSApplication.getInstance().addLinkEdited(link);
			}
			else
			{

				final FragmentActivity activity = this.getActivity();

				// When adding, a ClientESSActivity host gets the new link with the chosen module
				// id; any other host gets the module id stored on the link and the link recorded
				// with the application.
				if (activity instanceof ClientESSActivity)
				{
					((ClientESSActivity) activity).setAddedLink(link, getModuleId());

				}
				else
				{
					link.moduleId = getModuleId();

					ClientESSApplication.getInstance().addLinkEdited(link);

				}

			}

			// The form only closes on success; on failure it stays open so the user can retry.
			getFragmentManager().popBackStack();
		}
		else
		{
			// A failure with a message is reported along with the application's last status code;
			// a null result with no message leaves the form as it is.
			if (this.pair != null && !TextUtils.isEmpty(this.pair.second))
			{
				safeHandleUploadError(ClientESSApplication.getInstance().getLastStatusCode(), this.pair.second, null);
			}
		}
	}

	boolean saveLink()
	{
		// The encoded data is built here on the main thread and captured by the background action
		// below.
		final String data = getEncodedData();

		// Bail out if insufficient fields are filled out
		if (TextUtils.isEmpty(data))
		{
			Toast.makeText(getActivity(), R.string.error_stock_add, Toast.LENGTH_LONG).show();
			// Returns true even when validation fails, so the menu event still counts as handled.
			return true;
		}

		closeKeyboard();

		// Trial-data mode skips the network and just pops the form after the progress step.
		if (ClientESSApplication.getInstance().isTrialData())
		{
			presentProgressDialog(this.getActivity(), this.editing ? getActivity().getString(R.string.updating_link) : getActivity().getString(R.string.adding_link), Boolean.FALSE);
			fakeProgress();
			this.getFragmentManager().popBackStack();
		}
		else
		{
			presentProgressDialog(this.getActivity(), this.editing ? getActivity().getString(R.string.updating_link) : getActivity().getString(R.string.adding_link), false, true);
			// PostLinkTask reads the action from the second parameter, so the first argument is an
			// unused null.
			new PostLinkTask().execute(null, new RunnableAction()
					{

						@Override
						public void run()
						{
							if (editing)
							{
								// Edit mode copies the trimmed form values into the local link
								// before the PUT; a new link is posted under the module chosen in
								// the spinner.
								link.Name = editTextName.getText().toString().trim();
								link.Description = editTextDescription.getText().toString().trim();
								link.URL = editTextLocation.getText().toString().trim();
								// editing link
								pair = LinkParser.putLink(link.id, data);

							}
							else
							{
								// Add link
								pair = LinkParser.postLink(getModuleId(), data);
							}

						}
					});

		}
		return true;
	}

	/**
	 * AsyncTask for updating/posting link
	 *
	 */
	private class PostLinkTask extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected Void doInBackground(final Object... params)
		{
			// Only the second parameter is used and it must be a RunnableAction; the action fills
			// pair as a side effect.
			final RunnableAction action = (RunnableAction) params[1];
			action.run();
			return null;
		}

		@Override
		protected void onPostExecute(final Object result)
		{
			// Runs on the main thread after doInBackground, so pair is already set when
			// handleResult reads it.
			super.onPostExecute(result);
			dismissProgressDialog(true);
			handleResult();
		}
	}
}
