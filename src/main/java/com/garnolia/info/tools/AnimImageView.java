/*
 * Drives an ImageView whose drawable is a frame animation: loadAnim sets the drawable, startAnim
 * times count rounds by summing the frame durations and posts endRunnable for that delay, and
 * animStop cancels that post. The pending post and the listener are the shared state, so a new
 * start or a stop drops the earlier listener's end call.
 */
package com.garnolia.info.tools;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays a frame animation (an animation-list of res/anim) a given number of rounds and tells its
 * listener when it starts and when the last round is over.
 */
public class AnimImageView extends ImageView {

	/** Told when the animation starts and when it has played all its rounds. */
	public interface AnimListener {
		void onStart();

		void onEnd();
	}

	private AnimationDrawable animationDrawable = null;
	private AnimListener animListener = null;

	public AnimImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimImageView(Context context) {
		super(context);
	}

	/** Shows the first frame of the frame animation animId. */
	public void loadAnim(int animId) {
		Drawable drawable = getResources().getDrawable(animId);
		setImageDrawable(drawable);
		animationDrawable = (AnimationDrawable) drawable;
	}

	/** Plays the loaded animation count rounds, then stops it and calls listener.onEnd(). */
	public void startAnim(int count, AnimListener listener) {
		// loadAnim must have run first, because animationDrawable is read below without a null
		// check.
		animStop();
		animListener = listener;
		long roundTime = 0;
		for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
			roundTime += animationDrawable.getDuration(i);
		}
		if (listener != null) {
			listener.onStart();
		}
		animationDrawable.start();
		// Example: four frames of 100 ms each give roundTime 400, so count 2 posts the end after
		// 800 ms.
		postDelayed(endRunnable, roundTime * count);
	}

	/** Stops the animation; the listener of a stopped animation hears no end. */
	public void animStop() {
		removeCallbacks(endRunnable);
		animListener = null;
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}

	private final Runnable endRunnable = new Runnable() {
		public void run() {
			// The listener is taken before animStop clears it, so onEnd is still delivered after
			// the animation is stopped.
			AnimListener listener = animListener;
			animStop();
			if (listener != null) {
				listener.onEnd();
			}
		}
	};
}
