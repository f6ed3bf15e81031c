package com.evrolix.videoder.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnActionExpandListener;
import com.evrolix.videoder.FormatUtils;
import com.evrolix.videoder.MainDeskActivity;
import com.evrolix.videoder.R;
import com.evrolix.videoder.adapter.ResultsAdapter;
import com.evrolix.videoder.adapter.ResultsClickListener;
import com.evrolix.videoder.adapter.ResultsLoadListener;
import com.evrolix.videoder.adapter.SuggestionAdapter;
import com.evrolix.videoder.adapter.WrapperAdapter;
import com.evrolix.videoder.prefs.DebugLog;
import com.evrolix.videoder.prefs.Prefs;
import com.evrolix.videoder.prefs.SignInCallback;
import com.evrolix.widget.OpenUp;
import com.evrolix.widget.ProgressVideoder;
import com.evrolix.widget.RobotoAutoCompleteTextView;
import com.evrolix.widget.SearchResultCallback;
import com.evrolix.widget.ToastMaker;
import com.evrolix.widget.TouchHandler;
import com.evrolix.youtube.YoutubeVideo;
import com.evrolix.youtube.callback.SearchError;
import com.evrolix.youtube.callback.SearchErrorType;
import com.evrolix.youtube.callback.SearchListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Search screen: the query input in the action bar, a paged results list, the suggestion panel,
 * and the no-network and search-house placeholders.
 */
