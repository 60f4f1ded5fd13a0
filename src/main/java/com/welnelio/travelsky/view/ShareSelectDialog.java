/*
 * Shows a share dialog with SMS and Weibo options, built through the nested Builder. Chained
 * setters collect the listeners. show() then inflates the layout, wires each option that has a
 * listener, hides each option that has none, attaches any cancel listener and displays the dialog.
 * Clicking an option calls its listener with the dialog and a fixed index, then dismisses the
 * dialog.
 */
package com.welnelio.travelsky.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.welnelio.travelsky.R;

public class ShareSelectDialog extends Dialog {

    /**
     * Default theme shared by the first two constructors and by the Builder, which passes it to
     * the theme constructor.
     */
    private static int mStyle = R.style.dialog;

    public ShareSelectDialog(Context context) {
        super(context, mStyle);
    }

    public ShareSelectDialog(Context context, String strTitle) {
        super(context, mStyle);
        this.setTitle(strTitle);
    }

    public ShareSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class Builder {

        private Context context;
        private DialogInterface.OnCancelListener cancelListener;
        /**
         * Created once in the Builder constructor, so calling show() again on the same Builder
         * inflates a new layout into this same dialog.
         */
        final ShareSelectDialog dialog;

        DialogInterface.OnClickListener smsButtonClickListener;
        DialogInterface.OnClickListener weiboButtonClickListener;

        public Builder(Context context) {
            this.context = context;
            dialog = new ShareSelectDialog(context, mStyle);
        }

        public Builder setSmsButton(DialogInterface.OnClickListener listener) {
            this.smsButtonClickListener = listener;
            return this;
        }

        public Builder setWeiboButton(DialogInterface.OnClickListener listener) {
            this.weiboButtonClickListener = listener;
            return this;
        }
        
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }


        public ShareSelectDialog show() {
            @SuppressWarnings("static-access")
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; setContentView then attaches it to the dialog window.
            View layout = inflater.inflate(R.layout.remind_share_dialog, null);
            dialog.setContentView(layout);

            // An option without a listener is hidden instead of being shown without a click
            // handler.
            if (smsButtonClickListener != null) {
                layout.findViewById(R.id.sms_layout).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Index 0 identifies the SMS option to the listener; the dialog is
                                // dismissed after the listener returns.
                                if (smsButtonClickListener != null)
                                    smsButtonClickListener.onClick(dialog, 0);
                                dialog.dismiss();
                            }
                        });
            }else{
            	layout.findViewById(R.id.sms_layout).setVisibility(View.GONE); 
            }

            if (weiboButtonClickListener != null) {
                layout.findViewById(R.id.weibo_layout)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Index 1 identifies the Weibo option to the listener.
                                if (weiboButtonClickListener != null)
                                    weiboButtonClickListener.onClick(dialog, 1);
                                dialog.dismiss();
                            }
                        });
            }else{
            	layout.findViewById(R.id.weibo_layout).setVisibility(View.GONE);
            }
            
            // Without a listener, the dialog can still be cancelled with the back key because it
            // is made cancelable below.
            if(cancelListener!=null){
            	dialog.setOnCancelListener(cancelListener);
            }
            
            dialog.setCancelable(true);
            dialog.show();

            return dialog;
        }
    }
}
