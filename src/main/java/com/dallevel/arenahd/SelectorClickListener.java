/*
 * Click handler that gives the clicked view the selector background, then asks the activity to
 * open its skin dialog for it.
 */
package com.dallevel.arenahd;

import android.view.View;

class SelectorClickListener implements View.OnClickListener 
		{
			final AccountActivity activity;
			SelectorClickListener(final AccountActivity activity)
			{
				this.activity=activity;
			}
			@Override
			public void onClick(View v) {
				v.setBackgroundResource(R.drawable.selector);
				activity.showSkinDialog(v);
		}
	}
