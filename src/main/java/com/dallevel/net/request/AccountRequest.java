/*
 * Base for account calls that keep a login type and an account name; finish returns the name and
 * parseResponse the password, and subclasses fill in or override either one.
 */
package com.dallevel.net.request;

import com.dallevel.core.DallevelService;

public abstract class AccountRequest extends CommonResponseRequest {
    private int type;
    protected String accountName;

    public AccountRequest(DallevelService dispatcher, String appId, String password, int type) {
        super(dispatcher, appId, password);
        this.type = type;
    }

    public String finish() {
        return accountName;
    }

    public String parseResponse()
    {
        return password;
    }

    public final int getType() {
        return type;
    }
}
