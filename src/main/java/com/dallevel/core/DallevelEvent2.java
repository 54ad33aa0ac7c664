/*
 * Event keys for account, social, chat, group and game changes that reach listeners.
 */
package com.dallevel.core;

public enum DallevelEvent2 implements EventKey
{
  Account, Relation, NotificationCnt, Chat, Search, RecentSocialPeer, 
  AppList, GroupInfo, GroupInfoExt, GroupChat, GroupSearch, GroupCreateRank, GameConfig, GameEvent, MatchVersionDone, MatchVersionError, MatchVersionProgress;
}
