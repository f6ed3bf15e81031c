/*
 * Keeps the download jobs behind the downloads page and draws them. updateJob inserts or replaces
 * a job, and refresh or updateJob's notify flag redraws the list. showJob scrolls to a job, and a
 * tap on an interrupted row hands its job back to MainDeskActivity.fetchLinks. The jobs list is
 * the adapter's only data and lives as long as the retained fragment.
 */
package com.evrolix.videoder.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.evrolix.videoder.FormatUtils;
import com.evrolix.videoder.MainDeskActivity;
import com.evrolix.videoder.R;
import com.evrolix.videoder.model.JobStatus;
import com.evrolix.videoder.model.ProgressUpdate;
import com.evrolix.videoder.model.VideoUpdate;
import com.evrolix.youtube.YoutubeVideo;

import java.util.ArrayList;

/**
 * The downloads page: a row per job with its title, progress and state. A job is known by the file
 * it saves, so a retried job takes the row of the interrupted one. Tapping an interrupted job
 * starts it again.
 */
public final class DownloadListFragment extends SherlockFragment implements OnClickListener {
	/**
	 * Newest first, with at most one entry per target file, as updateJob keeps it.
	 */
	private final ArrayList<ProgressUpdate> jobs = new ArrayList<ProgressUpdate>();
	private ListView listView;
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return jobs.size();
		}

		@Override
		public Object getItem(int position) {
			return jobs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			if (row == null) {
				row = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_download, parent, false);
				// The listener is set once per inflated row; a reused row keeps it, and only its
				// tag changes.
				row.setOnClickListener(DownloadListFragment.this);
			}
			ProgressUpdate job = jobs.get(position);
			// The tag is reset on every bind, so a recycled row's click acts on the job the row
			// now shows.
			row.setTag(job);
			// Video and audio bytes are summed into one figure. Video 30 of 100 and audio 20 of
			// 100 give 50 of 200, shown as 25 %, and a row with no total yet shows 0 %. The state
			// label is job_states indexed by JobStatus's ordinal, so that array must follow the
			// enum's order.
			long done = job.getVideoUpdate().getBytesDone();
			long total = job.getVideoUpdate().getBytesTotal();
			VideoUpdate audio = job.getAudioUpdate();
			if (audio != null) {
				done += audio.getBytesDone();
				total += audio.getBytesTotal();
			}
			((TextView) row.findViewById(R.id.download_title)).setText(job.getTitle());
			((TextView) row.findViewById(R.id.download_progress)).setText(
					(total > 0 ? done * 100 / total : 0) + " %  " + FormatUtils.formatSize(done));
			((TextView) row.findViewById(R.id.download_state)).setText(getResources()
					.getStringArray(R.array.job_states)[job.getStatus().ordinal()]);
			return row;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the fragment keeps jobs across configuration changes, while the views are
		// rebuilt in onCreateView.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
		listView = (ListView) rootView.findViewById(R.id.download_list);
		// The empty view shows whenever jobs is empty.
		listView.setEmptyView(rootView.findViewById(R.id.download_empty));
		listView.setAdapter(adapter);
		return rootView;
	}

	private int indexOf(ProgressUpdate job) {
		// Jobs match by target file, not identity, so a new ProgressUpdate for the same file finds
		// the old row.
		for (int i = 0; i < jobs.size(); i++)
			if (jobs.get(i).getTargetFile().equals(job.getTargetFile()))
				return i;
		return -1;
	}

	/**
	 * Puts the job in its row, or in a new row at the top.
	 */
	public void updateJob(ProgressUpdate job, boolean notify) {
		int index = indexOf(job);
		if (index < 0)
			jobs.add(0, job);
		else
			jobs.set(index, job);
		// With notify false the list is not redrawn; a caller batching updates calls refresh
		// afterwards.
		if (notify)
			adapter.notifyDataSetChanged();
	}

	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	public void showJob(ProgressUpdate job) {
		int index = indexOf(job);
		// listView is null before onCreateView, and a job not in the list has index -1; in either
		// case nothing scrolls.
		if (listView != null && index >= 0)
			listView.setSelection(index);
	}

	@Override
	public void onClick(View row) {
		ProgressUpdate job = (ProgressUpdate) row.getTag();
		// Only interrupted jobs restart, and taps on rows in any other state do nothing.
		if (job.getStatus() == JobStatus.INTERRUPTED)
			((MainDeskActivity) getActivity()).fetchLinks(
					new YoutubeVideo(job.getJobDetail().getVideoId()), job);
	}
}
