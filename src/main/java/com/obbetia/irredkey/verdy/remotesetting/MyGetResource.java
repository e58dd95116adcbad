/*
 * Sets a view's background from a raw image resource decoded in a memory-saving bitmap format.
 */
package com.obbetia.irredkey.verdy.remotesetting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class MyGetResource {
	private Context context;
	public  MyGetResource(Context context)
	{
		this.context=context;
	}
	public void setResource(View v,int id)
	{
		Bitmap bitmap =readBitMap(id);
        Drawable dw=new BitmapDrawable(bitmap) ;
		bitmap=null;
        v.setBackgroundDrawable(dw);
        dw=null;
        System.gc();
	}
	private Bitmap readBitMap(int resId){
		BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, so a 100 by 100 image
        // takes 20,000 bytes instead of 40,000.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;   
        opt.inPurgeable = true;
	    opt.inInputShareable = true; 	
	    InputStream is = context.getResources().openRawResource(resId); 
	    Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
	    // The stream is closed once decoding ends; a failure to close is only printed, and the
	    // decoded bitmap is still returned.
	    try { is.close(); } catch (IOException e) { e.printStackTrace(); }
	    return bitmap;
	}
}
