/*
 * Click handler for the invite screen; it leaves preview mode, and does nothing when the screen is
 * not previewing.
 */
package com.example.justdo;

import android.view.View;

class InviteClickListener implements View.OnClickListener {
	final ActivityInvite invite;
	InviteClickListener(ActivityInvite invite) { this.invite = invite; }
	@Override
	public void onClick(View v)
	{
		if (invite.previewing)
			invite.setPreviewMode(false);
	}
}
