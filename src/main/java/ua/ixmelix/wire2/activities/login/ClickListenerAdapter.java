package ua.ixmelix.wire2.activities.login;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Adapts a no-argument action to a click listener. The clicked view is ignored.
 */
final class ClickListenerAdapter implements View.OnClickListener {
	final Function0 action;

	@Override
	public final void onClick(View it) {
	  action.invoke();
	}

	ClickListenerAdapter(Function0 action) {
	
	super();
	this.action = action;
		
	}
}
