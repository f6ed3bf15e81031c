/*
 * Builds the quality dialog from three sources in newInstance, draws each choice as a row and
 * routes taps. The preview button opens PreviewActivity on the row's stream, and the rest of the
 * row hands the choice to MainDeskActivity.startDownload and closes the dialog. Every row carries
 * two tags, the choice on the row and its stream on the preview button, and onClick reads them
 * back.
 */
package com.evrolix.videoder.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.evrolix.videoder.MainDeskActivity;
import com.evrolix.videoder.PreviewActivity;
import com.evrolix.videoder.R;
import com.evrolix.youtube.download.DownloadPair;
import com.evrolix.youtube.download.YTFileDownloadable;

import java.util.ArrayList;

/**
 * The formats of a video: the single files, the HQ pairs that are complete and the audio file.
 * Picking one starts its download; a row's preview button plays its stream.
 */
public final class QualityListFragment extends SherlockDialogFragment implements OnClickListener {
	/**
	 * Holds YTFileDownloadable files and DownloadPair pairs together, in the order they are shown.
	 */
	private final ArrayList<Object> choices = new ArrayList<Object>();
	private MainDeskActivity activity;

	public static QualityListFragment newInstance(ArrayList results,
			DownloadPair[] pairs, YTFileDownloadable audio, MainDeskActivity activity) {
		QualityListFragment fragment = new QualityListFragment();
		fragment.choices.addAll(results);
		// Pairs that are null or not complete are skipped, so a pair with a missing half never
		// becomes a row.
		for (DownloadPair pair : pairs)
			if (pair != null && pair.isComplete())
				fragment.choices.add(pair);
		if (audio != null)
			fragment.choices.add(audio);
		fragment.activity = activity;
		return fragment;
	}

	/** The stream a row plays and names: a pair's is its video. */
	private static YTFileDownloadable fileOf(Object choice) {
		// Anything that is not a DownloadPair must be a YTFileDownloadable, or the cast throws.
		return choice instanceof DownloadPair ? ((DownloadPair) choice).first
				: (YTFileDownloadable) choice;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.BaseAppDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_quality, container, false);
		((ListView) v.findViewById(R.id.quality_list)).setAdapter(new ArrayAdapter<Object>(
				getActivity(), R.layout.item_quality, choices) {
			@Override
			public View getView(int position, View row, ViewGroup parent) {
				if (row == null) {
					row = LayoutInflater.from(getContext()).inflate(R.layout.item_quality, parent, false);
					// The row and its preview button share one listener, and onClick tells them
					// apart by view id.
					row.setOnClickListener(QualityListFragment.this);
					row.findViewById(R.id.quality_preview).setOnClickListener(QualityListFragment.this);
				}
				// A pair's label joins both halves, as in "VO - MP4 - 1080p + AO - M4A - Med-Q".
				// Its size text, such as "hd720" for "MP4 - 720p", comes from the video alone.
				Object choice = getItem(position);
				YTFileDownloadable file = fileOf(choice);
				row.setTag(choice);
				// The preview's tag is always a single file, even for a pair, so onClick can cast
				// it directly.
				row.findViewById(R.id.quality_preview).setTag(file);
				((TextView) row.findViewById(R.id.quality_label)).setText(choice instanceof DownloadPair
						? file.getLabel() + " + " + ((DownloadPair) choice).second.getLabel()
						: file.getLabel());
				((TextView) row.findViewById(R.id.quality_size)).setText(file.getQuality());
				return row;
			}
		});
		return v;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.quality_preview) {
			startActivity(new Intent(getActivity(), PreviewActivity.class).putExtra(
					PreviewActivity.EXTRA_URL, ((YTFileDownloadable) view.getTag()).getFileUrl()));
		} else {
			// The row's tag may be a file or a pair, and startDownload receives it as it is.
			activity.startDownload(view.getTag());
			dismiss();
		}
	}
}
