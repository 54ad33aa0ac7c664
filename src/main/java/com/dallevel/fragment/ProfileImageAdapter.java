/*
 * Feeds the owner's photo names to the profile grid, each shown as an ImageView loaded from the
 * path profile/<name>. The name equal to the account's avatar URL is reported as disabled and gets
 * a background drawable. Count and names are read from owner.photoNames on every call.
 */
package com.dallevel.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dallevel.R;
import com.dallevel.tools.BitmapLoader;

import java.io.File;

class ProfileImageAdapter extends BaseAdapter {

	/** 照片文件名称 */
	private String currentPhotoName;
	final SetProfileFragment owner;
	private int padding;

	public ProfileImageAdapter(SetProfileFragment owner) {
		this.owner = owner;
		padding = owner.getResources().getDimensionPixelOffset(R.dimen.gj_padding_profile);
		refreshCurrentPhoto();
	}

	/** 根据所在位置获取照片名称 */
	public String getPhotoName(int position) {
		return owner.photoNames.get(position);
	}

	/** 更新当前照片标识 */
	public void refreshCurrentPhoto() {
		currentPhotoName = owner.getDataManager()
				.getAccount().getAvatarUrl();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return owner.photoNames.size();
	}

	@Override
	public Object getItem(int position) {
		return getPhotoName(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img = (ImageView) convertView;
		if (img == null) {
			img = new ImageView(owner.getActivity());
			img.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			// Padding is applied only when a view is created; recycled views keep it.
			img.setPadding(padding, padding, padding, padding);
		}
		img.setImageBitmap(BitmapLoader.loadBitmap(new StringBuilder(
				"profile").append(File.separator)
				.append(getPhotoName(position)).toString()));
		// Enabled items reset the background to none, which clears the mark a recycled view may
		// carry. Example: with avatar URL a.png and names [a.png, b.png], only position 0 is
		// marked.
		img.setBackgroundResource(isEnabled(position) ? 0
				: R.drawable.upload_profile_bg);
		return img;
	}

	@Override
	public boolean isEnabled(int position) {
		return !getPhotoName(position).equals(currentPhotoName);
	}
}
