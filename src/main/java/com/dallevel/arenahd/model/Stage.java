/*
 * Stage commodity with type code 16. parse reads STEP placements, PATH points and PAGE numbers.
 * The constructor then registers image files as backgrounds or items, listing them from disk when
 * basePath is under the cache root and otherwise from DataCache's file-url map keyed by basePath.
 * Backgrounds are then sorted by index and path points by x. getItems falls back to the items of
 * the stage returned by DataCache.getExplore(1) when this stage has none.
 */
package com.dallevel.arenahd.model;

import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.ui.FloatPoint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stage extends Commodity {

	private ArrayList steps;
	private ArrayList pages;
	private ArrayList path;

	/**
	 * Field initialisers run only after the Commodity constructor returns, so these lists are
	 * filled in this class's constructor body, not during the superclass call.
	 */
	private ArrayList backgrounds = new ArrayList();
	private ArrayList items = new ArrayList();

	private Comparator pointComparator = new PointComparator(this);
	private Comparator frameComparator = new FrameComparator(this);

	public Stage(String basePath) throws IOException, JSONException {
		super(basePath);

		// A cached stage lists its directory on disk; otherwise the names come from the JSON array
		// stored for this basePath.
		if (this.basePath.contains(DataCache.cacheRoot)) {
			String[] fileList = new File(this.basePath).list();
			for (String name : fileList) {
			    registerFile(basePath, name);
			}
		} else {
			JSONArray list = (JSONArray) DataCache.getInstance().getFileUrls().get(basePath);
			int size = list.length();
			for (int i = 0; i < size; i++) {
			    registerFile(basePath, list.optString(i));
			}
		}

		// Sorting happens once, after every file is registered, so callers see backgrounds in
		// ascending index order whatever order the names arrived in.
		Collections.sort(backgrounds, frameComparator);
		Collections.sort(path, pointComparator);
	}

	/**
	 * File names encode placement: "bg-3.jpg" is background 3; "item2_40_15.png" is item 2 at left
	 * 40, top 15, with missing coordinates 0. A jpg with no background index in its name, such as
	 * "item1.jpg", is registered by the item rule only.
	 */
	private void registerFile(String basePath, String name) {
		if (name.endsWith(".jpg")) {
			// The name is split on underscores and dots: "bg-3.jpg" gives ["bg-3", "jpg"], and
			// removing "bg-" leaves "3".
			String[] parts = name.split("_|\\.");
			Frame frame = new Frame(0, 0, this.basePath + File.separator + name);
			try {
				frame.setIndex(Integer.parseInt(parts[0].replace("bg-", "")));
				backgrounds.add(frame);
			} catch (NumberFormatException e) {
				// No background index in the name; not a background.
			}
		}

		if (name.startsWith("item")) {
			// "item2_40_15.png" splits into ["item2", "40", "15", "png"], giving left 40 and top
			// 15.
			String[] parts = name.split("_|\\.");
			int left = 0;
			int top = 0;
			if (parts.length > 1) {
				left = Integer.valueOf(parts[1]);
			}
			if (parts.length > 2) {
				top = Integer.valueOf(parts[2]);
			}
			Frame frame = new Frame(left, top, this.basePath + File.separator + name);
			// Removing "item" from "item2" leaves index 2.
			frame.setIndex(Integer.parseInt(parts[0].replace("item", "")));
			items.add(frame);
		}
	}

    @Override
    public int getTypeCode() {
        return 16;
    }
    
    @Override
    protected void parse(JSONObject object) throws JSONException {
        super.parse(object);
        JSONObject json;
        JSONArray list;
        JSONArray point;
        if (object.has("STEP")) {
            /*         STEP */
            steps = new ArrayList();
            list = object.optJSONArray("STEP");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    json = list.optJSONObject(i);
                    steps.add(new Placement(json));
                }
            }
        }

        if (object.has("PATH")) {
            /*         PATH */
            path = new ArrayList();
            // The path always starts with an origin point (0, 0): PATH [[40,15]] gives (0,0) then
            // (40,15), and the constructor later sorts all points by x.
            path.add(new FloatPoint(0, 0));
            list = object.optJSONArray("PATH");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    point = list.optJSONArray(i);
                    // Coordinates use optInt, so a missing one becomes 0.
                    path.add(new FloatPoint(point.optInt(0), point.optInt(1)));
                }
            }
        }

        if (object.has("PAGE")) {
            /*         PAGE */
            pages = new ArrayList();
            list = object.optJSONArray("PAGE");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    pages.add(Integer.valueOf(list.optInt(i)));
                }
            }
        }
    }

    public ArrayList getBackgrounds() {
		return backgrounds;
	}
    
    public ArrayList getItems() {
    	// A stage with no item files reuses stage 1's items. Stage 1 itself always returns its own
    	// list, even when empty, so the lookup goes no further than one step.
    	if (items.isEmpty() && id != 1) {
    		return DataCache.getInstance().getExplore(1).getItems();
    	}
    	return items;
    }

    public ArrayList getPages() {
		return pages;
	}

	public ArrayList getSteps() {
		return steps;
	}

	public ArrayList getPath() {
		return path;
	}

	/**
	 * Same value as getRequiredLevel, read from REQLV.
	 */
	public int getLevelNeeded() {
		return getRequiredLevel();
	}

}
