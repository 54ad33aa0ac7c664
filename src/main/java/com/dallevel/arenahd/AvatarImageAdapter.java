/*
 * Feeds a gallery with one image view per commodity, each showing the commodity's mini image
 * loaded through the bitmap cache. The constructor copies the given list into its own and, if
 * asked, sorts it by required level, highest first, using ItemLevelComparator.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dallevel.arenahd.model.Commodity;
import com.dallevel.arenahd.util.BitmapCache;

import java.util.ArrayList;
import java.util.Collections;

class AvatarImageAdapter extends BaseAdapter
{

    public AvatarImageAdapter(ViewAvatarActivity viewAvatarActivity, ArrayList list, boolean sortByLevel)
    {
        super();
        items = new ArrayList();
        activity = viewAvatarActivity;
        items.clear();
        items.addAll(list);
        // Only the copy is sorted, so the caller's list keeps its order.
        if(sortByLevel)
            Collections.sort(items, new ItemLevelComparator(this));
    }

    public Commodity getCommodity(int i)
    {
        return (Commodity)items.get(i);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return getCommodity(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // With an empty list the incoming view is returned as given, which may be null.
        if(getCount() > 0)
        {
            Commodity commodity = getCommodity(i);
            ImageView imageView = (ImageView)view;
            if(imageView == null)
            {
                imageView = new ImageView(activity);
                view = imageView;
                // -2 is WRAP_CONTENT for both width and height.
                imageView.setLayoutParams(new Gallery.LayoutParams(-2, -2));
            }
            imageView.setImageBitmap(BitmapCache.loadUiBitmap(commodity.getMiniImagePath()));
        }
        return view;
    }

    final ViewAvatarActivity activity;
    private ArrayList items;
}
