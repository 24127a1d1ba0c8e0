package ua.ixmelix.wire2.activities.login;

import android.view.View;

import d.f.a.a_2;

/**
 * Adapts a no-argument action to a click listener. The clicked view is ignored.
 */
final class ClickListenerAdapter implements View.OnClickListener {
	final a_2 action;

	@Override
	public final void onClick(View it) {
	  action.invoke();
	}

	ClickListenerAdapter(a_2 action) {
	
	super();
	this.action = action;
		
	}
}
