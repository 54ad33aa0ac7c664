/*
 * Runs the kingdom tower screen: it shows four ranked rows from gameService's tower rank list,
 * where the player's own row is merged into the list, and it opens a detail dialog from which the
 * player can challenge a ranked entry. onSwipeUp either requests the rank list or draws it. The
 * reply comes back through onAdded (events 270 and 271) and triggers a redraw or a reload, and an
 * error code of 11 in onRemoved requests the list again. onCreate and onResume both call
 * onSwipeUp, so the rows are refreshed every time the screen returns to the foreground.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.RankList;
import com.dallevel.arenahd.request.BaseRequest;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.TowerImgView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

import static com.dallevel.arenahd.util.BitmapCache.size10;
import static com.dallevel.arenahd.util.BitmapCache.size20;
import static com.dallevel.arenahd.util.BitmapCache.size30;
import static com.dallevel.arenahd.util.BitmapCache.size50;
import static com.dallevel.arenahd.util.BitmapCache.toPixels;
import static com.dallevel.arenahd.util.ViewHelper.setBackgroundWithSize;
import static com.dallevel.arenahd.util.ViewHelper.setFixedSize;
import static com.dallevel.arenahd.util.ViewHelper.setRelativeMargins;
import static com.dallevel.arenahd.util.ViewHelper.setScaledRelativeMargins;

public class KingdomTowerActivity extends NavigationActivity {

    private static final int[] userViewIds = {R.id.user1, R.id.user2,
            R.id.user3, R.id.user4
    };

    /**
     * Four row views, filled by showProfileDialog in the same order as userViewIds.
     */
    private View[] userViews;
    Dialog dialog;

    public KingdomTowerActivity() {
        this.userViews = new View[4];
    }

    /**
     * Looks up and sizes the four row views and the tower image; these must exist before
     * onSwipeRight binds rows.
     */
    private void showProfileDialog() {
        int i;
        View goTopView = findViewById(R.id.go_top);
        setFixedSize(goTopView, 140, 130);
        setRelativeMargins(goTopView, 0, size50, size20, 0);
        setRelativeMargins(findViewById(R.id.user_layout), size20, size50, size10 + size50, size10);
        for (i = 0; i < 4; i++) {
            this.userViews[i] = findViewById(userViewIds[i]);
            setBackgroundWithSize(this.userViews[i], R.drawable.bg_tower_list_other, true);
            setScaledRelativeMargins(this.userViews[i].findViewById(R.id.rank), 80, 0, 0, 0);
            setScaledRelativeMargins(this.userViews[i].findViewById(R.id.rl_tower_item), 236, 0, 20, 0);
            setRelativeMargins(this.userViews[i].findViewById(R.id.icon), 0, size10, size10, 0);
            setFixedSize(this.userViews[i].findViewById(R.id.icon_crown), 32, 32);
            GridView attrGrid = (GridView) this.userViews[i].findViewById(R.id.attr_grid);
            attrGrid.setHorizontalSpacing(0);
            setFixedSize(attrGrid, -1, 72);
        }
        TowerImgView view = (TowerImgView) findViewById(R.id.tower_img);
        view.setBm(BitmapCache.loadResource(R.drawable.img_tower_kingdom));
    }

    /**
     * Fills one row; the self flag switches the background to the player's own style and the text
     * color to red. A new click listener is created on every bind, carrying the prince and the
     * self flag.
     */
    private void bindPlayerRow(View view, Player3 prince, boolean self) {
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(self ? R.drawable.bg_tower_list_me : R.drawable.bg_tower_list_other);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView levelText = (TextView) view.findViewById(R.id.lv);
        TextView nameText = (TextView) view.findViewById(R.id.name);
        nameText.setTextColor(getResources().getColor(self ? R.color.red : R.color.color_2));
        levelText.setTextColor(getResources().getColor(self ? R.color.red : R.color.color_2));
        ImageView crownIcon = (ImageView) view.findViewById(R.id.icon_crown);
        // A crown icon, taken from consumable 44's mini image, is shown only for stackable
        // entries.
        if (prince.isStackable()) {
            crownIcon.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getConsumable(44).getMiniImagePath()));
            crownIcon.setVisibility(View.VISIBLE);
        } else {
            crownIcon.setVisibility(View.GONE);
        }
        GridView attrGrid = (GridView) view.findViewById(R.id.attr_grid);
        TextView rankText = (TextView) view.findViewById(R.id.rank);
        KingdomTowerClickListener listener = new KingdomTowerClickListener(this, self, prince);
        view.findViewById(R.id.click).setOnClickListener(listener);
        icon.setImageBitmap(BitmapCache.loadUiBitmap(prince.getSkin().getMiniImagePath()));
        levelText.setText("Lv." + prince.getQuality() + "  ");
        nameText.setText(prince.getKey2());
        AttrItemAdapter adapter = new AttrItemAdapter(this);
        // The four attribute entries use indices 0 to 3 for strength, speed, agility and max HP,
        // in that order.
        ArrayList<ItemCount> list = new ArrayList();
        list.add(new ItemCount(0, prince.getStrength()));
        list.add(new ItemCount(1, prince.getSpeed()));
        list.add(new ItemCount(2, prince.getAgility()));
        list.add(new ItemCount(3, prince.getMaxHp()));
        adapter.setItems(list);
        attrGrid.setAdapter(adapter);
        int killRank = prince.getKillRank();
        rankText.setText("# " + killRank);
        // Ranks up to 999 use a 36-unit font and ranks of 1000 or more use 28 units, so wider
        // numbers still fit. Unit 0 in setTextSize means raw pixels, which is why the values are
        // converted by toPixels.
        if (killRank < 1000) {
            rankText.setTextSize(0, toPixels(36));
        } else {
            rankText.setTextSize(0, toPixels(28));
        }
    }

    /**
     * A request is sent only when targetRank is not above the user's own kill rank and the user
     * has at least one energy; when energy is below one, an error dialog is shown instead.
     */
    void challenge(String playerName, int targetRank) {
        Player3 user = gameService.getPlayer();
        if (targetRank > user.getKillRank()) {
        } else if (user.getEnergy() < 1) {
            showErrorDialog(getString(R.string.txt_error_no_energy), false);
        } else {
            showLoadingMessage(getString(R.string.txt_msg_loading));
            gameService.challengeKingdomTower(playerName, targetRank);
        }
    }

    private void onSwipeDown() {
        // Passes result code 255 back to the calling activity before closing.
        setResult(255);
        finish();
    }

    /**
     * Without a cached rank list, it shows a loading message and requests the list, and the reply
     * redraws the rows through onAdded. With a cached list, it draws the rows right away.
     */
    private void onSwipeUp() {
        if (gameService.getTowerRankList() == null) {
            showLoadingMessage(getString(R.string.txt_msg_loading));
            gameService.requestTowerRankList();
            return;
        }
        onSwipeRight();
    }

    private void onSwipeRight() {
        RankList rankList = gameService.getTowerRankList();
        if (rankList != null) {
            // For example, with rank 2 the rows become list[0], the player, list[1] and list[2].
            // With rank 10 and three entries, the rows are list[0] to list[2] and then the player
            // in the fourth row.
            int rank = rankList.getRank();
            ArrayList<Player3> list = rankList.getEntries();
            // Inside the top four the user's own row takes its rank's slot and shifts the others down.
            for (int i = 0; i < 4; i++) {
                View userView = this.userViews[i];
                if (i > list.size()) {
                    userView.setVisibility(View.GONE);
                } else if (rank < 4) {
                    if (i == rank - 1) {
                        bindPlayerRow(userView, gameService.getPlayer(), true);
                    } else if (i > rank - 1) {
                        bindPlayerRow(userView, (Player3) list.get(i - 1), false);
                    } else {
                        bindPlayerRow(userView, (Player3) list.get(i), false);
                    }
                } else if (i < list.size()) {
                    bindPlayerRow(userView, (Player3) list.get(i), false);
                } else {
                    bindPlayerRow(userView, gameService.getPlayer(), true);
                }
            }
        }
    }

    public void showKingdomDialog(Player3 prince) {
        // Opens only for a non-null prince while no dialog is held, so repeated taps do not stack
        // dialogs.
        if (prince != null && this.dialog == null) {
            View root = View.inflate(this, R.layout.show_kingdom, null);
            this.dialog = ViewHelper.createDialog(this, getString(R.string.txt_msg_tower_kingdom), true, root);
            this.dialog.show();
            this.dialog.setOnDismissListener(new KingdomTowerDismissListener(this));
            View button = root.findViewById(R.id.challenge);
            setRelativeMargins(button, 0, 0, 0, size30);
            button.setPadding(size10, 0, size10, 0);
            button.setOnClickListener(new KingdomTowerInfoClickListener(this, prince));
            ListView listView = (ListView) root.findViewById(R.id.list);
            listView.setDividerHeight(size20);
            setScaledRelativeMargins(listView, 70, 10, 70, 20);
            KingdomTowerAdapter adapter = new KingdomTowerAdapter(this);
            adapter.setTowerTree(prince);
            listView.setAdapter(adapter);
            Player3 user = gameService.getPlayer();
            // The challenge button is hidden when the prince's kill rank is above the user's,
            // which is the same rule that challenge applies.
            button.setVisibility(prince.getKillRank() > user.getKillRank() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onAdded(CollectionEvent event) {
        super.onAdded(event);
        // Event 270 redraws the rows from the current list, while event 271 goes through
        // onSwipeUp, which reloads the list when none is cached.
        if (event.containsAny(270)) {
            onSwipeRight();
        }
        if (event.containsAny(271)) {
            onSwipeUp();
        }
    }

    @Override
    public void onRemoved(CollectionEvent event) {
        super.onRemoved(event);
        if (event.getSource() instanceof BaseRequest) {
            // Error code 11 from a request triggers a fresh rank list request with a loading
            // message.
            if (((BaseRequest) event.getSource()).getErrorCode() == 11) {
                showLoadingMessage(getString(R.string.txt_msg_loading));
                gameService.requestTowerRankList();
            }
        }
    }

    /**
     * Once closeButton exists it is only hidden, and the base class button is skipped.
     */
    @Override
    public void showCloseButton(boolean success) {
        if (closeButton != null) {
            closeButton.setVisibility(View.INVISIBLE);
            return;
        }
        super.showCloseButton(success);
    }

    /**
     * The back button closes the screen, and go_top closes it with result code 255 through
     * onSwipeDown.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.go_top:
                onSwipeDown();
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Base setup, layout and view binding come before onSwipeUp, because drawing rows needs
        // the userViews array.
        super.setupActivity(bundle);
        setContentView(R.layout.tower_activity);
        showProfileDialog();
        showCloseButton(true);
        onSwipeUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onSwipeUp();
    }
}
