/*
 * Builds and shows this app's alert dialogs on one activity: a terms-of-use dialog with tappable
 * phone and email links, an update prompt, a forgot-password prompt and several one-button
 * notices. The notice, update and forgot-password methods all pass through showMessageDialog or
 * showMessageResDialog into showDialog, which resolves the text, builds a non-cancelable
 * AlertDialog in the custom style and wraps the Kotlin callbacks in click listeners. The terms
 * dialog builds its own dialog instead. Every call shows UI, so Android requires it to run on the
 * main thread while the activity can still host a dialog.
 */
package ua.ixmelix.wire2.core.managers;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.klinker.android.link_builder.ExtensionsKt;
import com.klinker.android.link_builder.Link;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.plus.R;

public final class DialogHelper {

    /**
     * The only state: every dialog uses this activity for its context, inflater, resources and
     * strings.
     */
    private final Activity activity;

    public DialogHelper(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }

    /**
     * Static accessor for code that holds a DialogHelper and needs the activity it wraps.
     */
    public static final Activity getActivity(DialogHelper helper) {
        return helper.activity;
    }

    /**
     * Passes 0 and null into the positive slot, and the given label and callback into the negative
     * slot. showDialog then skips the positive button, so these one-button notices show their
     * single button as the negative one.
     */
    private final void showMessageDialog(int title, int message, int positiveButtonMessage, Function1<? super DialogInterface, Unit> onButton) {
        showMessageResDialog(title, message, 0, null, positiveButtonMessage, onButton);
    }

    private final void showMessageResDialog(int title, int message, int positiveButtonMessage, Function1<? super DialogInterface, Unit> onPositive, int negativeButtonMessage, Function1<? super DialogInterface, Unit> onNegative) {
        // Turns the message id into text so that showDialog can also take text that is already
        // formatted, as the update dialog needs.
        String messageText = this.activity.getString(message);
        Intrinsics.checkExpressionValueIsNotNull((Object) messageText, "activity.getString(message)");
        showDialog(title, messageText, positiveButtonMessage, onPositive, negativeButtonMessage, onNegative);
    }

    private final void showDialog(int title, String message, int positiveButtonMessage, Function1<? super DialogInterface, Unit> onPositive, int negativeButtonMessage, Function1<? super DialogInterface, Unit> onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AlertDialogCustom);
        builder.setTitle(title);
        builder.setMessage(message);
        // The back key and outside taps do not close these dialogs, so the user must press one of
        // the buttons.
        builder.setCancelable(false);
        // A null positive callback means no positive button at all, so the label id in that slot
        // is never read (0 is passed for it).
        if (onPositive != null) {
            builder.setPositiveButton(positiveButtonMessage, new InteractiveDialogClickListener(onPositive));
        }
        // The negative button is always added, even when its callback is null.
        builder.setNegativeButton(negativeButtonMessage, new ActionDialogClickListener(onNegative));
        builder.create().show();
    }

    public final void showTermsOfUse() {
        // The layout is inflated with no parent because the dialog becomes its parent through
        // setView.
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_terms_of_use, null);
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "view");
        TextView dialogContent = (TextView) view.findViewById(ResourceIds.textDialogContent);
        if (dialogContent != null) {
            // The text has to be set before applyLinks runs below, because the link builder finds
            // each link by matching its text inside the view's current text.
            dialogContent.setText(this.activity.getString(R.string.text_terms_of_use, new Object[]{"0 800 12 34 56"}));
        }
        Link linkPhone = new Link("0 800 12 34 56");
        linkPhone.setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
        linkPhone.setOnClickListener(new CallSupportAction(this));
        Link linkEmail = new Link("support@company.example");
        linkEmail.setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
        linkEmail.setOnClickListener(new SendEmailAction(this));
        // Looks up the same TextView again. If the layout lacks it, both the text and the links
        // are skipped and the dialog still shows.
        TextView dialogContentView = (TextView) view.findViewById(ResourceIds.textDialogContent);
        if (dialogContentView != null) {
            ExtensionsKt.applyLinks(dialogContentView, linkPhone, linkEmail);
        }
        // Unlike showDialog, this builder keeps the default cancelable setting, so the back key
        // can close the terms dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AlertDialogCustom);
        builder.setView(view);
        builder.setTitle(R.string.action_disclaimer);
        builder.setPositiveButton(R.string.action_ok, DismissClickListener.INSTANCE);
        builder.create().show();
    }

    public final void showUpdateDialog(String whatsNew, Function0<Unit> updateAction, Function0<Unit> cancelAction) {
        Intrinsics.checkParameterIsNotNull(whatsNew, "whatsNew");
        Intrinsics.checkParameterIsNotNull(updateAction, "updateAction");
        Intrinsics.checkParameterIsNotNull(cancelAction, "cancelAction");
        // Puts whatsNew into the update message template before the dialog is built.
        String string = this.activity.getString(R.string.dialog_content_update, new Object[]{whatsNew});
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "activity.getString(R.str…content_update, whatsNew)");
        // Update is the positive button and close is the negative one. Each Function0 is wrapped
        // in a runner, so the caller's callback runs when its button is clicked.
        showDialog(R.string.dialog_title_update, string, R.string.action_update, new DialogActionRunner(updateAction), R.string.action_close, new DialogCallbackRunner(cancelAction));
    }

    public final void showNoConnectionLoginDialog() {
        showMessageDialog(R.string.dialog_title_no_connection, R.string.dialog_message_no_connection_login, R.string.action_ok, CloseDialogAction.INSTANCE);
    }

    public final void showNoConnectionLogoutDialog() {
        // The button action gets this helper, and through it the activity, unlike the other
        // notices, which share one stateless close action.
        showMessageDialog(R.string.dialog_title_no_connection, R.string.dialog_message_no_connection_logout, R.string.action_ok, new FinishActivityAction(this));
    }

    public final void showNotEnoughTpDialog() {
        showMessageDialog(R.string.dialog_title_sorry, R.string.msg_not_enough_tp, R.string.action_ok, CloseDialogAction.INSTANCE);
    }

    public final void showForgotPasswordDialog() {
        // The only dialog here with two buttons whose message comes from a resource id: restore
        // runs RestorePasswordAction and close uses the shared dismiss action.
        showMessageResDialog(R.string.action_forget_password, R.string.restore_password, R.string.action_restore, new RestorePasswordAction(this), R.string.action_close, DismissDialogAction.INSTANCE);
    }

    public final void showWsNotConnectedDialog() {
        showMessageDialog(R.string.dialog_title_sorry, R.string.msg_ws_not_connected, R.string.action_ok, CloseDialogAction.INSTANCE);
    }

    public final void showWireDisabledDialog() {
        showMessageDialog(R.string.dialog_title_sorry, R.string.msg_wire_is_disabled, R.string.action_ok, CloseDialogAction.INSTANCE);
    }
}
