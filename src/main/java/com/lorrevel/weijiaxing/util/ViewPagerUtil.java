/*
 * Runs an image carousel. The constructor stores a ViewPager, an indicator LinearLayout and the
 * image URL list, and setViewPager connects them. setViewPager sets a ViewPagerAdapter, adds one
 * dot view per URL, and keeps the dots and currentIndex in step through a page-change listener. It
 * also starts a Timer whose task sends the next index to a Handler every 3 seconds. The Handler
 * runs on the thread that called setViewPager, and the pager and dots are changed there.
 */
package com.lorrevel.weijiaxing.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.ui.ViewPagerAdapter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ViewPagerUtil {
	
	/**
	 * The constructor fills every field except mCircleImages and timer, which setViewPager
	 * creates.
	 */
	private ViewPager viewPager;
	private ImageView[] mCircleImages;
	private LinearLayout llHottestIndicator;
	private List<String> imgUrl;
	private static final int UPDATE_VIEWPAGER = 0;  
	/**
	 * Holds the last selected page; onPageSelected writes it, and so does the timer task when it
	 * wraps.
	 */
	private int currentIndex = 0;
	private Context context;
	private Timer timer;
	
	/**
	 * 构造函数 需要参数 viewpager 与 存有图片ul的list
	 * @param viewpager
	 * @param imgUrls
	 */
	public ViewPagerUtil(Context context,ViewPager viewpager,LinearLayout ll_ViewPagerIndicator,List<String> imgUrls) {
		super();
		this.context = context;
		viewPager = viewpager;
		imgUrl = imgUrls;
		llHottestIndicator = ll_ViewPagerIndicator;
	}
	
	/**
	 * 设置viewpager 
	 */
	@SuppressLint("HandlerLeak")
	public void setViewPager(){
		ViewPagerAdapter imageAdapter = new ViewPagerAdapter(context, imgUrl);  
		viewPager.setAdapter(imageAdapter);
		
		// The no-argument Handler uses the calling thread's Looper, so indexes sent from the Timer
		// thread are applied on that thread.
		final Handler mHandler = new Handler() {  
	            @Override  
	            public void handleMessage(Message msg) {  
	                switch (msg.what) {  
	                    case UPDATE_VIEWPAGER:  
	                        // Once the screen closes the timer stops, so it holds no views.
	                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
	                            timer.cancel();
	                            break;
	                        }
	                        // Index 0 is sent only after the last page, so the jump back to the
	                        // start skips the scroll animation; every other index animates.
	                        if (msg.arg1 != 0) {  
	                        	viewPager.setCurrentItem(msg.arg1);//如果不是第一张就整体滑动到下一位置
	                        } else {  
	                        	viewPager.setCurrentItem(msg.arg1, false); //在第一张的时候直接切换到第一张（不要动画效果）
	                        }  
	                    // The UPDATE_VIEWPAGER case has no break and falls through to this case,
	                    // which does nothing.
	                    default:  
	                        break;  
	                }  
	            }  
	        };  
	        
		//初始化指示灯
        System.out.println(imgUrl.size());
		// Makes one dot per URL; the first dot starts grey to mark the selected page.
		mCircleImages = new ImageView[imgUrl.size()];  
		        for (int i = 0; i < mCircleImages.length; i++) {  
		            ImageView imageView = new ImageView(context);  
		            // Sizes are in pixels: 10 x 10 dots with 5 px on each side.
		            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
		            params.setMargins(5,0 , 5, 0);  
		            imageView.setLayoutParams(params);  
		            if (i==0)
		            	imageView.setBackgroundResource(R.drawable.bullet_grey);  
		            else
		            	imageView.setBackgroundResource(R.drawable.bullet_white);  
		            mCircleImages[i] = imageView;  
		            llHottestIndicator.addView(mCircleImages[i]);  
		        }  
		        	        	
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {						
						@Override
						public void onPageSelected(int position) {
							// position indexes mCircleImages, so it must be below imgUrl.size().
							int count = mCircleImages.length;
							for (int i = 0; i < count; i++) {  
			                    if (i == position) {  
			                    	mCircleImages[i].setBackgroundResource(R.drawable.bullet_grey);
			                    } else {
			                    	mCircleImages[i].setBackgroundResource(R.drawable.bullet_white);
			                    }  
			                }  
			                // The timer task reads this value, so after a manual swipe the next
			                // tick continues from the page the user chose.
			                currentIndex = position;  
						}
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
							
						}
						// Set by a drag and cleared once the pager settles on a page.
						private boolean dragged;
						@Override
						public void onPageScrollStateChanged(int state) {
							switch (state) {  
			                    case ViewPager.SCROLL_STATE_DRAGGING:
			                        dragged = true;
			                        break;
			                    case ViewPager.SCROLL_STATE_SETTLING:
			                        dragged = false;
			                        break;
			                    // A drag that ends idle on the last page without
			                    // settling (past its edge) jumps to the first, and one on the first
			                    // jumps to the last, both without animation.
			                    case ViewPager.SCROLL_STATE_IDLE:                       
			                        //ViewPaper 无论是滑动还是不滑动，自动切换时，向右滑动到最后一张时再接着向右滑动，自动滑动到第一张，向左滑动到第一张再接着向左滑动，自动滑动到最后一张。下同  
			                        if (dragged && viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {                            
			                            viewPager.setCurrentItem(0, false);                        
			                        }                         
			                        else if (dragged && viewPager.getCurrentItem() == 0) {                             
			                            viewPager.setCurrentItem(viewPager                                    
			                                    .getAdapter().getCount() - 1, false);                        
			                        }                    
			                        break;                
			                }  
						}
					});

		        // A second call replaces the first call's timer.
		        if (timer != null) {
		        	timer.cancel();
		        }
		        timer = new Timer();  
                //自动切换ViewPager图片的效果
                 TimerTask task = new TimerTask() {  public void run() {   
                	 // With 3 images the index goes 0→1→2→0: at the last index currentIndex
                	 // becomes -1, so arg1 becomes 0.
                	 Message message = new Message();   
                	 message.what = UPDATE_VIEWPAGER;  
			                if (currentIndex == imgUrl.size() - 1) {
			                	currentIndex = -1;   
			                }   
			                message.arg1 = currentIndex + 1;  
			                // The index goes through mHandler, so the pager is changed on the
			                // Handler's thread and not on the Timer thread.
			                mHandler.sendMessage(message);
			                }
	                 };  
	         	// First tick after 3 s, then every 3 s. The Timer is kept in a field, so a new call
	         	// or the closed screen cancels it.
	         	timer.schedule(task, 3000, 3000);  
        }
}
