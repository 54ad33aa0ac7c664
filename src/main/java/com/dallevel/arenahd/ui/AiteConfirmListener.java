/*
 * Applies the picker's choice by appending mention tokens to the compose text, then moves the
 * cursor to the end.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

class AiteConfirmListener implements View.OnClickListener {
  final AddMsgListener owner;
  private final Dialog aiteDialog;
  private final AiteListAdapter adapter;
  private final ArrayList aites;
  
  AiteConfirmListener(AddMsgListener owner, Dialog aiteDialog, AiteListAdapter adapter, ArrayList aites) {
    this.owner = owner;
    this.aiteDialog = aiteDialog;
    this.adapter = adapter;
    this.aites = aites;
  }

  public void onClick(View v) {
        // Dismissing also clears the owner's cached picker through AiteDialogDismissListener.
        aiteDialog.dismiss();
        String str = owner.contentInput.getText().toString();
        ArrayList list = adapter.getSelected();
        // Each token is added only if the total stays within 200. For example, 195 chars plus
        // "@Bob " (5) makes 200 and is appended, while "@Alice " would be skipped and later names
        // would still be tried. An admin who selected every name gets the single "@All " token
        // instead.
        if (!owner.view.isAdmin || list.size() != aites.size()) {
          for (Object element : list) {
            String name = "@" + (String) element + " ";
            if ((str.length() + name.length()) <= 200) {
              str += name;
            }
          }
        } else {
          if ((str.length() + "@All ".length()) <= 200) {
            str += "@All ";
          }
        }
        owner.contentInput.setText(str);
        owner.contentInput.setSelection(owner.contentInput.getText().length());
      }
}
