/*
 * Shows a question with two buttons in a retained, untitled dialog fragment. Callers build it
 * through one of two factories, which copy the text, button labels, listener and two opaque
 * objects onto the instance, and onCreateView binds them to the dialog_ques layout. Only the left
 * button reaches the listener, through QuestionListener.onLeftChosen, and the dialog is dismissed
 * afterwards. The right button just dismisses it. The payload and alternate objects are never read
 * here and are only carried for the listener.
 */
package com.evrolix.videoder.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.evrolix.videoder.R;
import com.evrolix.widget.RobotoButton;

public final class QuestionDialog extends SherlockDialogFragment implements OnClickListener {

	public static QuestionDialog newInstance(Object payload, Object alternate,
			String text, String acceptButton, String denyButton,
			QuestionListener listener) {
		QuestionDialog dialog = new QuestionDialog();
		// Fields are set straight on the new instance rather than through an arguments Bundle; the
		// instance is retained, so they survive a rotation.
		dialog.payload = payload;
		dialog.alternate = alternate;
		dialog.questionText = text;
		dialog.leftText = acceptButton;
		dialog.rightText = denyButton;
		dialog.listener = listener;
		return dialog;
	}

	/**
	 * Same as newInstance, except there is no alternate object and the promo card drawable is set
	 * as the dialog's background.
	 */
	public static QuestionDialog newInstanceWithBackground(Object payload,
			String text, String acceptButton, String denyButton,
			QuestionListener listener) {
		QuestionDialog dialog = new QuestionDialog();
		dialog.payload = payload;
		dialog.alternate = null;
		dialog.questionText = text;
		dialog.leftText = acceptButton;
		dialog.rightText = denyButton;
		dialog.listener = listener;
		dialog.backgroundRes = R.drawable.bg_card_promo;
		return dialog;
	}

	/**
	 * Kept from onCreateDialog so onClick can dismiss the same dialog the framework shows.
	 */
	Dialog dialog;
	public Object payload;
	public Object alternate;
	private String questionText;
	private String leftText;
	private String rightText;
	private QuestionListener listener;
	/**
	 * -1 means the layout's own background is kept, because onCreateView only replaces it when a
	 * resource was set.
	 */
	private int backgroundRes = -1;
	private RobotoButton leftButton;
	private RobotoButton rightButton;
	private TextView questionView;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Left runs the listener first and then dismisses, while right dismisses without any
		// callback.
		case R.id.ques_left:
			listener.onLeftChosen(this);
			dialog.dismiss();
			break;

		case R.id.ques_right:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.BaseAppDialog);
		setRetainInstance(true);
	}

	@Override
	public void onDestroyView() {
		// Keeps a rotation's dismiss of the old dialog from removing this retained fragment.
		if (getDialog() != null)
			getDialog().setDismissMessage(null);
		super.onDestroyView();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = super.onCreateDialog(savedInstanceState);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the dialog fragment adds the returned view itself.
		View v = inflater.inflate(R.layout.dialog_ques, container, false);
		leftButton = (RobotoButton) v.findViewById(R.id.ques_left);
		rightButton = (RobotoButton) v.findViewById(R.id.ques_right);
		questionView = (TextView) v.findViewById(R.id.ques_ques);
		leftButton.setText(leftText);
		rightButton.setText(rightText);
		questionView.setText(questionText);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		if (backgroundRes != -1)
			v.findViewById(R.id.ques_main).setBackgroundResource(
					backgroundRes);
		return v;
	}
}
