/*
 * Shows the player's skills six to a page, two pages at a time, in a pair of SkillList views side
 * by side. refreshSkills splits the service's skill list into numbered pages and shows or hides
 * the arrows; showPage binds page pageIndex to the left list and pageIndex + 1 to the right. The
 * arrows move two pages at a time. Skill events 4 and 11 trigger a rebuild, and tapping a skill
 * opens it through showItem.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dallevel.arenahd.model.ItemSlot;
import com.dallevel.arenahd.request.CollectionEvent;
import com.dallevel.arenahd.ui.SkillList;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SkillActivity extends AbstractShopActivity
{
    private SkillList skillList1;
    private SkillList skillList2;
    /**
     * Page number mapped to the list of up to six ItemSlots on that page; rebuilt on every
     * refresh.
     */
    private HashMap pages = new HashMap();
    private ImageView prevButton;
    private ImageView nextButton;
    /**
     * Index of the page on the left. It starts at 0 and moves in steps of 2, so it stays even.
     */
    private int pageIndex = 0;
    private int pageCount = 0;

    @Override
    public void onAdded(CollectionEvent event)
    {
        super.onAdded(event);
        if (event.containsAny(4, 11))
        {
            refreshSkills();
        }
    }

    /**
     * Sizes the layout from the screen's longer side as width and shorter side as height, whatever
     * the orientation, scaled against a 960 by 640 reference. A 1920 by 1280 screen gives a center
     * flag 260 wide, side padding of 160, top padding of 100 and bottom padding of 140.
     */
    private void initViews()
    {
        View centerFlag = findViewById(R.id.center_flag);
        View background = findViewById(R.id.bg);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width;
        int height;
        if (metrics.widthPixels > metrics.heightPixels)
        {
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        else
        {
            width = metrics.heightPixels;
            height = metrics.widthPixels;
        }
        ViewGroup.LayoutParams params = centerFlag.getLayoutParams();
        params.width = width * 130 / 960;
        centerFlag.setLayoutParams(params);
        int lrPadding = width * 80 / 960;
        int tbPadding = height * 50 / 640;
        int bottomSpace = height * 70 / 640;
        background.setPadding(lrPadding, tbPadding, lrPadding, bottomSpace);

        skillList1 = (SkillList)findViewById(R.id.skill_list1);
        skillList2 = (SkillList)findViewById(R.id.skill_list2);
        skillList1.setOnItemClickListener(this);
        skillList2.setOnItemClickListener(this);
        prevButton = (ImageView)findViewById(R.id.pre);
        nextButton = (ImageView)findViewById(R.id.next);
        Bitmap arrow = BitmapCache.loadResource(R.drawable.icon_xinshouyindao_jiantou);
        nextButton.setImageBitmap(arrow);
        Matrix matrix = new Matrix();
        matrix.setScale(-1f, 1f);
        // The previous arrow is the next arrow mirrored horizontally, using a scale of -1 on x.
        Bitmap flippedArrow = Bitmap.createBitmap(arrow, 0, 0, arrow.getWidth(), arrow.getHeight(), matrix, true);
        prevButton.setImageBitmap(flippedArrow);
        // Both arrows stay disabled until showPage sets them from the page count.
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        ViewHelper.setFixedSize(skillList1, 300, -1);
        ViewHelper.setFixedSize(skillList2, 300, -1);
    }

    private void refreshSkills()
    {
        ArrayList itemSlots = gameService.getSkills();

        if (itemSlots != null)
        {
            pages.clear();
            int m = itemSlots.size();
            // Thirteen skills give ceil(13 / 6) = 3 pages holding 6, 6 and 1, so the arrows are
            // shown.
            pageCount = (int)Math.ceil((float)m / 6f);
            // Two pages fit on screen at once, so the arrows are hidden; INVISIBLE keeps their
            // space.
            if (pageCount <= 2)
            {
                prevButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
            }
            else
            {
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
            for (int j = 0; j < m; j++)
            {
                // Integer division assigns skills 0 to 5 to page 0 and skills 6 to 11 to page 1.
                int p = j / 6;

                if (!pages.containsKey(p))
                {
                    pages.put(p, new ArrayList());
                }

                ((ArrayList)pages.get(p)).add((ItemSlot)itemSlots.get(j));
            }

            // Keeps the current pair unless the new page count leaves it out of range, in which
            // case it returns to the first pair: pageIndex 2 with 2 pages becomes 0.
            pageIndex = pageIndex < pageCount ? pageIndex : 0;
            showPage();
        }
        else
        {
            showLoadingMessage(getString(R.string.txt_msg_loading));
        }
    }

    /**
     * Previous is enabled past the first pair. Next is enabled while a page exists beyond the
     * pair: with pageIndex 0 and 3 pages, 0 + 2 < 3 enables it.
     */
    private void showPage()
    {
        prevButton.setEnabled(pageIndex > 0);
        nextButton.setEnabled(pageIndex + 2 < pageCount);
        int level = gameService.getPlayer().getQuality();
        skillList1.bindSkills((ArrayList)pages.get(pageIndex), level);
        skillList2.bindSkills((ArrayList)pages.get(pageIndex + 1), level);
    }

    /**
     * Moves two pages at a time; clicks on views other than pre and next are ignored.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
            default:
                return;
            case R.id.next:
                pageIndex += 2;
                showPage();
                return;
            case R.id.pre:
                pageIndex -= 2;
                showPage();
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.setupActivityWithMessages(bundle, false);
        setContentView(R.layout.skill_activity);
        initViews();
        refreshSkills();
    }

    /**
     * Looks up the skill at the clicked position through the view cast to SkillList and opens it
     * with showItem.
     */
    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l)
    {
        SkillList skillList = (SkillList)view;
        ItemSlot skill = skillList.getSkill(i);
        showItem(skill);
    }
}
