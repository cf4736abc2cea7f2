/*
 * Backs an expandable list with a list of group rows and a parallel list of child lists, where
 * childs.get(i) holds the children shown under groups.get(i), so both lists must have the same
 * length and order. Counts, items and row views all index into these two lists by position. Ids
 * are those positions too, which is why hasStableIds reports false. Group and child rows share one
 * row builder: it reuses a recycled view or inflates a platform one-line layout, then writes the
 * group name or the child name into its text1 view.
 */
package com.pritarel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lansano.greetings.tr.dao.Subcategory;

import java.util.ArrayList;

/**
 * Groups and their children for AcSubCategory's expandable list: a group row shows its group name,
 * a child row its child name.
 */
public class AdtSubCategories extends BaseExpandableListAdapter
{
	private LayoutInflater inflater;
	private ArrayList<Subcategory> groups;
	private ArrayList<ArrayList<Subcategory>> childs;

	public AdtSubCategories(Context context, ArrayList<Subcategory> groups, ArrayList<ArrayList<Subcategory>> childs)
	{
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.childs = childs;
	}

	@Override
	public int getGroupCount()
	{
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return childs.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return childs.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Child ids repeat across groups, since the first child of every group is 0, so they are
		// unique only within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		return row(convertView, parent, android.R.layout.simple_expandable_list_item_1, groups.get(groupPosition).getGroup_name());
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		return row(convertView, parent, android.R.layout.simple_list_item_1, childs.get(groupPosition).get(childPosition).getChild_name());
	}

	private View row(View convertView, ViewGroup parent, int layout, String text)
	{
		View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(text);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
