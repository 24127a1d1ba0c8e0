package ua.ixmelix.wire2.core.managers;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.plus.R;

/**
 * Builds and shows the app's alert dialogs on the held activity. Every dialog here uses the
 * AlertDialogCustom style.
 */
public final class DialogHelper {

    private final Activity activity;

    public DialogHelper(Activity activity) {
        d.f.b.i.b(activity, "activity");
        this.activity = activity;
    }

    /**
     * Static accessor that lets code outside this class read the private activity field.
     */
    public static final Activity getActivity(DialogHelper helper) {
        return helper.activity;
    }

    /**
     * Builds a single-button dialog. The button label and handler go into the negative slot, and
     * the positive slot gets 0 and null, so showDialog adds no positive button.
     */
    private final void showMessageDialog(int title, int message, int positiveButtonMessage, d.f.a.b_2<? super DialogInterface, d.r> onButton) {
        showMessageResDialog(title, message, 0, null, positiveButtonMessage, onButton);
    }

    /**
     * Resolves the message resource to text first, because showDialog takes the message as a
     * String.
     */
    private final void showMessageResDialog(int title, int message, int positiveButtonMessage, d.f.a.b_2<? super DialogInterface, d.r> onPositive, int negativeButtonMessage, d.f.a.b_2<? super DialogInterface, d.r> onNegative) {
        String messageText = this.activity.getString(message);
        d.f.b.i.a((Object) messageText, "activity.getString(message)");
        showDialog(title, messageText, positiveButtonMessage, onPositive, negativeButtonMessage, onNegative);
    }

    /**
     * The positive button is added only when onPositive is non-null. The negative button is always
     * added, with whatever label and handler were passed.
     */
    private final void showDialog(int title, String message, int positiveButtonMessage, d.f.a.b_2<? super DialogInterface, d.r> onPositive, int negativeButtonMessage, d.f.a.b_2<? super DialogInterface, d.r> onNegative) {
        androidx.appcompat.app.l.a_2 builder = new androidx.appcompat.app.l.a_2(this.activity, R.style.AlertDialogCustom);
        builder.a(title);
        builder.a(message);
        builder.a(false);
        if (onPositive != null) {
            builder.b(positiveButtonMessage, new InteractiveDialogClickListener(onPositive));
        }
        builder.a(negativeButtonMessage, new ActionDialogClickListener(onNegative));
        builder.a().show();
    }

    /**
     * Terms dialog with a custom content view. Its text is formatted with the support phone
     * string, then the phone and email strings each get the primary colour and their own action.
     */
    public final void showTermsOfUse() {
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_terms_of_use, null);
        d.f.b.i.a((Object) view, "view");
        TextView dialogContent = (TextView) view.findViewById(ResourceIds.textDialogContent);
        // If the layout has no view with this id, the formatted text and the link setup below are
        // both skipped. The dialog is still shown.
        if (dialogContent != null) {
            dialogContent.setText(this.activity.getString(R.string.text_terms_of_use, new Object[]{"0 800 12 34 56"}));
        }
        // This is the same literal as the format argument above, so change both together.
        b.c.a.a.b_2 linkPhone = new b.c.a.a.b_2("0 800 12 34 56");
        linkPhone.a(this.activity.getResources().getColor(R.color.colorPrimary));
        linkPhone.a(new CallSupportAction(this));
        b.c.a.a.b_2 linkEmail = new b.c.a.a.b_2("support@company.example");
        linkEmail.a(this.activity.getResources().getColor(R.color.colorPrimary));
        linkEmail.a(new SendEmailAction(this));
        TextView dialogContentView = (TextView) view.findViewById(ResourceIds.textDialogContent);
        if (dialogContentView != null) {
            b.c.a.a.a_2.a(dialogContentView, linkPhone, linkEmail);
        }
        androidx.appcompat.app.l.a_2 builder = new androidx.appcompat.app.l.a_2(this.activity, R.style.AlertDialogCustom);
        builder.b(view);
        builder.a(R.string.action_disclaimer);
        builder.b(R.string.action_ok, DismissClickListener.INSTANCE);
        builder.a().show();
    }

    /**
     * whatsNew is placed into the update message. The update button runs updateAction and the
     * close button runs cancelAction.
     */
    public final void showUpdateDialog(String whatsNew, d.f.a.a_2<d.r> updateAction, d.f.a.a_2<d.r> cancelAction) {
        d.f.b.i.b(whatsNew, "whatsNew");
        d.f.b.i.b(updateAction, "updateAction");
        d.f.b.i.b(cancelAction, "cancelAction");
        String string = this.activity.getString(R.string.dialog_content_update, new Object[]{whatsNew});
        d.f.b.i.a((Object) string, "activity.getString(R.str…content_update, whatsNew)");
        showDialog(R.string.dialog_title_update, string, R.string.action_update, new DialogActionRunner(updateAction), R.string.action_close, new DialogCallbackRunner(cancelAction));
    }

    public final void showNoConnectionLoginDialog() {
        showMessageDialog(R.string.dialog_title_no_connection, R.string.dialog_message_no_connection_login, R.string.action_ok, CloseDialogAction.INSTANCE);
    }

    public final void showNoConnectionLogoutDialog() {
        // Differs from the login variant only in its message and button handler.
        showMessageDialog(R.string.dialog_title_no_connection, R.string.dialog_message_no_connection_logout, R.string.action_ok, new FinishActivityAction(this));
    }

    public final void showNotEnoughTpDialog() {
        showMessageDialog(R.string.dialog_title_sorry, R.string.msg_not_enough_tp, R.string.action_ok, CloseDialogAction.INSTANCE);
    }

    public final void showForgotPasswordDialog() {
        // Two buttons: restore runs RestorePasswordAction and close runs DismissDialogAction.
        showMessageResDialog(R.string.action_forget_password, R.string.restore_password, R.string.action_restore, new RestorePasswordAction(this), R.string.action_close, DismissDialogAction.INSTANCE);
    }

    public final void showWsNotConnectedDialog() {
        showMessageDialog(R.string.dialog_title_sorry, R.string.msg_ws_not_connected, R.string.action_ok, CloseDialogAction.INSTANCE);
    }

    public final void showWireDisabledDialog() {
        showMessageDialog(R.string.dialog_title_sorry, R.string.msg_wire_is_disabled, R.string.action_ok, CloseDialogAction.INSTANCE);
    }
}
