/*
 * Plays a fixed 15-frame sequence of star and circle sprites laid out in a 720×1024 reference
 * space. Each frame's positions, sizes and alphas sit in separate arrays, which loadFrameData
 * gathers into six parallel lists indexed by frame. Positions are scaled per axis and sizes by the
 * smaller axis factor. start resets the frame counter, shows the view and launches a
 * SparkleAnimationTask thread; each onDraw paints the current frame and advances the counter until
 * all 15 have been shown. stop clears the running flag and posts message 0 to a VisibilityHandler,
 * which hides the view on the handler's thread.
 */
package com.brarara.gallery3d.filtershow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.brarara.beautifulcamera.R;

import java.util.ArrayList;

public class SparkleAnimationView extends View {
    /**
     * The i-th entry of each list holds the array for frame i. The lists are untyped, so onDraw
     * casts every entry back to int[][] or int[].
     */
    private ArrayList starPositionLists, circlePositionLists;
	private ArrayList starSizeLists, circleSizeLists;
	private ArrayList starAlphaLists, circleAlphaLists;
    /**
     * Per frame: positions are {x, y} in reference pixels, sizes are sprite edge lengths, and
     * alphas are paint alpha values from 0 to 255. The sizes and alpha arrays need at least as
     * many entries as the positions array, because onDraw indexes them with the position index.
     * Extra entries are ignored, as with frame 0's second circle size.
     */
    private int[][] starPositionsFrame0 = { { 498, 140 }, { 563, 247 },{ 523, 441 } };
    private int[][] circlePositionsFrame0 = { { 587, 275 } };
    private int[]   starSizesFrame0 = { 75, 70, 110  };
    private int[]   circleSizesFrame0 = { 50, 35 }; 
    private int[]   starAlphaFrame0 = { 255, 255, 255 };
    private int[]   circleAlphaFrame0 = { 255 }; 
    
  
    private int[][] starPositionsFrame1 = {{ 523, 441 },{ 504, 480 }, { 587, 532 }};
    private int[][] circlePositionsFrame1 = {{ 627, 232 },{ 568, 395 }};
    private int[]   starSizesFrame1 = { 121, 72, 67 };
    private int[]   circleSizesFrame1 = { 47, 73 };
    private int[]   starAlphaFrame1 = { 255, 255, 255 };
    private int[]   circleAlphaFrame1 = { 255, 255 };
       
    private int[][] starPositionsFrame2 = { { 523, 400 }, { 504, 480 }, { 588, 531 },{413, 544}};
    private int[][] circlePositionsFrame2 = {{ 620, 351 },{ 547, 512 }};
    private int[]   starSizesFrame2 = { 116, 77, 70 ,122};
    private int[]   circleSizesFrame2 = { 50, 64 };
    private int[]   starAlphaFrame2 = { 255, 255, 255,255 };
    private int[]   circleAlphaFrame2 = { 255, 255 };    

    private int[][] starPositionsFrame3 = { {413, 544}};
    private int[][] circlePositionsFrame3 = {{ 596, 495 },{ 502, 641 }};
    private int[]   starSizesFrame3 = { 122 };
    private int[]   circleSizesFrame3 = { 55, 67 };
    private int[]   starAlphaFrame3 = { 255 };
    private int[]   circleAlphaFrame3 = { 255, 255 };    

    private int[][] starPositionsFrame4 = { { 114, 570 }, { 166, 680 }};
    private int[][] circlePositionsFrame4 = {{ 492, 609 },{ 337, 666 }};
    private int[]   starSizesFrame4 = { 78, 126 };
    private int[]   circleSizesFrame4 = { 82, 93 };
    private int[]   starAlphaFrame4 = { 255, 255 };
    private int[]   circleAlphaFrame4 = { 255, 255 };    

    private int[][] starPositionsFrame5 = {{ 220, 505 }, { 113, 570 }};
    private int[][] circlePositionsFrame5 = {{ 191, 651 },{ 312, 721 }};
    private int[]   starSizesFrame5 = { 79, 78 };
    private int[]   circleSizesFrame5 = { 83, 71};
    private int[]   starAlphaFrame5 = { 255, 255 };
    private int[]   circleAlphaFrame5 = { 255, 255 };
    
