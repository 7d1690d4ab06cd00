package com.mivivio.android.spiralmaze.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Base for full-screen translucent dialogs without a title bar.
 */
public class GameDialog extends Dialog {

	public interface GameDialogInterface {
		public void onCancelDialog( GameDialog dialog );
	};
	
	public GameDialog(Context context) {
		// Set this dialog to fullscreen so it fills the screen
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		// Must run before any content is set. Subclasses set their content in onCreate, which runs
		// after this constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
