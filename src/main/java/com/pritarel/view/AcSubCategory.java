/*
 * Shows every subcategory as an expandable list grouped by group id, and opens the greetings
 * screen for the entry the user picks. onCreate starts loading an interstitial ad. It then builds
 * the parallel groups and childs lists through loadData, binds them to the adapter and installs
 * the group and child click listeners. The chosen subcategory reaches AcGreetings through a Bundle
 * that getBundle puts into AppManager storage under "BUNDLE", not through the Intent. onResume
 * shows the interstitial once it has finished loading.
 */
package com.pritarel.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lansano.greetings.tr.R;
import com.lansano.greetings.tr.dao.Subcategory;
import com.pritarel.AppManager;
import com.pritarel.adapters.AdtSubCategories;
import com.pritarel.model.db.SubcategoryManager;
import com.pritarel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Displays the sub category list of preferred category
 * 
 */
public class AcSubCategory extends AcAds {
	private SubcategoryManager subcategoryManager;
	private List<Subcategory> subcategories;
	/**
	 * Holds the first subcategory seen for each group id and acts as that group's header.
	 */
	private ArrayList<Subcategory> groups;
	/**
	 * Parallel to groups: childs.get(i) holds the subcategories with a non-empty child name for
	 * group i.
	 */
	private ArrayList<ArrayList<Subcategory>> childs;
	private ExpandableListView expandableListView;
	private Bundle bundle;
	private long ID;
	private InterstitialAd interstitialAd;

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing 0 for both animations turns off the activity transition.
		overridePendingTransition(0, 0);
		setContentView(R.layout.ac_sub_category);
		
        // Create an interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        // The listener only logs the load outcome; displayInterstitial does the showing.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.d("##", "onAdLoaded");
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.d("##", "onAdFailedToLoad");
            }
        });

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
		
		((TextView) findViewById(R.id.subCategoryDescription)).setText(R.string.category_description);

		// Must run before the adapter is built, because it creates the groups and childs lists; it
		// reads all subcategories whatever its argument is.
		loadData(ID);

		final AdtSubCategories adapter = new AdtSubCategories(this, groups, childs);
		expandableListView = (ExpandableListView) findViewById(R.id.lvSubCategories);
		expandableListView.setAdapter(adapter);
		/*
		 * Click on Group label
		 */
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click, so a childless group opens greetings instead
				// of toggling; groups with children return false and expand or collapse as usual.
				boolean groupExpanded = false;
				// If no children exist then fire AcGreetings activity
				if (parent.getExpandableListAdapter().getChildrenCount(groupPosition) == 0) {
					Intent intent = new Intent(getApplicationContext(), AcGreetings.class);
					Subcategory subcategory = (Subcategory) adapter.getGroup(groupPosition);
					// Called only to store the Bundle for the next screen; the returned value is
					// not used.
					getBundle(subcategory.getSubcategory_id(), subcategory.getGroup_name());
					startActivity(intent);
					groupExpanded = true;
				}
				return groupExpanded;
			}
		});
		/*
		 * Click on Child label
		 */
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(getApplicationContext(), AcGreetings.class);
				Subcategory subcategory = (Subcategory) adapter.getChild(groupPosition, childPosition);
				// The name joins group and child, so group "Birthday" with child "Friend" gives
				// "Birthday/Friend".
				getBundle(subcategory.getSubcategory_id(), subcategory.getGroup_name() + '/' + subcategory.getChild_name());
				startActivity(intent);
				return false;
			}
		});

	}

	/**
	 * Overwrites any earlier "BUNDLE" entry; AcViewGreeting reads these same keys back from
	 * AppManager.
	 */
	public Bundle getBundle(long subcategory_id, String subcategory_name) {
		Bundle bundle = new Bundle();
		bundle.putLong("SUB_CATEGORY_ID", subcategory_id);
		bundle.putString("SUB_CATEGORY_NAME", subcategory_name);
		AppManager.instance().addToStorage("BUNDLE", bundle);
		return bundle;
	}

	private void loadData(long subcategoryId) {
		subcategoryManager = SubcategoryManager.instance();
		subcategories = subcategoryManager.findAll();
		
		// finish() only schedules the close, so the method goes on and still creates empty lists
		// for the adapter.
		if (subcategories.size() == 0) {
			onLogoClickHandler(null);
			this.finish();
		}

		
		groups = new ArrayList<Subcategory>();
		childs = new ArrayList<ArrayList<Subcategory>>();

		// Grouping depends on rows arriving sorted by group id: a new group starts whenever the id
		// changes, and -1 makes the first row always start one. Children are placed at index
		// group_id - 1, so ids must run 1, 2, 3 in list order. Example: rows with ids 1, 1, 2 give
		// two groups, and children of id 2 land in childs.get(1).
		long flag = -1;
		for (Subcategory subcategory : subcategories) {
			Long group_id = subcategory.getGroup_id();
			if (flag != group_id) {
				groups.add(subcategory);
				childs.add(new ArrayList<Subcategory>());
				flag = group_id;
			}
			// A row that opens a group is also added as a child if it has a child name.
			if (!StringUtils.isNullOrEmpty(subcategory.getChild_name())) {
				childs.get(group_id.intValue() - 1).add(subcategory);
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the ad appears whenever a loaded one is available.
		displayInterstitial();
		setLogoWithoutArrow(true);
	}
	
	@Override
	public void onBackPressed() {
		if (isGplayBuild)
			appRater.checkForRate(false);
		else
			finish();
	}
	
    public void displayInterstitial() {
        if (interstitialAd.isLoaded()) {
          interstitialAd.show();
        } else {
          Log.d("##", "Interstitial ad was not ready to be shown.");
        }
      }

}
