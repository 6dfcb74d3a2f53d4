/*
 * Click handler that empties both text fields of the feedback fragment, so the user can start over
 * without sending anything.
 */
package com.example.justdo;

import android.view.View;

class FeedbackCleanListener implements View.OnClickListener {
    final fregmentFeedback feedback;

    FeedbackCleanListener(fregmentFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onClick(View v) {
        // The fields are read at click time, so the fragment's view must already have been
        // created.
        feedback.contentEdit.setText("");
        feedback.contactEdit.setText("");
    }
}
