/*
 * Runs a Snake game in a custom view. The activity hands it a status TextView through setTextView
 * and forwards button presses to the BTNClick methods. upBTNClick starts or resumes play through
 * setMode(RUNNING), which calls update. Each update moves the snake one tile and posts tick, which
 * calls update again after moveDelay ms, until another mode removes the pending tick. The board
 * size comes from onSizeChanged, so newGame and addApple need layout to have happened first.
 */
package norlavex.com.cn.demo.youxi;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * The Snake board: a grid of tiles walled in at its border. The snake moves a tile every moveDelay
 * ms, grows and scores on an apple, and loses on a wall or on itself.
 */
public class SnakeView extends View {
	public static final int PAUSE = 0;
	public static final int READY = 1;
	public static final int RUNNING = 2;
	public static final int LOSE = 3;

	private static final int NORTH = 1, SOUTH = 2, EAST = 3, WEST = 4;
	private static final int APPLES = 2;

	private int mode = READY;
	private int direction = EAST;
	private int nextDirection = EAST;
	private long score;
	/**
	 * Shrinks by a tenth for each apple, using integer division: 300, 270, 243, 218 ms.
	 */
	private long moveDelay = 300;
	private int tileSize;
	private int xTiles;
	private int yTiles;
	/** Tiles as {x, y}, the snake's head first. */
	private ArrayList<int[]> snake = new ArrayList<int[]>();
	private ArrayList<int[]> apples = new ArrayList<int[]>();
	private final Random random = new Random();
	private TextView statusText;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			update();
		}
	};

	public SnakeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 16dp in pixels: at density 3 a tile is 48px, so a 1080px wide view has 22 columns, of
		// which 1 to 20 are inside the walls.
		tileSize = (int) (16 * context.getResources().getDisplayMetrics().density);
	}

	public void setTextView(TextView textView) {
		statusText = textView;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		xTiles = w / tileSize;
		yTiles = h / tileSize;
	}

	/**
	 * Shows what the player can do in each mode; the text is hidden while the game runs.
	 */
	public void setMode(int newMode) {
		int oldMode = mode;
		mode = newMode;
		if (newMode == RUNNING) {
			statusText.setVisibility(View.INVISIBLE);
			// Only entering RUNNING from another mode starts the loop, so a repeated RUNNING does
			// not start a second chain of ticks.
			if (oldMode != RUNNING) {
				update();
			}
			return;
		}
		// Any other mode stops the loop by dropping the pending step; statusText must already be
		// set by this point.
		removeCallbacks(tick);
		if (newMode == PAUSE) {
			statusText.setText("已暂停\n按“上”继续");
		} else if (newMode == READY) {
			statusText.setText("贪吃蛇\n按“上”开始");
		} else {
			statusText.setText("游戏结束，得分 " + score + "\n按“上”重新开始");
		}
		statusText.setVisibility(View.VISIBLE);
	}

	private void newGame() {
		snake.clear();
		apples.clear();
		int row = yTiles / 2;
		// Five tiles, with the head at column 6 and the tail at column 2, on the middle row,
		// heading east.
		for (int x = 6; x >= 2; x--) {
			snake.add(new int[] { x, row });
		}
		direction = nextDirection = EAST;
		score = 0;
		moveDelay = 300;
		for (int i = 0; i < APPLES; i++) {
			addApple();
		}
	}

	private static boolean on(ArrayList<int[]> tiles, int x, int y) {
		for (int[] t : tiles) {
			if (t[0] == x && t[1] == y) {
				return true;
			}
		}
		return false;
	}

	private void addApple() {
		if (xTiles < 3 || yTiles < 3) {
			return;
		}
		int x, y;
		do {
			// nextInt(xTiles - 2) gives 0 to xTiles - 3, so x covers the interior, 1 to xTiles -
			// 2; the draw repeats until the tile holds neither snake nor apple.
			x = 1 + random.nextInt(xTiles - 2);
			y = 1 + random.nextInt(yTiles - 2);
		} while (on(snake, x, y) || on(apples, x, y));
		apples.add(new int[] { x, y });
	}

	/**
	 * One step of the running game, then the next step is posted.
	 */
	private void update() {
		if (mode != RUNNING) {
			return;
		}
		direction = nextDirection;
		int[] head = snake.get(0);
		int x = head[0] + (direction == EAST ? 1 : direction == WEST ? -1 : 0);
		int y = head[1] + (direction == SOUTH ? 1 : direction == NORTH ? -1 : 0);
		// Hitting the wall ring or any snake tile, including the current tail, ends the game.
		if (x < 1 || y < 1 || x > xTiles - 2 || y > yTiles - 2 || on(snake, x, y)) {
			setMode(LOSE);
			return;
		}
		snake.add(0, new int[] { x, y });
		boolean ate = false;
		for (int i = 0; i < apples.size(); i++) {
			if (apples.get(i)[0] == x && apples.get(i)[1] == y) {
				apples.remove(i);
				addApple();
				score++;
				moveDelay = moveDelay * 9 / 10;
				ate = true;
				break;
			}
		}
		// The new head always stays, and the tail goes unless an apple was eaten, so each apple
		// lengthens the snake by one.
		if (!ate) {
			snake.remove(snake.size() - 1);
		}
		invalidate();
		// Removing the pending tick first keeps at most one step queued.
		removeCallbacks(tick);
		postDelayed(tick, moveDelay);
	}

	private void turn(int to, int opposite) {
		// The check uses the current direction: while moving east, a press of left is ignored.
		if (direction != opposite) {
			nextDirection = to;
		}
	}

	/**
	 * Up starts a new game from ready or lost, resumes a paused one, and otherwise turns north.
	 */
	public void upBTNClick() {
		if (mode == READY || mode == LOSE) {
			newGame();
			setMode(RUNNING);
		} else if (mode == PAUSE) {
			setMode(RUNNING);
		} else {
			turn(NORTH, SOUTH);
		}
	}

	public void downBTNClick() {
		turn(SOUTH, NORTH);
	}

	public void leftBTNClick() {
		turn(WEST, EAST);
	}

	public void rightBTNClick() {
		turn(EAST, WEST);
	}

	private static int[] flatten(ArrayList<int[]> tiles) {
		// Pairs laid end to end: {6,10},{5,10} becomes 6,10,5,10, and tiles turns that back into
		// pairs.
		int[] out = new int[tiles.size() * 2];
		for (int i = 0; i < tiles.size(); i++) {
			out[2 * i] = tiles.get(i)[0];
			out[2 * i + 1] = tiles.get(i)[1];
		}
		return out;
	}

	private static ArrayList<int[]> tiles(int[] flat) {
		ArrayList<int[]> out = new ArrayList<int[]>();
		for (int i = 0; i + 1 < flat.length; i += 2) {
			out.add(new int[] { flat[i], flat[i + 1] });
		}
		return out;
	}

	/**
	 * The whole game, for the activity to keep across being recreated.
	 */
	public Bundle saveState() {
		Bundle map = new Bundle();
		map.putIntArray("snake", flatten(snake));
		map.putIntArray("apples", flatten(apples));
		map.putInt("direction", direction);
		map.putInt("nextDirection", nextDirection);
		map.putLong("score", score);
		map.putLong("moveDelay", moveDelay);
		map.putInt("mode", mode);
		return map;
	}

	public void restoreState(Bundle map) {
		snake = tiles(map.getIntArray("snake"));
		apples = tiles(map.getIntArray("apples"));
		direction = map.getInt("direction");
		nextDirection = map.getInt("nextDirection");
		score = map.getLong("score");
		moveDelay = map.getLong("moveDelay");
		// A running game comes back paused, so it waits for up instead of moving on its own.
		setMode(map.getInt("mode") == RUNNING ? PAUSE : map.getInt("mode"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int x = 0; x < xTiles; x++) {
			for (int y = 0; y < yTiles; y++) {
				if (x == 0 || y == 0 || x == xTiles - 1 || y == yTiles - 1) {
					drawTile(canvas, x, y, 0xff607d8b);
				}
			}
		}
		for (int[] a : apples) {
			drawTile(canvas, a[0], a[1], 0xfff44336);
		}
		for (int i = 0; i < snake.size(); i++) {
			drawTile(canvas, snake.get(i)[0], snake.get(i)[1], i == 0 ? 0xffffeb3b : 0xff4caf50);
		}
	}

	private void drawTile(Canvas canvas, int x, int y, int color) {
		// Drawing one pixel less than a tile leaves a visible gap between tiles.
		GraphicsUtil.fillRect(canvas, x * tileSize, y * tileSize, tileSize - 1, tileSize - 1, color);
	}
}
