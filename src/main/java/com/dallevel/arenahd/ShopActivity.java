/*
 * Runs the shop screen: onCreate styles the header, the currency panels, the category tabs and the
 * goods grid, shows the player's gold and diamond, and fills the grid with the game service's shop
 * goods. Tabs are kept in tabViews by category number. The auction tab (100000) switches the grid
 * to a one-column auction list, asks the service for auctions, and once data is present starts a
 * one-second timer whose ticks rewrite countdown labels. Service results arrive in onAdded as
 * collection events, and their codes choose what to refresh. A bid sets bidPending before it is
 * submitted, so the next auction event is read as the bid result rather than as a list load.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.model.Party;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.RestrictedItem;
import com.dallevel.arenahd.model.Team;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.AuctionLogAdapter;
import com.dallevel.arenahd.ui.AuctionsLogInfo;
import com.dallevel.arenahd.ui.RockView;
import com.dallevel.arenahd.ui.RotateView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;
import com.garvonor.android.timer.CountdownListener;
import com.garvonor.android.timer.IntervalTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements SwipeListener so a downward swipe on the goods grid can reload the auction page, and
 * CountdownListener so the refresh timer's ticks reach onTick.
 */
public class ShopActivity extends AbstractShopActivity implements SwipeListener, CountdownListener
{
    /**
     * Maps a category number to its tab view; showNavMenu fills it and uses it to find the tab to
     * click.
     */
    HashMap tabViews = new HashMap();
    /**
     * Selected category number. It is read from the "cat" intent extra, where -1 is the key of the
     * all tab, and is compared with 100000 to tell whether the auction tab is active.
     */
    int category;
    TextView noGoodsText;
    GridView goodsGrid;
    ShopGoodsAdapter goodsAdapter;
    AuctionListAdapter auctionAdapter;
    /**
     * Registers every tab under its category key, gives all of them one shared
     * ShopCategoryListener, then clicks the tab for the current category so its content loads as
     * if the user had tapped it.
     */
    private void showNavMenu()
    {
        this.tabViews.put(-1, this.findViewById(R.id.shop_all));
        this.tabViews.put(9, this.findViewById(R.id.shop_others));
        this.tabViews.put(2, this.findViewById(R.id.shop_equipment));
        this.tabViews.put(3, this.findViewById(R.id.shop_weapon));
        this.tabViews.put(6, this.findViewById(R.id.shop_pet));
        this.tabViews.put(4, this.findViewById(R.id.shop_skin));
        // 100000 is the category key of the auction tab
        this.tabViews.put(100000, this.findViewById(R.id.shop_auction));
        ShopCategoryListener listener = new ShopCategoryListener(this);

        for (Iterator iterator = this.tabViews.values().iterator(); iterator.hasNext(); )
        {
            View button = (View) iterator.next();
            button.setOnClickListener(listener);
        }

        ((View) this.tabViews.get(Integer.valueOf(this.category))).performClick();
    }

    /**
     * Handles an auction event. With a bid pending, it finds the team in the fresh auction data
     * whose key matches the selected local entry, copies it into that entry and redraws; if no key
     * matches, it shows an error and changes nothing. Without a pending bid, it loads the list
     * through initMessageBar(false).
     */
    private void selectCurrentMenuItem()
    {
        if (bidPending)
        {
            // The flag is cleared before the lookup, so the error path also ends the pending state
            // and the next event is treated as a list update.
            bidPending = false;
            Team t = (Team)auctions.get(auctionIndex);
            String teamKey = t.getKey();
            ArrayList<Team> teams = (ArrayList<Team>) gameService.getAuctionData().getMembers();
            Team copyFrom = null;
            for (Team team : teams)
            {
                if (teamKey.equals(team.getKey()))
                {
                    copyFrom = team;
                    break;
                }
            }
            if (copyFrom == null)
            {
                showErrorDialog(getString(R.string.txt_error_auction_info_wrong), false);
                return;
            }

            ViewHelper.showToast(this, getString(R.string.txt_msg_bid_succeed));
            // The gold and diamond labels are reread from the player after the bid.
            refreshCurrency();
            ((Team)auctions.get(auctionIndex)).copyFrom(copyFrom);
            auctionAdapter.setItems(auctions);
        }
        else
        {
            initMessageBar(false);
        }
    }

