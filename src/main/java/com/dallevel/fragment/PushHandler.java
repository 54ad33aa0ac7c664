package com.dallevel.fragment;

import com.dallevel.data.Push;
import com.dallevel.net.socket.DallevelMsg;
import com.dallevel.net.socket.JsonModel;
import com.dallevel.net.socket.MessageListener;

class PushHandler extends MessageListener {

	final ChatFragment owner;

	PushHandler(ChatFragment owner, Class model) {
		super(model);
		this.owner = owner;
	}

	/**
	 * Only type 1 DallevelMsg pushes from the current chat partner are passed on; all other pushes
	 * are dropped.
	 */
	protected void handlePush(Push push) {
		if ((push.msg instanceof DallevelMsg)) {
			DallevelMsg msg = (DallevelMsg) push.msg;
			if ((msg.getType() == 1)
					&& (msg.getFrom().equals(owner.chatUser
							.getId()))) {
				owner.getDataManager().handleChatPush(push, owner.getActivity());
			}
		}
	}

	@Override
	protected void onEvent(JsonModel jsonModel) {
		// The cast relies on the listener being built with Push.class, as registerPushHandlers
		// does.
		handlePush((Push) jsonModel);
	}
}
