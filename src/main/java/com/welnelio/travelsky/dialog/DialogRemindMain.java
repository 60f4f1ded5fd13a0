/*
 * Builds and shows a translucent reminder dialog in one of two forms: a caller-supplied layout
 * that closes on any touch, or the shared dialog_remind layout with optional confirm and cancel
 * buttons, an optional image and a message. The nested Builder creates its DialogRemindMain up
 * front and collects settings through chained setters. create() or show() then inflates the chosen
 * layout, wires it into that single dialog and applies the cancel and key listeners. The dialog's
 * bTouchClose flag is state the two classes share: only the Builder sets it, and onTouchEvent
 * reads it to decide whether a touch dismisses the dialog.
 */
package com.welnelio.travelsky.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.R;

/**
 * 首页提醒弹出自定义对话框类
 */
public class DialogRemindMain extends Dialog {

    /**
     * Static style resource passed to the Dialog superclass by the two-argument constructor, which
     * the Builder always uses.
     */
    private static int mStyle = R.style.dialog_remind;

    /**
     * Uses the platform default theme and leaves the window as it is, so a dialog made this way
     * keeps its title area and full opacity.
     */
    public DialogRemindMain(Context context) {
        super(context);
    }

    /**
     * Applies mStyle, removes the title bar and sets the window alpha to 0.8, so the whole dialog
     * is drawn at 80% opacity.
     */
    public DialogRemindMain(Context context, int theme) {
        super(context, mStyle);

        // 取消标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above has to run before any content view is set; the Builder only
        // sets content later, in create() or show().
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f; // 设置透明度
        getWindow().setAttributes(lp);
    }

