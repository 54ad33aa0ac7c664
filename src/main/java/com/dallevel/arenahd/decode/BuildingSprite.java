/*
 * Fighter for type-2 units, backed by a Hero looked up by image id; the constructor throws
 * InvalidPetException when no Hero matches. It measures "attacked.png" under the hero's path to
 * set originX (half the width) and height. Range, sounds, variant and level all come from that
 * Hero.
 */
package com.dallevel.arenahd.decode;

import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.dallevel.arenahd.model.Hero;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;

final class BuildingSprite extends Fighter
{
	Hero building;
	
    BuildingSprite(int slotType, Point slotPos,boolean facingLeft, int imgId, int charMovementSpeed 
    		) throws InvalidPetException {
    	super(slotType, slotPos,facingLeft, charMovementSpeed);
    	Hero match = DataCache.getInstance().getPet(imgId);
    	if(match==null) throw new InvalidPetException(imgId);
    	this.building = match;
    	BitmapFactory.Options filterWithSize = new BitmapFactory.Options();
    	filterWithSize.inDensity = BitmapCache.rawOptions.inDensity;
    	filterWithSize.inTargetDensity = BitmapCache.rawOptions.inTargetDensity;
    	filterWithSize.inJustDecodeBounds =true;
    	BitmapCache.decodeBitmap(match.resolvePath("attacked.png"), filterWithSize);
    	originX = filterWithSize.outWidth/2;
    	height = filterWithSize.outHeight;
    }

    String getResourcePath(String img){
    	return building.resolvePath(img);
    }
    
    @Override
	public boolean usesNamedFrames() {
		return false;
	}
    
	@Override
	public int getWidth(){
		return building.getRange();
	}
	
	@Override
	public int getOffsetX() {
		// Ids in Hero.typeIds get no offset. Other ids shift by half of originX, which is a
		// quarter of the image width, and the shift is negated when flipped. For example, originX
		// 40 gives 20, or -20 when flipped.
		if(Hero.typeIds.contains(building.getId()) ) return 0;
		else{
			int add = (int)(originX*0.5f);
	    	return flipped? 0-add : add;
		}
	}
    
    
    @Override
    protected int getDamage() {
    	return building.getDefenseSound();
    }

    @Override
    protected int getAttackSound() {
    	return building.getAttackSound();
    }

    @Override
    public int getVariant(){
    	int action;
    	// Attack types 3 to 6 map to variants 5 to 8, and any other attack type maps to 4.
    	switch(building.getAttack()){
    	case 3:
    		action = 5;
    		break;
    	case 4:
    		action = 6;
    		break;
    	case 5:
    		action =7;
    		break;
    	case 6:
    		action = 8;
    		break;
    	default:
    		action = 4;
    	}
    	return action;
    }
    
    @Override
    protected int getLevel(){
    	return building.getEffect();
    }
    
    @Override
    public int getHalfHeight(){
    	return this.height/2;
    }

}
