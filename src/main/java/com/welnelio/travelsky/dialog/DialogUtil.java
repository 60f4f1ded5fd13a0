/*
 * Static shortcuts that show a one-button message dialog through DialogRemind.Builder, filling in
 * a default title when none is given.
 */
package com.welnelio.travelsky.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具类
 */
public class DialogUtil {
    /**
     * 显示最简单的对话框，对话框只包含确定按钮
     * 
     * @param ctx
     *            上下文
     * @param msg
     *            对话框显示消息
     */
    public static void showSimpleDialog(Context ctx, String msg) {
        // Passes a null title, which the three-argument form replaces with the default.
        showSimpleDialog(ctx, null, msg);
    }

    /**
     * 显示最简单的对话框，对话框只包含确定按钮
     * 
     * @param ctx
     *            上下文
     * @param title
     *            标题
     * @param msg
     *            对话框显示消息
     */
    public static void showSimpleDialog(Context ctx, String title, String msg) {
        // Only null is replaced; any other title is passed through unchanged.
        if(title==null){
            title="提示";
        }
        // The confirm button is given a listener whose body is empty.
        new DialogRemind.Builder(ctx)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }
}
