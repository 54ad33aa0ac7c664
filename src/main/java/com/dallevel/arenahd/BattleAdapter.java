/*
 * Feeds a list of battle records to a list view, one row per battle with the attacker on the left
 * and the defender on the right. Each row shows both players' mini skin images and names, plus a
 * win label on the winning side. The right image is mirrored so the two portraits face each other.
 * Taps on either portrait or on the central button go through small listener objects to the
 * BattleListener set by setListener. Those objects read the adapter's listener field at click
 * time, so it must be set before the first tap.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.ArenaPlayer;
import com.dallevel.arenahd.model.BattleListener;
import com.dallevel.arenahd.model.BattleRecord2;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class BattleAdapter extends BaseAdapter {
	
	final GuildBattleActivity activity;
	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * Raw list expected to hold BattleRecord2 objects, since getView casts each element it gets
	 * from getItem.
	 */
	private ArrayList items;
	/**
	 * Compared with each player's id so the viewing user's own portrait is disabled.
	 */
	private String currentUserId;
	/**
	 * Scale of -1 on x and 1 on y, a horizontal flip applied to the defender's image on every
	 * bind.
	 */
	private Matrix mirrorMatrix;
	private boolean showLevel;
	
	BattleListener listener;

	public BattleAdapter(GuildBattleActivity activity, Context context, String currentUserId, ArrayList items, boolean showLevel) {
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
		this.currentUserId = currentUserId;
		mirrorMatrix = new Matrix();
		mirrorMatrix.setScale(-1, 1);
		this.showLevel = showLevel;
	}

	public void setListener(BattleListener listener) {
		this.listener = listener;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Margins and paddings are applied only when a new row is inflated, and recycled rows keep
	 * them. The per-item part below must therefore reset every property that differs between
	 * battles.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.battle_item, null);
			view.setPadding(0, BitmapCache.size20, 0, BitmapCache.size10);
			ImageView pkView = (ImageView) view.findViewById(R.id.battle_pk);
			ViewHelper.setImage(pkView, R.drawable.pk_ic);
			ViewHelper.setRelativeMargins(pkView, BitmapCache.size10, 0, BitmapCache.size10, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.battle_right_icon), BitmapCache.size10, 0, 0, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.battle_right_name), BitmapCache.size10, 0, 0, 0);
			View rightLevelText = view.findViewById(R.id.battle_right_level);
			// The -2 passed as height is the value of ViewGroup.LayoutParams.WRAP_CONTENT.
			ViewHelper.setFixedSize(rightLevelText, 100, -2);
			ViewHelper.setScaledRelativeMargins(rightLevelText, 120, 60, 0, 0);
			View rightWinText = view.findViewById(R.id.battle_right_win);
			ViewHelper.setRelativeMargins(rightWinText, BitmapCache.size10, 0, 0, 0);
			rightWinText.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.battle_left_icon), 0, 0, BitmapCache.size10, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.battle_left_name), 0, 0, BitmapCache.size10, 0);
			View leftLevelText = view.findViewById(R.id.battle_left_level);
			ViewHelper.setFixedSize(leftLevelText, 100, -2);
			ViewHelper.setScaledRelativeMargins(leftLevelText, 0, 60, 10, 0);
			View leftWinText = view.findViewById(R.id.battle_left_win);
			ViewHelper.setRelativeMargins(leftWinText, 0, 0, BitmapCache.size10, 0);
			leftWinText.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);			
		}
		BattleRecord2 battle = (BattleRecord2) getItem(position);
		boolean isWin = battle.isWin();
		ArenaPlayer left = battle.getAttacker();
		ArenaPlayer right = battle.getDefender();
		long battleId = battle.getId();		
		// for left
		ImageButton leftIcon = (ImageButton) view.findViewById(R.id.battle_left_icon);
		TextView leftName = (TextView) view.findViewById(R.id.battle_left_name);
		TextView leftLevel = (TextView) view.findViewById(R.id.battle_left_level);
		leftLevel.setVisibility(View.INVISIBLE);
		TextView leftWin = (TextView) view.findViewById(R.id.battle_left_win);
		// The skin is looked up in the shared DataCache by the player's skin value, and its mini
		// image is loaded through BitmapCache. The icon is then sized to exactly that bitmap's
		// width and height.
		Bitmap leftSkinBitmap = BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(left.getSkin(), true).getMiniImagePath());
		leftIcon.setBackgroundDrawable(new BitmapDrawable(leftSkinBitmap));
		ViewHelper.setFixedSize(leftIcon, leftSkinBitmap.getWidth(), leftSkinBitmap.getHeight());
		leftIcon.setOnClickListener(new BattleLeftClickListener(this, left));
		// A player cannot open a message to themselves, because the portrait is disabled when its
		// id equals the current user's id.
		leftIcon.setEnabled(!left.getId().equals(currentUserId));
		leftName.setText(left.getName());
		
		// for right
		ImageButton rightIcon = (ImageButton) view.findViewById(R.id.battle_right_icon);
		TextView rightName = (TextView) view.findViewById(R.id.battle_right_name);
		TextView rightLevel = (TextView) view.findViewById(R.id.battle_right_level);
		rightLevel.setVisibility(View.INVISIBLE);
		TextView rightWin = (TextView) view.findViewById(R.id.battle_right_win);
		Bitmap rightSkinBitmap = BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(right.getSkin(), true).getMiniImagePath());
		// mirror the right skin horizontally
		rightSkinBitmap = Bitmap.createBitmap(rightSkinBitmap, 0, 0, rightSkinBitmap.getWidth(), rightSkinBitmap.getHeight(), mirrorMatrix, true);
        rightIcon.setBackgroundDrawable(new BitmapDrawable(rightSkinBitmap));
        ViewHelper.setFixedSize(rightIcon, rightSkinBitmap.getWidth(), rightSkinBitmap.getHeight());
		rightIcon.setOnClickListener(new BattleRightClickListener(this, right));
		rightIcon.setEnabled(!right.getId().equals(currentUserId));
		rightName.setText(right.getName());
		
		// for pk
		ImageButton pkButton = (ImageButton) view.findViewById(R.id.battle_pk);
		// The button carries the battle id, both names and only the defender's id to onBattle.
		pkButton.setOnClickListener(new BattlePkClickListener(this, battleId, left, right));

		// adjust wins
		if (isWin) {
			leftWin.setVisibility(View.VISIBLE);
			rightWin.setVisibility(View.INVISIBLE);
		} else {
			leftWin.setVisibility(View.INVISIBLE);
			rightWin.setVisibility(View.VISIBLE);
		}
		if (!showLevel) {
			leftLevel.setVisibility(View.INVISIBLE);
			rightLevel.setVisibility(View.INVISIBLE);
		}
		return view;
	}

}