    private int[][] starPositionsFrame6 = {{ 111, 355 },{ 220, 505 }, { 113, 570 }};
    private int[][] circlePositionsFrame6 = {{116, 544},{233, 675}};
    private int[]   starSizesFrame6 = { 71, 79, 78 };
    private int[]   circleSizesFrame6 = { 181,74 };
    private int[]   starAlphaFrame6 = { 255, 255, 255 };
    private int[]   circleAlphaFrame6 = { 255, 255 };
    
    private int[][] starPositionsFrame7 = {{ 146, 172 },{ 111, 355 }, { 113, 570 }};
    private int[][] circlePositionsFrame7 = {{181, 236},{148, 446}};
    private int[]   starSizesFrame7 = { 124, 71, 78 };
    private int[]   circleSizesFrame7 = { 80,74 };
    private int[]   starAlphaFrame7 = { 255, 255, 255 };
    private int[]   circleAlphaFrame7 = { 255, 255 };
    
    private int[][] starPositionsFrame8 = {{ 497, 140 },{ 146, 172 },{ 111, 355 }, { 113, 570 }};
    private int[][] circlePositionsFrame8 = {{224, 205},{162, 376}};
    private int[]   starSizesFrame8 = { 80, 124, 71, 78 };
    private int[]   circleSizesFrame8 = { 75,70 };
    private int[]   starAlphaFrame8 = { 255, 255, 255, 255 };
    private int[]   circleAlphaFrame8 = { 255, 255 };
    
    private int[][] starPositionsFrame9 = {{ 497, 140 },{ 146, 172 },{ 111, 355 }, { 113, 570 }};
    private int[][] circlePositionsFrame9 = {{270, 174},{180, 306}};
    private int[]   starSizesFrame9 = { 80, 124, 71, 78 };
    private int[]   circleSizesFrame9 = { 70,70 };
    private int[]   starAlphaFrame9 = { 255, 255, 255, 255 };
    private int[]   circleAlphaFrame9 = { 255, 255 };
    
    private int[][] starPositionsFrame10 = {{ 497, 140 },{ 146, 172 },{ 111, 355 }, { 113, 570 }};
    private int[][] circlePositionsFrame10 = {{317, 141},{195, 236}};
    private int[]   starSizesFrame10 = { 80, 124, 71, 78 };
    private int[]   circleSizesFrame10 = { 70,70 };
    private int[]   starAlphaFrame10 = { 255, 255, 255, 255 };
    private int[]   circleAlphaFrame10 = { 255, 255 };
   
    private int[][] starPositionsFrame11 = {{ 497, 140 },{ 146, 172 }};
    private int[][] circlePositionsFrame11 = {{317, 107},{443, 88}};
    private int[]   starSizesFrame11 = { 71, 124 };
    private int[]   circleSizesFrame11 = { 55,43 };
    /**
     * Frame 11 draws everything at alpha 100.
     */
    private int[]   starAlphaFrame11 = { 100, 100 };
    private int[]   circleAlphaFrame11 = { 100, 100 };
    
    /**
     * Frames 12 to 14 share the same eleven star positions.
     */
    private int[][] starPositionsFrame12 = { { 498, 140 }, { 147, 173 },{ 563, 246 },{ 111, 354 },{ 523, 440 },{ 505, 480 },{ 221, 505},{ 587, 531},{ 414, 544},{ 113, 569},{ 137, 654}};
    private int[][] circlePositionsFrame12 = {{317, 107},{443, 88}};
    private int[]   starSizesFrame12 = { 50, 124, 40, 55, 110, 55, 60, 60, 90, 55, 100 };
    private int[]   circleSizesFrame12 = { 55,43 };
    private int[]   starAlphaFrame12 = { 200, 200 , 200, 200, 200, 200 , 200, 200, 200, 200, 200};
    private int[]   circleAlphaFrame12 = { 255, 255 };    

