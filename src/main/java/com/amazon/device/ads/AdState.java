/*
 * Holds the changeable record of one ad request: the context it was made for, the response and
 * bids received, load and expiry flags, its paging position, identifiers and a URL. Only the
 * context is fixed at construction. A fresh MetricsCollector is also made there, so counters
 * recorded while the request URL is built, such as the one AdUrlBuilder records, stay with this
 * request alone.
 */
package com.amazon.device.ads;

import java.util.ArrayList;

/* 
 * AdState: Holds the state of a single ad request and the ad it produced.
 */
class AdState {
	private ArrayList bids;

    /*
     * Represents the AdContext for which this ad was requested.
     */
    private final AdContext adContext;

    /*
     * Represents the response received for this ad.
     */
    private AdResponse response;
    private boolean loaded;
    private boolean expired;
    /**
     * Both start at 0 and change only through their setters; nothing here checks that the index
     * stays below the count.
     */
    private int pageIndex = 0;
    private int pageCount = 0;
    private String slotId;
    private String adId;
    private String url;

    /*
     * Metrics for the current ad request
     */
    private MetricsCollector metrics;
    
    
    public AdState(AdContext adContext) {
        this.adContext = adContext;
        // Each state gets its own collector, so metrics never mix between requests.
        this.metrics = new MetricsCollector();
    }
    
    
    //
    // Getters and setters
    //

    protected AdContext getAdContext() {
        return this.adContext;
    }


    protected void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    
    protected void setResponse(AdResponse response) {
        this.response = response;
    }
    
    protected void setAdId(String id) {
        this.adId = id;
    }
    
    protected void setBids(ArrayList bids) {
        this.bids = bids;
    }
    
    protected void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    protected String getAdId() {
        return this.adId;
    }

    protected void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
    
    protected void setSlotId(String slotId) {
        this.slotId = slotId;
    }
    
	public void setExpired(boolean expired) {
		this.expired = expired;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

    protected AdResponse getResponse() {
        return response;
    }
    
    /**
     * Returns the stored list itself, the same reference setBids was given.
     */
    protected ArrayList getBids() {
        return bids;
    }
    
    protected int getPageIndex() {
        return pageIndex;
    }

    protected int getPageCount() {
        return pageCount;
    }
    
    protected String getSlotId() {
        return slotId;
    }

    protected boolean isLoaded() {
        return loaded;
    }
    
    public boolean isExpired() {
        return expired;
    }

    public String getUrl() {
        return url;
    }

    public MetricsCollector getMetrics() {
        return metrics;
    }
}
