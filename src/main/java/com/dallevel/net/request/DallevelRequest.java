/*
 * Common base for this API's requests; it maps numeric result codes through the shared error table
 * and chooses the server base URL.
 */
package com.dallevel.net.request;

import com.dallevel.core.DallevelService;
import com.dallevel.net.ApiRequest;
import com.dallevel.net.GameErrorTable;
import com.dallevel.net.StatusCode;
import com.dallevel.tools.AccountPrefs;

public abstract class DallevelRequest extends ApiRequest {
    public DallevelRequest(DallevelService dispatcher) {
        super(dispatcher);
    }

    @Override
    protected StatusCode statusFromCode(int code) {
        return GameErrorTable.getInstance().getStatus(code);
    }

	@Override
	protected String getBaseUrl() {        
        // A set system property wins over everything else; otherwise the account preference picks
        // between two fixed hosts.
        if (System.getProperty("social.server.url") != null) return System.getProperty("social.server.url");
        if( AccountPrefs.getInstance().isUsingLine() )
        	return "http://203.0.113.7:7514/";
		return "https://api.service.example/"; 
	}

    /**
     * The cast holds because the constructor passes a DallevelService as the dispatcher.
     */
    protected DallevelService getListener() {
        return (DallevelService) dispatcher;
    }
}
