/*
 * Plays back a stored fight result. onCreate looks the result up by the "rid" extra, sets the
 * screen-relative layout, decodes the battle into replayDecoder, and loads the background and
 * health-bar bitmaps. prepareFight then builds the two side panels, each painted once and cached,
 * and passes them to fightView. When the fight ends, finishFight may queue a replay upload and
 * reports win or lose, and onShowResult chooses which flag texts to animate before the exit flag
 * is set. textPaint, textBounds and rectBounds are shared scratch objects, so a size or alignment
 * set while drawing one label carries into the next.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.battle.log.data.BattleAction;
import com.battle.log.data.FighterEntry;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.request.ResultEntry;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.decode.BattleDecoder;
import com.dallevel.arenahd.decode.InvalidPetException;
import com.dallevel.arenahd.decode.InvalidWeaponException;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.FunnyPreferences;

import java.util.ArrayList;
import java.util.HashMap;

abstract class FightReplayActivity extends AbstractFightActivity {

    /**
     * Looked up in onCreate. When no result matches the id it is null; an error dialog is shown
     * and prepareFight draws nothing.
     */
    protected ResultEntry replay;
    protected int leftHp;
    protected Bitmap leftPanel;
    protected Bitmap rightPanel;
    /**
     * Index into fightBgIds, chosen by loadBackground and returned by getBackgroundStyle; it stays
     * 0 until the background is loaded.
     */
    private int bgIndex;
    /**
     * These layout fields are static, so all instances share them, and each onCreate overwrites
     * them from the current display.
     */
    public static int baseWidth;
    public static int baseHeight;
    /**
     * The replay timestamp modulo this length picks the backdrop, so a given replay always gets
     * the same one.
     */
    private static final int[] fightBgIds = new int[]{
            R.drawable.fight_bg2,
            R.drawable.fight_bg3,
            R.drawable.fight_bg4,
            R.drawable.fight_bg6,
            R.drawable.fight_bg7
    };
    private Paint textPaint;
    private Paint bgPaint;
    /**
     * Fighter entry keys mapped to their values, one map per side, filled once in onCreate.
     */
    protected HashMap nameMap = new HashMap();
    protected HashMap rightNameMap = new HashMap();
    public static int screenWidth;
    /**
     * These starting values are replaced in onCreate with fractions of the real screen size.
     */
    public static int leftPanelWidth = 120;
    public static int centerX = 480;
    public static int[] lineY = new int[]{215, 250};
    public static int screenHeight;
    public static int koRise = 100;
    public static int hintY = 290;
    public static int koY = 320;
    public static int titleY = 356;
    private Rect textBounds = new Rect();
    private RectF rectBounds = new RectF();
    /**
     * Stays 1.0, so the right panel's title offset works out to 12 px.
     */
    private float panelScale = 1.0F;
    protected int rightHp;
    protected BattleDecoder replayDecoder;
    protected Bitmap background;
    protected Bitmap bloodBgFlipped;
    protected Bitmap bloodBg;
    protected Bitmap bloodBarFlipped;
    protected Bitmap bloodBar;
    /**
     * Horizontal padding around name labels, computed as 30720 divided by the screen height: 42 px
     * on a screen 720 px tall.
     */
    private int rectPadding;
    /**
     * Ratio of screen width to the source health-bar width, so the scaled bars span the full
     * screen width.
     */
    protected float bloodScale;

    /**
     * Scales the health-bar assets by bloodScale. The background and one copy of the bar keep
     * their orientation, and a second copy of the bar is mirrored by the negative x scale. It
     * needs screenWidth, bloodBg and bloodBar already set, which onCreate does just before calling
     * it.
     */
    private void scaleBitmaps() {
        // Example: a 1280 px wide screen with a 640 px source gives a bloodScale of 2.0.
        bloodScale = screenWidth * 1.0F / bloodBg.getWidth();
        Matrix m = new Matrix();
        m.setScale(bloodScale, bloodScale);
        bloodBg = Bitmap.createBitmap(bloodBg, 0, 0,
                bloodBg.getWidth(),
                bloodBg.getHeight(), m, true);

        bloodBgFlipped = Bitmap.createBitmap(bloodBar, 0, 0,
                bloodBar.getWidth(),
                bloodBar.getHeight(), m, true);

        Matrix m2 = new Matrix();
        m2.setScale(-1 * bloodScale, bloodScale);
        bloodBarFlipped = Bitmap.createBitmap(bloodBar, 0, 0,
                bloodBar.getWidth(),
                bloodBar.getHeight(), m2, true);
    }

    /**
     * Builds the decoder from the result's content and reads each side's starting HP: false gives
     * the left value and true the right. Either exception propagates to onCreate, which shows the
     * no-replay error.
     */
    private void initDecoder() throws InvalidPetException, InvalidWeaponException {
        replayDecoder = new BattleDecoder(replay.getContent());
        leftHp = replayDecoder.getMaxHp(false);

        rightHp = replayDecoder.getMaxHp(true);
    }

    @Override
    public void onAdded(CollectionEvent _ev) {
    }

    public int getBackgroundStyle() {
        return bgIndex;
    }

    /**
     * Reads the third action from the end and treats type 8 or 6 as swapped; onShowResult uses
     * this to pick which lose-flag view gets the text.
     */
    private boolean isSwapped() {
        ArrayList draws = replay.getContent().getActions();
        BattleAction draw = (BattleAction) draws
                .get(draws.size() - 3);
        return draw.getType() == 8 || draw.getType() == 6;
    }

    public ResultEntry getResultEntry() {
        return replay;
    }

    /**
     * Removes one character at a time until the measured width fits maxWidth or fewer than five
     * characters remain, then appends two dots; text that already fits comes back unchanged. It
     * starts from whatever textBounds currently holds, so every caller measures the incoming text
     * into textBounds just before calling.
     */
    public String ellipsize(String text, Rect bounds, Paint paint, int maxWidth) {
        boolean ellipsized = false;
        while (textBounds.width() > maxWidth) {
            ellipsized = true;
            text = text.substring(0, -1 + text.length());
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Example: a name that fits only once cut to 7 characters comes back as those 7
            // characters plus "..".
            if (text.length() < 5) {
                break;
            }
        }
        if (ellipsized) {
            text = text + "..";
        }
        return text;
    }

    @Override
    public final void onRemoved(CollectionEvent _ev) {
    }

    @Override
    protected final void prepareFight() {
        if (replay == null) {
            return;
        }
        // The left panel is built before the right, and both are handed to fightView together.
        Bitmap leftBitmap = buildLeftPanel();
        Bitmap rightBitmap = buildRightPanel();
        fightView.setPanels(leftBitmap, rightBitmap);
    }

    /**
     * Picks a background from the timestamp and decodes it scaled toward a 1024x768 design size.
     */
    protected final Bitmap loadBackground() {
        int randomIndex = fightBgIds.length;
        // Example: a timestamp of 12 gives 12 % 5 = 2, which selects fight_bg4.
        bgIndex = (int) (Math.abs(replay.getTimestamp()) % randomIndex);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses half the memory per pixel of ARGB_8888 and keeps no alpha. The purgeable
        // and input-shareable options let the system reclaim pixel memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inDensity = getResources().getDisplayMetrics().densityDpi;
        // Compares the screen's aspect ratio with 4:3. Narrower screens scale by height over 768,
        // wider ones by width over 1024, and 10 dpi is added. Example: 1280x720 at 320 dpi
        // compares 983040 with 737280 and takes the width branch, giving 320 * 1280 / 1024 + 10 =
        // 410.
        if (screenWidth * 768 < screenHeight * 1024)
            options.inTargetDensity = options.inDensity * getResources().getDisplayMetrics().heightPixels / 768 + 10;
        else
            options.inTargetDensity = options.inDensity * getResources().getDisplayMetrics().widthPixels / 1024 + 10;
        Bitmap result;
        try {
            result = BitmapFactory.decodeResource(getResources(),
                    fightBgIds[bgIndex], options);
        } catch (OutOfMemoryError ex) {
            System.gc();
            result = BitmapFactory.decodeResource(getResources(),
                    fightBgIds[bgIndex], options);
        }
        // Setting the density to the device density makes the bitmap draw at its decoded pixel
        // size, with no further density scaling.
        result.setDensity(getResources().getDisplayMetrics().densityDpi);
        return result;
    }

    @Override
    public final void finishFight() {
        exitConfirmable = true;
        // Only a result that is neither active nor claimed queues the upload prompt, and it runs
        // on the UI thread.
        if (!replay.isActive() && !replay.isClaimed()) {
            runOnUiThread(new UploadReplayRunnable(this));
        }
        handler.sendEmptyMessage(1);
        // Only index 6 reports back to the caller, with result code 0 and a "type" extra of "win"
        // or "lose".
        if (replay.getIndex() == 6) {
            Intent resultIntent = new Intent();
            if (replay.getContent().isWin()) {
                resultIntent.putExtra("type", "win");
            } else {
                resultIntent.putExtra("type", "lose");
            }
            setResult(0, resultIntent);
        }
        fightView.onFightEnd();
    }

    @Override
    protected final void onShowResult() {
        // With the preference off, no flag texts appear and the exit flag is set at once.
        if (FunnyPreferences.getInstance().getFunny()) {
            boolean needClose = false;
            Matrix m = new Matrix();
            m.setScale(-1, 1);
            // When swapped, the second flag text goes to the opposite lose view: on a win it goes
            // to loseFsMe instead of loseFsOther, and on a loss to loseFsOther instead of
            // loseFsMe.
            boolean swapped = isSwapped();
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.showfs);
            // Fights with more than one fighter on either side show no flag texts.
            if (replayDecoder.isLeftMultiple() || replayDecoder.isRightMultiple()) {
                needClose = true;
            } else if (replay.getContent().isWin()) {
                // closes only when neither text is shown
                boolean firstEmpty = false;
                String text1 = replay.getExaWinFlag();
                if (text1 == null || text1.equals("")) {
                    firstEmpty = true;
                } else {
                    winFsMe.setText(text1);
                    winFsMe.setVisibility(View.VISIBLE);
                    winFsMe.startAnimation(anim);
                }
                String text2 = replay.getExdLoseFlag();
                if (text2 == null || text2.equals("")) {
                    needClose = firstEmpty;
                } else if (swapped) {
                    loseFsMe.setText(text2);
                    loseFsMe.setVisibility(View.VISIBLE);
                    loseFsMe.startAnimation(anim);
                } else {
                    loseFsOther.setText(text2);
                    loseFsOther.setVisibility(View.VISIBLE);
                    loseFsOther.startAnimation(anim);
                }
            } else {
                // Example: a loss with an empty win flag and a non-empty lose flag, not swapped,
                // shows only loseFsMe and leaves needClose false.
                boolean firstEmpty = false;
                String text3 = replay.getExdWinFlag();
                if (text3 == null || text3.equals("")) {
                    firstEmpty = true;
                } else {
                    winFsOther.setText(text3);
                    winFsOther.setVisibility(View.VISIBLE);
                    winFsOther.startAnimation(anim);
                }
                String text4 = replay.getExaLoseFlag();
                if (text4 == null || text4.equals("")) {
                    needClose = firstEmpty;
                } else if (swapped) {
                    loseFsOther.setText(text4);
                    loseFsOther.setVisibility(View.VISIBLE);
                    loseFsOther.startAnimation(anim);
                } else {
                    loseFsMe.setText(text4);
                    loseFsMe.setVisibility(View.VISIBLE);
                    loseFsMe.startAnimation(anim);
                }
            }
            // The exit flag is set here only when no text is shown; while a text is animating it
            // is left untouched.
            if (needClose) {
                exitPending2 = true;
            }
        } else {
            exitPending2 = true;
        }
    }

    @Override
    protected void onShowEnd() {
        // Hides all four flag views, undoing whatever onShowResult made visible.
        winFsMe.setVisibility(View.INVISIBLE);
        winFsOther.setVisibility(View.INVISIBLE);
        loseFsMe.setVisibility(View.INVISIBLE);
        loseFsOther.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle _icicle) {
        // The screen fields must be set before loadBackground and scaleBitmaps run, and textPaint
        // must be created before either panel is built.
        super.onCreate(_icicle);
        loadSounds();
        setContentView(R.layout.fight_activity);
        initViews();
        ready = false;
        Intent intent = getIntent();
        // A missing extra yields id 0, which is looked up like any other id.
        long replayId = intent.getLongExtra("rid", 0L);
        replay = ServerRequests.getInstance().getResult(replayId);
        // hasEnded is true only for a result that was found and is pinned.
        hasEnded = replay != null && replay.isPinned();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int _dw = dm.widthPixels;
        int _dh = dm.heightPixels;
        // Base sizes are the pixel sizes divided by BitmapCache.scaleFactor.
        baseWidth = (int) (_dw / BitmapCache.scaleFactor);
        baseHeight = (int) (_dh / BitmapCache.scaleFactor);
        screenWidth = _dw;
        screenHeight = _dh;
        rectPadding = 30720 / screenHeight;
        // Example at 1280x720: leftPanelWidth is 160, centerX 640, koY 360 and koRise 120.
        leftPanelWidth = screenWidth / 8;
        centerX = screenWidth / 2;
        koY = screenHeight / 2;
        // Layout is set in fractions of the height; at 720 px, titleY is 405, lineY is 495 and
        // 585, and hintY is 652.
        titleY = screenHeight * 9 / 16;
        koRise = screenHeight / 6;
        lineY = new int[]{screenHeight * 11 / 16,
                screenHeight * 13 / 16};
        hintY = screenHeight * 29 / 32;
        if (replay != null) {
            try {
                initDecoder();
            } catch (Exception _ex) {
                showErrorDialog(getString(R.string.txt_error_no_replay), true);
                _ex.printStackTrace();
            }
        } else {
            showErrorDialog(getString(R.string.txt_error_no_replay), true);
            return;
        }
        // A later entry with a duplicate key replaces the earlier value.
        ArrayList<FighterEntry> pairs = replay.getContent().getLeftFighters();
        for (int i = 0; i < pairs.size(); i++) {
            FighterEntry pair = (FighterEntry) pairs.get(i);
            nameMap.put(pair.getKey(), pair.getValue());
        }
        pairs = replay.getContent().getRightFighters();
        for (int i = 0; i < pairs.size(); i++) {
            FighterEntry pair = (FighterEntry) pairs.get(i);
            rightNameMap.put(pair.getKey(), pair.getValue());
        }
        // The text is centred, white and bold, scaled by BitmapCache.baseScale; label backgrounds
        // are black at half alpha.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(44 * BitmapCache.baseScale);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(0x80000000);
        background = loadBackground();
        bloodBg = BitmapCache.loadResource(R.drawable.blood_bg);
        bloodBar = BitmapCache.loadResource(R.drawable.fight_blood);
        // Must come after both loads, because it replaces bloodBg with its scaled copy and derives
        // the bar copies from bloodBar.
        scaleBitmaps();
    }

    /**
     * Builds the left panel on the first call and returns the cached bitmap after that. A single
     * fighter gets its stand sprite with the name above it. Several fighters get the name at an
     * eighth of the height and a column of mini portraits with names.
     */
    protected Bitmap buildLeftPanel() {
        Bitmap sprite;
        if (leftPanel != null) {
            sprite = leftPanel;
        } else {
            Bitmap bitmap = BitmapCache.loadResource(R.drawable.open_left);
            // Stretches the frame horizontally by the screen's aspect ratio relative to 4:3.
            // Example: 1280x720 gives 1280 * 768 / 720 = 1365, so a 600 px frame becomes 600 *
            // 1365 / 1024 = 799 px wide; on a 4:3 screen it stays 600.
            int targetWidth = bitmap.getWidth() * (screenWidth * 768 / screenHeight) / 1024;
            leftPanel = Bitmap.createBitmap(targetWidth, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(leftPanel);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, leftPanel.getWidth(),
                    leftPanel.getHeight()), null);
            // A fixed 44 px here, not multiplied by baseScale.
            textPaint.setTextSize(44);
            if (!replayDecoder.isLeftMultiple()) {
                sprite = BitmapCache.loadUiBitmap(
                        replayDecoder.getOpposingSprite(false).getStandImages()[0]
                );
                // Centred in the panel, then shifted 15 px to the left.
                canvas.drawBitmap(sprite,
                        (leftPanel.getWidth() - sprite.getWidth()) / 2 - 15,
                        (leftPanel.getHeight() - sprite.getHeight()) / 2,
                        null);
                String primaryName = replay.getPrimaryName();
                int x = leftPanel.getWidth() / 2 - 30;
                // When the right side has several fighters, the name sits at an eighth of the
                // height; otherwise it sits 12 px above the sprite.
                int y = replayDecoder.isRightMultiple() ? leftPanel.getHeight() / 8
                        : (leftPanel.getHeight() - sprite.getHeight()) / 2 - 12;
                textPaint.getTextBounds(primaryName, 0, primaryName.length(), textBounds);
                primaryName = ellipsize(primaryName, textBounds, textPaint,
                        leftPanel.getWidth() / 2);
                // The label box is the text bounds moved to the baseline position, widened by
                // rectPadding on each side, and given a fixed 56 px height centred on the text.
                // For example, text 32 px tall gives (32 - 56) / 2 = -12, so the top moves up 12
                // px.
                rectBounds.set(textBounds);
                rectBounds.offset(x - rectBounds.width() / 2.0F, y);
                rectBounds.set(rectBounds.left - rectPadding,
                        rectBounds.top + (rectBounds.height() - 56) / 2.0F,
                        rectBounds.right + rectPadding,
                        rectBounds.top + (rectBounds.height() - 56) / 2.0F + 56
                );
                canvas.drawRoundRect(rectBounds, 32.0F, 50.0F, bgPaint);
                canvas.drawText(primaryName, x, y, textPaint);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                String primaryName = replay.getPrimaryName();
                int x = leftPanel.getWidth() / 2 - 15;
                int y = leftPanel.getHeight() / 8;
                textPaint.getTextBounds(primaryName, 0, primaryName.length(), textBounds);
                primaryName = ellipsize(primaryName, textBounds, textPaint,
                        leftPanel.getWidth() / 2);
                rectBounds.set(textBounds);
                rectBounds.offset(x - rectBounds.width() / 2.0F, y);
                float v = (rectBounds.height() - 56) / 2.0F;
                rectBounds.set(rectBounds.left - rectPadding,
                        rectBounds.top + v,
                        rectBounds.right + rectPadding,
                        rectBounds.top + v + 56
                );
                canvas.drawRoundRect(rectBounds, 32.0F, 50.0F, bgPaint);
                canvas.drawText(primaryName, x, y, textPaint);
                textPaint.setTextSize(36);
                textPaint.setTextAlign(Paint.Align.LEFT);
                ArrayList bFaces = replay.getContent().getLeftFighters();
                for (int i = 0; i < bFaces.size(); i++) {
                    FighterEntry bFace = (FighterEntry) bFaces.get(i);
                    // Entries in state 6 are skipped, but their row stays empty because each row's
                    // position comes from the list index.
                    if (bFace.getState() != 6) {
                        String opdName = bFace.getName();
                        // The first row shows the secondary name instead of the entry's own name.
                        if (i == 0) {
                            opdName = replay.getSecondaryName();
                        }
                        Bitmap pic = BitmapCache.loadUiBitmap(
                                DataCache.getInstance().getSkin(
                                        bFace.getSkinId(),
                                        true).getMiniImagePath());
                        // Rows step by 5/32 of the panel height, so on a 640 px panel row 0 is at
                        // 100 and row 1 at 200. Each name starts 10 px right of its portrait, with
                        // its baseline at the portrait's middle.
                        canvas.drawBitmap(pic,
                                leftPanel.getWidth() / 5 - pic.getWidth() / 2,
                                leftPanel.getHeight() * (i + 1) * 5 / 32, null);
                        canvas.drawText(opdName,
                                leftPanel.getWidth() / 5 + pic.getWidth() / 2 + 10,
                                leftPanel.getHeight() * (i + 1) * 5 / 32 + pic.getHeight()
                                        / 2, textPaint);
                    }
                }
            }
            sprite = leftPanel;
        }
        return sprite;
    }

    /**
     * Built once and cached, like the left panel. The frame is drawn unmirrored, then the canvas
     * is flipped about its centre so portraits or the sprite come out mirrored, and it is flipped
     * back before any text so names read normally.
     */
    protected Bitmap buildRightPanel() {
        if (rightPanel != null) {
            return rightPanel;
        }
        Bitmap frame = BitmapCache.loadResource(R.drawable.open_right);
        int targetWidth = frame.getWidth() * (screenWidth * 768 / screenHeight) / 1024;
        rightPanel = Bitmap.createBitmap(targetWidth, frame.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rightPanel);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(frame, null, new Rect(0, 0, rightPanel.getWidth(),
                rightPanel.getHeight()), null);
        canvas.save();
        // This flip mirrors about the vertical centre line; the save above pairs with the restore
        // at the end.
        canvas.scale(-1.0F, 1.0F, canvas.getWidth() / 2, 0.0F);
        if (replayDecoder.isRightMultiple()) {
            ArrayList fighters = replay.getContent().getRightFighters();
            for (int i = 0; i < fighters.size(); i++) {
                FighterEntry fighter = (FighterEntry) fighters.get(i);
                if (fighter.getState() != 6) {
                    Bitmap icon = BitmapCache.loadUiBitmap(
                            DataCache.getInstance().getSkin(
                                    fighter.getSkinId(),
                                    true).getMiniImagePath());
                    // In mirrored space, w/5 lands at 4/5 of the width, so portraits sit near the
                    // right edge.
                    canvas.drawBitmap(icon,
                            rightPanel.getWidth() / 5 - icon.getWidth() / 2,
                            rightPanel.getHeight() * (i + 1) * 5 / 32, null);
                }
            }
            // A second flip undoes the first; the y pivot has no effect on a flip in x only.
            canvas.scale(-1.0F, 1.0F, rightPanel.getWidth() / 2, 1.0F);
            textPaint.setTextSize(44 * BitmapCache.baseScale);
            textPaint.setTextAlign(Paint.Align.CENTER);
            String str = replay.getPrimaryTitle();
            int x = rightPanel.getWidth() / 2 + 15;
            int y = rightPanel.getHeight() / 8;
            textPaint.getTextBounds(str, 0, str.length(), textBounds);
            str = ellipsize(str, textBounds, textPaint, rightPanel.getWidth() / 2);
            rectBounds.set(textBounds);
            rectBounds.offset(x - rectBounds.width() / 2.0F, y);
            float v = (rectBounds.height() - 56) / 2.0F;
            rectBounds.set(rectBounds.left - rectPadding,
                    rectBounds.top + v,
                    rectBounds.right + rectPadding,
                    rectBounds.top + v + 56);
            canvas.drawRoundRect(rectBounds, 32.0F, 50.0F, bgPaint);
            canvas.drawText(str, x, y, textPaint);
            textPaint.setTextSize(36 * BitmapCache.baseScale);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // Uses the same row positions as the portraits. The right-aligned text ends 10 px left
            // of each portrait, and state-6 entries and the first-row title follow the left
            // panel's rules.
            for (int i = 0; i < fighters.size(); i++) {
                FighterEntry fighter = (FighterEntry) fighters.get(i);
                if (fighter.getState() != 6) {
                    String str2 = fighter.getName();
                    if (i == 0) {
                        str2 = replay.getSecondaryTitle();
                    }
                    Bitmap icon = BitmapCache.loadUiBitmap(
                            DataCache.getInstance().getSkin(
                                    fighter.getSkinId(),
                                    true).getMiniImagePath());
                    canvas.drawText(str2, rightPanel.getWidth() * 4 / 5
                            - icon.getWidth() / 2 - 10,
                            rightPanel.getHeight() * (i + 1) * 5 / 32 + icon.getHeight()
                                    / 2, textPaint);
                }
            }
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(44);
            Bitmap icon = BitmapCache.loadUiBitmap(
                    replayDecoder.getOpposingSprite(true).getStandImages()[0]);
            // Because the canvas is mirrored, the 15 px left shift ends up as a shift to the
            // right.
            canvas.drawBitmap(icon,
                    (rightPanel.getWidth() - icon.getWidth()) / 2 - 15,
                    (rightPanel.getHeight() - icon.getHeight()) / 2, null);
            canvas.scale(-1.0F, 1.0F, rightPanel.getWidth() / 2, 1);
            String str = replay.getPrimaryTitle();
            int x = rightPanel.getWidth() / 2;
            // With several fighters on the left side, the title sits at an eighth of the height;
            // otherwise 12 px above the sprite, since panelScale is 1.
            int y = replayDecoder.isLeftMultiple() ? rightPanel.getHeight() / 8
                    : (rightPanel.getHeight() - icon.getHeight()) / 2
                    -
                    (int) (12.0F * panelScale);
            textPaint.getTextBounds(str, 0, str.length(), textBounds);
            str = ellipsize(str, textBounds, textPaint, rightPanel.getWidth() / 2);
            rectBounds.set(textBounds);
            rectBounds.offset(x - rectBounds.width() / 2.0F, y);
            float v = (rectBounds.height() - 56) / 2.0F;
            rectBounds.set(rectBounds.left - rectPadding,
                    rectBounds.top + v,
                    rectBounds.right + rectPadding,
                    rectBounds.top + v + 56
            );
            canvas.drawRoundRect(rectBounds, 32, 50, bgPaint);
            canvas.drawText(str, x, y, textPaint);
        }
        // Restores the unflipped matrix saved before drawing began.
        canvas.restore();
        return rightPanel;
    }
}
