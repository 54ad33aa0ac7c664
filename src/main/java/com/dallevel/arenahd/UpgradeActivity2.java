/*
 * Upgrade screen that, in onCreate, sets its layout and calls showProfileDialog to look up the
 * material list, product image, forge view and five material slots, then give them backgrounds,
 * margins and padding. Sizes come from BitmapCache constants and ViewHelper's scaled margins;
 * MaterialAdapter reads gameService through this activity.
 */
package com.dallevel.arenahd;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.ui.ForgeView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class UpgradeActivity2 extends BaseActivity{
	protected View upgradeView;
	protected ListView materialGrid;
	protected ImageView productPic;
	protected ForgeView forgeView;
	// 小图标view
	protected static final int[] picMaterialIds = { R.id.pic_material1, R.id.pic_material2, R.id.pic_material3, R.id.pic_material4, R.id.pic_material5 };
	/**
	 * Parallel to picMaterialIds: entry i of each array belongs to the same slot, and one loop
	 * walks both together.
	 */
	protected static final int[] numMaterialIds = { R.id.num1_material, R.id.num2_material, R.id.num3_material, R.id.num4_material, R.id.num5_material };
	protected ImageView[] materialPics;
	protected TextView[] materialNums;

	/**
	 * 初始化升级界面各控件的布局
	 */
	public void showProfileDialog() {
		// Needs setContentView to have run first, since every view here comes from findViewById.
		View marterialLayout = findViewById(R.id.marterial_layout);
		ViewHelper.setBackgroundWithSize(marterialLayout, R.drawable.compose_scene_lback, true);
		ViewHelper.setRelativeMargins(marterialLayout, 0, 0, BitmapCache.size40, 0);

		ViewHelper.setActivityImage(this, R.id.img_bg, R.drawable.compose_scene_rback);
		// 为各个控件联结控制器
		upgradeView = findViewById(R.id.upgrade);// 合成界面
		{
			materialPics = new ImageView[picMaterialIds.length];
			materialNums = new TextView[numMaterialIds.length];
		}

		{
			materialGrid = (ListView) findViewById(R.id.marterial_grid);
			productPic = (ImageView) findViewById(R.id.pic_product);
		}
		forgeView = (ForgeView) findViewById(R.id.material);

		// 做出调整
		{
			materialGrid.setDividerHeight(BitmapCache.size10);
			// 特别处理明细列表的格式
			for (int i = 0; i < picMaterialIds.length; i++) {
				materialPics[i] = (ImageView) findViewById(picMaterialIds[i]);
				materialNums[i] = (TextView) findViewById(numMaterialIds[i]);

				ViewHelper.setBackgroundWithSize(materialPics[i], R.drawable.compose_scene_trough, true);
				ViewHelper.setRelativeMargins(materialNums[i], 0, 0, BitmapCache.size20, BitmapCache.size20);
			}

			ViewHelper.setRelativeMargins(upgradeView, 0, 0, 0, BitmapCache.size20);

			ViewHelper.setRelativeMargins(materialGrid, BitmapCache.size40, BitmapCache.size40, BitmapCache.size40, 0);
			// Places the five slots at fixed scaled offsets, indexed to match picMaterialIds.
			ViewHelper.setScaledRelativeMargins(materialPics[0], 0, 0, 0, 160);
			ViewHelper.setScaledRelativeMargins(materialPics[1], 150, 0, 0, 20);
			ViewHelper.setScaledRelativeMargins(materialPics[2], 88, 115, 0, 0);
			ViewHelper.setScaledRelativeMargins(materialPics[3], 0, 115, 88, 0);
			ViewHelper.setScaledRelativeMargins(materialPics[4], 0, 0, 150, 20);

			upgradeView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade);
		showCloseButton(true);
		// Must follow setContentView so the lookups find the layout's views.
		showProfileDialog();
	}

}
