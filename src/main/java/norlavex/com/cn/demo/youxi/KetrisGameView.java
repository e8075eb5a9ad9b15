/*
 * Runs a falling-block game as a custom view. run() is the game loop on a worker thread. Every 50
 * ms it applies the latest control code to the current block, resets the block when down() returns
 * true, and posts a redraw. onDraw paints the board, block, next-pattern preview, score and
 * control glyphs on the UI thread. Touch and key handlers only set userControl or the pause flag,
 * which the loop reads. startGame must run before the thread starts. waitGameExit stops the loop.
 */
package norlavex.com.cn.demo.youxi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

import norlavex.com.cn.demo.R;
import norlavex.com.cn.demo.tts.tts.TtsManager;
import norlavex.com.cn.demo.youxi.keris.utils.SoundType;
import norlavex.com.cn.demo.youxi.keris.utils.SoundUtil;

public class KetrisGameView extends View implements Runnable {

	public KetrisGameView(Context context) {
		super(context);

		// The context must be an Activity, since the game-over input finishes it.
		gamingActivity = (Activity) context;
		rand = new Random();
		// Patterns come from every colour index but the last, which KetrisMap reserves for walls
		// and floor. The first draw becomes the starting block at column 6, and the second draw
		// becomes the preview.
		nextPattern = rand.nextInt(KetrisBlock.BRICK_COLORS.length - 1);

		map = new KetrisMap();
		block = new KetrisBlock();
		block.reset(6, 0, 0, nextPattern);
		nextPattern = rand.nextInt(KetrisBlock.BRICK_COLORS.length - 1);
	}

	private float previousX;
	private float previousY;
	private boolean isFreezed;
	private final float TOUCH_SCALE_FACTOR = 180.0f / 320;
	public static final int GAME_RUN = 1;
	public static final int GAME_OVER = 2;
	private int status;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Static, so they are shared by all instances. measure() sets them and they place every drawn
	 * element.
	 */
	private static int GAMEAREA_X;
	private static int GAMEAREA_Y;
	private int nextPattern;
	private Activity gamingActivity;
	// Written and read by the UI thread and the game thread.
	private volatile boolean toExit;
	/**
	 * Set by run() only when its loop ends because toExit was raised. waitGameExit polls it.
	 */
	private volatile boolean exited;
	private boolean scoreSpoken;

