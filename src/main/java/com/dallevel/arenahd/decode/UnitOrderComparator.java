/*
 * Orders battle units for slot placement. Units of different types are ranked through the
 * typeOrder map the caller supplies. Two type-2 units are ordered by the height of their
 * "stand.png" image, shortest first.
 */
package com.dallevel.arenahd.decode;

import com.battle.log.data.BattleUnit;
import com.dallevel.arenahd.model.Hero;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;

import java.util.Comparator;
import java.util.HashMap;

class UnitOrderComparator implements Comparator {
    public int compareUnitOrder(BattleUnit unit, BattleUnit unit1) {
        int Left, Right;
        int result;
        //two type-2 units are ordered by the height of their standing image, others by type order
        if(unit.getType()==unit1.getType() && unit.getType() == 2){
        	Hero p = DataCache.getInstance().getPet(Integer.parseInt(unit.getDataId()));
            // A type-2 unit with no matching Hero counts as height 0, so it sorts first.
            Left = p == null ? 0 : BitmapCache.loadAsset(p.resolvePath("stand.png")).getHeight();
            p = DataCache.getInstance().getPet(Integer.parseInt(unit1.getDataId()));
            Right = p == null ? 0 : BitmapCache.loadAsset(p.resolvePath("stand.png")).getHeight();
           
            result = Left-Right;
        }
        else{
        	// With BattleDecoder's map the order is type 3, 4, 1, 2, 5, 6. Two units of the same
        	// type other than 2 compare equal, and Collections.sort is stable, so they keep their
        	// record order.
        	result =((Integer) typeOrder.get(unit.getType())).intValue() - ((Integer) typeOrder.get(unit1.getType())).intValue();
        }
       
        return result;
    }

    final private HashMap typeOrder;
    final BattleDecoder arena;

    UnitOrderComparator(BattleDecoder level, HashMap typeOrder) {
        arena = level;
        this.typeOrder = typeOrder;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareUnitOrder((BattleUnit)obj, (BattleUnit)obj1);
    }

}
