/*
 * An exception whose message carries an HTTP status, for example "Status Code:404".
 */
package com.dallevel.arenahd.model;

public class HttpStatusException extends Exception
{
	public HttpStatusException(int statusCode)
	{
		super("Status Code:"+statusCode);
		
	}
}
