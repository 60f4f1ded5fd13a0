/*
 * Serializable base for response data. It carries a data type, a list of error messages, a
 * closed-market flag and the last request time. Most members are plain accessors. addErrorMsg is
 * the only one with logic: it adds a message only when no stored message has both the same id and
 * the same text.
 */
package com.welnelio.network.http;

import java.io.Serializable;
import java.util.Vector;

public abstract class QuoteResponse implements Serializable {

	private static final long serialVersionUID = -5202638343568260812L;

    protected int m_nDataType = 0;
    /**
     * Starts as an empty Vector. If setVtMsg replaces it with null, addErrorMsg then does nothing.
     */
    protected Vector<QuoteRequestErrorMsg> mVtMsg = new Vector<QuoteRequestErrorMsg>();
    protected boolean isCloseMarketTime = false;
    protected long lastRequestTime = 0;


    public int getDataType() {
        return m_nDataType;
    }

    public void setDataType(int dataType) {
    	this.m_nDataType = dataType;
    }

    /**
     * Example: adding (5,"timeout") twice keeps one entry, but a later (5,"busy") is still added
     * because its text differs. Null entries in the list are skipped during the check.
     */
    public void addErrorMsg(QuoteRequestErrorMsg msg) {
        if (mVtMsg != null) {
            boolean bExist = false;
            for (int i = 0; i < mVtMsg.size(); i++) {
                if (mVtMsg.get(i) != null) {
                    if (mVtMsg.get(i).mMsgId == msg.mMsgId) {
                        if (mVtMsg.get(i).mstrMsg.equals(msg.mstrMsg)) {
                            bExist = true;
                            break;
                        }
                    }
                }
            }
            if (!bExist) {
                mVtMsg.addElement(msg);
            }
        }
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    /**
     * Returns the stored Vector itself, so changes made by a caller affect this response.
     */
    public Vector<QuoteRequestErrorMsg> getVtMsg() {
        return mVtMsg;
    }

    public boolean isCloseMarketTime() {
        return isCloseMarketTime;
    }

    public void setCloseMarketTime(boolean isCloseMarketTime) {
        this.isCloseMarketTime = isCloseMarketTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public void setVtMsg(Vector<QuoteRequestErrorMsg> mVtMsg) {
        this.mVtMsg = mVtMsg;
    }
    
    

}
