/*
 * Holds the views of the login dialog and is shared through activity.formViews with the login
 * listeners and text watchers. disableForm switches the form into a loading state: buttons hidden,
 * mask and spinner shown, inputs not focusable. enableForm undoes it and picks which buttons
 * return from the account panel's visibility. showNameError and showPasswordError show an error
 * text and icon for one field.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.ui.LodingView;

class LoginFormViews2 {

    final StartActivity activity;
    View accountPanel, formRoot, footerView, loadingMask;
    TextView titleView, nameError, passwordError;
    EditText nameInput, passwordInput;
    Button loginButton, cancelButton, addButton;
    ImageView nameErrorIcon, passwordErrorIcon;
    LodingView loadingView;
    ListView accountListView;
    Dialog accountDialog;
    /**
     * Supplies the account list; AccountSelectClickListener reads the chosen pair from it.
     */
    AccountListAdapter2 accountAdapter;

    LoginFormViews2(StartActivity activity) {
        this.activity = activity;
    }

    public void enableForm() {
        try {
            // A visible account panel means the add-account form is shown, so only the add button
            // returns; otherwise login and cancel do.
            if (accountPanel.getVisibility() == View.VISIBLE) {
                addButton.setVisibility(View.VISIBLE);
            } else {
                loginButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
            }
            loadingMask.setVisibility(View.GONE);
            loadingView.stopSpin();
            formRoot.setEnabled(true);
            // Touch-mode focus is set back too, because Android's setFocusable(false) in
            // disableForm also clears it.
            nameInput.setFocusableInTouchMode(true);
            passwordInput.setFocusableInTouchMode(true);
            nameInput.setFocusable(true);
            passwordInput.setFocusable(true);
        } catch (NullPointerException err) {
            err.printStackTrace();
        }
    }

    public void showNameError(String text) {
        nameError.setVisibility(View.VISIBLE);
        nameErrorIcon.setVisibility(View.VISIBLE);
        nameError.setText(text);
    }

    public void disableForm() {
        try {
            loginButton.setVisibility(View.GONE);
            // The add button is made INVISIBLE, so it keeps its layout space, while login and
            // cancel are GONE.
            addButton.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.GONE);
            loadingMask.setVisibility(View.VISIBLE);
            loadingView.startSpin();
            // Disabling the root view is paired with removing focus from both inputs below.
            formRoot.setEnabled(false);
            nameInput.setFocusable(false);
            passwordInput.setFocusable(false);
        } catch (NullPointerException err) {
            err.printStackTrace();
        }
    }

    public void showPasswordError(String text) {
        passwordError.setVisibility(View.VISIBLE);
        passwordErrorIcon.setVisibility(View.VISIBLE);
        passwordError.setText(text);
    }

}
