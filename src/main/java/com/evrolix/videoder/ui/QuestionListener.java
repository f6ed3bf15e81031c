/*
 * A QuestionDialog calls this back when its left button is pressed, before the dialog dismisses
 * itself.
 */
package com.evrolix.videoder.ui;

public interface QuestionListener {

	public void onLeftChosen(QuestionDialog questionDialog);

}
