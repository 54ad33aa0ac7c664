/*
 * Remote billing response codes, matched by their position in the enum.
 */
package com.jz.billing;

public enum ResponseCode
{
  RESULT_OK, 
  RESULT_USER_CANCELED, 
  RESULT_SERVICE_UNAVAILABLE, 
  RESULT_BILLING_UNAVAILABLE, 
  RESULT_ITEM_UNAVAILABLE, 
  RESULT_DEVELOPER_ERROR, 
  RESULT_ERROR;
  
  /**
   * Returns the constant at that index: 2 gives RESULT_SERVICE_UNAVAILABLE, while -1 or 7 gives
   * RESULT_ERROR.
   */
  public static ResponseCode fromCode(int code)
  {
    ResponseCode[] codes = values();
    
    if ((code < 0) || (code >= codes.length)) {
      return RESULT_ERROR;
    }
    return codes[code];
  }
}
