package com.welnelio.travelsky.shareModule.comm;

/**
 * Text copying from a web page; WebViewActivity keeps a field of this type and uses no member of
 * it.
 */
public class WebViewCopy {
}
