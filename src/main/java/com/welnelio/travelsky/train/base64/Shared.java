/*
 * Holds the standard Base64 alphabet and its '=' padding character.
 */
package com.welnelio.travelsky.train.base64;

class Shared {
	
	static String chars = 	"ABCDEFGHIJKLMNOPQRSTUVWXYZ"
							 +"abcdefghijklmnopqrstuvwxyz"
							 +"0123456789+/";
	static char pad = '=';
}
