/*
 * Shows the stored full-test scores in a list, with a banner ad added to the screen. onCreate sets
 * up the screen, pulls the score rows from DatabaseManager into a ScoresListAdapter, and then
 * builds and loads the AdView; onDestroy releases that AdView. The adapter turns each Score into a
 * row that shows the date, the road-rules and signs correct counts, and the result. All three
 * score fields are colored by whether the result reads pass.
 */
package com.ixverex.drivingquizads.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixverex.drivingquizads.R;
import com.ixverex.drivingquizads.entity.Score;
import com.ixverex.drivingquizads.util.DatabaseManager;
import com.ixverex.drivingquizads.util.Util;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.List;

public class ViewScoresActivity extends CommonBaseActivity {

	/**
	 * Kept in a field so that onDestroy can release it; it stays null if onCreate fails before
	 * creating it.
	 */
	AdView adView;
	private ListView scoreListView;
	
	public static final String MY_PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first because the view lookups below search the layout passed in here.
        init(R.layout.view_scores_screen, R.id.mainRootContainer, savedInstanceState, true);
        
	    scoreListView = (ListView)findViewById(R.id.scoreListView);
	    // Scores are read straight from the database on the calling thread, before the ad request
	    // is built.
	    retriveLastTwentyTextResults();
	    
      	AdRequest adRequest = new AdRequest();
      	// The ads library treats requests from the emulator and from the listed device as test
      	// requests.
      	adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
      	adRequest.addTestDevice("4G74FC73D62D42B62A7F7DA61EF5F776");
      	
        adView = new AdView(this, AdSize.BANNER, MY_PUBLISHER_ID);
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.ad_layout);
        // The ad view is created in code and appended to the ad_layout container, not declared in
        // the layout.
        mainLayout.addView(adView);
        adView.loadAd(adRequest);
    }

	@Override
	public void onDestroy() {
		// The ad is destroyed before super.onDestroy so that its resources are released while the
		// activity still exists.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	private void retriveLastTwentyTextResults () {
		//get all results from DB
		List<Score> scoreList = DatabaseManager.getInstance().getLastTwentytFullTestScores();
		
		// The adapter uses the same list item layout that getView inflates for new rows.
		ScoresListAdapter scoresListAdapter = new ScoresListAdapter(ViewScoresActivity.this, R.layout.view_scores_list_item, scoreList);
        scoreListView.setAdapter(scoresListAdapter);
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Keeps its own reference to the score list and to the context it uses to inflate rows.
	 */
	class ScoresListAdapter extends ArrayAdapter<Score> {
		
		private List<Score> allScores;
        private Context context;

		public ScoresListAdapter(Context context, int listItemWithArrow, List<Score> allScores) {
			super(context, listItemWithArrow, allScores);	
			this.allScores = allScores;
			this.context = context;
		}
		
		/* (non-Javadoc)
		 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and only a null convertView triggers inflation,
            // so every field below must be set on each call.
            LinearLayout v = (LinearLayout) convertView;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);                
                // Inflating with no parent leaves the row to get its layout params from the list
                // when it is added.
                v = (LinearLayout) inflater.inflate(R.layout.view_scores_list_item, null);
            }
            Score score = this.allScores.get(position);
            
            //Date
            TextView dateTextView = (TextView)v.findViewById(R.id.dateTextView);
			// saveScoreSheet stores timestamps as millisecond counts, so the string parses to a
			// long; a non-numeric value throws NumberFormatException here.
			Long timeStampLong= Long.parseLong(score.getTimestamp());
			dateTextView.setText(Util.getDate(timeStampLong));
			
			//Road Rules           
            TextView roadByRulesTextView = (TextView)v.findViewById(R.id.roadByRulesTextView); 
            // Appending an empty string turns the int count into text; an int passed straight to
            // setText would be taken as a resource id.
            roadByRulesTextView.setText(score.getRoadRulesCorrectAns()+""); 
            
            //Signs           
            TextView signsTextView = (TextView)v.findViewById(R.id.signsTextView); 
            signsTextView.setText(score.getSignsCorrectAns()+"");
            
            //Result           
            TextView resultTextView = (TextView)v.findViewById(R.id.resultTextView);
            
            //TODO: need to remove this string from hard code..Need to add in string resource file
            if (score.getResult().equalsIgnoreCase("pass")){
            	// Both branches color the same three views, so a recycled row never keeps the
            	// previous row's color.
            	int color = getResources().getColor(R.color.pass_color);
            	roadByRulesTextView.setTextColor(color);
            	signsTextView.setTextColor(color);
            	resultTextView.setTextColor(color);
            } else {
            	int color = getResources().getColor(R.color.fail_color);
            	roadByRulesTextView.setTextColor(color);
            	signsTextView.setTextColor(color);
            	resultTextView.setTextColor(color);
            }
            
            // The result text is shown as stored, whatever its case, while the color test above
            // ignores case.
            resultTextView.setText(score.getResult()); 
            
            return v;
        }
    }
	
}
