/*
 * Shows the materials and product of one upgrade recipe and runs the upgrade request with a forge
 * animation. onCreate turns the id passed in EXTRA_UPGRADE_ID into a Requirement2 before anything
 * reads it. populateViews fills the material counts and images into the adapter that
 * showProfileDialog creates, so that adapter must exist first. A click sets waiting, which blocks
 * the back key and further clicks. onSwipeDown, run on every removal event, clears waiting and
 * restores the buttons.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.model.Commodity;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.UnknownItemException;
import com.dallevel.arenahd.util.BitmapCache;

import java.util.ArrayList;

public class UpgradeActivity extends UpgradeActivity2 {
	/**
	 * The intent extra key under which the caller passes the upgrade id.
	 */
	public static String EXTRA_UPGRADE_ID = "Pass Upgrade Id";

	String upgradeId;
	Requirement2 upgrade;
	private MaterialAdapter adapter;
	/**
	 * True from the moment the upgrade request is sent until onSwipeDown runs.
	 */
	Boolean waiting = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		upgradeId = getIntent().getStringExtra(EXTRA_UPGRADE_ID);
		try {
			// If the id is unknown, the exception is only printed and upgrade stays null.
			upgrade = new Requirement2(upgradeId, DataCache.getInstance());
		} catch (UnknownItemException e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		populateViews();
	}

	private void populateViews() {
		ArrayList<Requirement> list = upgrade.getSourceItems();
		adapter.setMaterials(list);
		// Both loops stop at whichever is shorter, the view arrays or the material list. Extra
		// materials are skipped, and unused slots keep their old content.
		for (int i = 0; i < materialNums.length && i < list.size(); i++) {
			Requirement coin = list.get(i);
			materialNums[i].setText(coin.getAmount()+"");
		}
		for (int i = 0; i < materialPics.length && i < list.size(); i++) {
			Requirement coin = list.get(i);
			// Each material image comes from the DataCache consumable with the material's id.
			materialPics[i].setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getConsumable(coin.getId()).getMiniImagePath()));
		}
		productPic.setImageBitmap(BitmapCache.loadUiBitmap(upgrade.getMiniImagePath()));
	}

	@Override
	public void showProfileDialog() {
		super.showProfileDialog();

		// The adapter is created here, and populateViews later fills it through setMaterials.
		adapter = new MaterialAdapter(this);
		materialGrid.setAdapter(adapter);
		// Each of the first six materials is checked only if present. Nothing here enables the
		// button again.
		ArrayList<Requirement> list = upgrade.getSourceItems();
		// Upgrading is disabled while any required material is missing
		if ((list.size() > 0 && list.get(0).getAmount() > gameService.getItemCount(list.get(0).getText())) || 
			(list.size() > 1 && list.get(1).getAmount() > gameService.getItemCount(list.get(1).getText())) || 
			(list.size() > 2 && list.get(2).getAmount() > gameService.getItemCount(list.get(2).getText())) ||
			(list.size() > 3 && list.get(3).getAmount() > gameService.getItemCount(list.get(3).getText())) || 
			(list.size() > 4 && list.get(4).getAmount() > gameService.getItemCount(list.get(4).getText())) ||
			(list.size() > 5 && list.get(5).getAmount() > gameService.getItemCount(list.get(5).getText()))
				) 
		{
			upgradeView.setEnabled(false);
		}
		// The listener is attached even when the button is disabled. The click handler checks
		// waiting and the required level itself.
		upgradeView.setOnClickListener(new UpgradeClickListener(this));
	}

	@Override
	public void onAdded(CollectionEvent ce) {
		super.onAdded(ce);
		// Event 6 restarts the forge animation from its reset state and attaches a listener tied
		// to this activity.
		if (ce.containsAny(6)) {
			forgeView.reset();
			forgeView.setListener(new UpgradeSuccessListener(this));
		}
	}

	/**
	 * Undoes every change a click makes: detaches the listener, resets the animation and enables
	 * the close and upgrade buttons. It does nothing unless waiting is true, so repeated removal
	 * events are harmless.
	 */
	public void onSwipeDown() {
		if (waiting) {
			waiting = false;
			forgeView.setListener(null);
			forgeView.reset();
			getCloseButton().setEnabled(true);
			upgradeView.setEnabled(true);
		}
	}

	@Override
	public void onRemoved(CollectionEvent ce) {
		super.onRemoved(ce);
		// Any removal event ends the waiting state.
		onSwipeDown();
	}

	@Override
	public void finish() {
		// The listener is detached and the animation reset before the activity finishes.
		forgeView.setListener(null);
		forgeView.reset();
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are swallowed while an upgrade is waiting. At other times the normal back
		// handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && waiting) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	class UpgradeClickListener
	    implements android.view.View.OnClickListener
	{

	    UpgradeClickListener(UpgradeActivity upgradeActivity)
	    {
	        activity = upgradeActivity;
	    }

	    public void onClick(View view)
	    {
	        if(!activity.waiting)
	        {
	            Commodity commodity;
	            try
	            {
	                // The recipe is rebuilt from its raw data to get the source commodity. If that
	                // fails, commodity is null and the click does nothing.
	                commodity = (new Requirement2(activity.upgrade.getRaw(), DataCache.getInstance())).getSource();
	            }
	            catch(UnknownItemException exception)
	            {
	                exception.printStackTrace();
	                commodity = null;
	            }
	            if(commodity != null)
	                if(activity.gameService.getPlayer().getQuality() < commodity.getRequiredLevel())
	                {
	                    // The error message includes the required level.
	                    activity.showErrorDialog(activity.getString(R.string.txt_err_update_level_no_enough, new Object[] {
	                        Integer.valueOf(commodity.getRequiredLevel())
	                    }), false);
	                } else
	                {
	                    Bitmap bitmap = BitmapCache.loadUiBitmap(commodity.getMiniImagePath());
	                    activity.productPic.setImageBitmap(bitmap);
	                    // Starts the animation, locks the close and upgrade buttons, sends the
	                    // request and sets waiting. onSwipeDown reverses all of these steps.
	                    activity.forgeView.start();
	                    activity.getCloseButton().setEnabled(false);
	                    activity.gameService.requestUpgrade(activity.upgradeId);
	                    activity.upgradeView.setEnabled(false);
	                    activity.waiting = true;
	                }
	        }
	    }

	    final UpgradeActivity activity;
	}
}
