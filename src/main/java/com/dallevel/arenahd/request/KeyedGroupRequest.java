/*
 * After logging, reports its key as ready to ServerRequests, but only when the request ended with
 * a positive error code.
 */
package com.dallevel.arenahd.request;

public abstract class KeyedGroupRequest extends BaseRequest
{
  protected String groupKey;



  KeyedGroupRequest(String key)
  {
    this.groupKey = key;
  }

  @Override
  protected void logResponse()
  {
    super.logResponse();
    if (errorCode > 0)
      ServerRequests.getInstance().onEntryReady(groupKey);
  }
}
