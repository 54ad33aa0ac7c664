/*
 * Contract for sellable items: type code, level gate, mini image, sell price, duration, depend
 * items and upgrade requirement. Commodity implements it, and its subclasses supply getTypeCode.
 */
package com.dallevel.arenahd.model;

public interface Purchasable extends Identifiable {

    public int getTypeCode();
    
    public int getRequiredLevel();
    
    public String getMiniImagePath();
    
    public int getSellPrice();
    
    public boolean isPurchasable();
    
    public boolean hasDependItems();
    
    public int getDuration();
    
    public boolean hasUpgradeItem();
    
    public Requirement getUpgradeItem();
    
    public boolean isGift();

}
