package com.dallevel.arenahd.request;

/**
 * Crown fusion: the grphs kind-7 form of GroupRequest, sending FID and the group ID. The reply is
 * GroupRequest's (offers, money, event 46, and event 4098 when FID is 1000); ViewGroupActivity
 * recognises a failed fusion by this type.
 */
public class FuseRequest extends GroupRequest {

	FuseRequest(int fid, String groupId) {
		super(fid, groupId, 7);
	}
}
