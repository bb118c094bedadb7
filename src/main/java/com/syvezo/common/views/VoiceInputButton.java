/*
 * A button whose click starts the platform SpeechRecognizer in free-form mode for Chinese (zh-CN).
 * A listener then writes the first recognized text into the EditText given through setEditView.
 * The recognizer is created on the first click, reused by later clicks, and destroyed when the
 * button leaves its window.
 */
package com.syvezo.common.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

/**
 * 语音输入按钮: 点击后识别说出的话, 把结果填入关联的输入框.
 */
public class VoiceInputButton extends Button implements View.OnClickListener {

	private EditText editView;
	private SpeechRecognizer recognizer;

	public VoiceInputButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The button handles its own clicks, so calling setOnClickListener elsewhere would replace
		// voice input.
		setOnClickListener(this);
	}

	public void setEditView(EditText editView) {
		this.editView = editView;
	}

	@Override
	public void onClick(View v) {
		// Created once and reused. After a detach the field is null again, so the next click
		// builds a fresh recognizer.
		if (recognizer == null) {
			recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
			recognizer.setRecognitionListener(new ResultListener());
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
		recognizer.startListening(intent);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Destroying releases the recognizer, and setting the field to null lets a click after
		// reattaching create a new one.
		if (recognizer != null) {
			recognizer.destroy();
			recognizer = null;
		}
		super.onDetachedFromWindow();
	}

	private class ResultListener implements RecognitionListener {
		@Override
		public void onResults(Bundle results) {
			List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			// Only the first candidate is used. It replaces any typed text, and the cursor is then
			// placed at its end. A null or empty result leaves the field untouched.
			if (editView != null && texts != null && texts.size() > 0) {
				editView.setText(texts.get(0));
				editView.setSelection(editView.length());
			}
		}

		@Override
		public void onReadyForSpeech(Bundle params) {
		}

		@Override
		public void onBeginningOfSpeech() {
		}

		@Override
		public void onRmsChanged(float rmsdB) {
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
		}

		@Override
		public void onEndOfSpeech() {
		}

		@Override
		public void onError(int error) {
		}

		@Override
		public void onPartialResults(Bundle partialResults) {
		}

		@Override
		public void onEvent(int eventType, Bundle params) {
		}
	}
}