public final class SearchFragment extends SherlockFragment implements
		TextWatcher, OnClickListener, OnEditorActionListener,
		OnActionExpandListener, ResultsClickListener, ResultsLoadListener,
		SignInCallback, SearchListener {
	/** The load state */
	private ScrollCallback loadState;
	/** The results adapter */
	ResultsAdapter resultsAdapter;
	/** The list view */
	private ListView resultsList;
	/** The loading progess */
	private ProgressVideoder loadingIndicator;
	/** The results */
	private ArrayList results;
	/** The touch handler */
	private TouchHandler touchHandler;
	/** The open up view */
	private OpenUp openUpView;
	/** The wrapper adapter */
	private WrapperAdapter wrapperAdapter;
	/** The options menu */
	private Menu optionsMenu;
	/** The handler */
	private Handler handler;
	/** A pending search */
	private SearchState pendingSearch;
	/** The search menu item */
	private MenuItem searchMenuItem;
	/** The search input */
	RobotoAutoCompleteTextView searchInput;
	/** The going search button */
	ImageButton goButton;
	/** The main search controller */
	SearchController searchController;
	/** The adapter to handle the search suggestions */
	SuggestionAdapter suggestionAdapter;
	/** The suggestion panel */
	private LinearLayout suggestionPanel;
	/** The no network view */
	private LinearLayout noNetworkView;
	/** The search_search button view */
	private View searchButtonView;

	public static SearchFragment newInstance() {
		return new SearchFragment();
	}

	/**
	 * Starts or stops the loading progress
	 * 
	 * @param initiate
	 *            If the progress is being started
	 * @param async
	 *            Passed on to the progress when it is stopped
	 * @param resultCallback
	 *            The callback for a delayed loader collapse
	 */
	void updateLoadingState(boolean initiate, boolean async,
			SearchResultCallback resultCallback) {
		// The loader is only started on an empty list. When results are already shown, a start
		// request is only logged.
		if (initiate)
			if (this.resultsAdapter.getCount() == 0)
				this.loadingIndicator.start();
			else
				DebugLog.logInfo();
		else
			this.loadingIndicator.stop(async, resultCallback);
	}

	static void stopLoading(SearchFragment fragment, boolean async,
			SearchResultCallback resultCallback) {
		fragment.updateLoadingState(false, async, resultCallback);
	}

	/**
	 * Shows the no network view
	 * 
	 * @param isVisible
	 *            If the view should be shown
	 * @return If a relevant change occured
	 */
	private boolean toggleNoNetwork(boolean isVisible) {
		// The no-network view appears only while there are no results and it is currently GONE. It
		// fades over 350 ms. Returns whether visibility changed.
		boolean hasDoneStuff = false;
		if (isVisible) {
			if (this.resultsAdapter.getCount() == 0
					&& this.noNetworkView.getVisibility() == View.GONE) {
				AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
				fadeIn.setDuration(350L);
				this.noNetworkView.startAnimation(fadeIn);
				this.noNetworkView.setVisibility(View.VISIBLE);
				hasDoneStuff = true;
			}
		} else if (this.noNetworkView.getVisibility() == View.VISIBLE) {
			// Only a VISIBLE view is faded out; a view that is already GONE is left alone.
			AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
			fadeOut.setDuration(350L);
			this.noNetworkView.startAnimation(fadeOut);
			this.noNetworkView.setVisibility(View.GONE);
			hasDoneStuff = true;
		}
		return hasDoneStuff;
	}

	/**
	 * Shows the search house
	 * 
	 * @param isVisible
	 *            If the view should be shown
	 * @param instantaneous
	 *            If there should not be a fade annimation
	 * @return If a relevant change occured
	 */
	private boolean toggleSearchHouse(boolean isVisible, boolean instantaneous) {
		boolean hasDoneStuff = false;
		if (isVisible) {
			// The search house is never shown over results or over the no-network view, and it is
			// only shown when it is currently GONE.
			if (this.resultsAdapter.getCount() == 0
					&& this.noNetworkView.getVisibility() != View.VISIBLE
					&& this.searchButtonView.getVisibility() == View.GONE) {
				if (instantaneous) {
					this.searchButtonView.setVisibility(View.VISIBLE);
					hasDoneStuff = true;
				} else {
					AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
					fadeIn.setDuration(350L);
					this.searchButtonView.startAnimation(fadeIn);
					this.searchButtonView.setVisibility(View.VISIBLE);
					hasDoneStuff = true;
				}
			}
		} else if (this.searchButtonView.getVisibility() == View.VISIBLE) {
			if (instantaneous) {
				this.searchButtonView.setVisibility(View.GONE);
				hasDoneStuff = true;
			} else {
				AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
				fadeOut.setDuration(350L);
				this.searchButtonView.startAnimation(fadeOut);
				this.searchButtonView.setVisibility(View.GONE);
				hasDoneStuff = true;
			}

		}
		return hasDoneStuff;
	}

	/**
	 * Checks if the search action is collapsed
	 * 
	 * @return Always false
	 */
	public static boolean isSearchCollapsed() {
		return false;
	}

	/**
	 * Hides the search suggestions
	 * 
	 * @return If the panel was visible
	 */
	private boolean hideSuggestions() {
		if (this.suggestionPanel.getVisibility() == View.VISIBLE) {
			// Slides the panel up by 1.2 times its own height so it is fully out of view after 450
			// ms.
			TranslateAnimation slideOut = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, -1.2f);
			slideOut.setDuration(450L);
			this.suggestionPanel.startAnimation(slideOut);
			this.suggestionPanel.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/** If the plus menu item is toggled along with the search view */
	private boolean supportsCollapse = false;

	private void showErrorMessage(int messageId) {
		// Flags the end of paging before the loader stops. The toast is shown through the stop
		// callback once the loader has collapsed.
		this.loadState.endReached = true;
		updateLoadingState(false, false, new ToastCallback(this, messageId));
	}

	private void showNoInternet() {
		this.loadState.endReached = true;
		updateLoadingState(false, false, new NoInternetCallback(this));
	}

	static boolean showNoNetwork(SearchFragment fragment) {
		return fragment.toggleNoNetwork(true);
	}

	/**
	 * Takes a shared or viewed link. It plays the video directly when an id can be found;
	 * otherwise it searches for the text.
	 */
	public void handleIncomingIntent(Intent startIntent, String action) {
		String extrastext = null;
		if (action.equals("android.intent.action.SEND")) {
			extrastext = startIntent
					.getStringExtra("android.intent.extra.TEXT");
		} else if (action.equals("android.intent.action.VIEW")) {
			extrastext = startIntent.getDataString();
		}

		// Only spaces are stripped for this emptiness check, so text made of tabs or newlines
		// still counts as content.
		if (extrastext == null
				|| !(extrastext.replaceAll(" ", "").length() > 0)) {
			// if none, notify invalid url
			ToastMaker
					.makeText(this.getActivity(), R.string.invalid_share_text, Toast.LENGTH_SHORT)
					.show();
		} else {
			if (extrastext.contains("http")) {
				try {
					extrastext = extrastext.substring(
							extrastext.indexOf("http"), extrastext.length());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			String videoId = null;

			if (extrastext.contains("youtu.be/")) {
				try {
					videoId = extrastext.substring(
							extrastext.indexOf("youtu.be/") + 9,
							extrastext.length());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Pattern pattern = Pattern
					.compile("(http://|https://).*(v=.{11}).*");
			Matcher matcher = pattern.matcher(extrastext);
			if (matcher.find()) {
				String matchedtext = matcher.group(2);
				videoId = matchedtext.replace("v=", "");
			}

			if (videoId == null) {
				this.searchInput.setText(extrastext);
				searchController.request.query = extrastext;
				searchController.request.pageToken = null;
				this.searchController.request.suggestion = "";
				// Collapsing calls onMenuItemActionCollapse, which shows the search house. It is
				// hidden again straight after, with no fade.
				searchMenuItem.collapseActionView();
				toggleSearchHouse(false, true);
				startSearch(true, Prefs.nextApiKey(getActivity()));
			} else
				onVideoSelected(new YoutubeVideo(videoId));
		}
	}

	/**
	 * The touch handler is disabled while a loading footer is shown. The open-up view is shown
	 * only when there are items.
	 */
	@Override
	public void onAdapterUpdated(BaseAdapter adapter) {
		// Toggles the touch handler
		this.touchHandler.setEnabled(!((ResultsAdapter) adapter)
				.hasLoadingFooter());
		// Displays / hides the open up view
		if (adapter.getCount() > 0)
			this.openUpView.show();
		else
			this.openUpView.hide();
	}

	@Override
	public void onError(SearchError result) {
		// Results and errors are posted to the handler created in onCreate, so they are handled on
		// the main thread.
		this.handler.post(new SearchEventTask(this, result));
	}

	@Override
	public void onVideoSelected(YoutubeVideo result) {
		// Opens up the video
		if (FormatUtils.isOffline(getActivity()))
			showNoInternet();
		else {
			// getActivity is null once the fragment is detached; the cast expects a
			// MainDeskActivity host.
			MainDeskActivity apiActivity = (MainDeskActivity) getActivity();
			if (apiActivity != null)
				apiActivity
						.openVideo(result);
		}
	}

	@Override
	public void onResults(final ArrayList results) {
		this.handler.post(new ShowResultsTask(this, results));
	}

	/**
	 * freshSearch clears results and paging and enables one UnknownError retry. false keeps the
	 * current page and results for a retry or a next page.
	 */
	public void startSearch(boolean freshSearch, String apiKey) {
		// Hide the suggestions once the list is scrolled
		if (this.resultsList.getFirstVisiblePosition() > 0)
			this.hideSuggestions();
		// Empty the scroll states
		loadState.endReached = false;
		pendingSearch.reset();
		// Reset models to ensure new data
		if (freshSearch) {
			searchController.retryAllowed = true;
			searchController.request.page = 1;
			searchController.request.pageToken = null;
			this.resultsAdapter.clearResults();
			this.wrapperAdapter.notifyDataSetChanged();
			this.wrapperAdapter.reset();
			updateLoadingState(true, true, null);
		}
		if (this.searchController != null)
			this.searchController.cancel();
		this.searchController.apiKey = apiKey;
		// The request itself runs 1000 ms later through DelayedRefreshTask, after any running
		// search has been cancelled.
		this.handler.postDelayed(new DelayedRefreshTask(this), 1000);
		this.toggleNoNetwork(false);
	}

	/**
	 * Collapses the search when a touch lands outside the focused input's on-screen bounds. It
	 * always returns false, so the touch is never consumed. Errors, e.g. before the menu exists,
	 * are ignored.
	 */
	public boolean dismissSearchOnTouch(MotionEvent touchEvent) {
		try {
			if (this.searchInput.isFocused()) {
				Rect bounds = new Rect();
				this.searchInput.getGlobalVisibleRect(bounds);
				if (!bounds.contains((int) touchEvent.getRawX(),
						(int) touchEvent.getRawY()))
					this.searchMenuItem.collapseActionView();
			}
		} catch (Exception exp) {
		}

		return false;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * NoResults and error toasts set endReached. UnknownError and SearchMethodFailiure may retry
	 * with the next API key instead.
	 */
	protected void handleSearchError(SearchError error) {
		SearchErrorType type = error.getType();
		// No internet, forced to probe it
		if (type.equals(SearchErrorType.NoInternet))
			showNoInternet();
		else if (type.equals(SearchErrorType.NoResults))
			// No results
			showNoResults();
		else if (type.equals(SearchErrorType.RhinoError))
			// Rhino error
			this.showErrorMessage(R.string.sae);
		else if (type.equals(SearchErrorType.UnknownError)) {
			// Unknown error, we don't know if this will work
			// but we shall make a try
			if (searchController.request.page < 2
					&& searchController.retryAllowed) {
				// Only one UnknownError retry per fresh search, and only on page 1. A fresh
				// startSearch sets retryAllowed again.
				searchController.retryAllowed = false;
				this.startSearch(false, Prefs.nextApiKey(getActivity()));
			} else
				this.showErrorMessage(R.string.use);
		} else if (type.equals(SearchErrorType.SearchMethodFailiure)) {
			// A method has failed to work
			DebugLog.logWarning();
			// Retry if the preferences allow it
			if (Prefs.takeRequestSlot(getActivity()
					.getApplicationContext())) {
				// SearchMethodFailiure keeps retrying with a new key for as long as
				// Prefs.takeRequestSlot grants a slot.
				this.startSearch(false,
						Prefs.nextApiKey(getActivity()
								.getApplicationContext()));
			} else
				// Show final error
				this.showErrorMessage(R.string.use);
		} else if (type.equals(SearchErrorType.Connection_timed_out))
			// Connection timed out
			this.showErrorMessage(R.string.connection_timeout);
	}

	@Override
	public void onSignInChecked(boolean signInRequired, String urlToSignIn) {
		// Sign-in checks may return after the fragment has detached; they are ignored then.
		if (!this.isAdded() || this.getActivity() == null)
			return;
		try {
			// Pass the sign in state to the activity
			((MainDeskActivity) getActivity()).setSignInState(
					signInRequired, urlToSignIn);
			// Do we have the sign in check enabled ?
			if (signInRequired
					&& Prefs.isSignInCheckEnabled(this
							.getActivity().getApplicationContext())) {
				// Seems so, stop the running search
				if (this.searchController != null)
					this.searchController.cancel();
				// With sign-in available and the check enabled, the running search is cancelled
				// and the loader stopped.
				updateLoadingState(false, false, null);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void showNoResults() {
		// Stop the scrolling state
		loadState.endReached = true;
		updateLoadingState(false, false, null);
		// The toast is shown only when the list is empty, so reaching the end of later pages stays
		// silent.
		if (resultsAdapter.getCount() == 0)
			ToastMaker
					.makeText(getActivity(), R.string.nrf, Toast.LENGTH_SHORT)
					.show();
		resultsAdapter.setLoadingFooter(false);
		resultsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_search_go:
			// Starts the search
			boolean searched = false;
			// An empty query shows an inline error, which ClearErrorTask removes after 3500 ms.
			if (this.searchInput.getText().length() == 0) {
				this.searchInput.setError(getActivity().getResources()
						.getString(R.string.evn));
				this.handler.postDelayed(new ClearErrorTask(this), 3500);
			} else {
				searchController.request.query = this.searchInput.getText()
						.toString();
				searchController.request.suggestion = "";
				// Collapse comes first because it shows the search house. The toggle below then
				// hides it, with a fade.
				this.searchMenuItem.collapseActionView();
				searched = true;
			}
			if (searched) {
				this.toggleSearchHouse(false, false);
				startSearch(true, Prefs.nextApiKey(getActivity()));
			}
			break;
		case R.id.search_suggestion_house:
			// An empty or null suggestion only closes the panel.
			if (this.searchController.request.suggestion != null
					&& !this.searchController.request.suggestion.equals("")) {
				searchController.request.query = this.searchController.request.suggestion;
				searchController.request.pageToken = null;
				this.searchInput
						.setText(this.searchController.request.suggestion);
				// We got a suggestion, start new search
				this.startSearch(true, Prefs.nextApiKey(getActivity()));
			}
			// Hides the suggestion pane
			this.hideSuggestions();
			break;
		case R.id.search_suggestion_close:
			this.hideSuggestions();
			break;
		case R.id.search_search_search_house:
			// Expands the search
			searchMenuItem.expandActionView();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedState) {
		// Retained instance: results and the handler survive recreation of the activity.
		// onCreateView builds a new adapter over the same results list.
		super.onCreate(savedState);
		// Enable options menu
		super.setHasOptionsMenu(true);
		// Retain the state
		super.setRetainInstance(true);
		// Create the results array
		this.results = new ArrayList();
		// Prepare the handler
		handler = new Handler();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu,
			com.actionbarsherlock.view.MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Are we on a sufficent API level ?
		try {
			// API 10 and up; it decides whether item_plus is hidden and shown along with the
			// search view.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
				supportsCollapse = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		((SherlockFragmentActivity) this.getActivity())
				.getSupportMenuInflater().inflate(
						R.menu.search_fragment, menu);
		// searchInput and goButton come from the action view, so they exist only after the menu is
		// created. onClick and onTextChanged depend on them.
		optionsMenu = menu;
		// Handle the search menu item
		searchMenuItem = menu.findItem(R.id.action_search);
		// Take a handle to the search input
		searchInput = (RobotoAutoCompleteTextView) searchMenuItem
				.getActionView().findViewById(R.id.action_search_input);
		// Setup the autocomplete input
		suggestionAdapter = new SuggestionAdapter(getActivity(),
				new ArrayList());
		searchInput.setAdapter(suggestionAdapter);
		searchInput.setDropDownBackgroundResource(R.drawable.bg_card);
		searchInput.setDropDownVerticalOffset((int) getResources()
				.getDimension(R.dimen.suggestion_dropdown_padding));
		searchInput.addTextChangedListener(this);
		searchInput.setOnEditorActionListener(this);
		searchInput
				.setOnItemClickListener(new SuggestionClickListener(
						this));
		// Get the go search button
		goButton = (ImageButton) searchMenuItem.getActionView()
				.findViewById(R.id.action_search_go);
		// Prepare the listener for the search expand
		searchMenuItem.setOnActionExpandListener(this);
		goButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_search, container,
				false);
		// Find the no network view
		noNetworkView = (LinearLayout) rootView
				.findViewById(R.id.no_network_image_view);
		// Grab a handle to the loading progress
		loadingIndicator = (ProgressVideoder) rootView
				.findViewById(R.id.search_loading);
		// Get a handle for the list view
		resultsList = (ListView) rootView
				.findViewById(R.id.search_list_view);
		// Create the scroll callback
		loadState = new ScrollCallback(this);
		// Create the touch handler
		touchHandler = new TouchHandler(this.resultsList,
				loadState);
		// Set the listener on the list view
		resultsList.setOnTouchListener(touchHandler);
		resultsAdapter = new ResultsAdapter(this.getSherlockActivity(),
				this.results, Prefs.getThumbnailInfo(getActivity()
						.getApplicationContext()));
		// Attach the listeners to the adapter
		resultsAdapter.setLoadListener(this);
		resultsAdapter.setClickListener(this);
		// Set the adapter
		wrapperAdapter = new WrapperAdapter(resultsAdapter);
		// The wrapper starts disabled. startSearch resets it on every fresh search.
		wrapperAdapter.enabled = false;
		wrapperAdapter.setListView(resultsList);
		resultsList.setAdapter(wrapperAdapter);
		// Fade the scrollbar
		resultsList.setScrollbarFadingEnabled(true);
		// Get the suggestion panel
		suggestionPanel = (LinearLayout) rootView
				.findViewById(R.id.search_suggestion_house);
		// Set the listener for the suggestion close button
		suggestionPanel.findViewById(
				R.id.search_suggestion_close).setOnClickListener(this);
		// Listener for the suggestion click
		suggestionPanel.setOnClickListener(this);
		// Set the search_search house view
		searchButtonView = rootView.findViewById(R.id.search_search_search_house);
		searchButtonView.setOnClickListener(this);
		// Load the open up view
		openUpView = (OpenUp) rootView
				.findViewById(R.id.search_open_up);
		// Prepare the search controller
		searchController = new SearchController(this, this.getActivity());
		// Prepare the storage for pending searched tasks
		pendingSearch = new SearchState(this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clean up the search engine
		if (searchController != null)
			searchController.cancel();
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// The keyboard's search or go key behaves exactly like pressing the go button.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_GO)
			try {
				goButton.performClick();
				return true;
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		return false;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		// Set the search house
		toggleSearchHouse(true, false);
		// Hide the keyboard
		View inputView = this.searchInput;
		try {
			this.searchInput.clearFocus();
			((InputMethodManager) inputView.getContext().getSystemService(
					"input_method")).hideSoftInputFromWindow(
					inputView.getWindowToken(), 0);
			this.searchInput.setError(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Restores the menu items that were hidden on expand.
		if (supportsCollapse)
			optionsMenu.findItem(R.id.item_plus).setVisible(true);
		optionsMenu.findItem(R.id.item_fb).setVisible(true);
		optionsMenu.findItem(R.id.item_setting).setVisible(true);
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		// An empty input is prefilled with the pending category title, unless that title is empty
		// or a single space.
		if (this.searchInput != null && this.pendingSearch != null
				&& this.searchInput.getText().length() <= 0
				&& this.pendingSearch.category.getTitle().length() > 0
				&& !this.pendingSearch.category.getTitle().equals(
						" "))
			this.searchInput.setText(this.pendingSearch.category
					.getTitle());
		// Remove the search_search house
		toggleSearchHouse(false, false);
		// The keyboard is requested in a posted task, so it runs after this expand callback has
		// returned.
		searchInput.clearFocus();
		// Show the keyboard
		searchInput.post(new ShowKeyboardTask(this));
		if (supportsCollapse)
			optionsMenu.findItem(R.id.item_plus).setVisible(false);
		optionsMenu.findItem(R.id.item_fb).setVisible(false);
		optionsMenu.findItem(R.id.item_setting).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		boolean hasInternet = !FormatUtils.isOffline(getSherlockActivity());
		// Offline, the no-network view is shown and the search house hidden. Online, no-network is
		// set to GONE first, because the search house will not appear while that view is VISIBLE.
		if (!hasInternet) {
			showNoInternet();
			// Hide the search house
			toggleSearchHouse(false, false);
		} else {
			// Hide no network ish
			toggleNoNetwork(false);
			toggleSearchHouse(true, true);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Handle the enters
		try {
			// A newline from the enter key is stripped and submits the search. The setText call
			// re-enters here, but without a newline, so it does not loop.
			if (searchInput.getText().toString().contains("\n")) {
				String withoutEnters = searchInput.getText().toString()
						.replaceAll("\n", "");
				searchInput.setText(withoutEnters);
				goButton.performClick();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
}
