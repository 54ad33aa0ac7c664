/*
 * Fighter for ordinary units, drawn from a character skin fetched from DataCache by art id. The
 * constructor measures the "attacked" frame to set originX and height. A weapon unit is attached
 * with selectUnit and removed with clearUnit. While no unit is set, the width, damage, sound and
 * variant getters return fixed fallback values.
 */
package com.dallevel.arenahd.decode;

import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.dallevel.arenahd.model.AnimationFrame;
import com.dallevel.arenahd.model.ArenaMonster;
import com.dallevel.arenahd.model.CharacterSkin;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;

final class ArenaSoldier extends Fighter
{
	CharacterSkin sprite;
	ArenaMonster unit;
	
	ArenaSoldier(int slotType, Point slotPos,boolean facingLeft, int characterArtId, int charMovementSpeed 
			) {
    	super(slotType, slotPos,facingLeft, charMovementSpeed);
    	sprite = DataCache.getInstance().getSkin(characterArtId, true);
    	BitmapFactory.Options filterWithSize = new BitmapFactory.Options();
    	filterWithSize.inDensity = BitmapCache.rawOptions.inDensity;
    	filterWithSize.inTargetDensity = BitmapCache.rawOptions.inTargetDensity;
    	// With inJustDecodeBounds set, decodeBitmap only fills outWidth and outHeight and decodes
    	// no pixels. The density fields are copied so that the measured size matches the scaled
    	// bitmaps.
    	filterWithSize.inJustDecodeBounds =true;
    	BitmapCache.decodeBitmap(sprite.getFrame("attacked").imageName, filterWithSize);
    	// originX is half the scaled frame width, which is the sprite's horizontal centre.
    	originX = filterWithSize.outWidth/2;
    	height = filterWithSize.outHeight;
    }

    AnimationFrame getAnimation(String path){
    	return sprite.getFrame(path);
    }
    
    @Override
	public boolean usesNamedFrames() {
		return true;
	}
	
    
	@Override
	public int getWidth(){
		if(unit == null) return 0;
		// Act type 1 uses the "attack-2" frame offset and every other type uses "stab". The attack
		// range, minus the full frame width, is added to it. For example, offsetX 10, range 100
		// and originX 30 give 10 + 100 - 60 = 50.
		return (int)(unit.getActType() == 1  ?
			getAnimation("attack-2").offsetX + (unit.getAttackRange() -originX *2) :
				getAnimation("stab").offsetX + (unit.getAttackRange() -originX *2));
	}

	@Override
	public int getOffsetX() {
		return 0;
	}
    
    
    void selectUnit(int unitId) throws InvalidWeaponException{
    	ArenaMonster attackUnit = DataCache.getInstance().getWeapon(unitId);
    	// When the id is unknown, the exception leaves any previously selected unit in place.
    	if(attackUnit==null) throw new InvalidWeaponException(unitId);
    	this.unit = attackUnit;
    }
    
    @Override
    protected int getDamage() {
    	// Without a unit this returns 1. Multi units return 0, and all others return their defense
    	// sound id.
    	if(unit==null) return 1;
    	else return unit.isMulti()? 0 : unit.getDefenseSoundId();
    }

    @Override
    protected int getAttackSound() {
    	return unit==null? 0 : unit.getAttackSound();
    }

    @Override
    protected int getVariant(){
    	// Without a unit this returns 1. Act type 1 maps to 2, act type 2 maps to 3, and every
    	// other type maps to 100.
    	if(unit == null) return 1;
    	else return unit.getActType() == 1? 2 : unit.getActType()==2? 3 : 100;
    }
    
    @Override
    protected ArenaMonster getMonster(){
    	return unit;
    }
    
    void clearUnit(){
    	this.unit = null;
    }

}
