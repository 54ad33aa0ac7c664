/*
 * Confirms equipping a weapon: it dismisses the dialog, reads the placement from the shared
 * check-box counter and sends the equip request.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class EquipConfirmListener implements View.OnClickListener {
	private final Dialog dialog; private final int[] i; private final String template;
	EquipConfirmListener(ItemActionActivity tis, Dialog dialog, int[] i, String template) { this.tis = tis; this.dialog = dialog; this.i = i; this.template = template; }
	private final ItemActionActivity tis;
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// An even counter means front placement. Left untouched, the counter stays at 1 and gives
		// false; one toggle gives 2 and true.
		boolean frontPlace=i[0]%2==1?false:true;
		tis.showLoadingMessage(tis.getString(R.string.txt_msg_submitting));
		tis.gameService.equipWeapon(template, frontPlace);
	}
} // end of EquipConfirmListener