	public boolean onTouchEvent(final MotionEvent e) {
		float x = e.getX();
		float y = e.getY();

		if (status == GAME_RUN) {
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				int blockWidth = KetrisBlock.getBRICK_WIDTH();
				// The centre of the four control glyphs laid out by paintScore, which recomputes
				// their bounds on every frame.
				float middleX = (leftX + rightX) / 2;
				float middleY = (firstY + secondY) / 2;

				// Touch codes match onKeyDown: right/lower gives 4 (as DPAD_UP), right upper band
				// gives 2, left/lower gives 3, left upper band gives 1. Example: brick width 40,
				// GAMEAREA_Y 0, so middleY = (680+800)/2 = 740, and the upper band runs from y 560
				// to 740.
				if (x > middleX) {
					if (y > middleY) {
						userControl = 4;
						return true;
					} else if (y > GAMEAREA_Y
							+ KetrisBlock.getBRICK_WIDTH() * (KetrisMap.ROWS - 2)) {
						userControl = 2;
						return true;
					} else if (y < GAMEAREA_Y
							+ KetrisBlock.getBRICK_WIDTH() * (KetrisMap.ROWS - 4)) {
						isFreezed = !isFreezed;
						return true;
					}
				} else {
					if (y > middleY) {
						userControl = 3;
						return true;
					} else if (y > GAMEAREA_Y
							+ KetrisBlock.getBRICK_WIDTH() * (KetrisMap.ROWS - 2)) {
						userControl = 1;
						return true;
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP:
				// Lifting the finger clears the control code, so movement stops on release.
				userControl = 0;

				return super.onTouchEvent(e);

			}
		} else if (status == GAME_OVER) {
			// On the game-over screen any touch closes the activity.
			gamingActivity.finish();
			return true;
		}
		return super.onTouchEvent(e);
	}

	/**
	 * Clears both exit flags so the next run() loop can start. The board and score are kept.
	 */
	public void startGame() {
		toExit = false;
		exited = false;
		status = GAME_RUN;
		SoundUtil.INSTANCE.play(SoundType.Welcome);
	}

	/**
	 * Runs on the UI thread from onPause and polls every 200 ms. If the wait is interrupted, it
	 * returns without confirming the exit.
	 */
	public void waitGameExit() {
		toExit = true;
		try {
			while (!exited) {
				Thread.sleep(200);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		measure();
	}

	/**
	 * The game area is the largest multiple of ROWS that fits the shorter side, centred. Example:
	 * on 1080x1920, size is 1072, brick width 67, GAMEAREA_X 4 and GAMEAREA_Y 424.
	 */
	protected void measure() {
		screenHeight = getHeight();
		screenWidth = getWidth();

		int size = 0;
		if (screenHeight < screenWidth) {
			size = screenHeight;
		} else {
			size = screenWidth;
		}
		while (size >= 0 && size % KetrisMap.ROWS != 0) {
			size--;
		}
		KetrisBlock.setBRICK_WIDTH(size / KetrisMap.ROWS);

		GAMEAREA_X = (screenWidth - size) / 2;
		GAMEAREA_Y = (screenHeight - size) / 2;
	}


	private KetrisMap map;

	/**
	 * Switches run() and onDraw to the game-over state. The thread keeps running, sleeping 100 ms
	 * per pass.
	 */
	public void setGameOver() {
		status = GAME_OVER;
	}

	private KetrisBlock block;
	/**
	 * A code from 0 to 4 written by UI-thread input handlers and read on each tick of run(). A
	 * release sets it to 0.
	 */
	private int userControl;

	@Override
	public void run() {
		try {
			while (!toExit) {
				switch (status) {
				case GAME_RUN: {
					// While paused the block stays still, but redraws continue so the pause glyph
					// and any input stay visible.
					if (!isFreezed) {
						block.userControl(userControl, map);
						if (block.down(map, this)) {
							// The new block spawns at column 6 with the previewed pattern, then a
							// fresh preview is drawn.
							block.reset(6, 0, 0, nextPattern);
							nextPattern = rand
									.nextInt(KetrisBlock.BRICK_COLORS.length - 1);
						}
						postInvalidate();
					} else {
						postInvalidate();
					}
					Thread.sleep(50);
					break;
				}
				case GAME_OVER:
					Thread.sleep(100);
					break;
				}
			}
			exited = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Random rand;
	/**
	 * These use the static geometry as it stands at construction. paintScore recomputes all four
	 * on every frame, placing rightX at 12 bricks instead of 10.
	 */
	private float leftX = GAMEAREA_X + KetrisBlock.getBRICK_WIDTH() * 4;
	private float firstY = GAMEAREA_Y + KetrisBlock.getBRICK_WIDTH() * (KetrisMap.ROWS
			+ 1);
	private float rightX = GAMEAREA_X + KetrisBlock.getBRICK_WIDTH() * 10;
	private float secondY = GAMEAREA_Y + KetrisBlock.getBRICK_WIDTH()
			* (KetrisMap.ROWS + 4);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("KetrisGameView", "keyCode = " + keyCode);

		if (status == GAME_RUN) {
			// Soft-left toggles pause just as a tap on the pause glyph does. The D-pad codes match
			// the touch regions.
			if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT) {
				isFreezed = !isFreezed;
				return true;
			}
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				userControl = 4;
				return true;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				userControl = 3;
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				userControl = 1;
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				userControl = 2;
				return true;
			}
		} else if (status == GAME_OVER) {
			gamingActivity.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (status == GAME_RUN) {
			Paint p = new Paint();
			canvas.drawColor(Color.BLACK);
			map.paint(GAMEAREA_X, GAMEAREA_Y, canvas);
			block.paint(GAMEAREA_X, GAMEAREA_Y, canvas);
			// The preview is drawn at column COLUMNS, just right of the board.
			KetrisBlock.paintPattern(GAMEAREA_X, GAMEAREA_Y, canvas,
					nextPattern, 0, KetrisMap.COLUMNS, 0);
			paintScore(canvas);

			// The pause glyph sits right of the board at row ROWS-6, inside the touch region that
			// toggles pause. It is red while frozen.
			p.setTextSize(108);
			String ss = "⏸";
			if (isFreezed) {
				p.setColor(getContext().getResources().getColor(R.color.red));
				ss = "▶▶";
			}
			canvas.drawText(ss, GAMEAREA_X + KetrisBlock.getBRICK_WIDTH()
					* (KetrisMap.COLUMNS), GAMEAREA_Y + KetrisBlock.getBRICK_WIDTH()
					* (KetrisMap.ROWS - 6), p);


		} else if (status == GAME_OVER) {
			canvas.drawColor(Color.BLACK);

			Paint p = new Paint();
			p.setColor(Color.RED);
			p.setTextAlign(Paint.Align.CENTER);
			p.setTextSize(188);

			canvas.drawText("GAME OVER", screenWidth / 2, screenHeight / 2
					- 20, p);
			// The score is spoken once, at the first draw of the game-over screen, if it is non-zero.
			if (map.getScore() != 0 && !scoreSpoken) {
				scoreSpoken = true;
				TtsManager.getInstance().speak(
						"您的积分是" + String.valueOf(map.getScore()) + "分", 1.0f,
						false, 1.0f);
			}
		}
	}

	/**
	 * Draws the score at brick (14, 14) and places the four control glyphs. It also updates the
	 * bounds that onTouchEvent uses to split its regions.
	 */
	private void paintScore(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(Color.GREEN);
		int score = map.getScore();
		String stext = getContext().getString(R.string.strScore) + score;
		leftX = GAMEAREA_X + KetrisBlock.getBRICK_WIDTH() * 4;
		firstY = GAMEAREA_Y + KetrisBlock.getBRICK_WIDTH()
				* (KetrisMap.ROWS + 1);
		rightX = GAMEAREA_X + KetrisBlock.getBRICK_WIDTH() * 12;
		secondY = GAMEAREA_Y + KetrisBlock.getBRICK_WIDTH() * (KetrisMap.ROWS
				+ 4);
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(58);
		canvas.drawText(stext, GAMEAREA_X + KetrisBlock.getBRICK_WIDTH()
				* 14, GAMEAREA_Y + KetrisBlock.getBRICK_WIDTH()
				* 14, p);

		p.setTextSize(138);
		canvas.drawText("◀", leftX, firstY + 50, p);
		canvas.drawText("▶", rightX, firstY + 50, p);
		canvas.drawText("\uD83D\uDD3B", leftX, secondY, p);
		canvas.drawText("♻", rightX, secondY, p);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any key release clears the control code, even for keys that never set it.
		userControl = 0;
		return super.onKeyUp(keyCode, event);
	}
}
