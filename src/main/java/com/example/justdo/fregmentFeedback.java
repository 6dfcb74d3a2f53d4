/*
 * Fragment showing the feedback form. It keeps references to its two text fields and two buttons,
 * and gives the buttons listeners that read or clear those fields when clicked.
 */
package com.example.justdo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class fregmentFeedback extends Fragment {
	/**
	 * Package-visible so the listeners can read them; they are set only once onCreateView has run.
	 */
	EditText contentEdit, contactEdit;
	Button submitButton, cleanButton;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.feedback, container, false);
		this.contentEdit  = (EditText) mainView.findViewById(R.id.feedbackContent);
		this.contactEdit = (EditText) mainView.findViewById(R.id.feedbackContract);
		this.submitButton = (Button) mainView.findViewById(R.id.feedbackSubmit);
		this.cleanButton = (Button) mainView.findViewById(R.id.feedbackClean);
		//set listeners
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
		cleanButton.setOnClickListener(new FeedbackCleanListener(this));
		return mainView;
	}
}
