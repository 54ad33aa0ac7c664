/*
 * Drives the kingdom contest screen: onCreate binds and sizes every view through
 * showProfileDialog, requests the contest, and later fills the panels when collection events
 * arrive in onAdded. onSwipeRight draws the last contest (winner plus up to three matches),
 * onSwipeLeft draws the enrollment state, and showWoodLotteryDialog updates the mail badge. The
 * contest field set by onSwipeRight is read later by onClick and onSwipeUp, so a tap on a match
 * opens the shared match dialog that onSwipeUp builds once and showMatch refills. The
 * championsLoading flag ties onClick to onRemoved so that only one champions request is in flight
 * at a time.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.Bracket;
import com.dallevel.arenahd.model.CharacterSkin;
import com.dallevel.arenahd.model.Match;
import com.dallevel.arenahd.model.MatchStats;
import com.dallevel.arenahd.model.PlayerInfo;
import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.ContestWinner;
import com.dallevel.arenahd.ui.Player;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.TimeFormat;

import static com.dallevel.arenahd.util.BitmapCache.size10;
import static com.dallevel.arenahd.util.BitmapCache.size20;
import static com.dallevel.arenahd.util.BitmapCache.size50;
import static com.dallevel.arenahd.util.BitmapCache.toPixels;
import static com.dallevel.arenahd.util.ViewHelper.setBackgroundWithSize;
import static com.dallevel.arenahd.util.ViewHelper.setFixedSize;
import static com.dallevel.arenahd.util.ViewHelper.setImage;
import static com.dallevel.arenahd.util.ViewHelper.setRelativeMargins;
import static com.dallevel.arenahd.util.ViewHelper.setScaledRelativeMargins;

public class KingdomActivity extends NavigationActivity implements View.OnClickListener {
    /**
     * The first four ids are the two semi-final pairs and the last two are the final pair, so
     * match j uses players[2j] and players[2j+1].
     */
    private static final int[] playerViewIds = {R.id.top4_1, R.id.top4_2, R.id.top4_3, R.id.top4_4,
            R.id.top2_1, R.id.top2_2};
    /**
     * Built once by onSwipeUp and reused for every later match display.
     */
    Dialog matchDialog;
    /**
     * Last group contest from gameService, replaced on each onSwipeRight call and read by onClick
     * to pick the match or the winner's key.
     */
    private Bracket contest;
    private MatchStats enrollInfo;
    private TextView gradeText;
    private TextView lastNoText;
    private TextView playersText;
    private TextView mailCountText;
    private TextView timeText;
    private ContestWinner winnerView;
    private TextView winnerNameText;
    private View winnerCrown;
    private Player[] players;
    /**
     * Index order matches contest.getMatches(): onClick maps these three views to matches 0, 1 and
     * 2.
     */
    private static final int[] rankViewIds = {R.id.view_top4_1, R.id.view_top4_2, R.id.view_top2};
    private View[] rankViews;
    private View matchView;
    private View avatarView;
    private TextView titleText;
    private View enrollText;
    /**
     * Capacity shown when the enrollment reports no total size of its own.
     */
    private final int maxPlayers;
    private View enrollLayout;

    /**
     * Set when a champions request is sent and cleared in onRemoved, so repeated taps on the
     * champions button send only one request.
     */
    boolean championsLoading;
    private View joinButton;

    public KingdomActivity() {
        this.maxPlayers = 128;
    }

    /**
     * Looks up and sizes every view on the contest layout and stores them in fields, so it must
     * run before any refresh method touches those fields. It ends by updating the mail badge.
     */
    private void showProfileDialog() {
        ImageView titleBg = (ImageView) findViewById(R.id.last_title_bg);
        setImage(titleBg, R.drawable.img_arena_title);
        setRelativeMargins(titleBg, 0, size10, 0, 0);

        View matchLayout = findViewById(R.id.rl_match);
        setBackgroundWithSize(matchLayout, R.drawable.last_contest_back, true);
        matchLayout.setPadding(toPixels(4), 0, 0, 0);

        View winnerLayout = findViewById(R.id.ll_winner);
        setFixedSize(winnerLayout, 245, -2);
        setRelativeMargins(winnerLayout, 0, size20, size20, 0);

        View championsLayout = findViewById(R.id.champions);
        championsLayout.setPadding(size10, 0, size10, 0);
        setRelativeMargins(championsLayout, 0, 0, size20, size20);

        View moreView = findViewById(R.id.more);
        moreView.setPadding(size20, 0, size20, 0);
        setRelativeMargins(moreView, 0, 0, size20, size20);

        players = new Player[6];
        int i;
        // Fills players in reverse order. Order does not matter here; each slot is looked up by
        // its own id.
        for (i = players.length - 1; i >= 0; i--) {
            players[i] = (Player) findViewById(playerViewIds[i]);
            setFixedSize(players[i], 236, 60);
        }

        // The first player gets a larger top margin (36) than the rest (24), and players[4] gets a
        // left offset of 72 instead, since it starts the final pair.
        setScaledRelativeMargins(players[0], 0, 36, 0, 0);
        setScaledRelativeMargins(players[1], 0, 24, 0, 0);
        setScaledRelativeMargins(players[2], 0, 24, 0, 0);
        setScaledRelativeMargins(players[3], 0, 24, 0, 0);
        setScaledRelativeMargins(players[4], 72, 0, 0, 0);
        setScaledRelativeMargins(players[5], 0, 24, 0, 0);

        rankViews = new View[3];
        for (i = rankViews.length - 1; i >= 0; i--) {
            rankViews[i] = findViewById(rankViewIds[i]);
            setScaledRelativeMargins(rankViews[i], 0, 0, -60, 0);
        }


        winnerView = (ContestWinner) findViewById(R.id.winner);
        avatarView = findViewById(R.id.view_avatar);
        winnerNameText = (TextView) findViewById(R.id.name_winner);
        gradeText = (TextView) findViewById(R.id.grade);
        lastNoText = (TextView) findViewById(R.id.last_no);
        playersText = (TextView) findViewById(R.id.players);
        timeText = (TextView) findViewById(R.id.time);
        joinButton = findViewById(R.id.join);
        enrollLayout = findViewById(R.id.enroll_layout);
        titleText = (TextView) findViewById(R.id.title);
        mailCountText = (TextView) findViewById(R.id.mail_count);
        enrollText = findViewById(R.id.enroll_txt);

        titleText.setText(getString(R.string.txt_kingdom_contest_title));

        winnerCrown = findViewById(R.id.winner_crown);
        setFixedSize(winnerCrown, 32, 32);

        setFixedSize(winnerView, 210, 230);
        setScaledRelativeMargins(winnerView, 0, 60, 40, 0);

        setRelativeMargins(titleText, 0, 0, 0, size10);
        setScaledRelativeMargins(gradeText, 88, 0, 0, 14);
        setScaledRelativeMargins(lastNoText, 88, 0, 0, 14);
        lastNoText.setPadding(0, 0, toPixels(88), 0);

        joinButton.setPadding(size20, 0, size20, 0);
        setRelativeMargins(joinButton, 0, 0, size20, size20);
        setRelativeMargins(enrollLayout, size20, 0, 0, size20);
        setRelativeMargins(timeText, size50, 0, 0, 0);
        setRelativeMargins(enrollText, size20, 0, size20, size20);

        showWoodLotteryDialog();
    }

    /**
     * Needs matchView, so it calls onSwipeUp first, which creates the dialog if needed or shows
     * the existing one. It then overwrites the flag, both skins, both names and the click
     * listeners with the given match's data.
     */
    private void showMatch(Match match, boolean final_) {
        onSwipeUp();
        TextView flagView = (TextView) matchView.findViewById(R.id.flag);
        flagView.setText(getString(final_ ? R.string.txt_msg_final : R.string.txt_msg_semi));
        matchView.findViewById(R.id.replay).setOnClickListener(
                new KingdomChallengeClickListener(this, match));
        View leftLayout = matchView.findViewById(R.id.rl_left);
        View rightLayout = matchView.findViewById(R.id.rl_right);
        ImageView attackerImage = (ImageView) matchView.findViewById(R.id.iv_attacker);
        ImageView defenderImage = (ImageView) matchView.findViewById(R.id.iv_defender);
        attackerImage.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(match.getLeft().getSkin(), true).getMidImage()));

        Bitmap rightBitmap = BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(match.getRight().getSkin(), true).getMidImage());

        // A negative width mirrors the defender so it faces the attacker.
        defenderImage.setImageBitmap(Bitmap.createScaledBitmap(rightBitmap, -rightBitmap.getWidth(), rightBitmap.getHeight(), false));

        TextView attackerView = (TextView) matchView.findViewById(R.id.tv_attacker);
        TextView defenderView = (TextView) matchView.findViewById(R.id.tv_defender);
        attackerView.setText(match.getLeft().getName());
        defenderView.setText(match.getRight().getName());

        attackerView.setText(match.getLeft().getName());
        defenderView.setText(match.getRight().getName());

        // The isMatched flag decides which side gets the dark background and white name: when true
        // the left side does, otherwise the right side does.
        if (match.isMatched()) {
            attackerView.setTextColor(getResources().getColor(R.color.white));
            defenderView.setTextColor(getResources().getColor(R.color.color_2));
            leftLayout.setBackgroundResource(R.drawable.dark_round_rect);
            rightLayout.setBackgroundResource(R.drawable.round_rect);
        } else {
            attackerView.setTextColor(getResources().getColor(R.color.color_2));
            defenderView.setTextColor(getResources().getColor(R.color.white));
            leftLayout.setBackgroundResource(R.drawable.round_rect);
            rightLayout.setBackgroundResource(R.drawable.dark_round_rect);
        }
        KingdomPlayerClickListener playerListener = new KingdomPlayerClickListener(this, match);
        View attackerLayout = matchView.findViewById(R.id.attacker);
        View defenderLayout = matchView.findViewById(R.id.defender);
        attackerLayout.setOnClickListener(playerListener);
        defenderLayout.setOnClickListener(playerListener);
    }

    /**
     * Builds a new full-screen champions dialog on every call, filled from
     * gameService.getChampionRecord(). Its dismiss and close listeners get a reference back to
     * this activity.
     */
    private void onSwipeDown() {
        View dialogView = View.inflate(this, R.layout.contest_champions, null);
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(dialogView);
        dialog.show();
        dialog.getWindow().setFlags(1024, 1024);
        // Window.setLayout with -1 for both sizes makes the dialog match its parent.
        dialog.getWindow().setLayout(-1, -1);
        dialog.setOnDismissListener(new KingdomDismissListener(this));
        View closeButton = dialogView.findViewById(R.id.close);
        closeButton.setOnClickListener(new KingdomDialogDismissListener(this, dialog));
        ((TextView) dialogView.findViewById(R.id.title)).setText(
                getString(R.string.txt_kingdom_contest_champions_title));
        TextView gradeChampion = (TextView) dialogView.findViewById(R.id.grade_champion);
        GridView championGrid = (GridView) dialogView.findViewById(R.id.champions);
        setRelativeMargins(championGrid, size10, 0, size10, 0);
        championGrid.setHorizontalSpacing(size20);
        championGrid.setVerticalSpacing(size20);
        KingdomChampionAdapter adapter = new KingdomChampionAdapter(this, this);
        adapter.setChampions(gameService.getChampionRecord().getEntries());
        championGrid.setAdapter(adapter);
        // The header shows the level range followed by 24 hours. For example, a range of {10, -1}
        // gives the level string and 10, a dash, then the level string and ???, because a negative
        // upper bound means no upper limit.
        int[] levelRange = AppUtils.getLevelRange(gameService.getChampionRecord().getGrade());
        gradeChampion.setText(
                "(" + getString(R.string.txt_msg_level)
                        + levelRange[0] + "-"
                        + getString(R.string.txt_msg_level)
                        + (levelRange[1] < 0 ? "???" : "" + levelRange[1])
                        + " 24 " + getString(R.string.txt_hours) + ")");
        View infoView = dialogView.findViewById(R.id.info);
        setRelativeMargins(infoView, size20, 0, size20, size20);
    }

    /**
     * Creates matchDialog and matchView only on the first call, including the title built from the
     * current contest id. Later calls reuse the same view and just show the dialog again.
     */
    private void onSwipeUp() {
        if (matchDialog == null) {
            this.matchDialog = new Dialog(this, R.style.dialog);
            this.matchView = View.inflate(this, R.layout.view_match_dialog, null);
            setBackgroundWithSize(this.matchView.findViewById(R.id.bg), R.drawable.error_dialog_back, true);
            setRelativeMargins(this.matchView.findViewById(R.id.title_layout), 0, size20, 0, 0);
            this.matchDialog.setContentView(this.matchView);
            this.matchDialog.getWindow().setFlags(1024, 1024);
            this.matchDialog.getWindow().setLayout(-1, -1);
            this.matchDialog.show();
            TextView titleView = (TextView) this.matchView.findViewById(R.id.title);
            // Needs this.contest to be non-null at the time of the first call.
            titleView.setText(getString(R.string.txt_contest)+" " + this.contest.getId());
            View closeView = this.matchView.findViewById(R.id.iv_close);
            setRelativeMargins(closeView, 0, 0, size20, 0);
            closeView.setOnClickListener(new KingdomDismissClickListener(this));
            setRelativeMargins(this.matchView.findViewById(R.id.flag), 0, size10, 0, 0);
            setScaledRelativeMargins(this.matchView.findViewById(R.id.rl_content), 80, 20, 80, 50);
            View replayButton = this.matchView.findViewById(R.id.replay);
            setBackgroundWithSize(replayButton, R.drawable.dialog_result_vs, true);
            this.matchView.findViewById(R.id.rl_left).setPadding(size10, size10, size10, size10);
            this.matchView.findViewById(R.id.rl_right).setPadding(size10, size10, size10, size10);
            setRelativeMargins(this.matchView.findViewById(R.id.tv_attacker), 0, size10, 0, 0);
            setRelativeMargins(this.matchView.findViewById(R.id.tv_defender), 0, size10, 0, 0);
        } else {
            this.matchDialog.show();
        }
    }

    /**
     * Refreshes the last-contest panel from gameService.getLastGroupContest(). A negative id hides the grade
     * and number lines, but a non-null contest still has its winner and matches drawn.
     */
    private void onSwipeRight() {
        this.contest = gameService.getLastGroupContest();
        if (this.contest == null || this.contest.getId() < 0L) {
            // INVISIBLE, so the lines keep their layout space.
            this.gradeText.setVisibility(View.INVISIBLE);
            this.lastNoText.setVisibility(View.INVISIBLE);
        } else {
            this.gradeText.setVisibility(View.VISIBLE);
            this.lastNoText.setVisibility(View.VISIBLE);
            int[] levelRange = AppUtils.getLevelRange(this.contest.getGrade());
            gradeText.setText(getString(R.string.txt_msg_level)
                    + levelRange[0] + "-"
                    + getString(R.string.txt_msg_level)
                    + (levelRange[1] <0 ? "???" : "" + levelRange[1]));
            lastNoText.setText(getString(R.string.txt_msg_contest_no) +" " + contest.getId());
        }
        // Winner is the first stage of the contest, or null when there is no contest.
        PlayerInfo winner;
        if (this.contest == null) {
            winner = null;
        } else {
            winner = this.contest.getFirstStage();
        }
        if (winner != null) {
            winnerNameText.setText(this.contest.getFirstStage().getName());
            CharacterSkin winnerSkin = DataCache.getInstance().getSkin(this.contest.getFirstStage().getSkin(), true);
            this.winnerView.setWinner(winnerSkin);
            this.winnerCrown.setVisibility(winner.isCrown() ? View.VISIBLE : View.GONE);
            // The avatar is enabled only when the winner's key differs from the current player's
            // key name, so the player cannot open their own avatar from here.
            this.avatarView.setEnabled(!this.contest.getFirstStage().getKey3().equals(gameService.getPlayer().getKeyName()));
        } else {
            this.winnerNameText.setText("");
            this.winnerView.clearWinner();
            this.avatarView.setEnabled(false);
        }
        int count;
        if (this.contest != null) {
            // Binds at most three matches. For example, with two matches, rankViews 0 and 1 are
            // enabled and players 0 to 3 are bound; the loop below then disables rankViews[2] and
            // clears players 4 and 5.
            count = Math.min(3, this.contest.getMatches().length);
            for (int j = 0; j < count; j++) {
                rankViews[j].setEnabled(true);
                Match match = this.contest.getMatches()[j];
                this.players[j * 2].bind(match.getLeft().getName(), match.getLeft().getLevel(), match.getLeft().isCrown());
                this.players[(j * 2) + 1].bind(match.getRight().getName(), match.getRight().getLevel(), match.getRight().isCrown());
            }
        }else {
            count =0;
        }
        // Runs from count to 2, so every slot without a match is disabled and cleared. With no
        // contest, all three are.
        for (int j = count; j < 3; j++) {
            rankViews[j].setEnabled(false);
            this.players[j * 2].clear();
            this.players[(j * 2) + 1].clear();
        }
    }

    /**
     * Shows the join button when there is no enrollment or its id is not positive; otherwise shows
     * the player count and start text.
     */
    private void onSwipeLeft() {
        this.enrollInfo = gameService.getContestEnrollment();
        if (this.enrollInfo == null || this.enrollInfo.getId() <= 0L) {
            this.joinButton.setVisibility(View.VISIBLE);
            enrollText.setVisibility(View.VISIBLE);
            this.enrollLayout.setVisibility(View.GONE);
        } else {
            this.joinButton.setVisibility(View.GONE);
            enrollText.setVisibility(View.GONE);
            this.enrollLayout.setVisibility(View.VISIBLE);
            int capacity;
            if (this.enrollInfo.getTotalSize() > 0) {
                capacity = this.enrollInfo.getTotalSize();
            } else {
                capacity = this.maxPlayers;
            }
            // For example, a size of 100 with a total size of 0 shows 100/128, and the enrolling
            // text is used because 100 is below the capacity.
            this.playersText.setText("" + this.enrollInfo.getSize() + "/" + capacity);
            String txt;
            if (this.enrollInfo.getSize() < capacity) {
                txt = getString( R.string.txt_msg_enrolling);
            } else if (this.enrollInfo.getTime() <= gameService.getServerTime()) {
                txt = getString(R.string.txt_msg_start_time)+getString(R.string.txt_msg_right_now);
            } else {
                txt =  getString(R.string.txt_msg_start_time)+ TimeFormat.formatRelativeTime(this.enrollInfo.getTime() - gameService.getServerTime(), this);
            }
            this.timeText.setText(txt);
        }
    }

    /**
     * Shows the mail reward count as a badge; a count of zero or below hides it entirely.
     */
    private void showWoodLotteryDialog() {
        int letterCount = gameService.getMailBox().getRewardCount();
        if (letterCount > 0) {
            this.mailCountText.setVisibility(View.VISIBLE);
            this.mailCountText.setText("" + letterCount);
        } else {
            this.mailCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdded(CollectionEvent event) {
        super.onAdded(event);
        if (event.containsAny(39)) {
            onSwipeRight();
            onSwipeLeft();
        }
        if (event.containsAny(55)) {
            onSwipeDown();
        }
        if (event.containsAny(12)) {
            showWoodLotteryDialog();
        }
    }

    public void showMessage(String txt) {
        openAvatar(txt);
    }


    @Override
    public void onRemoved(CollectionEvent event) {
        super.onRemoved(event);
        // Any removal clears the loading flag, so the next tap on the champions button can send a
        // new request.
        championsLoading = false;
    }

    @Override
    public void onClick(View view) {
        Match match = null;
        boolean final_ = false;
        switch (view.getId()) {
            case R.id.champions:
                if (!championsLoading) {
                    championsLoading = true;
                    showLoadingMessage(getString(R.string.txt_msg_updating));
                    gameService.requestChampions(2);
                    return;
                }
                return;
            case R.id.join:
                // Joining is allowed only with exactly four slaves; any other count shows the
                // error dialog and sends no request.
                if (gameService.getPlayer().getSlaves().size() == 4) {
                    showLoadingMessage(getString(R.string.txt_msg_submitting));
                    gameService.joinContest(2);
                    return;
                }
                showErrorDialog(getString(R.string.txt_msg_have_less_slave), false);
                return;
            case R.id.more:
                // Opening the message panel resets the reward count, then the badge is redrawn,
                // which hides it.
                setMessagePanelOpen(true, 25);
                gameService.getMailBox().resetRewardCount();
                showWoodLotteryDialog();
                return;
            case R.id.view_avatar:
                // Assumes onSwipeRight has already stored a contest with a winner, since the
                // avatar view is enabled only in that case.
                openAvatar(this.contest.getFirstStage().getKey3());
                break;
            case R.id.view_top4_1:
                match = this.contest.getMatches()[0];
                break;
            case R.id.view_top4_2:
                match = this.contest.getMatches()[1];
                break;
            case R.id.view_top2:
                // Only the third match is shown with the final flag; the first two use the
                // semi-final text.
                match = this.contest.getMatches()[2];
                final_ = true;
                break;
        }
        // The champions, join and more cases return early. The avatar case leaves match null, so
        // it falls through without opening the match dialog.
        if (match != null) {
            showMatch(match, final_);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the base setup before inflating the layout, then binds the views before sending
        // requestContest(2). The contest data arrives later through onAdded.
        super.setupActivity(savedInstanceState);
        setContentView(R.layout.contest_activity);
        showProfileDialog();
        showCloseButtonVisible();
        gameService.requestContest(2);
        showLoadingMessage(getString(R.string.txt_msg_loading));
    }
}
