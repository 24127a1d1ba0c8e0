/*
 * A shared button listener that dismisses the dialog whichever button was pressed; a null dialog
 * throws.
 */
package ua.ixmelix.wire2.core.managers;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
   public static final DismissClickListener INSTANCE = new DismissClickListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
