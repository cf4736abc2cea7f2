/*
 * Pager adapter with one page per greeting, each inflated from greeting_template with the body put
 * in its text view. Pages are added to and removed from the ViewPager directly, and the page view
 * itself is the key object, which is why isViewFromObject compares by identity.
 */
package com.pritarel.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansano.greetings.tr.R;
import com.lansano.greetings.tr.dao.Greeting;

import java.util.List;

public class AdtGreetingsPager extends PagerAdapter 
{
	private Context context = null;
	private List<Greeting> greetings;

	public AdtGreetingsPager(Context context, List<Greeting> greetings) 
	{
		super();
		this.context = context;
		this.greetings = greetings;
	}

	@Override
	public int getCount() 
	{
		// Counts the list as it stands at each call, so the list must not be null.
		return this.greetings.size();
	}

	@Override
	public Object instantiateItem(View view, int ind) 
	{
		// A fresh layout is inflated on every call; pages are not cached.
		LinearLayout thisView = (LinearLayout) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.greeting_template, null);
		TextView textView = (TextView) thisView.findViewById(R.id.tvGreet);
		textView.setText(this.greetings.get(ind).getBody());

		ViewPager pager = (ViewPager) view;
		pager.addView(thisView);
		return thisView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		return view == object;
	}

	@Override
	public void destroyItem(View view, int position, Object object) 
	{
		ViewPager pager = (ViewPager) view;
		// The key object is the LinearLayout returned by instantiateItem, so it can be cast and
		// removed directly.
		pager.removeView((LinearLayout) object);
	}
	
	public Greeting getGreetingByPosition(int position)
	{
		return this.greetings.get(position);
	}
}