    /**
     * Lays out the screen in code: margins from the BitmapCache size steps, fixed heights of 58
     * for the currency panels and 105 for the header, and state backgrounds for the tabs. It then
     * calls showNavMenu, binds the text views and the grid, and attaches the click listeners.
     */
    private void startPurchase()
    {
        ViewHelper.setRelativeMargins(findViewById(R.id.btn_layout), 0, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
        View all = findViewById(R.id.shop_all);
        View pet = findViewById(R.id.shop_pet);
        View weapon = findViewById(R.id.shop_weapon);
        View equipment = findViewById(R.id.shop_equipment);
        View skin = findViewById(R.id.shop_skin);
        View others = findViewById(R.id.shop_others);
        View auction = findViewById(R.id.shop_auction);

        // Each tab gets a pair of drawables, the _0 and _1 versions, as its state background.
        ViewHelper.setStateBackground(all, R.drawable.tab_shop_all_0, R.drawable.tab_shop_all_1);
        ViewHelper.setStateBackground(pet, R.drawable.tab_shop_pet_0, R.drawable.tab_shop_pet_1);
        ViewHelper.setStateBackground(weapon, R.drawable.tab_shop_weapon_0, R.drawable.tab_shop_weapon_1);
        ViewHelper.setStateBackground(equipment, R.drawable.tab_shop_equipment_0, R.drawable.tab_shop_equipment_1);
        ViewHelper.setStateBackground(skin, R.drawable.tab_shop_clothing_0, R.drawable.tab_shop_clothing_1);
        ViewHelper.setStateBackground(others, R.drawable.tab_shop_medicine_0, R.drawable.tab_shop_medicine_1);
        ViewHelper.setStateBackground(auction, R.drawable.tab_shop_auction_0, R.drawable.tab_shop_auction_1);

        // Every tab after the first gets a left margin of size20, which spaces the row.
        ViewHelper.setLinearMargins(pet, BitmapCache.size20, 0, 0, 0);
        ViewHelper.setLinearMargins(weapon, BitmapCache.size20, 0, 0, 0);
        ViewHelper.setLinearMargins(equipment, BitmapCache.size20, 0, 0, 0);
        ViewHelper.setLinearMargins(skin, BitmapCache.size20, 0, 0, 0);
        ViewHelper.setLinearMargins(others, BitmapCache.size20, 0, 0, 0);
        ViewHelper.setLinearMargins(auction, BitmapCache.size20, 0, 0, 0);

        View diamondLayout = findViewById(R.id.diamond_layout);
        ViewHelper.setFixedSize(diamondLayout, LayoutParams.WRAP_CONTENT, 58);
        ViewHelper.setRelativeMargins(diamondLayout, 0, BitmapCache.size10, 0, 0);
        diamondLayout.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);

        View layout3 = findViewById(R.id.gold_layout);
        ViewHelper.setFixedSize(layout3, LayoutParams.WRAP_CONTENT, 58);
        ViewHelper.setRelativeMargins(layout3, 0, BitmapCache.size10, BitmapCache.size20, 0);
        layout3.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);

        ImageView img1 = (ImageView)findViewById(R.id.icon_gift);
        ViewHelper.setImage(img1, R.drawable.btn_topup_gift);
        ViewHelper.setRelativeMargins(img1, BitmapCache.size20, 0, 0, 0);

        ImageView img2 = (ImageView)findViewById(R.id.gift_icon);
        ViewHelper.setImage(img2, R.drawable.img_topup_gift);
        ViewHelper.setRelativeMargins(img2, BitmapCache.size20, 0, 0, 0);

        View header = findViewById(R.id.title_layout);
        ViewHelper.setBackgroundWithSize(header, R.drawable.shop_bg, false);
        header.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
        ViewHelper.setFixedSize(header, LayoutParams.FILL_PARENT, 105);

