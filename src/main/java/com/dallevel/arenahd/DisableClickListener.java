/*
 * Click handler that calls initWorldMessageBar with false on the activity it was built with.
 */
package com.dallevel.arenahd;

import android.view.View;

class DisableClickListener implements View.OnClickListener 
		{
			final AccountActivity activity;
			DisableClickListener(final AccountActivity activity)
			{
				this.activity=activity;
			}
			@Override
			public void onClick(View v) {
				activity.initWorldMessageBar(false);
			}
		}
