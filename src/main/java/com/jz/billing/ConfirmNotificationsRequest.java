/*
 * Sends a CONFIRM_NOTIFICATIONS bundle carrying the given notification ids to the remote billing
 * service.
 */
package com.jz.billing;

import android.os.Bundle;
import android.os.RemoteException;

class ConfirmNotificationsRequest
extends BillingRequest
{
  final BillingService billingService;
  private String[] notifyIds;
  
  public ConfirmNotificationsRequest(BillingService service, int startId, String[] notifyIds)
  {
    super(service, startId);
    this.billingService = service;
    this.notifyIds = notifyIds;
  }
  
  @Override
  long sendRequest()
    throws RemoteException
  {
    Bundle request = makeRequestBundle(BillingRequestType.CONFIRM_NOTIFICATIONS.name());
    request.putStringArray("NOTIFY_IDS", this.notifyIds);
    Bundle response = BillingService.marketService.sendBillingRequest(request);
    
    if(BillingDebug.enabled)logResponse(response);
    
    // Returns -1 when the reply has no REQUEST_ID; trySend still counts that as sent.
    return response.getLong("REQUEST_ID", -1L);
  }
}
