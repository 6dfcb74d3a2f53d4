/*
 * Opens the settings screen the way the main grid's item 2 does and checks its fragments and
 * feedback form. openSettings asserts the intent's target and enter animation, then builds the
 * activity from that same intent. click idles the main looper after each tap so that posted
 * fragment transactions and UI updates have run. One test checks that About us replaces Feedback
 * in the container and that back brings Feedback back without finishing the activity. The other
 * checks that a submitted form reaches the server's FEEDBACK list and that Clean empties both
 * fields.
 */
package com.example.justdo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopEndpoints;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	/** The main grid's item 2, as the user taps it, and the settings screen it starts. */
	private static activitySetting openSettings() throws Exception {
		MainActivity main = AppTestSupport.startMain();
		DragGridView grid = (DragGridView) main.findViewById(R.id.drag_grid);
		grid.performItemClick(grid.getChildAt(2), 2, grid.getAdapter().getItemId(2));
		// Robolectric only records the start, so the returned intent is used to build the settings
		// activity by hand.
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(activitySetting.class.getName(), it.getComponent().getClassName());
		assertEquals(R.anim.in_from_right, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
		return Robolectric.buildActivity(activitySetting.class, it).setup().get();
	}

	private static void click(activitySetting settings, int id) {
		settings.findViewById(id).performClick();
		// Fragment transactions and other posted work only run once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aboutUsReplacesTheContainerAndBackReturns() throws Exception {
		activitySetting settings = openSettings();
		FragmentManager fm = settings.getSupportFragmentManager();
		click(settings, R.id.btnFeedback);
		// About us replaces Feedback in the same container, so the feedback field is no longer in
		// the view tree.
		click(settings, R.id.btnAboutUs);
		assertTrue(fm.findFragmentById(R.id.fregment_layout) instanceof fragmentAboutus);
		assertNull(settings.findViewById(R.id.feedbackContent));

		// Back pops the replacement off the back stack and restores the feedback form; the
		// activity keeps running.
		settings.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fm.findFragmentById(R.id.fregment_layout) instanceof fregmentFeedback);
		assertTrue(settings.findViewById(R.id.feedbackContent).isShown());
		assertFalse(settings.isFinishing());
	}

	@Test
	public void feedbackReachesTheServerAndCleanEmptiesTheForm() throws Exception {
		activitySetting settings = openSettings();
		click(settings, R.id.btnFeedback);
		EditText content = (EditText) settings.findViewById(R.id.feedbackContent);
		EditText contact = (EditText) settings.findViewById(R.id.feedbackContract);
		// The '&' and '=' check that the content reaches the server whole and not split into extra
		// form fields.
		content.setText("希望加上夜宵线 & 站名=全称");
		contact.setText("qq 12345");
		// FEEDBACK is a static list that other tests may have added to, so only the growth from
		// this count is checked.
		int before = ShopEndpoints.FEEDBACK.size();

		click(settings, R.id.feedbackSubmit);
		assertEquals(before + 1, ShopEndpoints.FEEDBACK.size());
		// The server records content first, then the contact field.
		assertArrayEquals(new String[] {"希望加上夜宵线 & 站名=全称", "qq 12345"},
				ShopEndpoints.FEEDBACK.get(before));

		click(settings, R.id.feedbackClean);
		assertEquals("", content.getText().toString());
		assertEquals("", contact.getText().toString());
	}
}
