/*
 * Lazily loads and serves animation frame Drawables for a footer animation and a loading
 * animation, looking each frame up by name among drawable resources. One shared instance comes
 * from getInstance, and init must supply a Context before any frame getter runs, because the
 * loaders read resources through it. The frame collections are static and built only once, on
 * first request; later calls reuse them. The getters clamp any index past the end to the last
 * frame.
 */
package com.evvitia.supportlibrary.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class LoadingImageCache {
	   private static Drawable [] headdrawables;
       /**
        * Foot frames, shared by the class and null until initFootAnimationBitmap fills them.
        */
       private static Drawable [] footDrawables;
       private int headDrawableCount = 0;
	   /**
	    * Sets both the length of footDrawables and the spacing between the frame numbers chosen.
	    */
	   private int footDrawableCount = 10;
	   /**
	    * Loading frames, shared by the class and filled with 19 entries on first use.
	    */
	   private static List<Drawable> drawableList;
	   private static LoadingImageCache instance;
	   /**
	    * Set by init; the frame loaders dereference it, so calling a loading getter before init
	    * fails.
	    */
	   private Context mContext = null;
	 /**
	  * Private, so instances come only from getInstance.
	  */
	 private LoadingImageCache(){
	   }
	   
	 /**
	  * Creates the instance on the first call and returns that same instance afterwards.
	  */
	 public static LoadingImageCache getInstance(){
		 if(instance == null){
			 instance = new LoadingImageCache();
		 }
		 return instance;
	 }
	 
	 /**
	  * Returns this so calls can chain, e.g. getInstance().init(ctx).initFootAnimationBitmap().
	  */
	 public LoadingImageCache init(Context context)
	 {
		 mContext = context;
		 return this;
	 }
	 
	 public LoadingImageCache initHeadAnimationBitmap(){
		   if(headdrawables == null){
		   }
		   return this;
	   }
	   
	   public LoadingImageCache initFootAnimationBitmap(){
		   // The null check makes the loading run once; later calls return at once.
		   if(footDrawables == null){
			   footDrawables = new Drawable[footDrawableCount];
			   // Highest frame number wanted; 1 + 9 * 2 reaches exactly 19.
			   int itemlength = 19;
			   // footDrawableCount must be at least 2 to avoid dividing by zero. With 10 frames:
			   // 19 / 9 = 2, so frameNumber runs 1, 3, …, 19.
			   int step = itemlength / (footDrawableCount - 1);
			   for(int i = 0;i < footDrawableCount; i++)
			   {
		        	String name = "foot";
		        	int frameNumber = 1+i* step;
		        	// Pads to two digits, e.g. frameNumber = 3 gives "foot03".
		        	name += frameNumber < 10 ? "0" + frameNumber : frameNumber;
		        	// Always looks in package "com.evvitia.ui", whatever the Context's own package
		        	// is.
		        	int resId = mContext.getResources().getIdentifier(name, "drawable", "com.evvitia.ui");
		        	footDrawables[i] = mContext.getResources().getDrawable(resId); 
			   }
		   }
		   return this;
	   }
	   
	   public Drawable getHeadAnimationBitmap(int i){
		   return null;
	   }
	   
	   public int getFootDrawableCount()
	   {
		   return footDrawableCount;
	   }
	   
	   /**
	    * Loads frames if needed, then clamps: with 10 frames, i = 12 returns the frame at index 9;
	    * negative indices are not clamped.
	    */
	   public Drawable getFootRefreshAnimationBitmap(int i){
		   initFootAnimationBitmap();
		   if(i >= footDrawables.length){
			   return footDrawables[footDrawables.length - 1];
		   }else{
			   return footDrawables[i];
		   }
	   }
	   
	   public LoadingImageCache initLoadingPaperAnimationImg()
	   {
		   // Loads only once; later calls reuse the filled list.
		   if(drawableList == null)
		   {
			   drawableList = new ArrayList<Drawable>();

			   int itemlength = 19;
		        for(int i = 0;i < itemlength; i++){
		        	String name = "loading_00";
		        	int frameNumber = i*5;
		        	// frameNumber = i * 5 runs 0 to 90, giving names "loading_00000" to "loading_00090".
		        	name += frameNumber < 10 ? "00" + frameNumber : "0" + frameNumber;
		        	int resId = mContext.getResources().getIdentifier(name, "drawable", "com.evvitia.ui");
		        	drawableList.add(mContext.getResources().getDrawable(resId));  
		        }
		   }
		   return this;
	   }
	   
	   /**
	    * 获取加载图片动画
	    * @param i
	    * @return
	    */
	   public Drawable getLoadingPaperAnimationImg(int i)
	   {
		   initLoadingPaperAnimationImg();
		   // Indices past the end return the last frame, e.g. i = 25 returns index 18.
		   if(i >= drawableList.size()){
			   return drawableList.get(drawableList.size() - 1);
		   }else{
			   return drawableList.get(i);
		   }
	   }
	   
	   /**
	    * 获取图片动画数目
	    * @return
	    */
	   public int getLoadingPaperImgCount()
	   {
		   // Forces loading first, so the count is 19 once loading succeeds.
		   initLoadingPaperAnimationImg();
		   return drawableList.size();
		   
	   }
}
