/*
 * Follows the listen control of a section row into the text-to-speech screen and answers its
 * voice-data check and engine start by hand. It then checks what was spoken, and that Stop ends
 * speech and closes the screen.
 */
package com.ixverex.drivingquizads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.ixverex.drivingquizads.activity.MainActivity;
import com.ixverex.drivingquizads.activity.StartBySectionsActivity;
import com.ixverex.drivingquizads.activity.TextToSpeechActivity;
import com.ixverex.drivingquizads.entity.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ListenTest {

	@Test
	public void readsEveryQuestionAndAnswerOfTheSectionThenStops() throws Exception {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.startBySectionsButt).performClick();
		StartBySectionsActivity sections = Screens.follow(menu, StartBySectionsActivity.class);
		SectionQuizTest.row(sections, 1).findViewById(R.id.listItemMicContainer).performClick();
		TextToSpeechActivity reader = Screens.follow(sections, TextToSpeechActivity.class);

		// The check request may come after setup, so the test waits for it.
		Screens.waitUntil(() -> shadowOf(reader).peekNextStartedActivityForResult() != null);
		IntentForResult check = shadowOf(reader).getNextStartedActivityForResult();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
		shadowOf(reader).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// US English is registered as available before onInit is fired, so the reader's language
		// setup can succeed.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

		List<String> expected = new ArrayList<String>();
		for (Question question : TextToSpeechActivity.selectedSection.getQuestions()) {
			// Each question is spoken as its first part plus five dots, then its answer plus two
			// dots; 12 strings mean six questions in Section 2.
			expected.add(question.getFirstquestion() + ".....");
			expected.add(question.getAnswer() + "..");
		}
		assertEquals("Section 2", TextToSpeechActivity.selectedSection.getName());
		assertEquals(12, expected.size());
		List<String> spoken = shadowOf(tts).getSpokenTextList();
		// Only the last 12 utterances are compared, so anything spoken before the questions is not
		// checked.
		assertEquals(expected, spoken.subList(spoken.size() - expected.size(), spoken.size()));

		reader.findViewById(R.id.stopSpeakerButt).performClick();
		// Stop must both stop and shut down the engine and finish the screen.
		assertTrue(shadowOf(tts).isStopped());
		assertTrue(shadowOf(tts).isShutdown());
		assertTrue(reader.isFinishing());
	}
}
