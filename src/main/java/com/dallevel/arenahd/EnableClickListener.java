/*
 * Click handler that calls initWorldMessageBar with true on the activity it was built with.
 */
package com.dallevel.arenahd;

import android.view.View;

class EnableClickListener implements View.OnClickListener 
		{
			final AccountActivity activity;
			EnableClickListener(final AccountActivity activity)
			{
				this.activity=activity;
			}
			@Override
			public void onClick(View v) {
				activity.initWorldMessageBar(true);
			}
		}
