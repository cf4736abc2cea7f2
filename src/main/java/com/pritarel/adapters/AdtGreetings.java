/*
 * Raw-typed list adapter that shows greetings as numbered rows holding the body and a 1-based
 * index, reusing rows through a holder in the view tag. getItem returns the body text instead of
 * the Greeting, and getItemId returns the 1-based position.
 */
package com.pritarel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lansano.greetings.tr.R;
import com.lansano.greetings.tr.dao.Greeting;

import java.util.List;

public class AdtGreetings extends ArrayAdapter
{
	protected int textViewResourceId;
	protected List<Greeting> greetings;

	public AdtGreetings(Context context, int textViewResourceId, List<Greeting> objects) 
	{
		super(context, textViewResourceId, objects);
		this.textViewResourceId = textViewResourceId;
		this.greetings = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View view = convertView;
		ViewHolder viewHolder;
		if(view == null)
		{
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(this.textViewResourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.greetingBody = (TextView) view.findViewById(R.id.greetingBody);
			viewHolder.greetingNumber = (TextView) view.findViewById(R.id.greetingNumber);
			view.setTag(viewHolder);
		} 
		else 
		{
			viewHolder = (ViewHolder) view.getTag();
		} 
		if(this.greetings != null && this.greetings.size() > 0)
		{
			viewHolder.greetingBody.setText(this.greetings.get(position).getBody());
			// The addition runs before the string concatenation, so position 4 shows "5.".
			viewHolder.greetingNumber.setText(position+1 + ".");
		}
		
		return view;
	}
	
	@Override
	public String getItem(int position) 
	{
		// super.getItem reads from the constructor's list, so the element is cast back to Greeting
		// to get its body.
		Greeting greeting = (Greeting) super.getItem(position);
		return greeting.getBody();
   }
	
	@Override
	public long getItemId(int position) 
	{
		// Ids follow position rather than greeting identity: position 0 gets id 1.
		return position+1;
	}
	
	static class ViewHolder 
	{
		TextView greetingBody;
		TextView greetingNumber;
	}
}
