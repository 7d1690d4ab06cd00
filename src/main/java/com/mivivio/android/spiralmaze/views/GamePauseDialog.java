/*
 * A pause dialog that hands its three buttons and its cancellation to the listener given at
 * construction. onCreate loads the layout and then wires the buttons to onClick. Every click
 * dismisses the dialog before the listener is called.
 */
package com.mivivio.android.spiralmaze.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.mivivio.android.spiralmaze.R;

public class GamePauseDialog extends GameDialog implements View.OnClickListener {

	public interface GamePauseDialogInterface extends GameDialogInterface {
		public void onResumeClicked( GameDialog dialog );
		public void onRestartClicked( GameDialog dialog );
		public void onExitClicked( GameDialog dialog );
	};

	GamePauseDialogInterface mListener;

	public GamePauseDialog(Context context, GamePauseDialogInterface listener) {
		super(context);

		mListener = listener;
		// Back cancels the dialog, which the listener takes as resume.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling, as Back does, goes to onCancelDialog rather than to any of the three
				// button callbacks.
				mListener.onCancelDialog(GamePauseDialog.this);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout has to be set before the findViewById calls below can find the buttons.
		setContentView(R.layout.gamepauseview);

		findViewById(R.id.resumeButton).setOnClickListener(this);
		findViewById(R.id.restartButton).setOnClickListener(this);
		findViewById(R.id.quitButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed first, so it is already gone when the listener reacts, for instance
		// by finishing the activity.
		dismiss();

		if (v.getId() == R.id.resumeButton) {
			mListener.onResumeClicked(this);
		} else if (v.getId() == R.id.restartButton) {
			mListener.onRestartClicked(this);
		} else {
			mListener.onExitClicked(this);
		}
	}
}
