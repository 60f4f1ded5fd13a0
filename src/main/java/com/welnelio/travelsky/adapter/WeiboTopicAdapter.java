/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.welnelio.travelsky.adapter;

public class WeiboTopicAdapter {
}
