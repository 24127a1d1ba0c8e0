package ua.ixmelix.wire2.activities.login;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the named column as a String from the cursor's current row. The cursor must already be
 * positioned.
 */
final class CursorStringGetter extends Lambda<String> implements Function1<String, String> {
	final Cursor cursor;

	CursorStringGetter(Cursor cursor) {
	  super(1);
	  this.cursor = cursor;
	}
	
	@Override
	public final String invoke(String columnName) {
	  Cursor source = this.cursor;
	  return source.getString(source.getColumnIndex(columnName));
	}
	
}
