/*
 * Flips the front-placement check box image on each click by raising a one-element counter that is
 * shared with EquipConfirmListener.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.util.ViewHelper;

class CheckBoxToggleListener implements View.OnClickListener {
	private final int[] i; private final ImageView check;
	CheckBoxToggleListener(ItemActionActivity tis, int[] i, ImageView check) { this.tis = tis; this.i = i; this.check = check; }
	private final ItemActionActivity tis;
	@Override
	public void onClick(View v) {
		// An even count shows check_box_1 and an odd count shows check_box_0. Starting from 1, the
		// first click gives 2.
		i[0]++;
		if(i[0]%2==0){
			ViewHelper.setImage(check, R.drawable.check_box_1);
		}else if(i[0]%2==1){
			ViewHelper.setImage(check, R.drawable.check_box_0);
		}
	}
} // end of CheckBoxToggleListener
