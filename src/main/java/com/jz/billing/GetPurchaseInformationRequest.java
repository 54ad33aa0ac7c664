/*
 * Asks the remote service for the purchase details behind notification ids, sending a fresh nonce
 * that NonceManager later requires in the signed reply.
 */
package com.jz.billing;

import android.os.Bundle;
import android.os.RemoteException;

class GetPurchaseInformationRequest
extends BillingRequest
{
  final BillingService billingService;
  private String[] notifyIds;
  /**
   * The last nonce sent, kept so that a failed send can withdraw it from the issued set.
   */
  private long nonce;
  
  public GetPurchaseInformationRequest(BillingService service, int startId, String[] notifyIds)
  {
    super(service, startId);
    this.billingService = service;
    this.notifyIds = notifyIds;
  }
  
  @Override
  protected void onRemoteException(RemoteException e)
  {
    super.onRemoteException(e);
    
    // Without this step, a nonce whose request never reached the service would stay accepted.
    NonceManager.removeNonce(this.nonce);
  }
  
  @Override
  long sendRequest()
    throws RemoteException
  {
    // A new nonce is drawn on every send, so a queued retry uses a different one from any earlier
    // attempt.
    this.nonce = NonceManager.generateNonce();
    Bundle request = makeRequestBundle(BillingRequestType.GET_PURCHASE_INFORMATION.name());
    request.putLong("NONCE", this.nonce);
    request.putStringArray("NOTIFY_IDS", this.notifyIds);
    Bundle response = BillingService.marketService.sendBillingRequest(request);
    
    if(BillingDebug.enabled)logResponse(response);
    
    return response.getLong("REQUEST_ID", -1L);
  }
}
