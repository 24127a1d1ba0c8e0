package ua.ixmelix.wire2.activities.login;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the named column as an int from the current row. invoke(Object) returns it boxed.
 */
final class CursorIntGetter extends Lambda implements Function1 {
  final Cursor cursor;

  CursorIntGetter(Cursor cursor) {
    super(1);
    this.cursor = cursor;
  }
  
  public final int invoke(String columnName) {
    Cursor source = this.cursor;
    return source.getInt(source.getColumnIndex(columnName));
  }

  @Override
  public Object invoke(Object o) {
    return invoke((String) o);
  }
  
}
