/*
 * Shows the bracket returned by gameService.getLastContest() (a winner plus three matches), the
 * player's enrollment state and a mail badge, and lets the player join, list champions or open
 * match details. onCreate binds and sizes all views through showProfileDialog, then requests the
 * contest. Replies arrive through onAdded, which picks refreshers by the event codes present:
 * onSwipeRight for the bracket, onSwipeLeft for enrollment, onSwipeDown for the champions dialog
 * and showWoodLotteryDialog for the badge. onClick maps the bracket views to matches by index and
 * hands them to showMatch, which fills one lazily built dialog. The championsLoading flag stays
 * set from a champions tap until onRemoved runs.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.model.Bracket;
import com.dallevel.arenahd.model.CharacterSkin;
import com.dallevel.arenahd.model.Match;
import com.dallevel.arenahd.model.MatchStats;
import com.dallevel.arenahd.model.PlayerInfo;
import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.arenahd.ui.ContestWinner;
import com.dallevel.arenahd.ui.Player;

public class ContestActivity extends NavigationActivity implements
		View.OnClickListener {

	/**
	 * Clickable bracket areas. The position here is also the index into contest.getMatches() used
	 * by onClick and onSwipeRight, and position 2 is the final.
	 */
	private static final int TOP_VIEW_IDS[] = { R.id.view_top4_1,
			R.id.view_top4_2, R.id.view_top2 };

	/**
	 * Name slots in pairs: entries 2i and 2i+1 hold the left and right player of match i. This
	 * array must stay exactly twice as long as TOP_VIEW_IDS, because both loops in onSwipeRight
	 * index it that way.
	 */
	private static final int[] PLAYER_VIEW_IDS = { R.id.top4_1, R.id.top4_2,
			R.id.top4_3, R.id.top4_4, R.id.top2_1, R.id.top2_2 };

	/**
	 * Match-details dialog, built once by onSwipeUp and only reshown afterwards. Its root view is
	 * kept in matchView.
	 */
	Dialog dialog;

	private TextView titleText, gradeText, lastNoText, playersText, timeText,
			winnerName, mailCountText;

	private View joinButton, enrollLayout, enrollText, avatarView, matchView;

	private View[] topViews;

	private View winnerCrown;

	private ContestWinner winnerView;

	private Player[] players;

	private MatchStats enrollInfo;

	/**
	 * Set when a champions request is sent and cleared by onRemoved. While it is set, further
	 * champion taps are ignored.
	 */
	boolean championsLoading;

	private Bracket contest;

	/**
	 * Fallback enrollment size, used when the server reports no positive total size.
	 */
	private final int capacity = 128;

	/**
	 * The parent handler runs first. Each code check is independent, so one event can trigger
	 * several refreshes. The first code refreshes both the bracket and the enrollment panel.
	 */
	@Override
	public void onAdded(CollectionEvent added) {
		super.onAdded(added);
		if (added.containsAny(20)) {
			onSwipeRight();
			onSwipeLeft();
		}
		if (added.containsAny(54)) {
			onSwipeDown();
		}
		if (added.containsAny(12)) {
			showWoodLotteryDialog();
		}
	}

	/**
	 * Any removal event ends a pending champions request, which lets the button send again.
	 */
	@Override
	public void onRemoved(CollectionEvent removed) {
		super.onRemoved(removed);
		championsLoading = false;
	}

	/**
	 * Views are bound before the contest request, because the refreshers triggered by the reply
	 * dereference the fields set by showProfileDialog.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState);
		setContentView(R.layout.contest_activity);
		showProfileDialog();
		gameService.requestContest(1);
		showLoadingMessage(getString(R.string.txt_msg_loading));
	}

	/**
	 * Looks up every view field and applies fixed sizes and scaled margins. It must run before
	 * onSwipeRight, onSwipeLeft or showWoodLotteryDialog, which all use these fields. It ends by
	 * updating the mail badge.
	 */
	private void showProfileDialog() {
		ImageView title = (ImageView) findViewById(R.id.last_title_bg);
		ViewHelper.setImage(title, R.drawable.img_arena_title);
		ViewHelper.setRelativeMargins(title, 0, BitmapCache.size10, 0, 0);

		View matchLayoutBg = findViewById(R.id.rl_match);
		ViewHelper.setBackgroundWithSize(matchLayoutBg,
				R.drawable.last_contest_back, true);
		matchLayoutBg.setPadding(BitmapCache.toPixels(4), 0, 0, 0);

		View ll_winner = findViewById(R.id.ll_winner);
		ViewHelper.setFixedSize(ll_winner, 245,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewHelper.setRelativeMargins(ll_winner, 0, BitmapCache.size20,
				BitmapCache.size20, 0);

		View championButton = findViewById(R.id.champions);
		championButton.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(championButton, 0, 0, BitmapCache.size20,
				BitmapCache.size20);

		View moreButton = findViewById(R.id.more);
		moreButton.setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(moreButton, 0, 0, BitmapCache.size20,
				BitmapCache.size20);

		// Filled back to front. The order is harmless, since each slot is addressed by its own
		// index.
		players = new Player[PLAYER_VIEW_IDS.length];
		for (int i = players.length - 1; i >= 0; i--) {
			players[i] = (Player) findViewById(PLAYER_VIEW_IDS[i]);
			ViewHelper.setFixedSize(players[i], 236, 60);
		}
		ViewHelper.setScaledRelativeMargins(players[0], 0, 36, 0, 0);
		ViewHelper.setScaledRelativeMargins(players[1], 0, 24, 0, 0);
		ViewHelper.setScaledRelativeMargins(players[2], 0, 24, 0, 0);
		ViewHelper.setScaledRelativeMargins(players[3], 0, 24, 0, 0);
		ViewHelper.setScaledRelativeMargins(players[4], 72, 0, 0, 0);
		ViewHelper.setScaledRelativeMargins(players[5], 0, 24, 0, 0);
		topViews = new View[TOP_VIEW_IDS.length];
		for (int i = topViews.length - 1; i >= 0; i--) {
			topViews[i] = findViewById(TOP_VIEW_IDS[i]);
			ViewHelper.setScaledRelativeMargins(topViews[i], 0, 0, -60, 0);
		}

		winnerView = (ContestWinner) findViewById(R.id.winner);
		avatarView = findViewById(R.id.view_avatar);

		winnerName = (TextView) findViewById(R.id.name_winner);
		gradeText = (TextView) findViewById(R.id.grade);
		lastNoText = (TextView) findViewById(R.id.last_no);
		enrollText = findViewById(R.id.enroll_txt);
		playersText = (TextView) findViewById(R.id.players);
		timeText = (TextView) findViewById(R.id.time);

		joinButton = findViewById(R.id.join);
		enrollLayout = findViewById(R.id.enroll_layout);
		titleText = (TextView) findViewById(R.id.title);
		mailCountText = (TextView) findViewById(R.id.mail_count);

		titleText.setText(getString(R.string.txt_single_contest_title));
		winnerCrown = findViewById(R.id.winner_crown);
		ViewHelper.setFixedSize(winnerCrown, 32, 32);
		ViewHelper.setFixedSize(winnerView, 210, 230);
		ViewHelper.setScaledRelativeMargins(winnerView, 0, 60, 40, 0);

		ViewHelper.setRelativeMargins(titleText, 0, 0, 0, BitmapCache.size10);
		ViewHelper.setScaledRelativeMargins(gradeText, 88, 0, 0, 14);
		ViewHelper.setScaledRelativeMargins(lastNoText, 88, 0, 0, 14);
		lastNoText.setPadding(0, 0, BitmapCache.toPixels(88), 0);
		joinButton.setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(joinButton, 0, 0, BitmapCache.size20,
				BitmapCache.size20);
		ViewHelper.setRelativeMargins(enrollLayout, BitmapCache.size20, 0, 0,
				BitmapCache.size20);
		ViewHelper.setRelativeMargins(timeText, BitmapCache.size50, 0, 0, 0);
		ViewHelper.setRelativeMargins(enrollText, BitmapCache.size20, 0,
				BitmapCache.size20, BitmapCache.size20);

		ViewHelper.setBackgroundWithSize(mailCountText, R.drawable.bg_num, true);
		ViewHelper.setScaledRelativeMargins(mailCountText, 0, -8, -8, 0);

		// Setting the badge here makes it correct before any event arrives.
		showWoodLotteryDialog();
	}

	/**
	 * Bracket taps only choose a match, and the dialog opens after the switch so all three cases
	 * share one call. These cases, and the avatar case, read contest, which only onSwipeRight
	 * assigns.
	 */
	@Override
	public void onClick(View v) {
		Match match = null;
		boolean isFinal = false;
		switch (v.getId()) {
		case R.id.view_top4_1:
			match = contest.getMatches()[0];
			break;
		case R.id.view_top4_2:
			match = contest.getMatches()[1];
			break;
		case R.id.view_top2:
			match = contest.getMatches()[2];
			isFinal = true;
			break;
		case R.id.view_avatar:
			openAvatar(contest.getFirstStage().getKey3());
			break;
		case R.id.join:
			showLoadingMessage(getString(R.string.txt_msg_submitting));
			gameService.joinContest(ID);
			break;
		// Opens the message panel and resets the mailbox top-up counter, so the badge refresh that
		// follows reads the reset count.
		case R.id.more:
			setMessagePanelOpen(true, 2);
			gameService.getMailBox().resetTopupCount();
			showWoodLotteryDialog();
			break;
		case R.id.champions:
			// Blocks duplicate champion requests while one is pending.
			if (championsLoading) {
				break;
			}
			championsLoading = true;
			showLoadingMessage(getString(R.string.txt_msg_updating));
			gameService.requestChampions(ID);
			break;
		}
		if (match != null) {
			showMatch(match, isFinal);
		}
	}

	/**
	 * Fills the shared match dialog. The flag reads final or semifinal, replay gets a listener
	 * bound to this match, and both skins are drawn with the right one mirrored. When isMatched()
	 * is true the left side gets the dark background and white name; otherwise the right side
	 * does.
	 */
	private void showMatch(Match match, boolean isFinal) {
		// Creates the dialog on first use, which also sets matchView, or reshows it. Either way
		// matchView is non-null for the lookups below.
		onSwipeUp();
		((TextView) matchView.findViewById(R.id.flag))
				.setText(getString(isFinal ? R.string.txt_msg_final
						: R.string.txt_msg_semi));
		matchView.findViewById(R.id.replay).setOnClickListener(
				new ContestMatchClickListener(this, match));
		final View rl_left = matchView.findViewById(R.id.rl_left);
		final View rl_right = matchView.findViewById(R.id.rl_right);
		ImageView iv_attacker = (ImageView) matchView
				.findViewById(R.id.iv_attacker);
		ImageView iv_defender = (ImageView) matchView
				.findViewById(R.id.iv_defender);
		// Skins are resolved by id through DataCache. Only the defender's bitmap is rescaled
		// afterwards.
		iv_attacker.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance()
				.getSkin(match.getLeft().getSkin(), true).getMidImage()));
		Bitmap tempBitmap = BitmapCache.loadUiBitmap(DataCache.getInstance()
				.getSkin(match.getRight().getSkin(), true).getMidImage());
		// negative width flips the defender image horizontally
		Bitmap original = Bitmap.createScaledBitmap(tempBitmap,
				-tempBitmap.getWidth(), tempBitmap.getHeight(), false);
		iv_defender.setImageBitmap(original);

		final TextView tv_attacker = (TextView) matchView
				.findViewById(R.id.tv_attacker);
		final TextView tv_defender = (TextView) matchView
				.findViewById(R.id.tv_defender);
		tv_attacker.setText(match.getLeft().getName());
		tv_defender.setText(match.getRight().getName());

		if (match.isMatched()) {
			tv_attacker.setTextColor(getResources().getColor(R.color.white));
			tv_defender.setTextColor(getResources().getColor(R.color.color_2));
			rl_left.setBackgroundResource(R.drawable.dark_round_rect);
			rl_right.setBackgroundResource(R.drawable.round_rect);
		} else {
			tv_attacker.setTextColor(getResources().getColor(R.color.color_2));
			tv_defender.setTextColor(getResources().getColor(R.color.white));
			rl_left.setBackgroundResource(R.drawable.round_rect);
			rl_right.setBackgroundResource(R.drawable.dark_round_rect);
		}

		// One listener instance is shared by both transparent hit areas over the two sides.
		PlayerPickClickListener listener = new PlayerPickClickListener(this,
				match);
		View invisibleLeft = matchView.findViewById(R.id.attacker);
		View invisibleRight = matchView.findViewById(R.id.defender);
		invisibleLeft.setOnClickListener(listener);
		invisibleRight.setOnClickListener(listener);

	}

	/**
	 * Builds a new full-screen champions dialog on every call from gameService.getChampions(): a
	 * grid of entries plus a level-range label. Unlike the match dialog it is not cached, and its
	 * dismiss listener receives this activity.
	 */
	private void onSwipeDown() {
		View view = View.inflate(this, R.layout.contest_champions, null);
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(view);
		dialog.show();
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
		dialog.getWindow().setLayout(-1, -1);
		dialog.setOnDismissListener(new DismissFlagListener(this));
		view.findViewById(R.id.close).setOnClickListener(new DialogDismissListener2(this, dialog));
		((TextView) view.findViewById(R.id.title)).setText(getString(R.string.txt_single_contest_champions_title));

		TextView txt_grade = (TextView) view.findViewById(R.id.grade_champion);
		GridView gv = (GridView) view.findViewById(R.id.champions);
		ViewHelper.setRelativeMargins(gv, BitmapCache.size10, 0,
				BitmapCache.size10, 0);
		gv.setHorizontalSpacing(BitmapCache.size20);
		gv.setVerticalSpacing(BitmapCache.size20);
		ChampionListAdapter adapter = new ChampionListAdapter(this, this);
		adapter.setChampions(gameService.getChampions().getEntries());
		gv.setAdapter(adapter);
		// getLevelRange yields a two-element range, and a negative upper bound prints as ???. For
		// example, {30, -1} gives (level30-level??? 24 hours), with the level and hours words
		// taken from resources.
		int Level[] = AppUtils.getLevelRange(gameService.getChampions().getGrade());
		// Level Level[0]-Level Level[1] (24 hours)
		txt_grade.setText("("
				+ getString(R.string.txt_msg_level)
				+ Level[0]
				+ "-"
				+ getString(R.string.txt_msg_level)
				+ (Level[1] < 0 ? "???" : Level[1]) + " " + 24 + " "
				+ getString(R.string.txt_hours) + ")");
		ViewHelper.setRelativeMargins(view.findViewById(R.id.info),
				BitmapCache.size20, 0, BitmapCache.size20,
				BitmapCache.size20);

	}

	/**
	 * Builds the match dialog and its layout only while dialog is null; later calls just show it
	 * again. The title reads contest.getId() at build time and is not rewritten on later calls.
	 */
	private void onSwipeUp() {
		if (dialog == null) {
			dialog = new Dialog(this, R.style.dialog);
			View view = RelativeLayout.inflate(this, R.layout.view_match_dialog,
					null);
			// Stored so showMatch fills this same view on every call.
			matchView = view;
			ViewHelper.setBackgroundWithSize(view.findViewById(R.id.bg),
					R.drawable.error_dialog_back, true);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.title_layout),
					0, BitmapCache.size20, 0, 0);
			dialog.setContentView(view);
			dialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.getWindow().setLayout(-1, -1);
			dialog.show();

			((TextView) view.findViewById(R.id.title)).setText(getString(R.string.txt_contest) + " " +contest.getId());
			View bt = view.findViewById(R.id.iv_close);

			ViewHelper.setRelativeMargins(bt, 0, 0, BitmapCache.size20, 0);
			bt.setOnClickListener(new DismissClickListener3(this));

			ViewHelper.setRelativeMargins(view.findViewById(R.id.flag), 0,
					BitmapCache.size10, 0, 0);
			ViewHelper.setScaledRelativeMargins(
					view.findViewById(R.id.rl_content), 80, 20, 80, 50);

			ViewHelper.setBackgroundWithSize(view.findViewById(R.id.replay),
					R.drawable.dialog_result_vs, true);
			view.findViewById(R.id.rl_left).setPadding(BitmapCache.size10,BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
			view.findViewById(R.id.rl_right).setPadding(BitmapCache.size10,BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.tv_attacker),
					0, BitmapCache.size10, 0, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.tv_defender),
					0, BitmapCache.size10, 0, 0);
		} else {
			dialog.show();
		}
	}

	/**
	 * Refreshes the bracket from gameService.getLastContest(). A null contest or a negative id hides the
	 * grade and contest-number labels.
	 */
	private void onSwipeRight() {
		contest = gameService.getLastContest();
		if (contest != null && contest.getId() >= 0) {
			gradeText.setVisibility(View.VISIBLE);
			lastNoText.setVisibility(View.VISIBLE);

			int Level[] = AppUtils.getLevelRange(contest.getGrade());
			gradeText.setText(getString(R.string.txt_msg_level) + Level[0]
					+ "-" + getString(R.string.txt_msg_level)
					+ (Level[1] < 0 ? "???" : Level[1]));
			lastNoText.setText(getString(R.string.txt_msg_contest_no) + " "
					+ contest.getId());
		} else {
			gradeText.setVisibility(View.INVISIBLE);
			lastNoText.setVisibility(View.INVISIBLE);
		}

		// The winner section is independent of the id check above: a contest with a negative id
		// but a first stage still shows its winner.
		PlayerInfo winner = contest == null ? null : contest.getFirstStage();
		if (winner != null) {
			winnerName.setText(contest.getFirstStage().getName());
			CharacterSkin skin = DataCache
					.getInstance()
					.getSkin(contest.getFirstStage().getSkin(), true);
			winnerView.setWinner(skin);
			// The avatar tap is disabled when the winner's key equals the current player's key
			// name, so players cannot open their own avatar from here.
			avatarView.setEnabled(!contest.getFirstStage().getKey3()
					.equals(gameService.getPlayer().getKeyName()));
			winnerCrown.setVisibility(winner.isCrown() ? View.VISIBLE
					: View.GONE);
		} else {
			winnerName.setText("");
			winnerView.clearWinner();
			avatarView.setEnabled(false);
			winnerCrown.setVisibility(View.GONE);
		}
		int count = 0;
		if (contest != null) {
			// At most three matches are bound, one per bracket area. For example, two matches bind
			// slots 0 to 3, and the loop below disables the final area and clears slots 4 and 5.
			count = Math.min(3, contest.getMatches().length);
			Match m;
			for (int i = 0; i < count; i++) {
				topViews[i].setEnabled(true);
				m = contest.getMatches()[i];
				players[i * 2].bind(m.getLeft().getName(), m.getLeft()
						.getLevel(), m.getLeft().isCrown());
				players[i * 2 + 1].bind(m.getRight().getName(), m.getRight()
						.getLevel(), m.getRight().isCrown());
			}

		}

		// count stays 0 when contest is null, so every area is disabled and all six slots are
		// cleared.
		for (int i = count; i < 3; i++) {
			topViews[i].setEnabled(false);
			players[i * 2].clear();
			players[i * 2 + 1].clear();
		}

	}

	/**
	 * Shows either the join button with its hint, or the enrollment panel when getEnrollInfo
	 * returns a record with a positive id. In the panel the start line reads enrolling while seats
	 * remain. Once the enrollment is full, it reads right now if the scheduled time has passed on
	 * the server clock, or otherwise the remaining time.
	 */
	private void onSwipeLeft() {
		enrollInfo = gameService.getEnrollInfo();
		if (enrollInfo != null && enrollInfo.getId() > 0) {
			joinButton.setVisibility(View.GONE);
			enrollText.setVisibility(View.GONE);
			enrollLayout.setVisibility(View.VISIBLE);

			// For example, size 100 with a total size of 0 prints 100/128 and enrolling. Size 64
			// with a total size of 64 switches to the start-time text.
			int c = capacity;
			if (enrollInfo.getTotalSize() > 0) {
				c = enrollInfo.getTotalSize();
			}
			playersText.setText(enrollInfo.getSize() + "/" + c);
			String timeDesc = null;

			AppUtils.getLevelRange(enrollInfo.getGrade());

			if (enrollInfo.getSize() < c) {
				timeDesc = getString(R.string.txt_msg_enrolling);
			} else {
				// Server time is used both in the comparison and in the remaining-time difference.
				if (enrollInfo.getTime() <= gameService.getServerTime()) {
					timeDesc = getString(R.string.txt_msg_start_time)
							+ getString(R.string.txt_msg_right_now);
				} else {
					timeDesc = getString(R.string.txt_msg_start_time)
							+ TimeFormat.formatRelativeTime(
									enrollInfo.getTime() - gameService.getServerTime(), this);
				}
			}

			timeText.setText(timeDesc);

		} else {
			joinButton.setVisibility(View.VISIBLE);
			enrollText.setVisibility(View.VISIBLE);
			enrollLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirrors the mailbox top-up count on the badge: the badge is hidden for zero or negative
	 * counts and shows the number as text otherwise.
	 */
	private void showWoodLotteryDialog() {
		int lotteryCount = gameService.getMailBox().getTopupCount();

		if (lotteryCount > 0) {
			mailCountText.setVisibility(View.VISIBLE);
			mailCountText.setText("" + lotteryCount);
		} else {
			mailCountText.setVisibility(View.GONE);
		}
	}

	/**
	 * Public entry point that opens the avatar for the given key.
	 */
	public void showMessage(String param) {
		openAvatar(param);
	}

	/**
	 * Passed as the argument of joinContest and requestChampions.
	 */
	private static final int ID = 1;

}
