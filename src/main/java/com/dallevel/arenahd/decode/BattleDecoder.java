/*
 * Turns a recorded battle into a stream of drawable steps. The constructor builds a Fighter for
 * each unit on both sides and copies the action list. It rewrites the copy in three passes
 * (regroup by turns, insert type-1001 actions, merge and reorder defense actions), then adds
 * opening type-17 and closing type-1002 actions and decodes the first step. Callers then alternate
 * decodeNext with getNewSprites and getNewEffects while hasMoreFrames holds. spriteByEntry maps
 * each unit to its Fighter, and entryById maps slot numbers to units; both are filled only during
 * construction.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Point;

import com.battle.log.data.BattleAction;
import com.battle.log.data.BattleRecord;
import com.battle.log.data.BattleUnit;
import com.dallevel.arenahd.FightingActivity;
import com.dallevel.arenahd.model.CharacterSkin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

public class BattleDecoder {
	/**
	 * These layout values are static and therefore shared by all instances. leftMargin and
	 * rightEdge are recomputed from the screen width by every constructor call.
	 */
	public static int leftMargin = 160;
	public static int rightEdge = 960;
	public static int rowSpacing = 30;
	public static int columnSpacing = 34;
	public static int slotWidth =60;
	private static int baseY = 620;

    private ArrayList leftUnits;
    private ArrayList rightUnits;
    private ArrayList actionQueue;
    private HashMap spriteByEntry = new HashMap();
    private HashMap entryById = new HashMap();
    private BattleTurns currentStep;
    private int actionIndex;
    private boolean leftHasMultiple;
    private boolean rightHasMultiple;
    private Comparator actionComparator;
    
    public BattleDecoder(BattleRecord battle) throws InvalidPetException, InvalidWeaponException {
    	this.actionComparator = new ActionTypeComparator(this);
    	
    	// For example, a screen width of 800 gives leftMargin 100 and rightEdge 700.
    	leftMargin = FightingActivity.screenWidth /8;
    	rightEdge = FightingActivity.screenWidth - leftMargin;

    	//build sprites
    	int validIndex = 1;
    	// Left units are numbered from 1, and the right side continues from the number buildSide
    	// returns. Slot numbers are therefore unique across both sides.
    	validIndex = buildSide(battle, false, validIndex);
    	buildSide(battle, true, validIndex);
    	
        //organize the battle
        this.actionQueue = (ArrayList)battle.getActions().clone();
        // reorderActions overwrites entries by index. It therefore runs before the passes that
        // insert or remove entries.
        this.reorderActions(battle);
        this.insertSpecialActions();
        this.mergeActions();

        //the first type-6 unit of each side gets a type-17 action at the front
        for(int i=0; i< battle.getLeftUnits().size(); i++){
        	BattleUnit unit = (BattleUnit)battle.getLeftUnits().get(i);
        	if(unit.getType() == 6){
        		actionQueue.add(0, new BattleAction(unit, 17, null));
        		break;
	        }
        }
        // This loop runs second, so the right side's type-17 action ends up ahead of the left
        // side's at the front of the queue.
        for(int i=0; i< battle.getRightUnits().size(); i++){
        	BattleUnit unit = (BattleUnit)battle.getRightUnits().get(i);
        	if(unit.getType() == 6){
	        	actionQueue.add(0, new BattleAction(unit, 17, null));
	        	break;
	        }
        }
        
        //units on the winning side, except type 2, get a closing type-1002 action
        for(BattleUnit unit : (Set<BattleUnit>)spriteByEntry.keySet()){
        	if(unit.getType() ==2) continue;
        	// On a win this selects the player side, and on a loss the other side. HashMap key
        	// order is unspecified, so the closing actions come in no fixed order.
        	if(unit.isPlayerSide() ==battle.isWin()) {
        		actionQueue.add(new BattleAction(unit, 1002, null));
        	}
        }
        
        //misc info
        actionIndex = 0;
        // Counts type-1 units on each side and stops at the second, because only "more than one"
        // is recorded.
        int horde = 0;
        for(int i=0; i <battle.getLeftUnits().size(); i++){
        	BattleUnit unit = (BattleUnit)battle.getLeftUnits().get(i);
        	if(unit.getType() == 1) {
        		horde++;
        		if(horde > 1) {
        			leftHasMultiple = true;
        			break;//only need to know number, so break early
        		}
        	}
        }
        horde = 0;
        for(int i=0; i <battle.getRightUnits().size(); i++){
        	BattleUnit unit = (BattleUnit)battle.getRightUnits().get(i);
        	if(unit.getType() == 1) {
        		horde++;
        		if(horde > 1) {
        			rightHasMultiple = true;
        			break;
        		}
        	}
        }
        
        //first
        decodeNext();
    }
    
    
    /**
     * Sorts one side's units by type rank, then creates the Fighter for each unit. Type 2 becomes
     * a BuildingSprite, type 6 a SummonSprite placed at the off-field position, and all others an
     * ArenaSoldier. Each unit gets slot number startPos+i and speed i*1000. Returns the next free
     * slot number.
     */
    private int buildSide(BattleRecord battle, boolean onRight, int startPos) throws InvalidPetException{
    	ArrayList fighters;
    	ArrayList victims;
    	if(onRight){
	    	rightUnits =new ArrayList();
	    	fighters = rightUnits;
	    	victims = battle.getRightUnits();
	    }
	    else{
	    	leftUnits =new ArrayList();
	    	fighters = leftUnits;
	    	victims = battle.getLeftUnits();
	    }
    	HashMap<Integer, Integer> typeOrder = new HashMap<Integer, Integer>();
    	typeOrder.put(3, 1);
    	typeOrder.put(4, 2);
    	typeOrder.put(1, 3);
    	typeOrder.put(2, 4);
    	typeOrder.put(5, 5);
    	typeOrder.put(6, 6);
    	// Sorts the record's list in place. Later reads of getLeftUnits and getRightUnits, in the
    	// type-17 loops and in reorderActions, therefore see the sorted order.
    	Collections.sort(victims, new UnitOrderComparator(this, typeOrder));
    	
        for(int i = 0; i< victims.size(); i++){
        	BattleUnit unit = (BattleUnit)victims.get(i);
        	Fighter fighter;
        	// Integer.parseInt throws NumberFormatException when the data id is not numeric.
        	if(unit.getType() == 2) {
        		fighter = new BuildingSprite(startPos, getPosition(i, onRight, false), onRight,
        				Integer.parseInt(unit.getDataId()), i*1000);
        	}
        	else if(unit.getType() == 6){
        		fighter = new SummonSprite(startPos, getPosition(i, onRight, true), onRight,
        			Integer.parseInt(unit.getDataId()),i*1000);
        	}
        	else fighter = new ArenaSoldier(startPos, getPosition(i, onRight, false), onRight,
        			unit.getSkinId(), i*1000);
        	fighters.add(fighter);
        	spriteByEntry.put(unit, fighter);
        	entryById.put(startPos, unit);
        	startPos++;
        }
        return startPos;
    }
    
    /**
     * Slot i sits leftMargin + columnSpacing*i from its side's edge, and rows rise by rowSpacing
     * from baseY. For example, with width 800 (leftMargin 100), right slot 2 gives x = 800 - 168 =
     * 632 and y = 620 - 60 = 560. When old is set, the unit sits on the screen edge at 7/8 of the
     * screen height.
     */
    public static Point getPosition(int slotIndex, boolean fromRight, boolean old){
    	Point pos = new Point();
    	int hVal = leftMargin + columnSpacing *slotIndex;
    	int offset;
    	if(fromRight){
    		pos.x = FightingActivity.screenWidth - hVal;
    		if(old) pos.x =FightingActivity.screenWidth;
    	}
    	else{
    		pos.x = hVal;
    		if(old) pos.x =0;
    	}
    	offset = rowSpacing * slotIndex;
    	pos.y = baseY - offset;
    	
    	if(old) pos.y = FightingActivity.screenHeight *7/8;
    	return pos;
    }
    
    
    /**
     * Splits the actions into turn groups. A group closes at a type-20 action whose actor differs
     * from the group's first actor. Player groups get odd keys (1, 3, 5…) and other groups get
     * even keys (2, 4, 6…), so sorting the keys interleaves player turn, other turn, player turn.
     * When the last right-side type-1, 2 or 5 unit acts, its group is stored under the next even
     * key and scanning stops.
     */
    private void reorderActions(BattleRecord battle){
    	//find the last right-side unit of type 1, 2 or 5
    	String lastWordsUnitId = null;
    	ArrayList victims = battle.getRightUnits();
        for(int i = 0; i< victims.size(); i++){
        	BattleUnit unit = (BattleUnit)victims.get(i);
        	lastWordsUnitId = unit.getType() == 1 || unit.getType() ==2 || unit.getType() == 5  ? 
        			unit.getUnitId() : lastWordsUnitId;
        }
        
    	HashMap<Integer, ArrayList> grouped = new HashMap();
    	ArrayList turn = new ArrayList();
    	ArrayList<Integer> order = new ArrayList();
    	//odd keys for groups started on the player side, even keys for the other side
    	int playerOrder = 1;
    	int otherOrder = 2;
    	for(int i=0; i<battle.getActions().size(); i++){
        	BattleAction action = (BattleAction)battle.getActions().get(i);
        	//a type-20 action by another actor closes the current group
        	if(action.getType() == 20 && turn.size() > 0
        			&& action.getActor().getUnitId() !=((BattleAction)turn.get(0)).getActor().getUnitId()) {
        		if(((BattleAction)turn.get(0)).getActor().isPlayerSide()) {
        			order.add(playerOrder);
        			grouped.put(playerOrder, turn);
        			playerOrder += 2;
        		}
        		else {
        			order.add(otherOrder);
        			grouped.put(otherOrder, turn);
        			otherOrder += 2;
        		}
        		turn = new ArrayList();
        	}
        	turn.add(action);
        	if(action.getActor().getUnitId().equals(lastWordsUnitId)) {
        		order.add(otherOrder);
        		grouped.put(otherOrder, turn);
        		break;
        	}
        }
        Collections.sort(order, new IntegerComparator(this));
        ArrayList result = new ArrayList();
        for(int i=0; i< order.size(); i++){
        	ArrayList subList = grouped.get(order.get(i));
        	for(int s=0; s<subList.size(); s++){
        		BattleAction action = (BattleAction)subList.get(s);
        		// At the start of each later group, if the previous entry is not type 20 and came
        		// from the player while this action comes from the other side, the action goes
        		// just before it. For example, [.., P-attack] followed by an O action becomes [..,
        		// O, P-attack].
        		if(i > 0 && s==0){
        			int snd = result.size()-1;
        			BattleAction last = (BattleAction)result.get(snd);
        			if(!(last.getType() == 20) && last.getActor().isPlayerSide() && !action.getActor().isPlayerSide())
        				result.add(snd, action);
        			else result.add(action);
        		}
        		else result.add(action);
        	}
        }
    	
    	// Only the first result.size() entries are overwritten. Actions from a group that was
    	// never closed are absent from the result, so the queue keeps its original entries past
    	// that point.
    	for(int i=0; i< result.size(); i++){
        	actionQueue.set(i, (BattleAction)result.get(i));
        }
    }
    
    
    /**
     * Moves the consecutive buff-skill actions starting at actionIndex into the phase. It stops at
     * the first other action or at the end of the queue.
     */
    private void appendPhaseActions(ArrayList phase)
            throws UnknownActionException {
    	while(actionIndex < actionQueue.size()){
    		BattleAction ation = (BattleAction)actionQueue.get(actionIndex);
    		if(SkillTable.isBuffSkill(ation.getType())){
    			this.addAction(phase, ation);
    			actionIndex++; 
    		} else { break; } 
    	}
    }
    
    /**
     * Works like appendPhaseActions, but takes a run of actions of exactly typeId.
     */
    private void appendActionsOfType(ArrayList phase, int typeId)
            throws UnknownActionException {
    	while(actionIndex < actionQueue.size()){
    		BattleAction ation = (BattleAction)actionQueue.get(actionIndex);
    		if(ation.getType() == typeId){
    			this.addAction(phase, ation);
    			actionIndex++; 
    		} else { break; } 
    	}
    }

    /**
     * Actions without a target are built from the type code alone. Targeted actions also carry the
     * target's screen position and its stepCount minus 10. Actor and target are looked up in
     * spriteByEntry.
     */
    private final void addAction(ArrayList processed, BattleAction action) throws UnknownActionException{
        BattleUnit dude = action.getTarget();
    	Fighter actor = (Fighter) spriteByEntry.get(action.getActor());
    	String data = action.getData();
    	
    	// ADD TO THE QUEUE
    	if(dude==null) {
    		Action result = Action.createByCode(actor, action.getType(), data);
            processed.add(result);
    	}
    	else{
    		Fighter target = (Fighter) spriteByEntry.get(dude);
            Action result = Action.createWithPoint(actor, action.getType(), target.getScreenPosition(), target.stepCount-10, data);
            processed.add(result);
    	}
    	
    }
    
    
    /**
     * Takes the action at actionIndex and pulls in the followers that belong to it. An attack
     * skill takes the following buff actions. Type 12 takes one following type 9. Type 20 takes
     * one following type 20 from the opposite side. A defense skill takes the following actions of
     * the same type. The group becomes currentStep.
     */
    private void buildNextStep() throws UnknownActionException, InvalidWeaponException{
	   ArrayList processed = new ArrayList();
	   BattleAction action = (BattleAction)actionQueue.get(actionIndex++);
	   //add and get specified target
       this.addAction(processed, action);
       int typeId = action.getType();
       
       if(SkillTable.isAttackSkill(typeId)) {
           this.appendPhaseActions(processed);
       }
       else if(typeId ==12) {
    	   if(actionIndex < actionQueue.size() &&
    			   ((BattleAction)actionQueue.get(actionIndex)).getType() == 9) {
    		   this.addAction(processed, (BattleAction)actionQueue.get(actionIndex++));
    	   }
       }
       else if(typeId ==20) {
    	   BattleAction next = (BattleAction)actionQueue.get(actionIndex);
    	   if(next.getType()==20 && next.getActor().isPlayerSide() != action.getActor().isPlayerSide()) {
    		   this.addAction(processed, (BattleAction)actionQueue.get(actionIndex++));
    	   }
       }
       
       else if(SkillTable.isDefenseSkill(typeId)) {
    	   appendActionsOfType( processed, typeId);
       }

       currentStep = new BattleTurns(processed);
    }
    
    
    /**
     * Before each type-4 action, inserts a type-1001 SkillTable with the same actor and data,
     * sourced from the type-4 action's target. The extra i++ skips the shifted original so it is
     * not handled twice. For example, [A, 4, B] becomes [A, 1001, 4, B].
     */
    private void insertSpecialActions(){
        for (int i = 0; i < actionQueue.size(); i++){
            BattleAction action = (BattleAction)actionQueue.get(i);
            if (action.getType() == 4) {
              SkillTable weirdAction = new SkillTable(action.getActor(), 1001, action.getData());
              weirdAction.setSource(action.getTarget());
              actionQueue.add(i, weirdAction);
              i++;
            }
          }
    }

    /**
     * First pass: type 8 deletes the action before it, and type 13 swaps with the action before
     * it. A type 11 followed by a type 10 becomes one type-11 action carrying the type 10's data.
     * A type 22 after a type 10 or 11 negates that action's data (for example "35" becomes "-35")
     * and is dropped.
     */
    private void mergeActions(){
	   for(int i=0; i< actionQueue.size(); i++){
		   BattleAction action = (BattleAction)actionQueue.get(i);
		   if(action.getType() == 8 && i > 0){
			   actionQueue.remove(i-1);
			   // Stepping back keeps the loop from skipping the element that shifted into index i.
			   i--;
		   }
		   else if(action.getType() == 13  && i > 0){
			   actionQueue.set(i, (BattleAction)actionQueue.get(i-1));
			   actionQueue.set(i-1, action);
		   }
		   else if(action.getType() == 11  && i+1 < actionQueue.size() ){
	            BattleAction next = (BattleAction)actionQueue.get(i+1);
	            if(next.getType() ==10){
		            SkillTable melted = new SkillTable(action.getActor(), action.getType(), next.getData());
		            actionQueue.set(i, melted);
		            actionQueue.remove(i+1);
	            }
	        }
		   else if(action.getType() ==22  && i > 0){
			   if(((BattleAction)actionQueue.get(i-1)).getType() ==10 || ((BattleAction)actionQueue.get(i-1)).getType() ==11){
                   BattleAction defens = (BattleAction)actionQueue.get(i-1);
                   SkillTable probe = new SkillTable(defens.getActor(), defens.getType(), 
                		   String.valueOf((-1)*Integer.parseInt(defens.getData())));
                   actionQueue.set(i-1, probe);
                   actionQueue.remove(i);
	            i--;
			   }
		   }
	   }
	   
	   
	   //after a type-10 action, gather the following same-side defense actions and put them in type order before it
	   for(int i=0; i< actionQueue.size(); i++){
		  BattleAction action = (BattleAction)actionQueue.get(i);
	      // Gathering stops at a repeated actor-and-type key, at a non-defense action, or at an
	      // action from the other side. For example, [10 by X, 11 by Y, 10 by Z, attack] becomes
	      // [10 by Z, 11 by Y, 10 by X, attack].
	      if(action.getType() ==10 &&  i < actionQueue.size()-1){
	    	  ArrayList ordered = new ArrayList();
	          HashMap<String, String> logged = new HashMap();
	          String id = action.getActor().getUnitId()+"-"+action.getType();
	          boolean playerSide = action.getActor().isPlayerSide();
	          logged.put(id, "1");
	          BattleAction next = (BattleAction)actionQueue.get(i+1);
	          id = next.getActor().getUnitId()+"-"+next.getType();
	          while(SkillTable.isDefenseSkill(next.getType())  && !logged.containsKey(id) 
	        		  && next.getActor().isPlayerSide() == playerSide   ){
                  ordered.add(next);
	        	  logged.put(id, "1");
	        	  actionQueue.remove(i+1);
	        	  if(i+1 >= actionQueue.size()) break;
	        	  next = (BattleAction)actionQueue.get(i+1);
	        	  id = next.getActor().getUnitId()+"-"+next.getType();
	          }
	          if(ordered.size() > 0){
	        	  Collections.sort(ordered, actionComparator);
	        	  actionQueue.addAll(i, ordered);
	        	  // Advancing i this way puts it on the original type-10 action, which the loop
	        	  // then steps past.
	        	  i+= ordered.size();//will be incremented at end of loop
	          }
	      }
      }
      
    }
    
    
    
    
    /**
     * Returns +1 for a player-side type-1 unit, -1 for an other-side type-1 unit, and 0 for any
     * other type.
     */
    public int getSide(int enemyId) {
    	BattleUnit enemy = (BattleUnit)entryById.get(enemyId);
    	return (enemy.isPlayerSide() ? 1: -1) *(enemy.getType()==1 ? 1 : 0);
    }
    
    /**
     * Returns the skin of the first type-1 unit on the side opposite friendSide, or null if there
     * is none. The cast holds because buildSide makes an ArenaSoldier for every type other than 2
     * and 6.
     */
    public CharacterSkin getOpposingSprite(boolean friendSide) {
    	CharacterSkin opponent=null;
        for (BattleUnit entry : (Set<BattleUnit>)spriteByEntry.keySet()) {
    	    if (entry.getType() == 1 && entry.isPlayerSide() != friendSide) { 
    	    	opponent= ((ArenaSoldier)spriteByEntry.get(entry)).sprite;
    	    	break;
    	    }
        }
    	return opponent;
    }
    
    
    public boolean hasMoreFrames(){
    	return actionIndex < actionQueue.size() || currentStep.hasNextTurn();
    }
    
    /**
     * Sums the counts of type-1 units on the side opposite friendSide.
     */
    public int getMaxHp(boolean friendSide) {
    	int left = 0;
    	for(BattleUnit entry : (Collection<BattleUnit>)entryById.values()){
    		left +=  entry.getType()!=1 ? 0 : (entry.isPlayerSide() != friendSide ? entry.getCount() : 0);
    	}
    	return left;
    }
    
    
    
    public BattleUnit getFighter(int cardid){
    	return (BattleUnit)entryById.get(cardid);
    }
    
    /**
     * When there is no current step or it has no more turns, the next step is built. Otherwise the
     * current step advances. If UnknownActionException is thrown, it is printed and currentStep
     * stays unchanged, but the failing action has already been consumed from the queue.
     */
    public void decodeNext() throws InvalidWeaponException{
    	if(currentStep == null || !currentStep.hasNextTurn()) {
    		try {
				buildNextStep();
			} catch (UnknownActionException e) {
				e.printStackTrace();
			}
    	}
    	else currentStep.advanceTurn();
    }
    
    
    public boolean isRightMultiple() {
		return rightHasMultiple;
	}
    

	public boolean isLeftMultiple() {
		return leftHasMultiple;
	}
	
	
	public ArrayList getNewSprites(){
		return currentStep.getActions();
	}
	
	public ArrayList getNewEffects(){
		return currentStep.getEvents();
	}
    
}
