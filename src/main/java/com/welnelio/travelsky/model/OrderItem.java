/*
 * Holds one order summary row as five public strings: record id, order id, price, main text and
 * date, none of them set by default.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class OrderItem implements Serializable {
    private static final long serialVersionUID = -6471035505254926407L;

    public String id;
    public String orderId;
    public String orderPrice;
    public String orderMain;
    public String orderDate;

}
