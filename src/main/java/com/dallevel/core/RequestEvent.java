/*
 * Keys for the request queue's add and complete events and for the error path.
 */
package com.dallevel.core;

public enum RequestEvent implements EventKey
{
  Err, 
  AddRequest, 
  RequestComplete, 
  RequestEnd;
}
