/*
 * Lists the quiz sections from DatabaseManager under a banner ad. Each row has a text area and a
 * mic area; a tap stores that row's Section in the static field of SelectedSectionActivity or
 * TextToSpeechActivity and starts that screen.
 */
package com.ixverex.drivingquizads.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixverex.drivingquizads.R;
import com.ixverex.drivingquizads.entity.Section;
import com.ixverex.drivingquizads.util.DatabaseManager;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.List;

public class StartBySectionsActivity extends CommonBaseActivity implements OnClickListener {

	/**
	 * Passed as the publisher id when the banner AdView is built.
	 */
	public static final String MY_PUBLISHER_ID = "YOUR_PUBLISHER_ID";

	/**
	 * Row titles are taken by list position, not by section id, so the list can hold at most eight
	 * sections.
	 */
	private String sectionListItems[] = { "SECTION 1 - DHSMV CONTACT INFORMATION", 
			"SECTION 2 - THE FLORIDA DRIVER LICENSE",
			"SECTION 3 - OBTAINING YOUR LICENSE / ID CARD", 
			"SECTION 4 - DRIVING PRIVILEGE",
			"SECTION 5 - DRIVING SAFETY", 
			"SECTION 6 - SIGNALS, SIGNS AND PAVEMENT MARKINGS", 
			"SECTION 7 - VEHICLE EQUIPMENT",
			"SECTION 8 - DRIVING SCHOOL PROVIDERS" };

	private List<Section> allSections;
	
	AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		init(R.layout.start_by_sections_page, R.id.mainRootContainer, savedInstanceState, false);
		AdRequest adRequest = new AdRequest();
		// The emulator and the listed device are registered to get test ads.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
		adView = new AdView(this, AdSize.BANNER, MY_PUBLISHER_ID);
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.ad_layout);
		mainLayout.addView(adView);
		adView.loadAd(adRequest);
		allSections = DatabaseManager.getInstance().getAllSections();
		populateListView(allSections);

	}
	
	
	public void populateListView(final List<Section> allSections) {
			ListView sectionsListView = (ListView) findViewById(R.id.sectionsListView);
			SectionsListAdapter sectionsListAdapter = new SectionsListAdapter(this, R.layout.sections_list_item, allSections);
			sectionsListView.setAdapter(sectionsListAdapter);
	}

	class SectionsListAdapter extends ArrayAdapter<Section> {
		/**
		 * The section with this id gets its mic area hidden; INVISIBLE keeps the space, so row
		 * layouts stay aligned.
		 */
		private static final int IMAGE_SECTION_ID = 6;
		private Context context;

		public SectionsListAdapter(Context context,
				int listItemWithArrow, List<Section> allSections) {
			super(context, listItemWithArrow, allSections);
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout v = (LinearLayout) convertView;
			// A recycled row is reused; a new one is inflated without a parent.
			if (convertView == null) {
				LayoutInflater vi;
				vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = (LinearLayout) vi.inflate(R.layout.sections_list_item, null);
			}
			// Reads the activity's allSections field, the same list given to this adapter in
			// populateListView.
			final Section section = allSections.get(position);
			final View listItemTextContainer = v.findViewById(R.id.listItemTextContainer);
			final View listItemMicContainer = v.findViewById(R.id.listItemMicContainer);
			final TextView sectionListItemTextView = (TextView) v.findViewById(R.id.sectionListItemTextView);

			sectionListItemTextView.setText(sectionListItems[position]);

			// Both branches set the visibility, since a recycled row may still carry the state of
			// the section it showed before.
			if (section.getId() == IMAGE_SECTION_ID) {
				listItemMicContainer.setVisibility(View.INVISIBLE);
			} else {
				listItemMicContainer.setVisibility(View.VISIBLE);
			}
			listItemTextContainer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The static field is set before the start call because
					// SelectedSectionActivity reads it in onCreate.
					SelectedSectionActivity.selectedSection = section;
					Intent intent = new Intent(context, SelectedSectionActivity.class);
					StartBySectionsActivity.this.startActivity(intent);
				}
			});
			listItemMicContainer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					TextToSpeechActivity.selectedSection = section;
					Intent intent = new Intent(context, TextToSpeechActivity.class);
					context.startActivity(intent);
				}
			});
			return v;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroy() {
		// The ad view is destroyed before the activity's own teardown runs.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
