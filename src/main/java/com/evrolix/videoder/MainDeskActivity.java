/*
 * Hosts a two-page pager, the search page and the downloads page, and is the hub those pages call
 * back into. A link arriving by intent waits in pendingIntent until the options menu is prepared,
 * then goes to the search page. fetchLinks opens a progress dialog and creates a
 * DeskDownloadListener that startDownload later reuses, so a lookup must come before a download.
 * Remote config results arrive through the ConfigCallback methods and can raise update or promo
 * questions, whose accept button lands in onLeftChosen. Three local broadcast receivers are
 * registered in onCreate and removed in onDestroy.
 */
package com.evrolix.videoder;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evrolix.ffmpeg.FfmpegUtils;
import com.evrolix.update.UpdateDownloadService;
import com.evrolix.videoder.downloader.YTFDService;
import com.evrolix.videoder.model.ProgressUpdate;
import com.evrolix.videoder.model.VideoUpdate;
import com.evrolix.videoder.prefs.ConfigCallback;
import com.evrolix.videoder.prefs.DialogInfo;
import com.evrolix.videoder.prefs.Prefs;
import com.evrolix.videoder.prefs.PromoInfo;
import com.evrolix.videoder.prefs.RemoteConfig;
import com.evrolix.videoder.ui.DownloadListFragment;
import com.evrolix.videoder.ui.QualityListFragment;
import com.evrolix.videoder.ui.QuestionDialog;
import com.evrolix.videoder.ui.QuestionListener;
import com.evrolix.videoder.ui.RateDialog;
import com.evrolix.videoder.ui.SearchFragment;
import com.evrolix.widget.ToastMaker;
import com.evrolix.youtube.YoutubeVideo;
import com.evrolix.youtube.download.DownloadPair;
import com.evrolix.youtube.download.YTFileDownloadable;

/**
 * The main screen: the search page and the downloads page, the update banner, and the link
 * lookups and downloads started from them.
 */
