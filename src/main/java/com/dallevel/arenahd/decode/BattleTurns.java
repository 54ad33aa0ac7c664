/*
 * Steps a group of actions through numbered turns, collecting the sprites and events each action
 * yields for the current turn. The constructor sizes the run from the actions and builds turn 0 at
 * once, so getActions and getEvents are usable straight away. Callers then loop on hasNextTurn and
 * advanceTurn. The two returned lists are the same objects each time and are cleared on every
 * advance.
 */
package com.dallevel.arenahd.decode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class BattleTurns {
  private ArrayList actors;
  private ArrayList actions;
  private ArrayList events;
  private int turnCount;
  private int currentTurn;

  public BattleTurns(ArrayList actors) throws InvalidWeaponException {
    this.actors = actors;
    this.actions = new ArrayList();
    this.events = new ArrayList();
    initTurns();
    // Starting at -1 lets advanceTurn move to turn 0.
    currentTurn = -1;
    advanceTurn();
  }

  private void initTurns() {
    int actorCount = actors.size();
    // Requires at least one actor, since the first action is read unconditionally. With a single
    // actor, no delay or slots are applied.
    int turnCount = ((Action)actors.get(0)).totalLength();
    if (actorCount > 1) {
      int aggregatedDamage = 0;
      int phase = 0;
      Action a0 = ((Action)actors.get(0));
      if (a0 instanceof SkillAction) {
        SkillAction skillAction = (SkillAction) a0;
        aggregatedDamage = skillAction.getDamage();
        phase = skillAction.getLevel();
      }
      // Every actor, including the first, is delayed by the first action's speed. Each also gets
      // the first action's level and damage when it is a SkillAction, otherwise zeros. totalLength
      // is read after these calls, so any change they make to it counts toward the turn count.
      int duration = ((Action)actors.get(0)).getSpeed();
      for (Iterator it = actors.iterator(); it.hasNext(); ) {
        Action a = (Action) it.next();
        a.setDelay(duration);
        a.setSlots(phase, aggregatedDamage);
        int tc = a.totalLength();
        turnCount = tc > turnCount ? tc : turnCount;
      }
    }
    this.turnCount = turnCount;
  }

  public boolean hasNextTurn() {
    return currentTurn+1 < turnCount;
  }

  public void advanceTurn() throws InvalidWeaponException {
    currentTurn++;
    actions.clear();
    events.clear();
    for (Iterator it = actors.iterator(); it.hasNext(); ) {
      Action a = (Action) it.next();
      if (a.totalLength() > currentTurn) {
        // onStart fires on the turn equal to totalLength - 1; for example, an action of length 3
        // gets it at turn 2.
        if (a.totalLength() == currentTurn + 1) {
          a.onStart();
        }
        FighterSprite frame = a.getFrame(currentTurn);
        if (frame != null) {
          actions.add(frame);
        }
        Collection frameEvents = a.getEvents(currentTurn);
        if (frameEvents != null) {
          events.addAll(frameEvents);
        }
      }
    }
  }
  
  public ArrayList getActions() {
    return actions;
  }
  
  public ArrayList getEvents() {
    return events;
  }
}
