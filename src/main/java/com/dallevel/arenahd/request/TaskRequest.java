/*
 * Sends "task" requests whose action is the task type, always including a TSK field. Type 6 clears
 * the player's daily monster and day and fires 278. Type 7 records the level bonus and fires 279
 * with the reward. Any non-zero error code after logging resets progress through ServerRequests.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import com.dallevel.arenahd.model.ItemRequirementSet;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskRequest extends BaseRequest {
    /**
     * Set only by the type 7 constructor, and passed as the payload of event 279.
     */
    private ItemRequirementSet reward;
    private int taskId;
    private String taskKey;
    private int taskType;

    public TaskRequest(int taskType) {
        this.taskType = taskType;
    }

    /**
     * Key-based form with type 0; the other constructors leave taskKey null.
     */
    TaskRequest(String taskKey) {
        this.taskKey = taskKey;
        this.taskType = 0;
    }

    public TaskRequest(int taskId, ItemRequirementSet reward) {
        this.taskType = 7;
        this.reward = reward;
        this.taskId = taskId;
    }

    @Override
    protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException {
        json.put("TSK", this.taskKey);
        this.response = sendRequest("task", this.taskType, json);
    }

    @Override
    protected void handleResponse(JSONObject json, ServerRequests serverRequests) throws JSONException {
        // The level bonus is set on the shared instance's player before the base handling runs.
        if (this.taskType == 7) {
            ServerRequests.getInstance().getPlayer().setLevelBonus(this.taskId);
        }
        super.handleResponse(json, serverRequests);
        switch (this.taskType) {
            case 6:
                serverRequests.getPlayer().setDailyMonster(0);
                serverRequests.getPlayer().setDailyDay(0);
                ServerRequests.getInstance().notifyEvent(278, (Object) null);
                return;
            case 7:
                ServerRequests.getInstance().notifyEvent(279, (Object) this.reward);
                return;
            default:
                return;
        }
    }

    @Override
    protected void logResponse() {
        super.logResponse();
        // A non-zero errorCode after the reply is logged resets progress; success leaves it
        // untouched.
        if (this.errorCode != 0) {
            ServerRequests.getInstance().resetProgress();
        }
    }
}
