/*
 * Feeds a ListView with question and answer pairs taken by position from two parallel lists.
 * getView inflates a help_item row once per recycled view, caches its children in a ViewHolder,
 * and renders the answer as HTML. Image tags in that HTML are resolved by imageGetter, which maps
 * each source name to a drawable id through getImage. Both lists are read with the same index, so
 * the answer list must be at least as long as the question list.
 */
package com.obbetia.irredkey.verdy.remotesetting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ktqnk.jndf.R;

import java.lang.reflect.Field;
import java.util.List;

public class HelpListViewAdapter extends BaseAdapter {
	private List<String> mlist_question;
	private List<String> mlist_answer;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	private Context mcontext;

	public HelpListViewAdapter(Context context, List<String> list_question,List<String> list_answer) {
		this.mlist_question = list_question;
		this.mlist_answer=list_answer;
		this.mcontext = context;
		this.mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	/**
	 * Resolves each img source in an answer's HTML. "help_add" gets a wide box of DIMEN_424PX by
	 * DIMEN_80PX, and any other name a square DIMEN_80PX box. Bounds are set here because the
	 * image span draws the drawable at its bounds.
	 */
	final Html.ImageGetter imageGetter = new Html.ImageGetter() {  
        public Drawable getDrawable(String source) {  
            Drawable drawable = null;  
            if(source.equals("help_add"))
            {
            	int rID=getImage(source);
            	drawable = mcontext.getResources().getDrawable(rID);  
                drawable.setBounds(0, 0,(int)mcontext.getResources().getDimension(R.dimen.DIMEN_424PX), (int)mcontext.getResources().getDimension(R.dimen.DIMEN_80PX));  
            }
            else
            {	
            	int rID=getImage(source);
               	drawable = mcontext.getResources().getDrawable(rID);  
                drawable.setBounds(0, 0,(int)mcontext.getResources().getDimension(R.dimen.DIMEN_80PX), (int)mcontext.getResources().getDimension(R.dimen.DIMEN_80PX));  
            }
            return drawable;  
        }  
	};  
	
	@Override
	public int getCount() {
		// Row count follows the question list only, while getView also indexes mlist_answer at the
		// same position.
		return mlist_question.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist_question.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row, so the row is inflated and its
		// children are cached in the tag. Otherwise the cached holder is reused, so findViewById
		// runs once per row view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.help_item, null);
			holder = new ViewHolder();
			holder.txtview_question = (TextView) convertView.findViewById(R.id.textView_question);
			holder.txtview_answer=(TextView)convertView.findViewById(R.id.textView_answer);
			holder.imgview_line = (ImageView) convertView.findViewById(R.id.imageView_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtview_question.setText(mlist_question.get(position));
		holder.txtview_answer.setText(Html.fromHtml(mlist_answer.get(position),imageGetter,null));
        // Without LinkMovementMethod, links in the answer HTML are drawn but do not respond to
        // taps.
        holder.txtview_answer.setMovementMethod(LinkMovementMethod.getInstance());  
        
		return convertView;
	}

	static class ViewHolder {
		TextView txtview_question;
		TextView txtview_answer;
		ImageView imgview_line;
	}
	
	/**
	 * Looks up a static field with this name in com.melnofen.zredkey.R.drawable; a null or blank name,
	 * or any failed lookup, leaves ic_launcher as the result.
	 */
	private static int getImage(String pic) {
	    int i = R.drawable.ic_launcher;
	    if (pic != null && !pic.trim().equals("")){
	     Field field;
	     Class<com.melnofen.zredkey.R.drawable> drawable = com.melnofen.zredkey.R.drawable.class;
	     try {
	         field = drawable.getDeclaredField(pic);
	         // The field is static, so the object passed to getInt is ignored. For a name with no
	         // such field, NoSuchFieldException leaves i at ic_launcher.
	         i = field.getInt(pic);
	     } catch (SecurityException e) {
	     } catch (NoSuchFieldException e) {
	     } catch (IllegalArgumentException e) {
	     } catch (IllegalAccessException e) {}
	  }
	     return i;    
	 }
}
