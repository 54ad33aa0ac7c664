/*
 * Orders members by descending rank and, within one rank, by descending level, for sorting
 * GroupMemberAdapter's sections.
 */
package com.dallevel.arenahd.ui;

class MemberComparator implements java.util.Comparator {

    final GroupMemberAdapter adapter;

    MemberComparator(GroupMemberAdapter group) {
        this.adapter = group;
    }

    public int compareMembers(com.dallevel.arenahd.model.ArenaStanding lhs, com.dallevel.arenahd.model.ArenaStanding rhs) {
        // The rank term is multiplied by 1000 so it outweighs any level gap smaller than 1000. For
        // example, levels 30 and 10 with ranks 2 and 3 give -20+1000=980, so the rank-3 member
        // sorts first.
        return (rhs.getLevel() - lhs.getLevel()) + 1000 * (rhs.getRank() - lhs.getRank());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareMembers((com.dallevel.arenahd.model.ArenaStanding) obj, (com.dallevel.arenahd.model.ArenaStanding) obj1);
    }
}
