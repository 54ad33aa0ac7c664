/*
 * Android click listener that closes the dialog it was built with; the stored activity is not used
 * when clicked.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener 
		{
			final AccountActivity activity;
			private final Dialog dialog;
			CancelClickListener(final AccountActivity activity,final Dialog dialog)
			{
				this.activity=activity;
				this.dialog=dialog;
			}
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
			}
		}
