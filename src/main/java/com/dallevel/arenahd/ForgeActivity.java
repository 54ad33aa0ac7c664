/*
 * Runs the forge screen for one recipe. The recipe id from the intent selects the materials, their
 * amounts and icons, and the product icon, and the start button is disabled when any of the first
 * five materials is short. An event with code 6 resets the forge view and gives it a finish
 * listener. A removal event or onSwipeDown releases exitLocked and re-enables the close and start
 * buttons, and the back key is swallowed while the lock is held.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dallevel.arenahd.model.ItemRequirements;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;

import java.util.ArrayList;

public class ForgeActivity extends UpgradeActivity2
{
	String forgeId;
	Boolean exitLocked = false;
    private MaterialAdapter adapter;
    /**
     * Intent extra key that carries the recipe id.
     */
    public static String FORGE_ID_EXTRA = "Pass Forge Id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// forgeId is set before super.onCreate so it is ready for any override that call runs;
    	// bindForgeItems then relies on the adapter that showProfileDialog creates.
    	forgeId = getIntent().getStringExtra(FORGE_ID_EXTRA);
		super.onCreate(savedInstanceState);
	    bindForgeItems();
    }
    
    private void bindForgeItems() {
    	ItemRequirements forge = DataCache.getInstance().getForgeByRequirement(forgeId);
    	ArrayList<Requirement2> items = forge.getItems();
    	adapter.setMaterialsWithCurrency(items,forge.getRequiredLevel2(), forge.getRequiredCount());

    	// Only slots with a matching material are filled; with 3 materials and 5 slots, the last
    	// two keep what they had.
    	for(int i = 0 ; i < materialNums.length; i++) {
    		if (i < items.size()) {
        	materialNums[i].setText(items.get(i).getAmount() + "");
        	materialPics[i].setImageBitmap(BitmapCache.loadUiBitmap(items.get(i).getMiniImagePath()));
    		}
    	}
       Bitmap iconBitmap = BitmapCache.loadUiBitmap(forge.getItem().getMiniImagePath());
       productPic.setImageBitmap(iconBitmap);

    }

    @Override
	public void onAdded(CollectionEvent event)
	{
		
		super.onAdded(event);

		if (event.containsAny(6)) {
			forgeView.reset();
			forgeView.setListener(new ForgeFinishListener(this));
		}
	}
    
    public void onSwipeDown()
    {
       
    	if (exitLocked) {
    		exitLocked = false;
	    	forgeView.setListener(null);
	        forgeView.reset();
	    	getCloseButton().setEnabled(true);
	    	upgradeView.setEnabled(true);
    	}    	
    }
    
    @Override
	public void onRemoved(CollectionEvent event)
	{
		super.onRemoved(event);
		onSwipeDown();
	}

    @Override
	public void showProfileDialog() {
		super.showProfileDialog();

		// A new adapter is made on each call and replaces the grid's contents.
		adapter = new MaterialAdapter(ForgeActivity.this);
		materialGrid.setAdapter(adapter);
		
		ArrayList<Requirement2> items = DataCache.getInstance().getForgeByRequirement(forgeId).getItems();
		
		// The recipe may have up to five checked items. The button is disabled if any of the
		// first five present is short.
		if ((items.size() > 0 && items.get(0).getAmount() > gameService.getItemCount(items.get(0).getRaw()))
				|| (items.size() > 1 && items.get(1).getAmount() > gameService.getItemCount(items.get(1).getRaw()))
				|| (items.size() > 2 && items.get(2).getAmount() > gameService.getItemCount(items.get(2).getRaw()))
				|| (items.size() > 3 && items.get(3).getAmount() > gameService.getItemCount(items.get(3).getRaw()))
				|| (items.size() > 4 && items.get(4).getAmount() > gameService.getItemCount(items.get(4).getRaw()))) {
			// E.g. a material needing 3 while 2 are held disables the button; this method only
			// disables it, and onSwipeDown re-enables it.
			upgradeView.setEnabled(false);
		}
		upgradeView.setOnClickListener(new ForgeStartClickListener(this));		
	}
    
	@Override
	public void finish()
	{
		forgeView.reset();
		super.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back does nothing while the lock is held.
		if (keyCode == KeyEvent.KEYCODE_BACK && exitLocked)
			return false;
		else
			return super.onKeyDown(keyCode, event);
	}
}
