/*
 * Wraps a share-text response: a code, a message and a list of ShareMessage entries.
 */
package com.welnelio.travelsky.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取文稿接口返回值封装
 * 
 */
public class ShareMessgeResult {

    public String resultcode;
    public String message;

    private List<ShareMessage> result = new ArrayList<ShareMessage>();

    public List<ShareMessage> getResult() {
        return result;
    }

    /**
     * Counts the entries in the same list that getResult returns, so it includes any entries a
     * caller added through that list.
     */
    public int size() {
        return result.size();
    }
}
