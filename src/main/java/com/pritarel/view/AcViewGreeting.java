/*
 * Shows the greetings of one subcategory in a swipeable pager, with a page counter, previous and
 * next arrow buttons, a favourite checkbox and a copy action. It takes the subcategory id, the
 * name and the start position from the Bundle stored in AppManager under "BUNDLE", then loads the
 * greetings through GreetingManager. loadGreetingByIndex keeps currentGreetingIndex, the counter
 * text, the arrows and the checkbox in step whenever the page changes by swipe, arrow or the
 * page-number dialog. On pause, the current page is saved in UserPreferences under the subcategory
 * name.
 */
package com.pritarel.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lansano.greetings.tr.R;
import com.lansano.greetings.tr.dao.Greeting;
import com.pritarel.AppManager;
import com.pritarel.adapters.AdtGreetingsPager;
import com.pritarel.model.db.GreetingManager;
import com.pritarel.utils.StringUtils;
import com.pritarel.utils.UserPreferences;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class AcViewGreeting extends AcAds {
	private Long subcategory;
	private GreetingManager greetingManager;
	/**
	 * -1 means no greeting is selected; setCurrentGreetingIndex disables both arrows for it.
	 */
	private int currentGreetingIndex = -1;
	private List<Greeting> greetings = new ArrayList<Greeting>();
	private Button btnLeftArrow;
	private Button btnRightArrow;
	private TextView tvGreetingNumber;
	private ViewPager viewPager;
	private AdtGreetingsPager adapter;
	private Bundle bundle;
	private UserPreferences userPreferences;
	private CheckBox cbFavourite;
	private String subcategoryBookmark;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(0, 0);
		setContentView(R.layout.ac_view_greeting);
		btnLeftArrow = (Button) findViewById(R.id.left);
		btnRightArrow = (Button) findViewById(R.id.right);
		tvGreetingNumber = (TextView) findViewById(R.id.pager);
		cbFavourite = (CheckBox) findViewById(R.id.favourite);
		userPreferences = new UserPreferences(this);
		// Runs before the greetings are loaded, so the counter first gets "0" and "0" (index -1
		// plus one, empty list).
		setCurrentGreetingIndex(-1);
		TextView tvViewGreetingDescription = (TextView) findViewById(R.id.viewGreetingDescription);

		int greetingPosition = 0;		
		bundle = (Bundle) AppManager.instance().getStoredObject("BUNDLE");
		if (bundle != null) {
			subcategoryBookmark = bundle.getString("SUB_CATEGORY_NAME");
			tvViewGreetingDescription.setText(subcategoryBookmark);
			// getInt returns 0 when the key is absent, as with bundles from
			// AcSubCategory.getBundle, which store only the id and the name.
			greetingPosition = bundle.getInt("GREETING_POSITION");
			subcategory = bundle.getLong("SUB_CATEGORY_ID");
		}
		
		// Replaces the greetings list, so it must run before the pager adapter is given that list.
		loadGreetings();

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		adapter = new AdtGreetingsPager(this, greetings);
		viewPager.setAdapter(adapter);
		// Updates the counter, arrows and checkbox directly, because the page listener is only
		// registered below.
		loadGreetingByIndex(greetingPosition);
		viewPager.setCurrentItem(greetingPosition, true);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				loadGreetingByIndex(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		tvGreetingNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog dialog = creatingDialog();
				// Opens the keyboard at once so the user can type a page number.
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				dialog.show();
			}
		});
	}
	
	/**
	 * On any exception or an empty result it returns to home and finishes; the early return skips
	 * the count check so goHome is not called twice.
	 */
	private void loadGreetings() {
		int count = 0;
		try {
			greetingManager = GreetingManager.instance();
			greetings = greetingManager.findByCategory(subcategory);
			count = greetings.size();
		} catch (Exception e) {
			e.printStackTrace();
			goHome();
			return;
		}
		if (count == 0) {
			goHome();
		}
	}
	
	private void goHome() {
		onLogoClickHandler(null);
		finish();		
	}

	private AlertDialog creatingDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// inflating view to display in dialog
        final View view = getLayoutInflater().inflate(R.layout.dialog, null);
		builder.setView(view);
		// adding action buttons on dialog
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				TextView edtView = (TextView) view.findViewById(R.id.tvPage);
				// Empty input shows a toast and leaves the page unchanged.
				if (edtView != null && StringUtils.isNullOrEmpty(edtView.getText().toString())) {
					showToast(getString(R.string.illegal_input));
				} else {
					// BigInteger accepts numbers of any length and caps them at the list size
					// before intValue. Example with 20 greetings: "999999999999" becomes 20, then
					// checkForCorrectPageNumber turns it into index 19.
					int inputNumber = new BigInteger(edtView.getText().toString())
							.min(BigInteger.valueOf(greetings.size())).intValue();
					inputNumber = checkForCorrectPageNumber(inputNumber, greetings.size());
					loadGreetingByIndex(inputNumber);
					viewPager.setCurrentItem(inputNumber, true);
				}
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// User cancelled the dialog
			}
		});
		
		// returning dialog with message and action buttons
		return builder.create();
	}

	/**
	 * Turns a 1-based page number into a 0-based index inside the list. With size 10: 10 or more
	 * gives 9, 1 or less gives 0, and 5 gives 4.
	 */
	private int checkForCorrectPageNumber(int pageNumber, int size) {
		if (pageNumber >= size) {
			pageNumber = size - 1;
		} else if (pageNumber <= 1) {
			pageNumber = 0;
		} else {
			--pageNumber;
		}		
		return pageNumber;
	}

	/*
	 * Implementation of Activity life cycle
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the index chosen earlier so the counter and checkbox are right after
		// returning.
		loadGreetingByIndex(currentGreetingIndex);
		setLogoWithoutArrow(false);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // The key is the subcategory name and the value is the 0-based pager item.
	    userPreferences.setIntPreference(subcategoryBookmark, viewPager.getCurrentItem());
	}

	/*
	 * Update page number, arrows and favourite state for the given index
	 */
	private void loadGreetingByIndex(int index) {
		// With an empty list, only the counter and arrows are updated.
		setCurrentGreetingIndex(index);
		if (!greetings.isEmpty()) {
			Greeting greeting = greetings.get(index);
			if (greeting != null) {
				cbFavourite.setChecked(greeting.getIs_favorite());
			}
		}
	}

	public void setCurrentGreetingIndex(int currentGreetingIndex) {
		this.currentGreetingIndex = currentGreetingIndex;
		// Shows a 1-based position and the total, so index 2 of 5 greetings displays "3" and "5".
		tvGreetingNumber.setText(getString(R.string.number_from_count, Integer.toString(currentGreetingIndex + 1), Integer.toString(greetings.size())));
		// reset all left and right arrows 
		btnLeftArrow.setEnabled(false);
		btnRightArrow.setEnabled(false);

		switch (currentGreetingIndex) {
		case -1:
			btnLeftArrow.setEnabled(false);
			btnRightArrow.setEnabled(false);
			break;
		case 0:
			btnLeftArrow.setEnabled(false);
			btnRightArrow.setEnabled(true);
			break;
		default:
			btnLeftArrow.setEnabled(true);
			btnRightArrow.setEnabled(true);
		}

		// The last index overrides the switch. With one greeting (index 0), both arrows are off;
		// with the last of 5 (index 4), left is on and right is off.
		if (currentGreetingIndex == greetings.size() - 1) {
			if (currentGreetingIndex != 0) {
				btnLeftArrow.setEnabled(true);
			} else {
				btnLeftArrow.setEnabled(false);
			}
			btnRightArrow.setEnabled(false);
		}

		Log.d("##", "pos = " + currentGreetingIndex);
	}

	/*
	 * Mark Greeting as favourite
	 */
	public void onMarkAsFavouriteHandler(View view) {
		CheckBox cb = (CheckBox) view;
		if (!greetings.isEmpty()) {
			Greeting greeting = greetings.get(currentGreetingIndex);
			if (greeting != null) {
				greeting.setIs_favorite(cb.isChecked());
				// Saves the checkbox state to the database so it survives reloading the list.
				greetingManager.saveOrUpdate(greeting);
			}
		}
	}

	public void onCopyToBufferHandler(View view) {
		if (!greetings.isEmpty()) {
			Greeting greeting = greetings.get(currentGreetingIndex);
			if (greeting != null) {
				copyToBuffer(greeting.getBody());
			}
		}
	}

	public void onLeftClickHandler(View view) {
		// The pre-decrement updates the field before the call, so the UI and pager use the new
		// index; disabled arrows at the ends keep it in range.
		loadGreetingByIndex(--currentGreetingIndex);
		viewPager.setCurrentItem(currentGreetingIndex, true);
	}

	public void onRightClickHandler(View view) {
		// Mirrors the left handler with a pre-increment.
		loadGreetingByIndex(++currentGreetingIndex);
		viewPager.setCurrentItem(currentGreetingIndex, true);
	}
}
