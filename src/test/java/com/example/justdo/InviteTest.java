/*
 * One test walks the invite screen: it opens on the how-to text with a continue button, and the
 * button swaps in the three about strings. The first back press returns to the how-to text, and
 * only a second back press finishes the activity.
 */
package com.example.justdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
	@Test
	public void howToThenAboutTextAndBackTwiceCloses() {
		ActivityInvite invite = Robolectric.buildActivity(ActivityInvite.class).setup().get();
		Resources res = invite.getResources();
		TextView content = (TextView) invite.findViewById(R.id.textViewData);
		Button next = (Button) invite.findViewById(R.id.buttonNext);
		assertEquals(res.getString(R.string.invitation_howto), content.getText().toString());
		assertEquals(res.getString(R.string.continueToPreview), next.getText().toString());
		assertEquals(res.getString(R.string.action_invite), invite.getTitle().toString());
		assertTrue(invite.getActionBar().isShowing());

		next.performClick();
		String[] about = res.getStringArray(R.array.meta_about);
		// Each about entry is followed by a blank line, and the last one ends with three newlines.
		assertEquals(about[0] + "\n\n" + about[1] + "\n\n" + about[2] + "\n\n\n", content.getText().toString());

		// The first back press only steps back from the about text and leaves the activity open.
		invite.onBackPressed();
		assertEquals(res.getString(R.string.invitation_howto), content.getText().toString());
		assertFalse(invite.isFinishing());
		invite.onBackPressed();
		assertTrue(invite.isFinishing());
	}
}
