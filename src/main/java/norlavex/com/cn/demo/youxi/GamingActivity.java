/*
 * Shows a title-less KetrisGameView and ties its game loop to the activity lifecycle. Each resume
 * starts the game and runs the view on a new thread. Each pause blocks until that loop has exited.
 * Key presses and releases go to the view before default handling.
 */
package norlavex.com.cn.demo.youxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public class GamingActivity extends Activity {
	private KetrisGameView gameView;
	private Thread gameThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		gameView = new KetrisGameView(this);
		setContentView(gameView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		gameView.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		gameView.onKeyUp(keyCode, event);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Blocks the UI thread until run() sets its exit flag, so the old loop has stopped before
		// its thread is dropped.
		gameView.waitGameExit();
		gameThread = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.requestFocus();
		gameView.startGame();
		gameThread = new Thread(gameView);
		gameThread.start();
	}


}