    private int[][] starPositionsFrame13 = { { 498, 140 }, { 147, 173 },{ 563, 246 },{ 111, 354 },{ 523, 440 },{ 505, 480 },{ 221, 505},{ 587, 531},{ 414, 544},{ 113, 569},{ 137, 654}};
    private int[][] circlePositionsFrame13 = {{317, 107},{443, 88}};
    /**
     * Every star size here is double the matching size in frames 12 and 14, at full alpha.
     */
    private int[]   starSizesFrame13 = { 100, 248, 80, 110, 220, 110, 120, 120, 180, 110, 200 };
    private int[]   circleSizesFrame13 = { 55,43 };
    private int[]   starAlphaFrame13 = { 255, 255 , 255, 255, 255, 255 , 255, 255, 255, 255, 255 };
    private int[]   circleAlphaFrame13 = { 100, 100 };  

    
    private int[][] starPositionsFrame14 = { { 498, 140 }, { 147, 173 },{ 563, 246 },{ 111, 354 },{ 523, 440 },{ 505, 480 },{ 221, 505},{ 587, 531},{ 414, 544},{ 113, 569},{ 137, 654}};
    private int[][] circlePositionsFrame14 = {{317, 107},{443, 88}};
    private int[]   starSizesFrame14 = { 50, 124, 40, 55, 110, 55, 60, 60, 90, 55, 100 };
    private int[]   circleSizesFrame14 = { 55,43 };
    private int[]   starAlphaFrame14 = { 200, 200 , 200, 200, 200, 200 , 200, 200, 200, 200, 200 };
    private int[]   circleAlphaFrame14 = { 255, 255 };   

    
    /**
     * scaleX and scaleY map reference x and y to screen pixels; scale sizes the sprites.
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private float scale = 1.0f;
    long delayMillis = 100;
    /**
     * Set true by startAnimation and false by stop.
     */
    boolean running=false;
    /**
     * Built on the thread that constructs the view, so its messages run on that thread's looper.
     */
    Handler visibilityHandler = new VisibilityHandler(this);
    /**
     * Index of the next frame to draw; onDraw advances it and start resets it.
     */
    int frameIndex = 0;
    
    private Bitmap starBitmap;    
    private Bitmap circleBitmap;
    
    /**
     * Example: a 1080×1920 display gives scaleX 1.5, scaleY 1.875 and scale 1.5.
     */
    public SparkleAnimationView(Context context,WindowManager windowManager){
    	super(context);
    	DisplayMetrics displayMetrics = new DisplayMetrics();
    	windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    	int screenWidth = displayMetrics.widthPixels;
    	int screenHeight = displayMetrics.heightPixels;
    	scaleX = screenWidth/720.0f;
    	scaleY = screenHeight/1024.0f;
    	
    	// The smaller factor keeps sprites square and sized to the narrower axis.
    	if(scaleX>scaleY)scale=scaleY;
    	else scale=scaleX;
    	
    	starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star);
    	
    	circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
		
