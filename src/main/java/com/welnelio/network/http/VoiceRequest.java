/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.welnelio.network.http;

public class VoiceRequest {
}
