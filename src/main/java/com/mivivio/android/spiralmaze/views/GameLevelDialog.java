/*
 * Shows a full-screen level picker with four image buttons, each next to a text view drawn in a
 * font loaded from the assets. A tap plays a sound effect and hands the level stored in that
 * button's tag to the listener given at construction. The dialog does not dismiss itself, so that
 * is left to the listener.
 */
package com.mivivio.android.spiralmaze.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivivio.android.spiralmaze.R;
import com.mivivio.android.spiralmaze.audio.MusicManager;
import com.mivivio.android.spiralmaze.game.GameSettings;

public class GameLevelDialog extends GameDialog implements View.OnClickListener {

	/**
	 * Adds level selection to the cancel callback inherited from GameDialogInterface.
	 */
	public interface GameMenuDialogInterface extends GameDialogInterface {
		public void onLevelSelected( GameDialog dialog, int level );
	};
	
	GameMenuDialogInterface mListener;
	
	public GameLevelDialog(Context context, GameMenuDialogInterface listener) {
		super(context);
		
		mListener = listener;
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call below, or the lookups return null.
		setContentView(R.layout.gamelevelview);
		
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "NOSED.TTF");
		
		TextView t1 = (TextView) findViewById(R.id.babyTextView);
		t1.setTypeface(font);

		TextView t2 = (TextView) findViewById(R.id.kidTextView);
		t2.setTypeface(font);

		TextView t3 = (TextView) findViewById(R.id.adultTextView);
		t3.setTypeface(font);

		TextView t4 = (TextView) findViewById(R.id.einsteinTextView);
		t4.setTypeface(font);

		// Each button's tag holds the level it selects
		ImageButton b1 = (ImageButton) findViewById(R.id.babyButton);
		b1.setOnClickListener(this);
		b1.setTag(GameSettings.BABY_GAME);
		
		ImageButton b2 = (ImageButton) findViewById(R.id.kidButton);
		b2.setOnClickListener(this);
		b2.setTag(GameSettings.KID_GAME);
		
		ImageButton b3 = (ImageButton) findViewById(R.id.adultButton);
		b3.setOnClickListener(this);
		b3.setTag(GameSettings.DUDE_GAME);
		
		ImageButton b4 = (ImageButton) findViewById(R.id.einsteinButton);
		b4.setOnClickListener(this);
		b4.setTag(GameSettings.EINSTEIN_GAME);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		MusicManager.playSFX(getContext(), 0);
		
		// Unboxes the level set with setTag in onCreate; only those four buttons register this
		// listener.
		int level = (Integer) v.getTag();
		
		// mListener is used without a null check, so the constructor needs a non-null listener.
		mListener.onLevelSelected(this, level);
	}
}
