/*
 * Help screen that builds the shared full-screen layout with a header and fills one text view with
 * a fixed block of guidance and contact text.
 */
package com.ixverex.drivingquizads.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixverex.drivingquizads.R;

public class HelpActivity extends CommonBaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// init performs the super.onCreate call and inflates help_screen, so it must run before
		// findViewById can locate the text view.
		init(R.layout.help_screen, R.id.mainRootContainer, savedInstanceState, true);
		TextView helpTextView = (TextView) this.findViewById(R.id.helpWebView);
		String htmlText = "This app was developed to help prepare users for taking the Florida Drivers exam;   We have seen that as with most things, you get out what you put in.  So, its up to each user to use this app to their full advantage.  We highly recommend that users study and pass the full test on the app multiple times before attempting to take the written exam.   \n\nBelow are some helpful links:\n\nDMV Pro on Facebook: http://social.example/quizapp\n\nDMV Pro on Twitter:  http://microblog.example/quizapp\n\nFlorida Driver Handbook:  http://www.flhsmv.gov/handbooks/EnglishDriverHandbook.pdf\n\n\n\nThe DHSMV Customer Service Center: (850) 617-2000DHSMV Official Web Site: http://www.flhsmv.gov\n\nFind out what you need to bring with you before you make the trip http://GatherGoGet.com:  (850) 617-3995\n\nIf there are questions regarding the DMV Pro app, please email us at: support@quizapp.example\n\nOtherwise, we can be contacted by mail at:\n\nSample Quiz Apps, Inc.\n\n100 Example Street\n\nSuite 1\n\nSpringfield, XX 00000";
		// The string is set as plain text and is not parsed as HTML, so each \n\n shows as a blank
		// line between paragraphs.
		helpTextView.setText(htmlText);
	}
}
