/*
 * Sends the feedback fragment's message and contact text to the server as URL query parameters
 * when the submit button is clicked.
 */
package com.example.justdo;

import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class FeedbackSubmitListener implements View.OnClickListener {
	final fregmentFeedback feedback;

	FeedbackSubmitListener(fregmentFeedback feedback) {
		this.feedback = feedback;
	}

	@Override
	public void onClick(View v) {
		// Each value is percent-encoded, so text with "&", "=" or spaces cannot break into extra
		// parameters; for example "a&b c" becomes "a%26b+c".
		String url = "http://203.0.113.10/putfeedback.php?feedback="
				+ encode(feedback.contentEdit.getText().toString()) + "&contact="
				+ encode(feedback.contactEdit.getText().toString());
		Log.d("justdo", url);
		// The fetched bytes are not used; only the request itself matters here.
		HttpUtil.fetch(url);
	}

	// Escapes user text so it stays a single query parameter value.
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported on Java, so in practice this raw-text fallback is not
			// reached.
			return value;
		}
	}
}
