/*
 * Reports an entity class and offers adding a friend and sending a friend request, each returning
 * a UUID.
 */
package com.dallevel.fragment;

import com.dallevel.data.BasicDallevelUser;

import java.util.UUID;

public interface FriendActionHandler {
	Class getEntityClass();

	UUID addFriend(BasicDallevelUser user);

	UUID sendFriendRequest(BasicDallevelUser user);
}
