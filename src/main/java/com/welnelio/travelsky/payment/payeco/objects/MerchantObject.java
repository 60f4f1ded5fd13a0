/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.welnelio.travelsky.payment.payeco.objects;

import java.io.Serializable;

public class MerchantObject implements Serializable {}
