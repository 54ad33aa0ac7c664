/*
 * Starts the avatar upload only on a fresh create and keeps the UUID that uploadAvatar returns.
 * The UUID is saved in and restored from the instance state, so a recreated screen waits for the
 * same request instead of uploading again. Each relation event is checked for RequestEnd with that
 * UUID before the screen finishes.
 */
package com.dallevel.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.dallevel.app.TipType;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.RequestEvent;
import com.dallevel.fragment.SocialFragment;
import com.dallevel.resource.Strings;

import java.util.UUID;

/**
 * Uploads the cropped picture (the "data" extra) as the signed-in user's picture, and closes when
 * the upload has ended.
 */
public class UploadProfileActivity extends FragmentHostActivity {
	private UUID uploadRequestId;

	@Override
	protected SocialFragment createFragment() {
		return null;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (bundle == null) {
			Bitmap bitmap = getIntent().getParcelableExtra("data");
			uploadRequestId = session.uploadAvatar(bitmap);
		} else {
			uploadRequestId = (UUID) bundle.getSerializable("uploadRequestId");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("uploadRequestId", uploadRequestId);
	}

	@Override
	public void onRelationEvent(DallevelEvent eventData) {
		super.onRelationEvent(eventData);
		if (eventData.containsAny(RequestEvent.RequestEnd) && uploadRequestId != null
				&& uploadRequestId.equals(eventData.getUuid())) {
			// A null source type shows the success tip; any other value closes the screen with no
			// tip.
			if (eventData.getSourceType() == null) {
				dialogHelper.showTip(getString(Strings.msg_operation_success), TipType.Info);
			}
			finish();
		}
	}
}
