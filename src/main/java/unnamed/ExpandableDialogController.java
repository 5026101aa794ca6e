/*
 * Shows a view inside a dialog over the current activity and reports what happens to an
 * ExpandListener. expand wraps the content in a ClosableView and keeps the new dialog in the
 * dialog field. Both the close button and the back key go through notifyCloseClicked. Closing is
 * left to the caller, who calls dismiss.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.lifecycle.ActivityProvider;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.richmedia.util.ViewUtils;
import com.smaato.sdk.richmedia.widget.ClosableView;
import com.smaato.sdk.richmedia_light.R;

public final class ExpandableDialogController {
    /**
     * Set by each expand that finds an activity, and set back to null by dismiss.
     */
    @Nullable
    public Dialog dialog;

    public void expand(@NonNull View content, @NonNull ExpandListener expandListener) {
        final Activity currentActivity = ActivityProvider.get().getCurrentActivity();
        // With no current activity there is no window to host the dialog, so the listener is told
        // of the failure and nothing is created.
        if (currentActivity == null) {
            expandListener.onFailedToExpand();
            return;
        }
        ClosableView closableView = new ClosableView(currentActivity);
        closableView.setOnCloseClickListener(() -> notifyCloseClicked(expandListener, closableView));

        // A view can have only one parent, so the content is detached from where it was before it
        // goes into the closable wrapper.
        ViewUtils.removeFromParent(content);
        closableView.addContent(content);

        dialog = new Dialog(currentActivity, R.style.smaato_sdk_richmedia_expandable_dialog);
        dialog.setContentView(closableView);
        dialog.setCanceledOnTouchOutside(false);
        // The listener gets the wrapper's close button once the dialog is visible, so it can act
        // on that button.
        dialog.setOnShowListener(dialogInterface -> expandListener.onDialogShown(closableView.getCloseButton()));
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onBackKeyPressed(expandListener, closableView, dialogInterface, keyCode, event));
        dialog.show();
    }

    public final void notifyCloseClicked(@NonNull ExpandListener expandListener, @NonNull ClosableView closableView) {
        expandListener.onCloseClicked(closableView.getCloseButton());
    }

    private boolean onBackKeyPressed(@NonNull ExpandListener expandListener, @NonNull ClosableView closableView, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // A back press sends a down event and then an up event; acting only on the up event
        // reports one close per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            notifyCloseClicked(expandListener, closableView);
        }
        // Returning false leaves the key unconsumed, so the dialog's own key handling still runs.
        return false;
    }

    public void dismiss() {
        Objects.onNotNull(dialog, this::dismissDialog);
    }

    private void dismissDialog(@NonNull Dialog dialog) {
        dialog.dismiss();
        // Clearing the field makes a second dismiss do nothing.
        this.dialog = null;
    }

    public interface ExpandListener {
        void onDialogShown(@NonNull ImageButton closeButton);
        void onCloseClicked(@NonNull ImageButton closeButton);
        void onFailedToExpand();
    }
}
