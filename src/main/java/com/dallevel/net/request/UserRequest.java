/*
 * Base for requests that act as one user; it keeps the user id for subclasses' strings and adds it
 * as uid after the inherited parameters.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import com.dallevel.core.DallevelService;

public abstract class UserRequest extends SignedRequest {
    protected String userId;

    public UserRequest(DallevelService dispatcher, String appId, String password, String userId) {
        super(dispatcher, appId, password);
        this.userId = userId;
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("uid", userId);
    }
}
