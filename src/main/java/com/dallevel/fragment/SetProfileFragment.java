/*
 * Lets the user choose a profile photo in three ways. Tapping a bundled image in the grid passes
 * its name to the data manager, and a finished SetPictureRequest then shows a tip and closes the
 * activity. The camera button captures into a file under the app's external DCIM directory and
 * then crops that file. The gallery button requests an image with the same crop extras. The
 * cropped bitmap comes back in the result intent and is handed to UploadProfileActivity.
 */
package com.dallevel.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.dallevel.R;
import com.dallevel.app.TipType;
import com.dallevel.app.activity.UploadProfileActivity;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.RequestEvent;
import com.dallevel.net.request.SetPictureRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 拍摄 / 选取照片 页签 */
public class SetProfileFragment extends SocialFragment implements
		OnItemClickListener {

	/** 裁切头像的请求码 */
	private final int cropRequestCode = 1;
	/** 拍照的请求码 */
	private final int captureRequestCode = 2;
	/** 头像裁切完成后保存的宽 */
	private final int outputX = 90;
	/** 头像裁切完成后保存的高 */
	private final int outputY = 90;
	/** 打开相机拍照时的临时文件名称 */
	private final String profileFileName = "profile.jpg";

	private GridView gridView;
	private ProfileImageAdapter imageAdapter;

	/** 拍摄产生的临时照片路径 */
	private Uri photoUri;

	private View bottomBar;

	/**
	 * Asset names under "profile", filled in onCreate. The grid adapter takes its count and names from
	 * this list.
	 */
	List<String> photoNames = new ArrayList<String>();

	private void setupViews(View view) {
		((TextView) view.findViewById(R.id.title))
				.setText(R.string.txt_set_photo);

		PackageManager pm = getActivity().getPackageManager();
		// The camera button stays enabled if either a back or a front camera is reported.
		if ((!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA))
				&& (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))) {
			view.findViewById(R.id.camera).setEnabled(false);
		}
		{
			bottomBar = view.findViewById(R.id.rl_bottom);

			gridView = (GridView) view.findViewById(R.id.grid);
			// Built after onCreate has filled photoNames, so the grid's first count already
			// includes them.
			imageAdapter = new ProfileImageAdapter(this);
			gridView.setAdapter(imageAdapter);
			gridView.setOnItemClickListener(this);
		}
	}

	/** 裁剪头像 */
	private void cropImage(Intent intent) {
		/* crop 为 true 是设置在开启的 intent 中设置显示的 view 可以剪裁 */
		intent.putExtra("crop", "true");
		// aspectX,aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		// With return-data set, the cropped image arrives as the "data" extra that
		// onActivityResult reads.
		intent.putExtra("return-data", true);
		try {
			// Request code 1 routes the result to the crop branch of onActivityResult.
			startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			// When no installed activity handles the crop intent, the bottom bar is hidden and an
			// info message is shown.
			bottomBar.setVisibility(View.GONE);
			getDialogManager().showInfo(
					getActivity().getString(R.string.err_not_support_custom_avatar));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.set_profile_fragment, container,
				false);
		setupViews(view);
		return view;
	}

	@Override
	public void onSocialEvent(DallevelEvent e) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for both requests.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// A capture result only means photoUri now holds the photo, which is then sent to the
			// crop action by its URI.
			case 2:
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(photoUri, "image/*");
				cropImage(intent);
				break;
			case 1:
				// A missing intent or bitmap ends the flow silently and leaves this screen open.
				if (data != null) {
					Bitmap bitmap = data.getParcelableExtra("data");
					if (bitmap != null) {
						Intent dataIntent = new Intent(getActivity(),
								UploadProfileActivity.class);
						dataIntent.putExtra("data", bitmap);
						startActivity(dataIntent);
						getActivity().finish();
					}
				}
				break;
			}
		}
	}

	@Override
	public boolean onClick(int id) {
		if (id == R.id.camera) {
			// The capture writes to photoUri, which is set in onCreate, so onCreate must run before
			// this click.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定照片显示的存储路径
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			// Request code 2 routes the result to the capture branch.
			startActivityForResult(intent, 2);
		} else if (id == R.id.gallery) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setType("image/*");
			cropImage(i);
		} else {
			return super.onClick(id);
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		File directory = getActivity().getExternalFilesDir(
				Environment.DIRECTORY_DCIM);
		photoUri = Uri.fromFile(new File(directory, profileFileName));
		photoNames = new ArrayList<String>();
		try {
			for (String str : getActivity().getAssets().list("profile")) {
				photoNames.add(str);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onRelationEvent(DallevelEvent e) {
		super.onRelationEvent(e);
		// Only the end of a SetPictureRequest with no source type counts as success.
		if (e.containsAny(RequestEvent.RequestEnd) && e.getSourceType() == null
				&& e.getSource() instanceof SetPictureRequest) {
			getDialogManager().showTip(
					getString(R.string.msg_operation_success),
					TipType.Info);
			getActivity().finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int p, long i) {
		// The adapter marks the current photo disabled, so the grid delivers no click for it.
		getDataManager().setProfilePhoto(imageAdapter.getPhotoName(p));
	}

}
