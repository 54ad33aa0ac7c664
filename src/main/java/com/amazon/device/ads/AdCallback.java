package com.amazon.device.ads;

/**
 * The AdCallback interface is implemented by objects interested in receiving 
 * notifications about ad requests.
 */
public interface AdCallback {

    /**
     *  Callback indicating that a request has succeeded.
     */
    public void onSuccess();

    /**
     * Callback indicating that a request has failed.
     */
    public void onFailure();
}
