/*
 * Callback for authorization outcomes: a Bundle on success, or an exception, a dialog error or a
 * cancel.
 */
package com.weibo.android.lib;

import android.os.Bundle;

public interface WeiboAuthListener {
    public void onComplete(Bundle values);

    public void onWeiboException(WeiboException e);

    public void onError(WeiboDialogError e);

    public void onCancel();
}
