/*
 * Handles the reply fields that several account calls share, passing each one to the service in a
 * fixed order: game config, the whole account body, advertised apps, server time, then any game
 * event. Subclasses that change local state do so first and then call this.
 */
package com.dallevel.net.request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;
import com.dallevel.data.AppInfo;
import com.dallevel.data.AppVersionInfo;
import com.dallevel.data.GameInfo;
import com.dallevel.tools.ServerClock;

public abstract class CommonResponseRequest extends SignedRequest {
    public CommonResponseRequest(DallevelService dispatcher, String appId, String password) {
        super(dispatcher, appId, password);
    }

    @Override
    protected void onResponse(JSONObject body) throws JSONException {
        if (!body.isNull("cfg")) {
            getListener().setGameConfig(new AppVersionInfo(body.optJSONObject("cfg")), this);
        }
        getListener().onAccountLoaded(body, this);

        // has is true even when the value is JSON null, and getJSONObject then throws
        // JSONException, so the later steps are skipped.
        if (body.has("ad")) {
            List<AppInfo> ads;
            JSONObject task;
            JSONObject adObject = body.getJSONObject("ad");
            // Each key of the ad object is an app id and its value is that app's data; an empty
            // object still passes on an empty list.
            ads = new ArrayList<AppInfo>(adObject.length());
            for (Iterator<String> ai = adObject.keys(); ai.hasNext(); ) {
                String appId = ai.next();
                task = adObject.getJSONObject(appId);
                ads.add(new AppInfo(appId, task));
            }
            getListener().setAppList(ads, this);
        }

        if (body.has("ts")) {
            ServerClock.setServerTime(body.getLong("ts"));
        }
        if (!body.isNull("event")) {
            GameInfo game = new GameInfo(body.optJSONObject("event"));
            getListener().setGameEvent(game, this);
        }
    }
}