public final class MainDeskActivity extends SherlockFragmentActivity implements
		ConfigCallback, QuestionListener {
	/**
	 * Created on the main thread in onCreate, so anything posted through it runs there.
	 */
	Handler handler;
	LocalBroadcastManager broadcastManager;
	UpdateBannerHolder updateBanner;
	QualityListFragment qualityListFragment;
	private ProgressDialog linkProgress;
	private DeskDownloadListener linkListener;
	/** A shared or viewed link, handed to the search page once its menu exists. */
	private Intent pendingIntent;
	/**
	 * Kept so onDestroy unregisters exactly the receivers that onCreate registered.
	 */
	private BroadcastReceiver[] receivers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		handler = new Handler();
		broadcastManager = LocalBroadcastManager.getInstance(this);
		updateBanner = new UpdateBannerHolder(this, this);
		((ViewPager) findViewById(R.id.main_pager)).setAdapter(new FragmentPagerAdapter(
				getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// Fixed at two pages: position 0 is always the search page and any other position
				// is the downloads page.
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				return position == 0 ? SearchFragment.newInstance() : new DownloadListFragment();
			}
		});
		// Paired by index with the actions array below, so the two arrays must keep the same
		// order.
		receivers = new BroadcastReceiver[] { new UpdateProgressReceiver(this),
				new UpdateErrorReceiver(this), new JobProgressReceiver(this) };
		String[] actions = { "videoder.auupdate", "videoder.aeuupdate", YTFDService.ACTION_PROGRESS };
		for (int i = 0; i < receivers.length; i++)
			broadcastManager.registerReceiver(receivers[i], new IntentFilter(actions[i]));
		// Runs only on a fresh start, not after a restore, so the launch link, launch count, rate
		// dialog and config fetch are handled once per launch.
		if (savedInstanceState == null) {
			pendingIntent = getIntent();
			Prefs.incrementLaunchCount(getApplicationContext());
			if (Prefs.isRateDialogEnabled(getApplicationContext()))
				RateDialog.newInstance(false, false).show(getSupportFragmentManager(), "RATE_DIALOG");
			new RemoteConfig(this, this).fetchConfig();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Invalidating the menu makes onPrepareOptionsMenu run again, and that is where the new
		// link is handed over.
		pendingIntent = intent;
		supportInvalidateOptionsMenu();
	}

	/**
	 * The search page's menu holds the search input, so a link waits until it exists.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Intent intent = pendingIntent;
		SearchFragment search = (SearchFragment) getPage(0);
		// Only SEND and VIEW intents are passed on and cleared. Other intents, such as a plain
		// launch, stay pending and are skipped on each menu preparation.
		if (intent != null && search != null && ("android.intent.action.SEND".equals(intent.getAction())
				|| "android.intent.action.VIEW".equals(intent.getAction()))) {
			// Cleared before handling so a later menu refresh does not feed the same link twice.
			pendingIntent = null;
			search.handleIncomingIntent(intent, intent.getAction());
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.item_plus) {
			startActivity(new Intent(this, PlusOne.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch is offered to the search page first and then dispatched as usual, so the
		// return value does not depend on the search page.
		SearchFragment search = (SearchFragment) getPage(0);
		if (search != null)
			search.dismissSearchOnTouch(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		RemoteConfig.cancelPending();
		for (BroadcastReceiver receiver : receivers)
			broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * The pager's page at the index: 0 the search page, 1 the downloads page; null before the
	 * pager has made it.
	 */
	public Fragment getPage(int index) {
		// FragmentPagerAdapter tags each page with android:switcher, the pager id and the
		// position, and this call rebuilds that tag. For example, page 1 of a pager with id 7 has
		// the tag android:switcher:7:1.
		return getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.main_pager + ":" + index);
	}

	public void openVideo(YoutubeVideo video) {
		// A plain open carries no job, so the quality list is shown.
		fetchLinks(video, null);
	}

	/**
	 * Looks up the video's links. With a job, the format it was saving starts again; without, the
	 * quality list opens.
	 */
	public void fetchLinks(YoutubeVideo video, ProgressUpdate job) {
		// Dismisses a dialog left from an earlier lookup so it is not orphaned when the field is
		// replaced.
		hideLinkProgress();
		// Indeterminate and not cancelable, so it stays up until hideLinkProgress is called.
		linkProgress = ProgressDialog.show(this, null, getString(R.string.fetching_links), true, false);
		// A new listener is made for each lookup; startDownload uses whichever listener the latest
		// lookup left here.
		linkListener = new DeskDownloadListener(this);
		linkListener.setProgressUpdate(job);
		// On a single-core device the non-music audio preference sets this flag; on any other core
		// count the audio-only preference does.
		boolean selectionOnly = FfmpegUtils.countCpuCores() == 1 ? Prefs
				.isNonMusicAudioEnabled(getApplicationContext()) : Prefs.isAudioOnly(getApplicationContext());
		new StreamExtractor(video, linkListener, (SearchFragment) getPage(0), this,
				Prefs.isHighQualityEnabled(getApplicationContext()),
				Prefs.is1080pEnabled(getApplicationContext()), selectionOnly).generateLinks(false);
	}

	/** Hides the link lookup's progress. */
	void hideLinkProgress() {
		// May be called when nothing is showing; the field is cleared either way.
		if (linkProgress != null && linkProgress.isShowing())
			linkProgress.dismiss();
		linkProgress = null;
	}

	/**
	 * Starts the download of a format picked in the quality list, saved in the storage folder.
	 */
	public void startDownload(Object choice) {
		VideoUpdate folder = new VideoUpdate();
		folder.setSaveFolder(Prefs.getStorageDirectory(getApplicationContext()).toString());
		// A fresh job holding only the save folder replaces whatever job the lookup carried.
		ProgressUpdate update = new ProgressUpdate();
		update.setVideoUpdate(folder);
		// Needs a prior fetchLinks, because linkListener is only assigned there.
		linkListener.setProgressUpdate(update);
		// A DownloadPair takes the job path. Any other choice must be a YTFileDownloadable, or the
		// cast throws ClassCastException.
		if (choice instanceof DownloadPair)
			linkListener.startDownloadFromJob((DownloadPair) choice);
		else
			linkListener.startDownloadService((YTFileDownloadable) choice);
	}

	public void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public void onFfmpegMissing() {
		showAlert(getString(R.string.ffmpeg_missing,
				FfmpegUtils.getBinarySize(FfmpegUtils.detectCpuArch())));
	}

	/**
	 * The report may come on the sign-in check's thread, so the alert is posted.
	 */
	public void setSignInState(boolean signInRequired, final String urlToSignIn) {
		if (signInRequired)
			handler.post(new Runnable() {
				@Override
				public void run() {
					showAlert(getString(R.string.wifi_sign_in, urlToSignIn));
				}
			});
	}

	@Override
	public void onUpdateAvailable(int versionCode, String versionName) {
		// With automatic updates off, the offer is dropped and the version is not recorded.
		if (!Prefs.isAutoUpdateEnabled(getApplicationContext()))
			return;
		// The version is recorded before the question is shown, whatever the user then answers.
		Prefs.setLastVersionCode(getApplicationContext(), versionCode);
		// No payload is passed, which is how onLeftChosen tells this question apart from a promo.
		QuestionDialog.newInstance(null, null, getString(R.string.update_question, versionName),
				getString(R.string.download), getString(R.string.cancel), this)
				.show(getSupportFragmentManager(), "UPDATE_QUESTION");
	}

	@Override
	public void onPromoAvailable(PromoInfo promoInfo) {
		DialogInfo dialog = new DialogInfo(promoInfo.id);
		// Each promo id is offered at most once; a dialog already shown is skipped.
		if (!Prefs.isDialogPending(getApplicationContext(), dialog))
			return;
		// Marked as shown before it is displayed, so dismissing it without answering still counts.
		Prefs.setDialogShown(getApplicationContext(), dialog);
		QuestionDialog.newInstanceWithBackground(promoInfo, promoInfo.question, promoInfo.left,
				promoInfo.right, this).show(getSupportFragmentManager(), "PROMO_DIALOG");
	}

	@Override
	public void onBanned() {
		showAlert(getString(R.string.banned));
	}

	/** Clears an update notice left from an earlier config. */
	@Override
	public void onAppAllowed() {
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(62951);
	}

	/**
	 * The promo's accept opens its store page; the update's starts the update download.
	 */
	@Override
	public void onLeftChosen(QuestionDialog questionDialog) {
		// Only a PromoInfo payload means a promo. Anything else, including the update question's
		// null, starts the update download.
		if (questionDialog.payload instanceof PromoInfo) {
			try {
				// The market scheme needs a store app to handle it. If none is installed,
				// startActivity throws and the toast is shown instead.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ ((PromoInfo) questionDialog.payload).packageName)));
			} catch (Exception e) {
				ToastMaker.makeText(getBaseContext(), R.string.mnf, Toast.LENGTH_SHORT).show();
			}
		} else
			startService(new Intent(getApplicationContext(), UpdateDownloadService.class));
	}
}
