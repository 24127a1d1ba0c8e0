/*
 * Maps a phone number to the display name of a matching contact through the platform PhoneLookup
 * filter. An empty number or no match yields null; a match yields the first row's display name
 * with a line break appended.
 */
package ua.ixmelix.wire2.activities.debug;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ua.ixmelix.wire2.IxmelixWireApplication;

final class ContactNameResolver extends Lambda<String> implements Function1<String, String> {
    public static final ContactNameResolver INSTANCE = new ContactNameResolver();

    ContactNameResolver() {
        // Arity 1 matches the single-argument invoke.
        super(1);
    }

    @Override
    public final String invoke(String number) {
        Intrinsics.checkParameterIsNotNull(number, "it");
        String contactName = null;
        boolean hasNumber = true;
        // An empty number skips the query entirely and returns null.
        if (number.length() == 0) {
            hasNumber = false;
        }
        String lineBreak = "\n";
        if (hasNumber) {
            // The number is URI-encoded before being appended as a path segment, so characters
            // such as '+' or '#' are kept intact.
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor cursor = IxmelixWireApplication.Companion.getAppContext().getContentResolver()
                    .query(lookupUri, null, null, null, null);
            // Only the first row is read, so when several contacts share a number the first row
            // returned wins.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                // A display name X is returned as X followed by a line break.
                contactName = cursor.getString(cursor.getColumnIndex("display_name")) + lineBreak;
            }
            // Closed whether or not a row matched.
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactName;
    }
}
