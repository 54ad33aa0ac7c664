/*
 * Base for sellable catalogue items. parse reads the shared fields from JSON: version, id, name,
 * price, duration, gift flag and the depend and upgrade requirement lists. Subclasses supply
 * getTypeCode and read their own keys after calling super.parse. Name and description pass through
 * the Translator each time they are read. Image paths are built from basePath, with or without a
 * separator depending on whether it lies under DataCache.cacheRoot.
 */
package com.dallevel.arenahd.model;

import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.Translator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Commodity extends ResourceLoader implements Purchasable {

    protected int requiredLevel;
    protected int version;
    protected int id;
    protected String name;
    protected String description;
    protected int price;
    protected int duration;
    protected int gift;
    
    private ArrayList dependItems;
    private ArrayList upgradeReqItems;
    private Requirement upgradeItem;
    
    public Commodity(String basePath) throws IOException, JSONException {
        super(basePath);
    }

    @Override
    protected void parse(JSONObject object) throws JSONException {
        version = object.getInt("VER");
        id = object.getInt("ID");
        name = object.getString("NAME");
        description = object.optString("DES");
        requiredLevel = object.optInt("REQLV");
        // PRC defaults to -1 when absent, and isPurchasable treats a negative price as not for
        // sale.
        price = object.optInt("PRC", -1);
        // EX is read as minutes and stored in milliseconds: EX 5 gives 5*60*1000 = 300000. An EX
        // above 35791 exceeds the int range.
        duration = object.optInt("EX") * 60 * 1000;
        gift = object.optInt("GIFT");
        // Always created, even without DEITEMS, so hasDependItems can call size without a null
        // check.
        dependItems = new ArrayList();
        JSONArray array = object.optJSONArray("DEITEMS");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                dependItems.add(new Requirement(array.getString(i)));
            }
        }
        if (object.has("UPITEMS")) {
            // Only the first UPITEMS entry is kept.
            upgradeItem = new Requirement(object.optJSONArray("UPITEMS").getString(0));
        }
        // Unlike dependItems, this list stays null when UPREQITEMS is absent, so
        // getUpgradeReqItems can return null.
        if (object.has("UPREQITEMS")) {
            upgradeReqItems = new ArrayList();
            array = object.optJSONArray("UPREQITEMS");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    upgradeReqItems.add(new Requirement(array.getString(i)));
                }
            }
        }
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public String getKey2() {
        return Translator.getInstance().translate(name);
    }

    @Override
    public String getDescription() {
        return Translator.getInstance().translate(description);
    }
    
    @Override
    public int getRequiredLevel() {
        return requiredLevel;
    }

    @Override
    public String getMiniImagePath() {
        // Under cacheRoot, "m.png" is appended directly to basePath; elsewhere a File.separator is
        // placed between them.
        return this.basePath.contains(DataCache.cacheRoot) ? (this.basePath + "m.png") : (this.basePath + File.separator + "m.png");
    }

    @Override
    public int getId() {
        return id;
    }
    
    public String getLargeImagePath() {
        return basePath.contains(DataCache.cacheRoot) ? (basePath + "large.png") : (basePath + File.separator + "large.png");
    }

    @Override
    public int getSellPrice() {
        // Sells for 20% of price, truncated toward zero: 99 gives 19.8, which becomes 19. The
        // default price of -1 gives -0.2, which becomes 0.
        return (int) (price * 0.2F);
    }

    public int getPrice() {
        return price;
    }
    
    @Override
    public boolean isPurchasable() {
        // Type code 1 is never purchasable, whatever its price; any other type needs a price of 0
        // or more.
        return getTypeCode() != 1 && price >= 0;
    }
    
    @Override
    public boolean hasDependItems() {
        return dependItems.size() > 0;
    }
    
    @Override
    public boolean hasUpgradeItem() {
        return upgradeItem != null;
    }
    
    @Override
    public int getDuration() {
    	return duration;
    }
    
    public ArrayList getDependItems() {
        return dependItems;
    }

    public ArrayList getUpgradeReqItems() {
        return upgradeReqItems;
    }

    @Override
    public Requirement getUpgradeItem() {
        return upgradeItem;
    }

    @Override
    public boolean isGift() {
        // Any positive GIFT value marks a gift; 0 or absent does not.
        return gift > 0;
    }

}