        auctionHistoryView = findViewById(R.id.auction_history);
        ViewHelper.setScaledLinearMargins(auctionHistoryView, 0, 10, 100, 0);

        showNavMenu();

        ImageView goldIcon = (ImageView)findViewById(R.id.gold_icon);
        ImageView diamondIcon = (ImageView)findViewById(R.id.diamond_icon);
        // Both currency icons are cells of the same sprite sheet.
        goldIcon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4));
        diamondIcon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 8));

        ImageView diamondAdd = (ImageView)findViewById(R.id.diamond_add);
        ViewHelper.setImage(diamondAdd, R.drawable.icon_topup_d);
        ViewHelper.setRelativeMargins(diamondAdd, BitmapCache.size10, 0, 0, 0);

        ImageView goldAdd = (ImageView)findViewById(R.id.gold_add);
        ViewHelper.setImage(goldAdd, R.drawable.icon_topup_d);
        ViewHelper.setRelativeMargins(goldAdd, BitmapCache.size10, 0, 0, 0);

        goldText = (TextView)findViewById(R.id.gold);
        diamondText = (TextView)findViewById(R.id.diamond);
        noGoodsText = (TextView)findViewById(R.id.no_goods);
        goodsGrid = (GridView)findViewById(R.id.goods);
        ViewHelper.setRelativeMargins(goodsGrid, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, 0);
        ViewHelper.setRelativeMargins(this.findViewById(R.id.bg_goods), BitmapCache.size10, 0, BitmapCache.size10, 0);
        goodsGrid.setHorizontalSpacing(BitmapCache.size20);
        goodsGrid.setVerticalSpacing(BitmapCache.size20);
        goodsGrid.setPadding(BitmapCache.size20, 0, BitmapCache.size20, BitmapCache.size20);
        topupGiftView = this.findViewById(R.id.topup_gift);
        ViewHelper.setLinearMargins(topupGiftView, 0, BitmapCache.size10, 0, 0);
        // giftIcon is the same view as img2 (gift_icon), cast to RockView so refreshEventEntrance
        // can shake it.
        giftIcon = (RockView)this.findViewById(R.id.gift_icon);

        this.goodsAdapter = new ShopGoodsAdapter(this);
        this.goodsGrid.setAdapter(this.goodsAdapter);
        // The activity handles grid clicks through onItemClick until initMessageBar installs its
        // own listener.
        this.goodsGrid.setOnItemClickListener(this);
        // Starts at -1 here; resetAuctionState later sets it to 0.
        this.selectedIndex2 = -1;
        this.auctionLogAdapter = new AuctionLogAdapter(this.getApplicationContext(), false);
        auctionHistoryView.setOnClickListener(new ShopClearListener(this));
        topupGiftView.setOnClickListener(new ShopRefreshListener(this));
        ViewHelper.setScaledRelativeMargins(noGoodsText, 0, 260, 0, 0);
    }

    /**
     * Shows the top-up gift entry, with its icon shaking, only while the player's top-up total is
     * zero. It runs on resume and on currency events, so the entry disappears once a top-up is
     * recorded.
     */
    private void refreshEventEntrance()
    {
        if (gameService.getPlayer().getTopupTotal() > 0L)
            topupGiftView.setVisibility(View.GONE);
        else
        {
            topupGiftView.setVisibility(View.VISIBLE);
            giftIcon.startShake();
        }
    }

    /**
     * While showingLog is set, the open dialog's list is refreshed in place; dismissing the
     * dialog clears the flag. Otherwise a new full-screen log dialog is built.
     */
    private void showAuctionLog()
    {
        if (this.showingLog)
        {
            this.auctionLogAdapter.setItems(gameService.getAuctionLog().getItems());
        }
        else
        {
            Dialog dialog = new Dialog(this, R.style.dialog);
            dialog.setCancelable(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface d)
                {
                    showingLog = false;
                }
            });
            // The flag is set before the dialog is built, so a log event that arrives meanwhile
            // refills the adapter instead of opening a second dialog.
            this.showingLog = true;
            dialog.show();
            View v = View.inflate(this, R.layout.auction_log, null);
            dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(v);
            View btnClose = v.findViewById(R.id.auction_log_close);
            TextView txtTitle = (TextView)v.findViewById(R.id.auction_log_title);
            txtTitle.setText(getString(R.string.txt_auction_history_no_main));
            noAuctionHistoryText = (TextView)v.findViewById(R.id.no_auction_history);
            btnClose.setOnClickListener(new ShopDismissListener(this, dialog));
            this.logList = (ListView)v.findViewById(R.id.list);
            this.auctionLogAdapter.setItems(gameService.getAuctionLog().getItems());
            this.logList.setAdapter(this.auctionLogAdapter);
            // Tapping a log entry is handled by ShopAuctionItemClickListener.
            this.logList.setOnItemClickListener(new ShopAuctionItemClickListener(this));
            ViewHelper.setRelativeMargins(v.findViewById(R.id.ll_content), BitmapCache.size20, 0, BitmapCache.size20, BitmapCache.size20);
            View title = v.findViewById(R.id.list_title);
            ViewHelper.setFixedSize(title, LayoutParams.FILL_PARENT, 60);
            ViewHelper.setLinearMargins(title, BitmapCache.size20, BitmapCache.size10, BitmapCache.size20, 0);
            title.setPadding(BitmapCache.size20, 0, 0, 0);
            ViewHelper.setScaledLinearMargins(logList, BitmapCache.size20, BitmapCache.size10, BitmapCache.size20, BitmapCache.size10);
            logList.setDividerHeight(BitmapCache.size10);
        }
    }

    /**
     * Writes the player's gold and diamond into the header labels. Each value becomes a string
     * first, because setText given an int treats it as a string resource id.
     */
    private void refreshCurrency()
    {
        this.goldText.setText((new StringBuilder()).append(gameService.getPlayer().getGold()).toString());
        this.diamondText.setText((new StringBuilder()).append(gameService.getPlayer().getDiamond()).toString());
    }

    /**
     * getShopGoods returns null while the goods are not loaded. In that case only a loading
     * message is shown; the goods events handled in onAdded call this again once data arrives. The
     * adapter also receives the player's quality along with the goods.
     */
    private void refreshGoods()
    {
        ArrayList restrictedItems = gameService.getShopGoods();

        if (restrictedItems == null)
        {
            this.showLoadingMessage(getString(R.string.txt_msg_loading));
        }
        else
        {
            this.goodsAdapter.setGoods(restrictedItems, gameService.getPlayer().getQuality());
        }
    }

    /**
     * Opens a full-screen dialog that cannot be cancelled; tapping its content view closes it
     * through ShopCloseListener. It fills five reward slots from the primary config's free items,
     * where item i goes into slot i. A count label appears only when the amount is above 1: an
     * amount of 3 shows "3", and an amount of 1 hides the label. Only items of kind 9 get an
     * image, taken from the consumable's mini image.
     */
    final void showTopupGiftDialog()
    {
        final View v = View.inflate(this, R.layout.topup_gift_dialog, null);
        RotateView rotateView = (RotateView)v.findViewById(R.id.bg);
        rotateView.setVisibility(View.GONE);
        final Dialog bg = new Dialog(this, R.style.dialog);
        RelativeLayout content = (RelativeLayout)v.findViewById(R.id.rl_content);
        ViewHelper.setFixedSize(content, 576, 460);
        bg.setContentView(v);
        bg.setCancelable(false);
        bg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bg.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        bg.show();
        v.setOnClickListener(new ShopCloseListener(this, bg));
        ViewHelper.setRelativeMargins(v.findViewById(R.id.txt), 0, 0, 0, BitmapCache.size40);
        ViewHelper.setScaledRelativeMargins(v.findViewById(R.id.rl_reward), 0, 120, 0, 0);

        ImageView[] items = new ImageView[5];
        TextView[] counts = new TextView[5];
        items[0] = (ImageView)v.findViewById(R.id.item1);
        items[1] = (ImageView)v.findViewById(R.id.item2);
        items[2] = (ImageView)v.findViewById(R.id.item3);
        items[3] = (ImageView)v.findViewById(R.id.item4);
        items[4] = (ImageView)v.findViewById(R.id.item5);

        for (ImageView item : items)
        {
            ViewHelper.setFixedSize(item, 100, 100);
        }

        // Slots 1, 2 and 4 get a scaled left margin of 70; slots 0 and 3 keep none.
        ViewHelper.setScaledRelativeMargins(items[1], 70, 0, 0, 0);
        ViewHelper.setScaledRelativeMargins(items[2], 70, 0, 0, 0);
        ViewHelper.setScaledRelativeMargins(items[4], 70, 0, 0, 0);
        counts[0] = (TextView)v.findViewById(R.id.cnt1);
        counts[1] = (TextView)v.findViewById(R.id.cnt2);
        counts[2] = (TextView)v.findViewById(R.id.cnt3);
        counts[3] = (TextView)v.findViewById(R.id.cnt4);
        counts[4] = (TextView)v.findViewById(R.id.cnt5);

        for (TextView count : counts)
        {
            ViewHelper.setScaledRelativeMargins(count, 0, 0, 4, 0);
        }

        ArrayList configs = DataCache.getInstance().getPrimaryConfig().getFreeItems();
        int i = 0;

        for (int l = configs.size(); i < l; i++)
        {
            Requirement config = (Requirement)configs.get(i);
            if (config.getAmount() > 1)
            {
                counts[i].setVisibility(View.VISIBLE);
                counts[i].setText((new StringBuilder()).append(config.getAmount()).toString());
            }
            else
            {
                counts[i].setVisibility(View.GONE);
            }

            switch (config.getKind())
            {
                case 9:
                    RestrictedItem item = DataCache.getInstance().getConsumable(config.getId());
                    items[i].setImageBitmap(BitmapCache.loadUiBitmap(item.getMiniImagePath()));
                    break;
            }
        }

        ViewHelper.setRelativeMargins(v.findViewById(R.id.ll2), 0, BitmapCache.size20, 0, 0);
    }


    /**
     * Shows a loading message and asks the service for the item; the answer comes back as a
     * collection event.
     */
    void queryItem(String t)
    {
        this.showLoadingMessage(getString(R.string.txt_msg_loading));
        gameService.requestItemInfo(t);
    }

    /**
     * Has two paths. With isShop false and auction data present, it shows that data's members,
     * creates the adapter only if needed, and starts the one-second timer, setting loading so that
     * onTick acts. Otherwise it resets the auction state, switches the grid to one column with
     * swipe detection and a new auction adapter, and requests auctions. That reply arrives as
     * event 49, which leads back here through selectCurrentMenuItem with isShop false.
     */
    void initMessageBar(boolean isShop)
    {
        auctionData = gameService.getAuctionData();

        if (!isShop && auctionData != null)
        {
            auctions = auctionData.getMembers();

            if (auctionAdapter == null)
                auctionAdapter = new AuctionListAdapter(this);

            auctionAdapter.setItems(auctions);

            if (refreshTimer == null)
                refreshTimer = new IntervalTimer(1000, 0L);

            refreshTimer.setListener(this);
            // The timer object is reused across loads; its listener is set again each time before
            // it starts.
            refreshTimer.start2();
            loading = true;
        }
        else
        {
            resetAuctionState();
            goodsGrid.setNumColumns(1);
            tabHelper.setSwipeListener(this, goodsGrid);
            auctionAdapter = new AuctionListAdapter(this);
            goodsGrid.setAdapter(auctionAdapter);
            loading = false;
            auctions.clear();
            this.showLoadingMessage(getString(R.string.txt_msg_loading));
            gameService.requestAuctions();
        }

        // Both paths replace the grid's click listener, so in auction mode clicks go to
        // ShopItemClickListener rather than onItemClick.
        goodsGrid.setOnItemClickListener(new ShopItemClickListener(this));
    }

    /**
     * Returns without a dialog when the team is null or has no bundles; otherwise it opens a
     * full-screen cancelable dialog titled with the team's target name.
     */
    void showAuctionInfo(Team team)
    {
        if ((team == null) || (team.getBundles().size() == 0))
            return;

        Dialog bg = new Dialog(this, R.style.dialog);
        bg.setCancelable(true);
        bg.show();
        View v = View.inflate(this, R.layout.aucs_log_info, null);
        bg.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        bg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bg.setContentView(v);
        View btn = v.findViewById(R.id.close);
        btn.setOnClickListener(new ShopCancelListener(this, bg));
        TextView txtTitle = (TextView)v.findViewById(R.id.aucs_log_info_title);
        txtTitle.setText(team.getTargetName());
        AuctionsLogInfo info = (AuctionsLogInfo)v.findViewById(R.id.aucs_log_info_view);
        info.setData(team);
        ViewHelper.setRelativeMargins(v.findViewById(R.id.aucs_log_info_body), BitmapCache.size20, BitmapCache.size20, BitmapCache.size20, BitmapCache.size20);
    }

    /**
     * Shows the purchase-success message with options; ShopNavigateListener handles the user's
     * choice.
     */
    private void showAddMessageDialog()
    {
        showDialogWithOptions(getString(R.string.txt_msg_buy_sucess), true, true,new ShopNavigateListener(this), false, null);
    }

    /**
     * Called once per second by the refresh timer. Countdowns are rewritten only while an auction
     * list is loaded and the auction tab is selected; otherwise the tick does nothing, though the
     * timer keeps running.
     */
    @Override
    public void onTick(long time, long hour, long minute, long secondTime)
    {
        if (loading && category == 100000)
        {
            this.refreshWorldMessage();
        }
    }

    private boolean showingLog;
    private ListView logList;
    View auctionHistoryView;
    private View topupGiftView;
    private RockView giftIcon;
    AuctionLogAdapter auctionLogAdapter;
    private IntervalTimer refreshTimer;
    /**
     * TextValueBinder countdown labels that refreshWorldMessage rewrites; resetAuctionState
     * empties it.
     */
    ArrayList auctionEntries = new ArrayList();
    int selectedIndex2;
    private Party auctionData;
    private ArrayList auctions = new ArrayList();
    /**
     * Position in auctions of the entry being bid on or shown; selectCurrentMenuItem and
     * showWoodLotteryDialog both read it.
     */
    int auctionIndex;
    boolean loading;
    /**
     * Set by onCountChanged just before submitBid; cleared by selectCurrentMenuItem or
     * resetAuctionState.
     */
    private boolean bidPending;
    private SwipeDetector tabHelper;
    private TextView goldText;
    private TextView diamondText;
    private TextView noAuctionHistoryText;

    @Override
    protected void showAuctionDialog(Team team)
    {
        super.showAuctionDialog(team);
    }

    /**
     * Calls the parent first, then tests each event code on its own, so one event can start
     * several refreshes: an event holding both 2 and 19 refreshes the currency and the goods. Code
     * 22 shows the purchase dialog only when this activity is current and an item is selected.
     * Code 49 is handled only on the auction tab, code 50 opens the bid dialog, and code 52 shows
     * the auction log.
     */
    @Override
    public void onAdded(CollectionEvent event)
    {
        super.onAdded(event);
        if (event.containsAny(2))
        {
            refreshCurrency();
            refreshEventEntrance();
        }
        if (event.containsAny(19, 5, 7, 6, 3, 11))
        {
            refreshGoods();
        }
        if (event.containsAny(22))
        {
            if (gameService.isCurrentActivity(this) && this.selectedIndex >= 0)
            {
                showAddMessageDialog();
            }
        }
        if (event.containsAny(49) && this.category == 100000)
        {
            this.selectCurrentMenuItem();
        }
        if (event.containsAny(50))
        {
            showWoodLotteryDialog();
        }
        if (event.containsAny(52))
        {
            this.showAuctionLog();
        }
    }

    @Override
    protected void onCountChanged(String targetname, int count)
    {
        // The flag is set before the request, so the reply event sees a pending bid.
        this.showLoadingMessage(getString(R.string.txt_msg_submitting));
        bidPending = true;
        gameService.submitBid(targetname, count);
    }

    /**
     * Clearing loading stops onTick from rewriting countdowns until the next load. The adapter is
     * cleared only if one has been created.
     */
    public void resetAuctionState()
    {
        this.loading = false;
        this.bidPending = false;
        this.auctionEntries.clear();
        this.auctionIndex = 0;
        this.selectedIndex2 = 0;
        this.auctions.clear();
        if (this.auctionAdapter != null)
        {
            this.auctionAdapter.clear();
        }
    }

    @Override
    public void onSwipeDown()
    {
        // A downward swipe on the goods grid reloads the auction page. A swipe on the log list,
        // and swipes in any other direction, do nothing.
        if (tabHelper.getTouchedViewId() == this.goodsGrid.getId())
        {
            this.showWorldMessageDialog();
        }
        else if (tabHelper.getTouchedViewId() == this.logList.getId())
        {

        }
    }

    @Override
    public void onSwipeUp()
    {

    }

    @Override
    public void onSwipeRight()
    {

    }

    @Override
    public void onSwipeLeft()
    {

    }

    /**
     * For each binder, the remaining time is its stored value minus the server time. A value of
     * 5000 against a server time of 2000 leaves 3000, which is formatted as a duration; at zero or
     * below the label shows the time-over text.
     */
    public void refreshWorldMessage()
    {
        for (Iterator iterator = this.auctionEntries.iterator(); iterator.hasNext(); )
        {

            TextValueBinder binder = (TextValueBinder) iterator.next();
            long remaining = binder.getValue() - gameService.getServerTime();
            if (remaining > 0L)
            {
                binder.setText(formatDuration(remaining));
            }
            else
            {
                binder.setText(getString(R.string.txt_error_auction_time_over));
            }
        }
    }

    /**
     * Rereads the auction data and requests its page again, using that data's name and time, only
     * when the auction tab is selected, the data exists and it is not active.
     */
    public void showWorldMessageDialog()
    {
        auctionData = gameService.getAuctionData();
        if (this.category == 100000 && auctionData != null)
        {
            if (!auctionData.isActive())
            {
                this.showLoadingMessage(getString(R.string.txt_msg_loading));
                gameService.requestAuctionPage(auctionData.getName(), auctionData.getTime());
            }
        }
    }

    /**
     * Refreshes the selected local team from the latest auction data by key, then opens its bid
     * dialog.
     */
    public void showWoodLotteryDialog()
    {
        // auctionIndex must point into auctions; the key match is the same one
        // selectCurrentMenuItem performs.
        String teamKey = ((Team)auctions.get(auctionIndex)).getKey();
        ArrayList<Team> teams = (ArrayList<Team>) gameService.getAuctionData().getMembers();
        Team copyFrom = null;
        for (Team t : teams)
        {
            if (teamKey.equals(t.getKey()))
            {
                copyFrom = t;
                break;
            }
        }
        ((Team)auctions.get(auctionIndex)).copyFrom(copyFrom);
        auctionAdapter.setItems(auctions);
        showAuctionDialog((Team)auctions.get(auctionIndex));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The order matters: category has to be read before startPurchase, because showNavMenu
        // clicks the tab for it.
        super.setupActivityWithMessages(savedInstanceState, false);
        setContentView(R.layout.shop_activity);
        category = this.getIntent().getIntExtra("cat", -1);
        startPurchase();
        refreshCurrency();
        refreshGoods();
        tabHelper = new SwipeDetector();
    }

    @Override
    public void onDestroy()
    {
        // loading is cleared first so that a tick arriving before stop does nothing. The timer
        // exists only if the auction list was loaded.
        loading = false;
        if (refreshTimer != null)
        {
            refreshTimer.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View v, int index, long l)
    {
        // The grid position maps to the goods, shown in the item dialog as ShopCategoryItemListener does.
        showItem(goodsAdapter.getGoodsAt(index));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Checks the gift entry again on every return to the screen, so it reflects a top-up made
        // elsewhere.
        refreshEventEntrance();
    }

    /**
     * Takes a View so it can serve as a layout click handler; the view is ignored and both flags
     * passed to the parent are true.
     */
    public void onTopup(View view)
    {
        super.onTopup(true, true);
    }
}
