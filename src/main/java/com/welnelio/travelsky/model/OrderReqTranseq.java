/*
 * Groups an order's sequence and transaction numbers with its WebBankOrder, amount and the
 * request's result code, description and extra field.
 */
package com.welnelio.travelsky.model;

public class OrderReqTranseq {
    public String orderSeq;
    public String orderReqTranseq;
    public com.welnelio.travelsky.flight.model.WebBankOrder wbo;
    public String serialNo;
    public String orderAmount;
    public String resultCode;
    public String resultDescription;
    public String extendField;
}
