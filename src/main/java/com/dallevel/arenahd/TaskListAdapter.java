/*
 * Backs a list of quests. updateItems rebuilds the entries from a collection, keeps visible quests
 * outside category 100, sorts them by required level through TaskComparator, and puts a
 * level-reward quest first when the secondary config gives a positive reward. getView draws each
 * entry as a TaskItemView inside a RelativeLayout and reuses recycled rows.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.dallevel.arenahd.model.GameConfig;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Quest;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.TaskItemView;
import com.dallevel.arenahd.util.BitmapCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

class TaskListAdapter extends BaseAdapter {
    
    final MainActivity activity;
    
    private ArrayList items = new ArrayList();
    
    TaskListAdapter(MainActivity context) {
        super();
        activity = context;
    }
    
    public Quest getItemAt(int index) {
        // Positions past the end return null instead of throwing; a negative index still reaches
        // ArrayList.get and throws.
        return index < items.size() ? (Quest)items.get(index) : null;
    }
    
    public void updateItems(Collection tasks) {
        items.clear();
        Iterator iter = tasks.iterator();
        while (iter.hasNext()) {
            Quest task = (Quest)iter.next();
            if (task.getCategory() != 100 && task.isVisible()) {
                items.add(task);
            }
        }
        Collections.sort(items, new TaskComparator(this));
        
        // Prepend the next level reward entry, if there is one
        Player3 player = activity.gameService.getPlayer();
        int maxBonus = player.getLevelBonus();
        int currLevel = player.getQuality();
        GameConfig config = DataCache.getInstance().getSecondaryConfig();
        int levelReward = -1, level = 0;
        // When quality is above the level bonus, the reward is looked up for the level after the
        // bonus. For example, bonus 5 and quality 8 look up getNextLevel(5).
        if (currLevel > maxBonus) {
            level = config.getNextLevel(maxBonus);
            levelReward = config.getLevelReward(level);
        }
        // Runs when the first lookup was skipped or returned a negative reward, and falls back to
        // the level after the current quality.
        if (levelReward < 0) {
            level = config.getNextLevel(currLevel);
            levelReward = config.getLevelReward(level);
        }
        // A reward of exactly 0 adds no entry; a positive one goes to index 0, ahead of the sorted
        // quests.
        if (levelReward > 0) {
            Quest task = new Quest(level, levelReward);
            items.add(0, task);
        }
        
        notifyDataSetChanged();
    }
    
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int count = getCount();
        View ret = convertView;
        // With an empty list the recycled view is returned unchanged, which may be null.
        if (count > 0) {
            Quest task = getItemAt(position);
            RelativeLayout layout = (RelativeLayout)ret;
            TaskItemView view = null;
            // A new row gets a TaskItemView sized BitmapCache.toPixels(92) on each side. A
            // recycled row is cast on the assumption that child 0 is that view.
            if (layout == null) {
                layout = new RelativeLayout(activity);
                ret = layout;
                
                view = new TaskItemView(activity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BitmapCache.toPixels(92), BitmapCache.toPixels(92));
                layout.addView(view, params);
            } else {
                view = (TaskItemView)layout.getChildAt(0);
            }
            
            view.setTask(position, task);
            view.setImageBitmap(BitmapCache.loadUiResource(task.getIconId()));
            // Tagging the row with its quest replaces any tag left from the position it showed
            // before.
            layout.setTag(task);
        }
        
        return ret;
    }
}
