/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk): there is no WeChat on this machine.
 * See openapi/WXAPIFactory for how requests are recorded and answered.
 */
package com.tencent.mm.sdk.modelmsg;

/** A web page link to share. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
