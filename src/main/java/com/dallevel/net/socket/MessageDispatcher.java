/*
 * Turns raw socket text into typed messages: handleRaw parses the JSON, gets a model from the
 * subclass's createMessage, fills it with fromJson, then posts a DispatchTask, so listeners run
 * later on the handler's thread, not inside handleRaw.
 */
package com.dallevel.net.socket;

import android.os.Handler;

import java.util.LinkedHashSet;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageDispatcher {
    /**
     * Made without a Looper argument, so it binds to the thread that builds the dispatcher.
     */
    private Handler handler = new Handler();
    LinkedHashSet listeners = new LinkedHashSet();

    protected abstract JsonModel createMessage(JSONObject json)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException;

    public void dispatch(JsonModel model) {
        this.handler.post(new DispatchTask(this, model));
    }

    public void addListener(MessageListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Bad JSON throws to the caller; createMessage failures and cast errors are printed and the
     * message is dropped.
     */
    public void handleRaw(String msg) throws JSONException {
        JSONObject json = new JSONObject(msg);
        try {
            JsonModel message = createMessage(json);
            message.fromJson(json);
            dispatch(message);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (ClassNotFoundException e3) {
            e3.printStackTrace();
        } catch (ClassCastException e4) {
            e4.printStackTrace();
        }
    }

    public void removeListener(MessageListener listener) {
        this.listeners.remove(listener);
    }
}
