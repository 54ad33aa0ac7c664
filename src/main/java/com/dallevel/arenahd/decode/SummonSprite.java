/*
 * Fighter for type-6 units, backed by an ArenaUnit from getTower; the constructor throws
 * InvalidPetException when none matches. It measures the unit's frame image for originX and
 * height. getMonster turns the summon into a weapon, id 14 for multi summons and 12 otherwise, by
 * copying the summon's images or background, sounds and effect onto it.
 */
package com.dallevel.arenahd.decode;

import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.dallevel.arenahd.model.AnimationFrame;
import com.dallevel.arenahd.model.ArenaMonster;
import com.dallevel.arenahd.model.ArenaUnit;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;

final class SummonSprite extends Fighter
{
	ArenaUnit summon;

	
    SummonSprite(int slotType, Point slotPos,boolean facingLeft, int characterArtId, int charMovementSpeed 
    		) throws InvalidPetException {
    	super(slotType, slotPos,facingLeft, charMovementSpeed);
    	
    	ArenaUnit match = DataCache.getInstance().getTower(characterArtId);
    	if(match==null) throw new InvalidPetException(characterArtId);
    	this.summon = match;
    	BitmapFactory.Options filterWithSize = new BitmapFactory.Options();
    	filterWithSize.inDensity = BitmapCache.rawOptions.inDensity;
    	filterWithSize.inTargetDensity = BitmapCache.rawOptions.inTargetDensity;
    	filterWithSize.inJustDecodeBounds =true;
    	BitmapCache.decodeBitmap(match.getFrames().imageName, filterWithSize);
    	// Unlike the other fighters, originX here is the full width. For example, width 60 gives
    	// an offset of 30, or -30 when flipped.
    	originX = filterWithSize.outWidth;
    	height = filterWithSize.outHeight;
    }

	
    @Override
	public boolean usesNamedFrames() {
		return false;
	}
    
	@Override
	public int getWidth(){
		return summon.getRange();
	}
	
	@Override
	public int getOffsetX() {
    	int add = (int)(originX*0.5f);
    	return flipped ? 0-add : add;
	}
    
    
    @Override
    protected int getDamage() {
    	return summon.getDefendSound();
    }

    @Override
    protected int getAttackSound() {
    	return summon.getAttackSound();
    }

    @Override
    public int getVariant(){
    	// This is the same value ArenaSoldier returns for act types other than 1 and 2.
    	return 100;
    }
    
    // builds a weapon (14 for multi, 12 otherwise) from the summon's data
    @Override
    protected ArenaMonster getMonster(){
    	ArenaMonster weap;
    	// The setters run on every call and apply to whatever object getWeapon returns.
    	if(summon.isMulti()) {
    		weap = DataCache.getInstance().getWeapon(14);
    		weap.setAttackImages(summon.getAttackImages());
    		weap.setAttackSound(summon.getAttackSound());
    		weap.setDefendSound(summon.getDefendSound());
    	}
    	else{
    		weap = DataCache.getInstance().getWeapon(12);
    		weap.setBackgroundPath(summon.getBackgroundPath());
    	}
    	weap.setEffect(summon.getEffect());
		return weap;
    }
    
    String getLabel(){
    	return summon.getFrames().imageName;
    }

    AnimationFrame getAnimation(){
    	return summon.getFrames();
    }
    
    ArenaUnit getSummon() {
		return summon;
	}
    
}
