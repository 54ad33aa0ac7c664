/*
 * Lets the player choose a skin by gender and position and sends its id to
 * gameService.createAvatar. onCreate calls onSwipeDown, which sizes the views, loads one skin list
 * per gender from DataCache and starts on the male list unless it is empty. setGender resets the
 * position and updates the buttons. showCurrentAvatar loads the chosen skin into the switcher's
 * hidden view before flipping to it. The activity finishes with RESULT_OK when an event containing
 * code 16 arrives, and shows an error dialog for error code 10 on removal.
 */
package com.dallevel.arenahd;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.dallevel.arenahd.model.CharacterSkin;
import com.dallevel.arenahd.request.BaseRequest;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ErrorMessages;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.arenahd.ui.AvatarView;

import java.util.ArrayList;

public class CreateAvatarActivity extends BaseActivity implements
		View.OnClickListener, ViewSwitcher.ViewFactory {

	/**
	 * Untyped lists of CharacterSkin, filled once in onSwipeDown. index points into whichever list
	 * isMale selects.
	 */
	private ArrayList girlAvatars, boyAvatars;

	private boolean isMale;

	private ViewSwitcher picSwitcher;

	/**
	 * Reset to 0 by setGender and kept in range by the modulo arithmetic in onClick.
	 */
	private int index = 0;

	private ImageButton maleButton, femaleButton, previousButton, nextButton;

	@Override
	public void onAdded(CollectionEvent added) {
		if (added.containsAny(16)) {
			hideLoading();
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Builds one full-size switcher child. The ViewSwitcher requests its children through makeView
	 * once setFactory is called.
	 */
	public AvatarView showProfileDialog() {
		AvatarView view = new AvatarView(this);
		view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		return view;
	}

	@Override
	public View makeView() {
		return showProfileDialog();
	}

	@Override
	public void onRemoved(CollectionEvent created) {
		super.onRemoved(created);
		// Casts the event source to BaseRequest, so every removal event reaching here must come
		// from a request.
		int errorCode = ((BaseRequest) created.getSource()).getErrorCode();
		if (errorCode == 10) {
			showErrorDialog(ErrorMessages.getErrorMessage(this, errorCode), false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create:
			createAvatar();
			break;
		case R.id.previous:
			// Adding the count before the modulo keeps the index non-negative. With 5 skins, index
			// 0 becomes (0 - 1 + 5) % 5 = 4.
			index = (index - 1 + currentCount()) % currentCount();
			showCurrentAvatar();
			break;
		case R.id.next:
			index = (index + 1) % currentCount();
			showCurrentAvatar();
			break;
		case R.id.male:
			setGender(true);
			break;
		case R.id.female:
			setGender(false);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_avatar_activity);
		super.showCloseButton(true);
		onSwipeDown();
	}

	private void onSwipeDown() {
		ImageView title = (ImageView) findViewById(R.id.creat_title);
		ViewHelper.setImage(title, R.drawable.create_avatar_back);
		ViewHelper.setRelativeMargins(title, 0, BitmapCache.size10, 0, 0);
		View createButton = findViewById(R.id.create);
		createButton.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(createButton, 0, 0, 0,
				BitmapCache.size10);
		maleButton = (ImageButton) findViewById(R.id.male);
		femaleButton = (ImageButton) findViewById(R.id.female);
		previousButton = (ImageButton) findViewById(R.id.previous);
		nextButton = (ImageButton) findViewById(R.id.next);
		picSwitcher = (ViewSwitcher) findViewById(R.id.pic);
		ViewHelper.setBackgroundWithSize(picSwitcher,
				R.drawable.create_avatar_center, true);
		ViewHelper.setRelativeMargins(picSwitcher, 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(previousButton, 0, 0,
				BitmapCache.size30, 0);
		ViewHelper.setRelativeMargins(nextButton, BitmapCache.size30, 0, 0, 0);
		ViewHelper.setRelativeMargins(maleButton, 0, 0, 0, BitmapCache.size50);
		// The factory must be set before setGender runs showCurrentAvatar, which casts
		// getNextView() to AvatarView.
		picSwitcher.setFactory(this);
		ViewHelper.setFixedSize(picSwitcher, 300, 462);

		boyAvatars = DataCache.getInstance().getSkinsFiltered(true, true, true);
		girlAvatars = DataCache.getInstance().getSkinsFiltered(false, true, true);
		// Null lists, or no skins at all, end in a data-corrupt error dialog, and gender setup is
		// skipped.
		if (boyAvatars == null || girlAvatars == null
				|| boyAvatars.size() + girlAvatars.size() == 0) {
			showErrorDialog(getString(R.string.txt_error_data_corrupt), true);
		} else {
			if (!boyAvatars.isEmpty()) {
				maleButton.setEnabled(true);
				maleButton.setBackgroundResource(R.drawable.boy_0);
			} else {
				maleButton.setEnabled(false);
				maleButton.setBackgroundResource(R.drawable.boy_1);
			}

			if (!girlAvatars.isEmpty()) {
				femaleButton.setEnabled(true);
				femaleButton.setBackgroundResource(R.drawable.girl_0);
			} else {
				femaleButton.setEnabled(false);
				femaleButton.setBackgroundResource(R.drawable.girl_1);
			}

			// Starts on the male list unless it is empty.
			setGender(!boyAvatars.isEmpty());
		}
	}

	/**
	 * Sends the id of the skin at index in the active list. The loading message stays up until
	 * onAdded hides it.
	 */
	private void createAvatar() {
		int skin = 0;
		if (isMale) {
			skin = ((CharacterSkin) boyAvatars.get(index)).getId();
		} else {
			skin = ((CharacterSkin) girlAvatars.get(index)).getId();
		}
		gameService.createAvatar(skin);
		showLoadingMessage(getString(R.string.txt_msg_creating_avatar));
	}

	private int currentCount() {
		if (isMale) {
			return boyAvatars.size();
		} else {
			return girlAvatars.size();
		}
	}

	private void showCurrentAvatar() {
		// Fills the off-screen view first and then flips, so the visible view is replaced only
		// once the new skin is set.
		AvatarView view = (AvatarView) picSwitcher.getNextView();
		if (isMale) {
			view.setAvatarData(((CharacterSkin) boyAvatars.get(index)), null,
					null);
		} else {
			view.setAvatarData(((CharacterSkin) girlAvatars.get(index)), null,
					null);
		}
		picSwitcher.showNext();
	}

	/**
	 * Disables the button of the chosen gender and enables the other one only if that list has
	 * skins. The arrows are hidden when the chosen list has one skin or none.
	 */
	private void setGender(boolean male) {
		int visibility = View.VISIBLE;
		isMale = male;
		index = 0;
		if (isMale) {
			if (!girlAvatars.isEmpty()) {
				femaleButton.setEnabled(true);
				femaleButton.setBackgroundResource(R.drawable.girl_0);
			} else {
				femaleButton.setEnabled(false);
				femaleButton.setBackgroundResource(R.drawable.girl_1);
			}
			maleButton.setEnabled(false);
			maleButton.setBackgroundResource(R.drawable.boy_1);

			if (boyAvatars.size() <= 1) {
				visibility = View.INVISIBLE;
			}
		} else {
			if (!boyAvatars.isEmpty()) {
				maleButton.setEnabled(true);
				maleButton.setBackgroundResource(R.drawable.boy_0);
			} else {
				maleButton.setEnabled(false);
				maleButton.setBackgroundResource(R.drawable.boy_1);
			}

			femaleButton.setEnabled(false);
			femaleButton.setBackgroundResource(R.drawable.girl_1);

			if (girlAvatars.size() <= 1) {
				visibility = View.INVISIBLE;
			}
		}
		showCurrentAvatar();
		previousButton.setVisibility(visibility);
		nextButton.setVisibility(visibility);
	}

}
