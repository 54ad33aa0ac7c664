/*
 * Static lookup tables for battle skill ids: a map from selected ids to weapon records taken from
 * DataCache, plus three sets classing ids as attack, buff or defense skills. The tables are filled
 * once in the static initializer, so DataCache must already hold these skills when the class is
 * first used. An id may belong to several sets, and the predicates only test membership.
 */
package com.dallevel.arenahd.decode;

import com.dallevel.arenahd.model.Weapon;
import com.dallevel.arenahd.request.DataCache;
import com.battle.log.data.BattleAction;
import com.battle.log.data.BattleUnit;

import java.util.HashMap;
import java.util.HashSet;

class SkillTable extends BattleAction {
  private static HashMap skillInfos = new HashMap();
  private static HashSet attackSkills = new HashSet();
  private static HashSet buffSkills = new HashSet();
  private static HashSet defenseSkills = new HashSet();
  
  static {
    // Each skill is looked up once, here; later replacements in DataCache are not picked up by
    // this map.
    final DataCache data = DataCache.getInstance();
    
    skillInfos.put(107, data.getSkill(107));
    skillInfos.put(116, data.getSkill(116));
    skillInfos.put(216, data.getSkill(216));
    skillInfos.put(117, data.getSkill(117));
    skillInfos.put(118, data.getSkill(118));
    skillInfos.put(218, data.getSkill(218));
    skillInfos.put(119, data.getSkill(119));
    skillInfos.put(120, data.getSkill(120));
    skillInfos.put(123, data.getSkill(123));
    skillInfos.put(223, data.getSkill(223));
    skillInfos.put(1006, data.getSkill(1006));
    skillInfos.put(1007, data.getSkill(1007));
    skillInfos.put(1008, data.getSkill(1008));
    
    attackSkills.add(4);
    attackSkills.add(7);
    attackSkills.add(8);
    attackSkills.add(6);
    attackSkills.add(3);
    attackSkills.add(14);
    attackSkills.add(15);
    attackSkills.add(117);

    attackSkills.add(107);
    attackSkills.add(116);
    attackSkills.add(216);
    attackSkills.add(118);
    attackSkills.add(218);
    attackSkills.add(119);
    attackSkills.add(120);
    attackSkills.add(123);
    attackSkills.add(223);

    // 1002 is in both the attack set and the buff set.
    attackSkills.add(1002);
    
    buffSkills.add(11);
    buffSkills.add(5);
    buffSkills.add(10);

    buffSkills.add(19);
    buffSkills.add(20);
    buffSkills.add(18);
    // 10 is in both the buff set and the defense set.
    buffSkills.add(1002);
    
    // The defense set shares only id 10 with the buff set and none with the attack set.
    defenseSkills.add(10);
    defenseSkills.add(17);
    defenseSkills.add(22);
    defenseSkills.add(23);
    defenseSkills.add(24);
  }
  
  SkillTable(BattleUnit context, int skillId, String skillName) {
    super(context, skillId, skillName);
  }
  
  /**
   * Returns null for ids not loaded into the map above, such as 1002 or 4.
   */
  public static final Weapon getSkillInfo(int skillType) {
    return (Weapon) skillInfos.get(skillType);
  }
  
  public static final boolean isAttackSkill(int skillType) {
    return attackSkills.contains(skillType);
  }
  
  public static final boolean isBuffSkill(int skillType) {
    return buffSkills.contains(skillType);
  }
  
  public static final boolean isDefenseSkill(int skillType) {
    return defenseSkills.contains(skillType);
  }
}
