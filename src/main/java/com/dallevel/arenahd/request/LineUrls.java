/*
 * Pairs a line's main URL with its proxy URL, the two addresses LineManager switches between.
 */
package com.dallevel.arenahd.request;

class LineUrls {

	public String url, proxyUrl;

	public LineUrls(String url, String proxyUrl) {
		this.url = url;
		this.proxyUrl = proxyUrl;
	}

}