		// The view stays hidden until start is called.
		setVisibility(View.GONE);
		// Runs after scale is fixed, so the 1.3 factor from applyDefaultScale stretches only
		// vertical positions. In the example above, scaleY becomes 2.4375 while scale stays 1.5.
		loadFrameData();
    }
    /**
     * A new paint per sprite, carrying the alpha that onDraw applies to it.
     */
    private Paint createStrokePaint(int alpha)
	{
		Paint stroke = new Paint();
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setAlpha(alpha);
		return stroke;
	}
    
        /**
         * Shows the view unless it is in the activated state, sets running, and starts a new
         * thread each time it is called.
         */
        private void startAnimation()
	{
		if (!isActivated())
		{
			setVisibility(View.VISIBLE);
		}
		running = true;
           new Thread(new SparkleAnimationTask(this)).start();
	}

	/**
	 * Called once from loadFrameData; any further call compounds the factor.
	 */
	private void applyDefaultScale()
	{
		multiplyScaleY(1.3f);
	}
    
    /**
     * The order of the add calls fixes the frame numbering. All six lists must end up with 15
     * entries, matching the bound in onDraw.
     */
    private void loadFrameData() {
		applyDefaultScale();
		
		starPositionLists = new ArrayList();
		circlePositionLists = new ArrayList();
	        starSizeLists= new ArrayList();
		circleSizeLists = new ArrayList();
		starAlphaLists= new ArrayList();
		circleAlphaLists = new ArrayList();

		starPositionLists.add(starPositionsFrame0);
		starPositionLists.add(starPositionsFrame1);
		starPositionLists.add(starPositionsFrame2);
		starPositionLists.add(starPositionsFrame3);
		starPositionLists.add(starPositionsFrame4);
		starPositionLists.add(starPositionsFrame5);
		starPositionLists.add(starPositionsFrame6);
		starPositionLists.add(starPositionsFrame7);
		starPositionLists.add(starPositionsFrame8);
		starPositionLists.add(starPositionsFrame9);
		starPositionLists.add(starPositionsFrame10);
		starPositionLists.add(starPositionsFrame11);
		starPositionLists.add(starPositionsFrame12);
		starPositionLists.add(starPositionsFrame13);
		starPositionLists.add(starPositionsFrame14);
		starSizeLists.add(starSizesFrame0);
		starSizeLists.add(starSizesFrame1);
		starSizeLists.add(starSizesFrame2);
		starSizeLists.add(starSizesFrame3);
		starSizeLists.add(starSizesFrame4);
		starSizeLists.add(starSizesFrame5);
		starSizeLists.add(starSizesFrame6);
		starSizeLists.add(starSizesFrame7);
		starSizeLists.add(starSizesFrame8);
		starSizeLists.add(starSizesFrame9);
	        starSizeLists.add(starSizesFrame10);
		starSizeLists.add(starSizesFrame11);
		starSizeLists.add(starSizesFrame12);
		starSizeLists.add(starSizesFrame13);
		starSizeLists.add(starSizesFrame14);
		starAlphaLists.add(starAlphaFrame0);
		starAlphaLists.add(starAlphaFrame1);
		starAlphaLists.add(starAlphaFrame2);
		starAlphaLists.add(starAlphaFrame3);
		starAlphaLists.add(starAlphaFrame4);
		starAlphaLists.add(starAlphaFrame5);
		starAlphaLists.add(starAlphaFrame6);
		starAlphaLists.add(starAlphaFrame7);
		starAlphaLists.add(starAlphaFrame8);
		starAlphaLists.add(starAlphaFrame9);
		starAlphaLists.add(starAlphaFrame10);
		starAlphaLists.add(starAlphaFrame11);
		starAlphaLists.add(starAlphaFrame12);
		starAlphaLists.add(starAlphaFrame13);
		starAlphaLists.add(starAlphaFrame14);		
				
		
		circlePositionLists.add(circlePositionsFrame0);
		circlePositionLists.add(circlePositionsFrame1);
		circlePositionLists.add(circlePositionsFrame2);
		circlePositionLists.add(circlePositionsFrame3);
		circlePositionLists.add(circlePositionsFrame4);
		circlePositionLists.add(circlePositionsFrame5);
		circlePositionLists.add(circlePositionsFrame6);
		circlePositionLists.add(circlePositionsFrame7);
		circlePositionLists.add(circlePositionsFrame8);
		circlePositionLists.add(circlePositionsFrame9);
		circlePositionLists.add(circlePositionsFrame10);
		circlePositionLists.add(circlePositionsFrame11);
		circlePositionLists.add(circlePositionsFrame12);
		circlePositionLists.add(circlePositionsFrame13);
		circlePositionLists.add(circlePositionsFrame14);		
		circleSizeLists.add(circleSizesFrame0);
		circleSizeLists.add(circleSizesFrame1);
		circleSizeLists.add(circleSizesFrame2);
		circleSizeLists.add(circleSizesFrame3);
		circleSizeLists.add(circleSizesFrame4);
		circleSizeLists.add(circleSizesFrame5);
		circleSizeLists.add(circleSizesFrame6);
		circleSizeLists.add(circleSizesFrame7);
		circleSizeLists.add(circleSizesFrame8);
		circleSizeLists.add(circleSizesFrame9);
		circleSizeLists.add(circleSizesFrame10);
		circleSizeLists.add(circleSizesFrame11);
		circleSizeLists.add(circleSizesFrame12);
		circleSizeLists.add(circleSizesFrame13);
		circleSizeLists.add(circleSizesFrame14);
		circleAlphaLists.add(circleAlphaFrame0);
		circleAlphaLists.add(circleAlphaFrame1);
		circleAlphaLists.add(circleAlphaFrame2);
		circleAlphaLists.add(circleAlphaFrame3);
		circleAlphaLists.add(circleAlphaFrame4);
		circleAlphaLists.add(circleAlphaFrame5);
		circleAlphaLists.add(circleAlphaFrame6);
		circleAlphaLists.add(circleAlphaFrame7);
		circleAlphaLists.add(circleAlphaFrame8);
		circleAlphaLists.add(circleAlphaFrame9);
		circleAlphaLists.add(circleAlphaFrame10);
		circleAlphaLists.add(circleAlphaFrame11);
		circleAlphaLists.add(circleAlphaFrame12);
		circleAlphaLists.add(circleAlphaFrame13);
		circleAlphaLists.add(circleAlphaFrame14);	

	}
     /**
      * Goes through the handler so the view is hidden on the handler's thread, whichever thread
      * calls stop. frameIndex is left unchanged.
      */
     public void stop()
    {
		running = false;
		visibilityHandler.sendEmptyMessage(0);
    }
     /**
      * Negative factors are ignored; zero is accepted and collapses every vertical position to 0.
      * Factors multiply, so repeated calls compound.
      */
     public void multiplyScaleY(float multiply){
    	if(multiply<0)return; 
    	scaleY*=multiply;
     }
     /**
      * The index is reset before the task starts, so the first draw shows frame 0.
      */
     public void start(){
    	 this.frameIndex=0;
    	 startAnimation();
     }
     
     @Override
 	protected void onDraw(Canvas canvas) {
    	// frameIndex is read once so a draw uses a single frame even if the field changes
    	// meanwhile. Each draw advances it by one, and from 15 on nothing is drawn until start
    	// resets it.
    	int current_frame_index = frameIndex;
 		// 15 is the number of entries in each list.
 		if (current_frame_index<15)
 		{
 			Bitmap temp;
 			
 			// The loop length comes from the positions array, which sets the minimum length of the
 			// matching size and alpha arrays.
 			for (int i = 0; i < ((int[][]) starPositionLists.get(current_frame_index)).length; i++)
 			{
 				// The sprite is scaled to size × scale, and its top-left is the scaled centre
 				// minus half of that edge. Example: size 100 at x 498 with scaleX and scale both
 				// at 1.5 gives a 150 px sprite whose left edge is 747 - 75 = 672.
 				temp = Bitmap.createScaledBitmap(starBitmap, (int) (((int[])starSizeLists.get(current_frame_index))[i] * scale), (int) (((int[])starSizeLists.get(current_frame_index))[i] * scale), true);
 			     canvas.drawBitmap(temp, (((int[][])starPositionLists.get(current_frame_index))[i][0] * scaleX -  (((int[])starSizeLists.get(current_frame_index))[i] * scale)/2), (((int[][])starPositionLists.get(current_frame_index))[i][1] * scaleY -(((int[])starSizeLists.get(current_frame_index))[i] * scale)/2), createStrokePaint(((int[])starAlphaLists.get(current_frame_index))[i]));
 			}
 			// Circles follow the same rule as stars. Example: size 50 at y 275, with scaleY 2.4375
 			// and scale 1.5, gives a 75 px sprite whose top is 670.3125 - 37.5 = 632.8125.
 			for (int i = 0; i < ((int[][]) circlePositionLists.get(current_frame_index)).length; i++)
 			{
 				// The size is truncated to int. A scale small enough to make it 0 makes
 				// createScaledBitmap throw IllegalArgumentException.
 				temp = Bitmap.createScaledBitmap(circleBitmap, (int) (((int[])circleSizeLists.get(current_frame_index))[i] * scale), (int) (((int[])circleSizeLists.get(current_frame_index))[i] * scale), true);
 			    canvas.drawBitmap(temp, (((int[][])circlePositionLists.get(current_frame_index))[i][0] * scaleX -  (((int[])circleSizeLists.get(current_frame_index))[i] * scale)/2), (((int[][])circlePositionLists.get(current_frame_index))[i][1] * scaleY -(((int[])circleSizeLists.get(current_frame_index))[i] * scale)/2), createStrokePaint(((int[])circleAlphaLists.get(current_frame_index))[i]));
 			}
				
			// The counter advances only when a frame is actually painted, so 15 draws reach the
			// end of the sequence.
			frameIndex++;
		               
 			
 		} else
 		{
 			// Past the last frame, the draw paints nothing.
 			return;
 		}
 	}
     
}
