/*
 * Shows a full-width share menu that slides in with the AnimBottom style. The justToWeiXin flag
 * chooses between a layout with only the WeChat buttons and a full layout with further share
 * targets. Every share button reports to the single listener the caller passes in. The cancel
 * button and any tap above the pop_layout panel dismiss the window.
 */
package com.welnelio.travelsky.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnelio.travelsky.R;

/**
 * Popwindow 分享窗口类
 */
public class MSharePopWindow extends PopupWindow {

	private View mMenuView;  
	/**
	 * Looked up and wired only for the full layout; they stay null when justToWeiXin is true.
	 */
	private TextView btn_share_sms,btn_share_weibo,btn_share_yixin_friend,btn_share_yixin_friends;
	private TextView btn_share_wechat,btn_share_friends; 
	private TextView btn_cancel;
	
    /**
     * itemsOnClick receives every share button click, so it has to tell the buttons apart by view
     * id. Both layouts need btn_share_wechat, btn_share_friends, btn_cancel and pop_layout,
     * because those are looked up whichever layout is chosen.
     */
    public MSharePopWindow(Activity context,View.OnClickListener itemsOnClick,boolean justToWeiXin) {
        super(context);  

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (justToWeiXin) {
        	mMenuView = inflater.inflate(R.layout.share_pop_layout_just_for_wechat, null);
		}else{
	        mMenuView = inflater.inflate(R.layout.share_pop_layout, null);  
	        //初始化View
	        btn_share_sms = (TextView) mMenuView.findViewById(R.id.btn_share_sms);
	        btn_share_weibo = (TextView) mMenuView.findViewById(R.id.btn_share_sina_weibo);
	        btn_share_yixin_friend = (TextView) mMenuView.findViewById(R.id.btn_share_yixin_friend);
	        btn_share_yixin_friends = (TextView) mMenuView.findViewById(R.id.btn_share_yixin_friends);
	        
	        btn_share_sms.setOnClickListener(itemsOnClick);
	        btn_share_weibo.setOnClickListener(itemsOnClick);
	        btn_share_yixin_friend.setOnClickListener(itemsOnClick);
	        btn_share_yixin_friends.setOnClickListener(itemsOnClick);
		}
        // These lookups follow the branch because both layouts provide these ids.
        btn_share_wechat = (TextView) mMenuView.findViewById(R.id.btn_share_wechat);
        btn_share_friends = (TextView) mMenuView.findViewById(R.id.btn_share_friends);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
         
        //添加取消按钮监听事件
        btn_cancel.setOnClickListener(new View.OnClickListener() {              
            public void onClick(View v) {                   
                dismiss();                   
            }  
        });  

        //添加按钮监听事件
        btn_share_wechat.setOnClickListener(itemsOnClick);
        btn_share_friends.setOnClickListener(itemsOnClick);
        
        //设置PopupWindow的View  
        this.setContentView(mMenuView);  
        //设置PopupWindow弹出窗体的宽  
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);  
        //设置PopupWindow弹出窗体的高  
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
        //设置PopupWindow弹出窗体可点击  
        this.setFocusable(true);  
        //设置PopupWindow弹出窗体动画效果  
        this.setAnimationStyle(R.style.AnimBottom);  
        
        //实例化一个透明的ColorDrawable  
        ColorDrawable dw = new ColorDrawable(0x00000000);  
        
        //设置弹出窗体背景
        this.setBackgroundDrawable(dw); 
        
        //mMenuView添加OnTouchListener监听判断获取触屏位置 ，点击空白区域，若不处理，则无法退出popwindow
        mMenuView.setOnTouchListener(new View.OnTouchListener() {  

			@Override
			public boolean onTouch(View v, MotionEvent event) {
                // pop_layout's top is the y offset of the visible panel inside mMenuView. An
                // ACTION_UP above it, for example at y=120 when the top is 300, is a tap on the
                // transparent area and dismisses the window.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();  
                if(event.getAction()==MotionEvent.ACTION_UP){    
                    if(y<height){    
                        dismiss();    
                    }    
                }                  
				// Returns true for every touch that reaches mMenuView itself, including down and
				// move events and taps inside the panel that no child handled.
				return true;
			}             
        });
        
    }
  
}
