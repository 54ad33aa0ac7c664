/*
 * Builds a full-screen guild settings dialog for one guild id, and opens smaller full-screen
 * dialogs for the attack order, renaming, description editing, focus fire and two permission
 * toggles. The constructor calls initViews. It reads the guild's profile through the
 * ServerRequests singleton, fills in the rows and enables each row from the activity's role and
 * the profile's points value. show then displays that dialog. Each sub-dialog method builds a new
 * Dialog on every call and reads the profile again when it opens. When a toggle and a save button
 * both need a value, it lives in a one-element array passed to both listeners. refreshName and
 * refreshDescription copy the current profile back into the main dialog.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.ViewGroupActivity;
import com.dallevel.arenahd.model.PlayerProfile;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class GuildDialogs {

	/**
	 * Main settings dialog, created once in initViews. show and setOnDismissListener act only on
	 * this dialog, never on the sub-dialogs the show methods create.
	 */
	private Dialog dialog;

	ServerRequests guildManager;

	ViewGroupActivity aty;
	private View leftView;
	View rightView;
	ImageView descIcon;
	private ImageView nameIcon;
	private TextView guildNameView , guildDesView, affairsView, warView;
	String guildId;

	/**
	 * All views are built here, so ServerRequests must already hold a player for guildId. If
	 * getPlayer returns null, initViews throws a NullPointerException on its first getProfile
	 * call.
	 */
	public GuildDialogs(ViewGroupActivity aty, String guildId) {
		this.aty = aty;
		this.guildId = guildId;
		guildManager = ServerRequests.getInstance();
		initViews();
	}

	final int xor(int first, int second) {
		return first ^ second;
	}

	/**
	 * Each call builds a new chooser dialog. modeView goes only to the confirm listener, together
	 * with the shared selection array. All three boxes are first set unchecked, then only the box
	 * matching the profile's order is checked. An order outside 0 to 2 leaves every box unchecked
	 * and selectedMode at its default of 0.
	 */
	void showStrategyDialog(TextView modeView) {
		Dialog alertDialog = new Dialog(aty, R.style.dialog);
		alertDialog.setCancelable(true);
		alertDialog.show();
		View rootView = View.inflate(aty, R.layout.setting_dialog, null);

		View closeView = rootView.findViewById(R.id.close_setting);
		View strongView = rootView.findViewById(R.id.strongFirst);
		View weakView = rootView.findViewById(R.id.weakFirst);
		View randomView = rootView.findViewById(R.id.random);
		View settingView = rootView.findViewById(R.id.setting);
		ImageView strongCheck = (ImageView) rootView.findViewById(R.id.str_check);
		ImageView weakCheck = (ImageView) rootView.findViewById(R.id.weak_check);
		ImageView randomCheck = (ImageView) rootView.findViewById(R.id.random_check);

		alertDialog.setContentView(rootView);
		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// -1 is MATCH_PARENT for both width and height, so the window fills the screen.
		alertDialog.getWindow().setLayout(-1, -1);
		closeView.setOnClickListener(new DismissClickListener2(this, alertDialog));

		ViewHelper.setImage(strongCheck, R.drawable.check_box_0);
		ViewHelper.setImage(weakCheck, R.drawable.check_box_0);
		ViewHelper.setImage(randomCheck, R.drawable.check_box_0);

		// selected option: 0 strong first, 1 weak first, 2 random
		int[] selectedMode = new int[1];
		// Order and selectedMode number the outer choices in reverse. Order 0 becomes mode 2
		// (random) and order 2 becomes mode 0 (strong first), while order 1 stays 1.
		switch (guildManager.getPlayer(guildId).getProfile().getOrder()) {
		case 0:
			selectedMode[0] = 2;
			ViewHelper.setImage(randomCheck, R.drawable.check_box_1);
			break;
		case 1:
			selectedMode[0] = 1;
			ViewHelper.setImage(weakCheck, R.drawable.check_box_1);
			break;
		case 2:
			selectedMode[0] = 0;
			ViewHelper.setImage(strongCheck, R.drawable.check_box_1);
			break;
		default:
			break;
		}

		// One listener instance serves all three option rows and holds all three checkmarks.
		// ModeConfirmListener receives the same selectedMode array object, so it sees whatever
		// value is stored there when the setting view is clicked.
		SortModeSelectListener optionListener = new SortModeSelectListener(this, strongCheck, weakCheck, randomCheck, selectedMode);
		strongView.setOnClickListener(optionListener);
		weakView.setOnClickListener(optionListener);
		randomView.setOnClickListener(optionListener);
		settingView.setOnClickListener(new ModeConfirmListener(this, selectedMode, modeView, alertDialog));

		ViewHelper.setBackgroundWithSize(rootView.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(closeView, 0, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(settingView, 0, 0, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.weakFirst), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.random), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(strongCheck, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(weakCheck, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(randomCheck, 0, 0, BitmapCache.size10, 0);
	}

	/**
	 * Builds the main dialog once from the profile fetched here. Role 16 enables every gated row.
	 * Role 3 enables rows according to the points value. Every other role gets every gated row
	 * disabled and the third section hidden.
	 */
	private void initViews() {
		PlayerProfile data = guildManager.getPlayer(guildId);
		// The points value is treated as two flags, as setApStatus shows: 1 grants the first
		// (affairs) right, 2 the second (war), and 3 both. guildRole holds this points value, not
		// the activity role.
		int guildRole = data.getProfile().getPoints();

		dialog = new Dialog(aty, R.style.dialog);
		dialog.setCancelable(true);

		
		View rootView = View.inflate(aty, R.layout.view_guild_setting, null);
		
		guildNameView = ((TextView) rootView.findViewById(R.id.guild_name));
		guildDesView = ((TextView) rootView.findViewById(R.id.guild_des));

		leftView = rootView.findViewById(R.id.guild_setting_first_left_1);
		rightView = rootView.findViewById(R.id.guild_setting_first_right_1);

		nameIcon = (ImageView) rootView.findViewById(R.id.guild_name_icon);
		descIcon = (ImageView) rootView.findViewById(R.id.guild_des_icon);

		affairsView = (TextView) rootView.findViewById(R.id.guild_adm_affairs_show);
		warView = (TextView) rootView.findViewById(R.id.guild_adm_war_show);
		View leftThird = rootView.findViewById(R.id.guild_setting_third_left);
		View rightThird = rootView.findViewById(R.id.guild_setting_third_right);

		View closeView = rootView.findViewById(R.id.guild_setting_close);
		
		TextView warHistoryView = (TextView) rootView.findViewById(R.id.guild_war);
		View warHistoryButton = rootView.findViewById(R.id.guild_war);
		ImgButton warHistoryIcon = (ImgButton) rootView.findViewById(R.id.guild_war_icon);
		View focusFireView = rootView.findViewById(R.id.guild_setting_focus_fire);

		// Enabled for role 16, or for role 3 when points is 2 or 3, that is, when the war flag is
		// set. For example, role 3 with points 1 leaves it disabled.
		focusFireView.setEnabled(aty.getRole() == 16
				|| ((aty.getRole() == 3) && (data
						.getProfile().getPoints() == 2 || data
						.getProfile().getPoints() == 3)));

		DisplayMetrics dm;
		dm = aty.getResources().getDisplayMetrics();
		// The content is given the screen's pixel size, and the window below is set to
		// MATCH_PARENT, so the dialog covers the whole display.
		dialog.setContentView(rootView, new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels));
		dialog.getWindow().setLayout(-1, -1);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		closeView.setOnClickListener(new DialogDismissListener(
				this, dialog));

		// Shows the current order with the same mapping as showStrategyDialog: 0 random, 1 weak
		// first, 2 strong first. Any other value keeps the layout's text.
		switch (guildManager.getPlayer(guildId).getProfile().getOrder()) {
		case 0:
			warHistoryView.setText(aty.getString(R.string.txt_msg_random));
			break;
		case 1:
			warHistoryView.setText(aty.getString(R.string.txt_msg_weak_first));
			break;
		case 2:
			warHistoryView.setText(aty.getString(R.string.txt_msg_strong_first));
			break;
		default:
			break;
		}

		// Same condition as the focus fire row, here read from guildRole.
		warHistoryButton.setEnabled(aty.getRole() == 16
				|| ((aty.getRole() == 3) && (guildRole == 3 || guildRole == 2)));

		// The icon copies the button's enabled state, so this line must come after the setEnabled
		// call above it.
		warHistoryIcon.setEnabled(warHistoryButton.isEnabled());

		warHistoryButton.setOnClickListener(new LabelRefreshListener(
				this, warHistoryView));

		rootView.findViewById(R.id.focus_fire_icon).setEnabled(
				focusFireView.isEnabled());

		focusFireView.setOnClickListener(new WarHistoryListener(this));

		guildNameView.setText(data.getProfile().getName());

		// A null description leaves the layout's default text. refreshDescription instead clears
		// the view to an empty string.
		if (data.getProfile().getDescription() != null) {
			guildDesView.setText(data.getProfile().getDescription());
		}

		// Only role 16 can use the left row. Role 3 cannot, whatever its points.
		leftView.setEnabled(aty.getRole() == 16);

		nameIcon.setEnabled(leftView.isEnabled());
		leftView.setOnClickListener(new BattleStartListener(this));

		// Uses the affairs flag: role 3 needs points 1 or 3. For example, role 3 with points 2
		// keeps this row and descIcon disabled.
		rightView.setEnabled(aty.getRole() == 16
				|| ((aty.getRole() == 3) && (guildRole == 3 || guildRole == 1)));

		descIcon.setEnabled(rightView.isEnabled());

		rightView.setOnClickListener(new SecondActionListener(this));

		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.guild_setting_first_title_txt), 
				BitmapCache.size20, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.guild_setting_second_title_txt),
				BitmapCache.size20, 0, 0, 0);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.guild_setting_third_title_txt), 
				BitmapCache.size20, 0, 0, 0);
		rootView.findViewById(R.id.guild_setting_first).setPadding(BitmapCache.size30, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		rootView.findViewById(R.id.guild_setting_second).setPadding(BitmapCache.size30, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		rootView.findViewById(R.id.guild_setting_third).setPadding(BitmapCache.size30, BitmapCache.size10, BitmapCache.size10, BitmapCache.size40);

		// The first and third lookups return the same views already held in nameIcon and descIcon.
		// Every icon below gets the same image and right margin.
		ImageView iconNameView = (ImageView) rootView.findViewById(R.id.guild_name_icon);
		ImageView iconNameView2 = (ImageView) rootView.findViewById(R.id.guild_name_icon_2);
		ImageView iconDesView = (ImageView) rootView.findViewById(R.id.guild_des_icon);
		ImageView iconDesView2 = (ImageView) rootView.findViewById(R.id.guild_des_icon_2);
		ImageView iconWarView = (ImageView) rootView.findViewById(R.id.guild_war_icon);
		ImageView iconFocusView = (ImageView) rootView.findViewById(R.id.focus_fire_icon);
		ImageView iconAffairsView = (ImageView) rootView.findViewById(R.id.guild_affairs_icon);
		ImageView iconAdmWarView = (ImageView) rootView.findViewById(R.id.guild_admWar_icon);
		ViewHelper.setImage(iconNameView, R.drawable.icon_hand);
		ViewHelper.setImage(iconNameView2, R.drawable.icon_hand);
		ViewHelper.setImage(iconDesView, R.drawable.icon_hand);
		ViewHelper.setImage(iconDesView2, R.drawable.icon_hand);
		ViewHelper.setImage(iconWarView, R.drawable.icon_hand);
		ViewHelper.setImage(iconFocusView, R.drawable.icon_hand);
		ViewHelper.setImage(iconAffairsView, R.drawable.icon_hand);
		ViewHelper.setImage(iconAdmWarView, R.drawable.icon_hand);
		ViewHelper.setRelativeMargins(iconNameView, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(iconNameView2, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(iconDesView, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(iconDesView2, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(iconWarView, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(iconFocusView, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(iconAffairsView, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(iconAdmWarView, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setFixedSize(guildDesView, -1, 120);
		guildNameView.setPadding(0, 0, BitmapCache.size40, 0);
		guildDesView.setPadding(0, 0, BitmapCache.size40+BitmapCache.size40, 0);
		
		// For every role except 16, the third section and its title are removed from the layout.
		// In that case setApStatus never runs here, and affairsView and warView keep their layout
		// text.
		if (aty.getRole() != 16) {
			rootView.findViewById(R.id.guild_setting_third).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.guild_setting_third_title_txt)
					.setVisibility(View.GONE);
		} else {
			setApStatus(guildRole);
			leftThird.setOnClickListener(new ThirdActionListener(this));
			rightThird.setOnClickListener(new FirstActionListener(this));
		}
	}

	/**
	 * Each call builds a new rename dialog. The window is sized to the screen's pixel dimensions
	 * rather than MATCH_PARENT. The edit field goes to both the text watcher and the confirm
	 * listener, and the watcher also receives the ok view.
	 */
	final void showNameModifyDialog() {
		Dialog alertDialog = new Dialog(aty, R.style.dialog);
		alertDialog.setCancelable(true);
		alertDialog.show();
		View rootView = View.inflate(aty.getApplicationContext(), R.layout.name_modify, null);
		
		View closeView = rootView.findViewById(R.id.close_modify);
		View okView = rootView.findViewById(R.id.ok);
		EditText guildNameView = ((EditText)rootView.findViewById(R.id.ed_new));
		
		TextView txtView = ((TextView)rootView.findViewById(R.id.prompt));
		txtView.setText(aty.getString(R.string.txt_error_can_modify_guild_name_only_once));

		alertDialog.setContentView(rootView);
		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics dm;
		dm = aty.getResources().getDisplayMetrics();
		alertDialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
		
		closeView.setOnClickListener(new ClosePanelListener(this,alertDialog));
		guildNameView.addTextChangedListener(new NameFieldWatcher(this, guildNameView, okView));
		okView.setOnClickListener(new RenameConfirmListener(this, guildNameView, alertDialog));
		ViewHelper.styleInputLine(guildNameView);
		ViewHelper.setBackgroundWithSize(rootView.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(closeView, 0, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(okView, 0, 0, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.prompt), BitmapCache.size50, BitmapCache.size20, BitmapCache.size50, 0);
	}

	/**
	 * The editor is prefilled from guildDesView as it currently shows, not from the profile. It
	 * therefore reflects the last initViews or refreshDescription call.
	 */
	final void showAddMessageDialog() {

		Dialog alertDialog = new Dialog(aty, R.style.dialog);
		alertDialog.setCancelable(true);
		alertDialog.show();

		View rootView = View.inflate(aty, R.layout.confirm_group_addmsg, null);
		ViewHelper.setBackgroundWithSize(rootView.findViewById(R.id.bg), R.drawable.dialog_back, true);
		
		View closeView = rootView.findViewById(R.id.close);
		alertDialog.setContentView(rootView);
		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics dm;
		dm = aty.getResources().getDisplayMetrics();
		alertDialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
		closeView.setOnClickListener(new CancelClickListener(this, alertDialog));
		
		TextView countView = (TextView) rootView.findViewById(R.id.addmsg_count);
		EditText contentView = (EditText) rootView.findViewById(R.id.addmsg_content);

		contentView.setTextColor(Color.WHITE);
		
		// Caps typed and set text at 500 characters.
		contentView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
		// The watcher is attached before setText, so the prefilled text passes through it and the
		// count view reflects the existing description from the start.
		contentView.addTextChangedListener(new NameCounterWatcher(this, contentView, countView));
		contentView.setText(guildDesView.getText());
		
		View confirmView = rootView.findViewById(R.id.confirm);
		confirmView.setOnClickListener(new NameSubmitListener(this, contentView, alertDialog));
		
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.title), BitmapCache.size50, BitmapCache.size40, 0, 0);
		ViewHelper.setRelativeMargins(countView, 0, BitmapCache.size40, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(closeView, 0, BitmapCache.size20, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(confirmView, 0, 0, 0, BitmapCache.size30);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value from BitmapCache.toPixels is applied
		// as raw pixels.
		contentView.setTextSize(0, BitmapCache.toPixels(28));
		ViewHelper.setRelativeMargins(contentView, BitmapCache.size50, BitmapCache.size10, BitmapCache.size50, BitmapCache.size10);
		contentView.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
	}

	/**
	 * Overwritten each time showFocusFireDialog opens, so it holds the profile's set number as of
	 * the latest opening. A value of 1 means checked.
	 */
	int focusState;

	final void showFocusFireDialog() {

		Dialog alertDialog = new Dialog(aty, R.style.dialog);
		alertDialog.setCancelable(true);
		alertDialog.show();
		View rootView = View.inflate(aty, R.layout.focus_fire_setting, null);
		
		View closeView = rootView.findViewById(R.id.close_setting);
		ImageView focusCheckBox = (ImageView) rootView.findViewById(R.id.focus_fire_or_Not);
		focusState = guildManager.getPlayer(guildId).getProfile().getSetNumber();

		// Only the exact value 1 shows a checked box. Every other number, including 0 and 2, shows
		// it unchecked.
		if (focusState == 1) {
			ViewHelper.setImage(focusCheckBox, R.drawable.check_box_1);
		} else {
			ViewHelper.setImage(focusCheckBox, R.drawable.check_box_0);
		}

		focusCheckBox.setOnClickListener(new CheckBoxToggleListener(this, focusCheckBox));

		View submitView = rootView.findViewById(R.id.submit);
		submitView.setOnClickListener(new ConfirmSubmitListener(this, alertDialog));
		
		alertDialog.setContentView(rootView);
		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		alertDialog.getWindow().setLayout(-1, -1);
		closeView.setOnClickListener(new CloseClickListener(this, alertDialog));
		
		ViewHelper.setBackgroundWithSize(rootView.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.title_layout), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(closeView, 0, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(submitView, 0, 0, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.check_ll), 0, 0, 0, BitmapCache.size10);
		
		focusCheckBox.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.note), BitmapCache.size50, 0, BitmapCache.size50, 0);
	}
	
	/**
	 * Each call builds a new dialog for the affairs flag, starting from the profile's current
	 * points.
	 */
	final void showAffairsDialog() {

		Dialog alertDialog = new Dialog(aty, R.style.dialog);
		alertDialog.setCancelable(true);
		alertDialog.show();
		View rootView = View.inflate(aty, R.layout.view_affairs_dialog, null);
		
		alertDialog.setContentView(rootView);
		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		alertDialog.getWindow().setLayout(-1, -1);

		View closeView = rootView.findViewById(R.id.affairs_close);
		View okView = rootView.findViewById(R.id.affairs_ok_btn);
		View checkView = rootView.findViewById(R.id.affairs_check);
		ImageView checkIcon = (ImageView) rootView.findViewById(R.id.check);
		
		int guildData = guildManager.getPlayer(guildId).getProfile().getPoints();
		// A one-element array lets the toggle listener change the flag while the save listener,
		// holding the same array, reads the changed value. The initial true is replaced two lines
		// below.
		final boolean[] affairsPa = { true };
		// The affairs flag is set for points 1 or 3. For example, points 3 gives true and points 2
		// gives false.
		final boolean isAffairsPa = (guildData == 1 || guildData == 3);
		
		ViewHelper.setImage(checkIcon, isAffairsPa ? R.drawable.check_box_1 : R.drawable.check_box_0);
		affairsPa[0] = isAffairsPa;
		closeView.setOnClickListener(new HideClickListener(this, alertDialog));

		// The save listener gets the starting flag, the shared array and the raw points value. It
		// therefore has the state both before and after any toggling.
		okView.setOnClickListener(new FirstSlotSaveListener(this, isAffairsPa, affairsPa, guildData, alertDialog));
		checkView.setOnClickListener(new FlagToggleListener(this, affairsPa, checkIcon));
		
		ViewHelper.setBackgroundWithSize(rootView.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.affairs_title), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(closeView, 0, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(okView, 0, 0, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.affairs_show_info), BitmapCache.size50, 0, BitmapCache.size50, 0);
		ViewHelper.setRelativeMargins(checkIcon, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.affairs_check_info), 0, BitmapCache.size30, 0, 0);
		
	}

	/**
	 * Mirrors showAffairsDialog for the war flag. The box starts checked only for points 2 or 3,
	 * and warPa is shared between the toggle and save listeners in the same way.
	 */
	protected void showWarDialog() {
		Dialog alertDialog = new Dialog(aty, R.style.dialog);
		alertDialog.setCancelable(true);
		alertDialog.show();
		View rootView = View.inflate(aty, R.layout.view_war_dialog, null);

		alertDialog.setContentView(rootView);
		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		alertDialog.getWindow().setLayout(-1, -1);
		
		View closeView = rootView.findViewById(R.id.war_close);
		View okView = rootView.findViewById(R.id.war_ok_btn);
		View checkView = rootView.findViewById(R.id.war_check);
		int guildData = guildManager.getPlayer(guildId).getProfile().getPoints();
		ImageView checkIcon = (ImageView) rootView.findViewById(R.id.check);
		
		final boolean[] warPa = { true };
		final boolean isWarPa = (guildData == 2 || guildData == 3);
		
		ViewHelper.setImage(checkIcon, isWarPa ? R.drawable.check_box_1 : R.drawable.check_box_0);
		warPa[0] = isWarPa;
		
		closeView.setOnClickListener(new ExitClickListener(this, alertDialog));
		okView.setOnClickListener(new SecondSlotSaveListener(this, isWarPa, warPa, guildData, alertDialog));
		checkView.setOnClickListener(new AutoFlagToggleListener(this, warPa, checkIcon));
		
		ViewHelper.setBackgroundWithSize(rootView.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.war_title), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(closeView, 0, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(okView, 0, 0, 0, BitmapCache.size30);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.war_show_info), BitmapCache.size50, 0, BitmapCache.size50, 0);
		ViewHelper.setRelativeMargins(checkIcon, 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(rootView.findViewById(R.id.war_check_info), 0, BitmapCache.size30, 0, 0);
	}

	/**
	 * Writes one allowed or unallowed label per flag. For example, 3 sets both views to allowed, 2
	 * sets only warView to allowed, and 1 sets only affairsView to allowed.
	 */
	public void setApStatus (int guildData) {

		// Either view can be null if the inflated layout lacked its id. In that case nothing is
		// written.
		if (affairsView != null && this.warView != null) {
		switch (guildData) {
		case 2:
			affairsView.setText(aty.getString(R.string.txt_msg_ap_unallowed));
			warView.setText(aty.getString(R.string.txt_msg_ap_allow));

			break;
		case 1:
			affairsView.setText(aty.getString(R.string.txt_msg_ap_allow));
			warView.setText(aty.getString(R.string.txt_msg_ap_unallowed));

			break;

		case 3:
			affairsView.setText(aty.getString(R.string.txt_msg_ap_allow));
			warView.setText(aty.getString(R.string.txt_msg_ap_allow));

			break;
		// Covers 0 and any value outside 1 to 3, marking both rights unallowed.
		default:
			affairsView.setText(aty.getString(R.string.txt_msg_ap_unallowed));
			warView.setText(aty.getString(R.string.txt_msg_ap_unallowed));

		}
	}
	}
	/**
	 * Attaches only to the main settings dialog. Sub-dialogs opened by the other methods do not
	 * trigger this listener.
	 */
	public void setOnDismissListener (DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}
	/**
	 * Re-reads the profile on each call, so it picks up a name changed since initViews.
	 */
	public void refreshName () {
		
		guildNameView
		.setText(guildManager.getPlayer(guildId).getProfile().getName());
		
	}
	
	/**
	 * Null becomes an empty string here, unlike initViews, which keeps the layout's text when the
	 * description is null.
	 */
	public void refreshDescription () {
		
		if (guildManager.getPlayer(guildId).getProfile().getDescription() == null) {
			guildDesView.setText("");
		} else {
			guildDesView.setText(guildManager.getPlayer(guildId).getProfile().getDescription());
		}
		
	}
	
	/**
	 * Shows the dialog built by the constructor. Repeated calls reuse it, so enabled states and
	 * texts set earlier persist unless a refresh method updates them.
	 */
	public void show () {
		
		dialog.show();
		
	}
}