    /**
     * Only the Builder's custom-layout branch sets this to true; with the standard dialog_remind
     * layout it stays false, and touches do not close the dialog.
     */
    private boolean bTouchClose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 添加触摸屏幕就关闭窗口的功能
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dismisses on any touch event that reaches the dialog while bTouchClose is set; returning
        // false leaves the event unconsumed in both cases.
        if (bTouchClose) {
            this.dismiss();
        }
        return false;
    }

    /**
     * Each Builder owns exactly one dialog, created in its constructor. Layout, image, message,
     * cancelability and listener registration reach that dialog only when create() or show() runs.
     * The button listeners are instead read from the Builder's fields at click time, so changing
     * them afterwards still changes what a click does.
     */
    public static class Builder {
        private Context context;
        private String positiveButtonText = null;
        private String negativeButtonText = null;
        /**
         * Left package-visible; the anonymous click handlers in create() and show() read these
         * fields when the button is pressed, not when the handler is built.
         */
        OnClickListener positiveButtonClickListener;
        OnClickListener negativeButtonClickListener;
        private OnCancelListener cancelListener;
        private OnKeyListener keyListener;
        private String message;
        private String title;
        private View contentView;
        /**
         * Layout resource for the touch-to-close form; -1 means not set and selects the standard
         * dialog_remind layout instead.
         */
        private int iFootstep = -1;
        /**
         * Background resource for the standard layout's image view; -1 hides that view with GONE.
         */
        private int imageID = -1;
        /**
         * Passed to dialog.setCancelable. Its false default means the cancel listener is never
         * attached unless setCancelable(true) is called.
         */
        private boolean bCancelable = false;
        /**
         * picRes is a view id inside the custom layout and picID a drawable resource; -1 in either
         * means not set.
         */
        private int picRes = -1;
        private int picID = -1;

        /**
         * Because this is created once, calling create() or show() more than once reconfigures and
         * returns the same instance.
         */
        final DialogRemindMain dialog;

        public Builder(Context context) {
            this.context = context;
            // Goes through the two-argument constructor, so every Builder dialog is untitled and
            // 80% opaque.
            dialog = new DialogRemindMain(context, mStyle);
        }

        public Builder setImage(int imageID) {
            this.imageID = imageID;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // Resolves the resource text through the context at call time; later string-based
            // calls overwrite it.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            // Stored on the Builder only; create() and show() do not read title.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         * 
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText,
                OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         * 
         * @param negativeButtonText
         * @return
         */
        public Builder setNegativeButton(int negativeButtonText,
                OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * 提醒文本框
         * 
         * @param i
         * @return
         */
        public Builder setFootstep(int i) {
            // Any value other than -1 is inflated as a layout by create() or show(). That layout
            // replaces the standard one completely, so buttons, image and message settings are not
            // applied, and the dialog closes on touch.
            this.iFootstep = i;
            return this;
        }

        /**
         * 按返回键是否可以返回
         * 
         * @param bFlag
         * @return
         */
        public Builder setCancelable(boolean bFlag) {
            // Read by create() and show(); also decides whether the cancel listener is attached at
            // all.
            this.bCancelable = bFlag;
            return this;
        }

        /**
         * 设置背景图片
         * 
         * @param iRes
         * @param pResID
         * @return
         */
        public Builder setBackground(int iRes, int pResID) {
            // show() needs both values and sets picID as the background of the ImageView with id
            // picRes. create() uses only picID and sets it on the root view of the custom layout.
            this.picRes = iRes;
            this.picID = pResID;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        /**
         * Builds the dialog the same way create() does, except for how the custom layout's
         * background is applied, and then calls dialog.show() before returning it.
         */
        public DialogRemindMain show() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Custom-layout branch: nothing from the button, image or message setters is used
            // here.
            if (iFootstep != -1) {
                View layout = inflater.inflate(iFootstep, null);

                // Both ids are required here. For example, setBackground(R.id.x, R.drawable.y)
                // finds view x in the inflated layout, casts it to ImageView and gives it
                // background y.
                if (picID != -1 && picRes != -1) {
                    ImageView img = (ImageView) layout.findViewById(picRes);
                    img.setBackgroundResource(picID);
                }

                dialog.setContentView(layout);
                // Lets onTouchEvent dismiss the dialog on the first touch it receives.
                dialog.bTouchClose = true;
            } else {
                // Standard branch: each optional part is either wired up or hidden with GONE so
                // that it takes no space.
                View layout = inflater.inflate(R.layout.dialog_remind, null);
                dialog.setContentView(layout);

                // set the confirm button
                if (positiveButtonClickListener != null
                        || positiveButtonText != null) {
                    // The button is kept when either a listener or a text was given. A click calls
                    // the listener, if there is one, with BUTTON_POSITIVE and then always
                    // dismisses.
                    layout.findViewById(R.id.dialog_remind_ok)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (positiveButtonClickListener != null)
                                        positiveButtonClickListener.onClick(
                                                dialog,
                                                DialogInterface.BUTTON_POSITIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    // With neither a listener nor a text set, the confirm button is removed from
                    // the layout.
                    layout.findViewById(R.id.dialog_remind_ok)
                            .setVisibility(View.GONE);
                }

                // set the cancel button
                if (negativeButtonClickListener != null
                        || negativeButtonText != null) {
                    // Same rule as the confirm button, reporting BUTTON_NEGATIVE before
                    // dismissing.
                    layout.findViewById(R.id.dialog_remind_cancel)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (negativeButtonClickListener != null)
                                        negativeButtonClickListener
                                                .onClick(
                                                        dialog,
                                                        DialogInterface.BUTTON_NEGATIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    layout.findViewById(R.id.dialog_remind_cancel)
                            .setVisibility(View.GONE);
                }

                // set the custom dialog image pic
                if (imageID == -1) {
                    // imageID still at -1 means no image was set, so the image view is hidden.
                    layout.findViewById(R.id.dialog_remind_img)
                            .setVisibility(View.GONE);
                } else {
                    ((ImageView) layout.findViewById(R.id.dialog_remind_img))
                            .setBackgroundResource(imageID);
                }

                // set the custom dialog promote message
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.dialog_remind_content))
                            .setText(message);
                }
            }

            // The cancel listener is registered only when the dialog is cancelable; with
            // bCancelable false a listener given to the Builder is dropped.
            if (cancelListener != null && bCancelable) {
                dialog.setOnCancelListener(cancelListener);
            }

            // Registered whenever set, regardless of cancelability, so it still receives key
            // presses on a dialog that the back key cannot close.
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }

            // Applied after both branches, so the custom layout form follows the same cancelable
            // setting.
            dialog.setCancelable(bCancelable);
            dialog.show();
            return dialog;
        }

        /**
         * Configures the dialog like show() but does not display it; the caller has to call show()
         * on the returned dialog.
         */
        public DialogRemindMain create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (iFootstep != -1) {
                View layout = inflater.inflate(iFootstep, null);

                // Only picID is checked here; it becomes the background of the whole inflated
                // layout, and picRes is not used.
                if (picID != -1) {
                    layout.setBackgroundResource(picID);
                }

                dialog.setContentView(layout);
                // Same touch-to-close switch as in show().
                dialog.bTouchClose = true;
            } else {
                View layout = inflater.inflate(R.layout.dialog_remind, null);
                dialog.setContentView(layout);

                // set the confirm button
                if (positiveButtonClickListener != null
                        || positiveButtonText != null) {
                    layout.findViewById(R.id.dialog_remind_ok)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (positiveButtonClickListener != null)
                                        positiveButtonClickListener.onClick(
                                                dialog,
                                                DialogInterface.BUTTON_POSITIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    layout.findViewById(R.id.dialog_remind_ok)
                            .setVisibility(View.GONE);
                }

                // set the cancel button
                if (negativeButtonClickListener != null
                        || negativeButtonText != null) {
                    layout.findViewById(R.id.dialog_remind_cancel)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (negativeButtonClickListener != null)
                                        negativeButtonClickListener
                                                .onClick(
                                                        dialog,
                                                        DialogInterface.BUTTON_NEGATIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    layout.findViewById(R.id.dialog_remind_cancel)
                            .setVisibility(View.GONE);
                }

                // set the custom dialog image pic
                if (imageID == -1) {
                    layout.findViewById(R.id.dialog_remind_img)
                            .setVisibility(View.GONE);
                } else {
                    ((ImageView) layout.findViewById(R.id.dialog_remind_img))
                            .setBackgroundResource(imageID);
                }

                // set the custom dialog promote message
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.dialog_remind_content))
                            .setText(message);
                }
            }

            // Same rule as in show(): the listener is attached only when cancelable.
            if (cancelListener != null && bCancelable) {
                dialog.setOnCancelListener(cancelListener);
            }

            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }

            dialog.setCancelable(bCancelable);
            // Returned unshown, with cancelability already applied.
            return dialog;
        }

    }
}
