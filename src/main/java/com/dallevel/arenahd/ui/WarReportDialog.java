/*
 * Builds a full-screen dialog showing one BattleRecord: outcome flags chosen from status and win
 * state, both side names, total and killed counts, the date, and a list of fight rounds through
 * BattleRoundAdapter. The constructor does all of the building, and show() only displays the
 * dialog and re-applies the window size and flags. The close view is wired to CloseWarListener,
 * which dismisses this dialog.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.ViewGroupActivity;
import com.dallevel.arenahd.model.BattleRecord;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.text.SimpleDateFormat;

public class WarReportDialog {
    private ViewGroupActivity activity;
    private Dialog dialog;
    private ServerRequests gameData;
    private String warTitle;
    private BattleRecord war;

    /**
     * Builds the dialog immediately, so war2 must be non-null with an attacker and a defender,
     * since buildDialog reads both.
     */
    public WarReportDialog(ViewGroupActivity act, BattleRecord war2, String title) {
        this.activity = act;
        this.war = war2;
        this.warTitle = title;
        this.gameData = ServerRequests.getInstance();
        buildDialog();
    }

    private void buildDialog() {
        this.dialog = new Dialog(this.activity, R.style.dialog);
        // Cancelable, so the back key also closes the report besides the close view.
        this.dialog.setCancelable(true);
        // Inflated with no parent, so the root's sizing comes from setContentView and the window
        // layout below.
        View root = View.inflate(this.activity, R.layout.war, null);
        ImageView flagWin = (ImageView) root.findViewById(R.id.flag_win);
        ImageView flagLose = (ImageView) root.findViewById(R.id.flag_surrender);
        TextView warTitle2 = (TextView) root.findViewById(R.id.side1);
        TextView enemyTitle = (TextView) root.findViewById(R.id.side2);
        TextView aTotal = (TextView) root.findViewById(R.id.num_all);
        TextView dTotal = (TextView) root.findViewById(R.id.num_all2);
        TextView aKilled = (TextView) root.findViewById(R.id.num_killed);
        TextView dKilled = (TextView) root.findViewById(R.id.num_killed2);
        TextView timeText = (TextView) root.findViewById(R.id.time);
        ListView rounds = (ListView) root.findViewById(R.id.rounds);
        View closeWar = root.findViewById(R.id.close_war);
        // -1 is MATCH_PARENT for width and height, and 1024 is the fullscreen window flag, which
        // hides the status bar.
        this.dialog.getWindow().setLayout(-1, -1);
        this.dialog.getWindow().setFlags(1024, 1024);
        this.dialog.setContentView(root);
        closeWar.setOnClickListener(new CloseWarListener(this, this.dialog));
        // With status 2 the surrender image goes on flagLose when isWon is true and on flagWin
        // when false; with status 4 the win icon goes on flagWin when won and on flagLose
        // otherwise. Any other status leaves both flags as inflated.
        if (this.war.getStatus() == 2) {
            if (this.war.isWon()) {
                ViewHelper.setImage(flagLose, R.drawable.surrender);
                flagLose.setVisibility(View.VISIBLE);
                // INVISIBLE, so the hidden flag still keeps its space in the layout.
                flagWin.setVisibility(View.INVISIBLE);
            } else {
                ViewHelper.setImage(flagWin, R.drawable.surrender);
                flagWin.setVisibility(View.VISIBLE);
                flagLose.setVisibility(View.INVISIBLE);
            }
        } else if (this.war.getStatus() == 4) {
            if (this.war.isWon()) {
                ViewHelper.setImage(flagWin, R.drawable.icon_guild_war_win);
                flagWin.setVisibility(View.VISIBLE);
                flagLose.setVisibility(View.INVISIBLE);
            } else {
                ViewHelper.setImage(flagLose, R.drawable.icon_guild_war_win);
                flagLose.setVisibility(View.VISIBLE);
                flagWin.setVisibility(View.INVISIBLE);
            }
        }
        // The boxed Long lets SimpleDateFormat.format(Object) treat the value as milliseconds
        // since the epoch, formatted in the default time zone, e.g. 0 gives 1970-01-01 in UTC.
        timeText.setText(new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(this.war.getTimestamp())));
        warTitle2.setText(this.war.getAttacker().getName());
        enemyTitle.setText(this.war.getDefender().getName());
        // Counts are turned into Strings first, because a bare int passed to setText would be
        // taken as a string resource id.
        aTotal.setText(new StringBuilder(String.valueOf(this.war.getAttacker().getAllCount())).toString());
        dTotal.setText(new StringBuilder(String.valueOf(this.war.getDefender().getAllCount())).toString());
        aKilled.setText(new StringBuilder(String.valueOf(this.war.getAttacker().getKilledCount())).toString());
        dKilled.setText(new StringBuilder(String.valueOf(this.war.getDefender().getKilledCount())).toString());
        BattleRoundAdapter adapter = new BattleRoundAdapter(this, this.activity);
        adapter.setRounds(this.war.getFights());
        rounds.setAdapter(adapter);
        // Spacing comes from the shared BitmapCache size constants rather than the layout; the two
        // flags get mirrored margins.
        ViewHelper.setRelativeMargins(flagWin, BitmapCache.size10, 0, 0, 0);
        ViewHelper.setRelativeMargins(flagLose, 0, 0, BitmapCache.size10, 0);
        ViewHelper.setRelativeMargins(warTitle2, BitmapCache.size10, 0, BitmapCache.size10, 0);
        ViewHelper.setRelativeMargins(enemyTitle, BitmapCache.size10, 0, BitmapCache.size10, 0);
        ViewHelper.setRelativeMargins(root.findViewById(R.id.rl_content), BitmapCache.size10, 0, BitmapCache.size10, BitmapCache.size10);
        // rl_content is looked up again here, and this padding adds size10 on all four sides
        // inside the margins set just above.
        root.findViewById(R.id.rl_content).setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
        ViewHelper.setLinearMargins(root.findViewById(R.id.ll_txt_all), 0, 0, BitmapCache.size20, 0);
        ViewHelper.setLinearMargins(aTotal, BitmapCache.size10, 0, 0, 0);
        ViewHelper.setLinearMargins(aKilled, BitmapCache.size10, 0, 0, 0);
        ViewHelper.setLinearMargins(timeText, BitmapCache.size40, 0, BitmapCache.size40, 0);
        ViewHelper.setLinearMargins(root.findViewById(R.id.ll_txt_killed), BitmapCache.size20, 0, 0, 0);
        ViewHelper.setLinearMargins(dTotal, BitmapCache.size10, 0, 0, 0);
        ViewHelper.setLinearMargins(dKilled, BitmapCache.size10, 0, 0, 0);
        ViewHelper.setRelativeMargins(rounds, 0, BitmapCache.size10, 0, BitmapCache.size10);
        // Divider gap between round rows is size10 pixels.
        rounds.setDividerHeight(BitmapCache.size10);
    }

    /**
     * Re-applies the MATCH_PARENT size and fullscreen flag once the dialog is showing, the same
     * values buildDialog set.
     */
    public void show() {
        this.dialog.show();
        this.dialog.getWindow().setLayout(-1, -1);
        this.dialog.getWindow().setFlags(1024, 1024);
    }
}
