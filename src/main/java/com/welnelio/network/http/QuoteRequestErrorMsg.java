/*
 * A Serializable pair made of a numeric message id and its text. The no-argument constructor
 * starts them as 0 and "".
 */
package com.welnelio.network.http;

import java.io.Serializable;

public class QuoteRequestErrorMsg implements Serializable {
    private static final long serialVersionUID = 7815241649621266002L;

    protected int mMsgId;
    protected String mstrMsg;

    public QuoteRequestErrorMsg() {
        mMsgId = 0;
        mstrMsg = "";
    }

    public QuoteRequestErrorMsg(int nId, String pstrMsg) {
        mMsgId = nId;
        mstrMsg = pstrMsg;
    }

    public int getMsgId() {
        return mMsgId;
    }

    public void setMsgId(int mMsgId) {
        this.mMsgId = mMsgId;
    }

    /**
     * A null message reads back as "", while toString prints the raw field, which may show "null".
     */
    public String getStrMsg() {
        if (mstrMsg == null) {
            return "";
        }
        return mstrMsg;
    }

    public void setStrMsg(String mstrMsg) {
        this.mstrMsg = mstrMsg;
    }

    @Override
	public String toString() {
		return "[" + getClass().getSimpleName() + "] id : "+mMsgId+" msg : "+mstrMsg;
	}
}
