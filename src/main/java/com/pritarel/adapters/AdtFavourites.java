/*
 * List adapter that shows favourite greetings, each row giving the body and the group name of its
 * subcategory, and reuses row views through a holder kept in the view tag. Removing an entry
 * clears its favourite flag, saves it through GreetingManager, then drops it from the list passed
 * to the constructor, which ArrayAdapter also holds, and refreshes the view.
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
import com.pritarel.model.db.GreetingManager;

import java.util.List;

public class AdtFavourites extends ArrayAdapter<Greeting>
{

	protected int textViewResourceId;
	protected List<Greeting> greetings;
	private LayoutInflater inflater;

	public AdtFavourites(Context context, int textViewResourceId, List<Greeting> objects)
	{
		super(context, textViewResourceId, objects);
		this.textViewResourceId = textViewResourceId;
		greetings = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		ViewHolder viewHolder;
		// Fetched on every call, though only used when a new row must be inflated.
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (view == null) {
			view = inflater.inflate(this.textViewResourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.favouritesBody = (TextView) view.findViewById(R.id.favouritesBody);
			viewHolder.favouritesCategory = (TextView) view.findViewById(R.id.favouritesCategory);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Skips binding on an empty list, and otherwise assumes position is within range.
		if (greetings != null && greetings.size() > 0) {
				viewHolder.favouritesBody.setText(greetings.get(position).getBody());
			// Assumes each greeting has a subcategory; a null one would throw here.
			String group_name = greetings.get(position).getSubcategory().getGroup_name();
			viewHolder.favouritesCategory.setText(group_name);
		}
		return view;
	}

	public void removeItem(int position)
	{
		// An out-of-range position throws before anything is saved.
		Greeting greeting = this.greetings.get(position);
		greeting.setIs_favorite(false);
		GreetingManager.instance().saveOrUpdate(greeting);
		// Removal happens only after the save, and it changes the list ArrayAdapter reads, so the
		// notify below redraws without the item.
		this.greetings.remove(position);
		this.notifyDataSetChanged();
	}

	public void removeAll()
	{
		GreetingManager greetingManager = GreetingManager.instance();
		int size = this.greetings.size();
		// Every greeting is saved one by one before the list is cleared; the list does not change
		// during the loop, so the captured size stays valid.
		for (int i = 0; i < size; i++) {
			Greeting greeting = this.greetings.get(i);
			greeting.setIs_favorite(false);
			greetingManager.saveOrUpdate(greeting);
		}
		this.greetings.clear();
		this.notifyDataSetChanged();
	}

	static class ViewHolder
	{
		TextView favouritesBody;
		TextView favouritesCategory;
	}
}
