/*
 * Hosts a SnakeView from snake_layout and gives it a status text view. Four on-screen arrow
 * buttons are wired to the view's direction click methods. The view's state is saved into the
 * instance bundle under one key and restored from it when the activity is recreated. A fresh start
 * begins in READY mode.
 */
package norlavex.com.cn.demo.youxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import norlavex.com.cn.demo.R;

public class Snake extends Activity {
	private SnakeView mSnakeView;
	private Button upButton,downButton,leftButton,rightButton;
	/**
	 * The same key is used for writing in onSaveInstanceState and for reading in onCreate, so the
	 * two must stay equal.
	 */
	private static String ICICLE_KEY = "snake-view";

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.snake_layout);

		mSnakeView = findViewById(R.id.snake);
		// The text view is attached before any mode is set or state restored, so those steps can
		// already use it.
		mSnakeView.setTextView(findViewById(R.id.text));

		// With no saved bundle the view starts READY. If a bundle has no snake entry, the view
		// falls back to PAUSE.
		if (bundle == null) {
			mSnakeView.setMode(SnakeView.READY);
		} else {
			Bundle controller = bundle.getBundle(ICICLE_KEY);
			if (controller != null) {
				mSnakeView.restoreState(controller);
			} else {
				mSnakeView.setMode(SnakeView.PAUSE);
			}
		}
		
		// Each button forwards one direction to the view. The view decides how to apply it.
		upButton = findViewById(R.id.upBTN);
		upButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSnakeView.upBTNClick();
			}
		});
		
		downButton = findViewById(R.id.downBTN);
		downButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSnakeView.downBTNClick();
			}
		});
		
		leftButton = findViewById(R.id.leftBTN);
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSnakeView.leftBTNClick();
			}
		});
		
		rightButton = findViewById(R.id.rightBTN);
		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSnakeView.rightBTNClick();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing always puts the view in PAUSE, the same mode as a restore without view state.
		mSnakeView.setMode(SnakeView.PAUSE);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		// Stores only the SnakeView state, under ICICLE_KEY, which onCreate restores.
		bundle.putBundle(ICICLE_KEY, mSnakeView.saveState());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
