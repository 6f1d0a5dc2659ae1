/*
 * Reads every question and answer of one section aloud. The static selectedSection must be set
 * before launch. A background task loads that section and fills speakList; then, on the UI thread,
 * initializeView asks the platform to check for speech data. onActivityResult creates the
 * TextToSpeech engine only if that check passes and otherwise opens the data installer, and onInit
 * queues the whole list for speaking. The stop button, Back and destruction each stop and shut
 * down the engine.
 */
package com.ixverex.drivingquizads.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixverex.drivingquizads.R;
import com.ixverex.drivingquizads.entity.Section;
import com.ixverex.drivingquizads.util.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TextToSpeechActivity extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener {

	private static final String		TAG					= TextToSpeechActivity.class.getSimpleName();

	public static Section					selectedSection;

	private TextToSpeech					mTts;

	// int to track whether TTS data is installed
	private static final int			MY_DATA_CHECK_CODE	= 10;

	/**
	 * Filled on the background thread before the TTS engine exists. onInit reads it only after
	 * initializeView has run in onPostExecute.
	 */
	private List<String>					speakList			= new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_to_speech_page);
		startedLoadingTask();
	}

	@SuppressWarnings("deprecation")
	private void initializeView() {
		findViewById(R.id.stopSpeakerButt).setOnClickListener(this);
		// The hardware volume keys then adjust the media stream, which speech output uses by
		// default.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		findViewById(R.id.speakerContainer).setBackgroundResource(R.xml.rounded_rec);

		Intent myIntent = new Intent();
		myIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// The result arrives in onActivityResult under MY_DATA_CHECK_CODE.
		startActivityForResult(myIntent, MY_DATA_CHECK_CODE);

	}

	private void loadQuestionWithAnswers() {
		Log.v("selected section", "" + selectedSection.getName());
		boolean isLoadedBool = DatabaseManager.getInstance().loadSection(selectedSection);
		// If loadSection reports failure, the list stays empty and onInit speaks nothing.
		if (isLoadedBool) {
			fillSpeakListFromQuestions();
		}

	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			int result = mTts.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.v(TAG, "language is not available");
			}
		} else if (status == TextToSpeech.ERROR) {
			Toast.makeText(this, "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
		}

		// An empty utterance with QUEUE_FLUSH clears anything already queued. Each list item is
		// then appended with QUEUE_ADD, so the items play in order.
		mTts.speak("", TextToSpeech.QUEUE_FLUSH, null);

		if (speakList != null && speakList.size() > 0) {
			for (String speakString : speakList) {
				// 0.8 is slower than the normal rate of 1.0.
				mTts.setSpeechRate(0.8f);
				mTts.speak(speakString, TextToSpeech.QUEUE_ADD, null);
			}
		}
	}

	/**
	 * Setting all question answer spech list
	 */
	private void fillSpeakListFromQuestions() {
		Log.v("No of question added", "" + selectedSection.getQuestions().length);
		for (int i = 0; i < selectedSection.getQuestions().length; i++) {
			// Two entries per question, the question then its answer, so a section of 10 questions
			// gives 20 utterances in that order.
			speakList.add(selectedSection.getQuestions()[i].getFirstquestion() + ".....");
			speakList.add(selectedSection.getQuestions()[i].getAnswer() + "..");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MY_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// The activity is its own init listener, so onInit runs once the engine is ready.
				mTts = new TextToSpeech(this, this);
			} else {
				Intent installIntent = new Intent();
				installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);
			}
		}
	}

	public void onDestroy() {
		stopAllPlayback();
		super.onDestroy();
	}

	@Override
	public void onClick(View tView) {
		if (tView.getId() == R.id.stopSpeakerButt) {
			stopAllPlayback();
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		stopAllPlayback();
		super.onBackPressed();
	}

	private void stopAllPlayback() {
		// mTts stays null until the data check passes, so this guard covers exits before the
		// engine exists. After shutdown the engine cannot be used again.
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
	}

	private void startedLoadingTask() {
		new AsyncTask<Void, Void, Void>() {

			private ProgressDialog	dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(TextToSpeechActivity.this);
				dialog.setMessage("Loading...");
				dialog.show();
			}

			@Override
			protected void onPostExecute(Void result) {
				initializeView();
				dialog.dismiss();
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				loadQuestionWithAnswers();
				return null;
			}
		}.execute();
	}

}
