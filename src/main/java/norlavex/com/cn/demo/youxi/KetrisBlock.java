package norlavex.com.cn.demo.youxi;

import android.graphics.Canvas;

/**
 * The falling block: one of the seven four-brick shapes in one of its four rotations, at a column
 * and row of the map. KetrisGameView's loop calls userControl and down every 50 ms.
 */
public class KetrisBlock {
	/**
	 * One colour per shape; the last one is the wall's.
	 */
	public static final int[] BRICK_COLORS = { 0xff00bcd4, 0xffffeb3b, 0xff9c27b0, 0xff4caf50,
			0xfff44336, 0xff2196f3, 0xffff9800, 0xff9e9e9e };
	/**
	 * Loop ticks for one row of falling: 10 x 50 ms, half a second.
	 */
	public static final int FALL_TICKS = 10;
	private static int BRICK_WIDTH = 20;

	/**
	 * PATTERNS[shape][rotation] holds four bricks as {column, row} pairs inside a 4x4 box:
	 * I, O, T, S, Z, J, L.
	 */
	private static final int[][][][] PATTERNS = {
			{ { { 0, 1 }, { 1, 1 }, { 2, 1 }, { 3, 1 } }, { { 2, 0 }, { 2, 1 }, { 2, 2 }, { 2, 3 } },
				{ { 0, 2 }, { 1, 2 }, { 2, 2 }, { 3, 2 } }, { { 1, 0 }, { 1, 1 }, { 1, 2 }, { 1, 3 } } },
			{ { { 1, 0 }, { 2, 0 }, { 1, 1 }, { 2, 1 } }, { { 1, 0 }, { 2, 0 }, { 1, 1 }, { 2, 1 } },
				{ { 1, 0 }, { 2, 0 }, { 1, 1 }, { 2, 1 } }, { { 1, 0 }, { 2, 0 }, { 1, 1 }, { 2, 1 } } },
			{ { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 2, 1 } }, { { 1, 0 }, { 1, 1 }, { 2, 1 }, { 1, 2 } },
				{ { 0, 1 }, { 1, 1 }, { 2, 1 }, { 1, 2 } }, { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, 2 } } },
			{ { { 1, 0 }, { 2, 0 }, { 0, 1 }, { 1, 1 } }, { { 1, 0 }, { 1, 1 }, { 2, 1 }, { 2, 2 } },
				{ { 1, 1 }, { 2, 1 }, { 0, 2 }, { 1, 2 } }, { { 0, 0 }, { 0, 1 }, { 1, 1 }, { 1, 2 } } },
			{ { { 0, 0 }, { 1, 0 }, { 1, 1 }, { 2, 1 } }, { { 2, 0 }, { 1, 1 }, { 2, 1 }, { 1, 2 } },
				{ { 0, 1 }, { 1, 1 }, { 1, 2 }, { 2, 2 } }, { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 0, 2 } } },
			{ { { 0, 0 }, { 0, 1 }, { 1, 1 }, { 2, 1 } }, { { 1, 0 }, { 2, 0 }, { 1, 1 }, { 1, 2 } },
				{ { 0, 1 }, { 1, 1 }, { 2, 1 }, { 2, 2 } }, { { 1, 0 }, { 1, 1 }, { 0, 2 }, { 1, 2 } } },
			{ { { 2, 0 }, { 0, 1 }, { 1, 1 }, { 2, 1 } }, { { 1, 0 }, { 1, 1 }, { 1, 2 }, { 2, 2 } },
				{ { 0, 1 }, { 1, 1 }, { 2, 1 }, { 0, 2 } }, { { 0, 0 }, { 1, 0 }, { 1, 1 }, { 1, 2 } } } };

	private int x;
	private int y;
	private int state;
	private int pattern;
	private int ticks;

	public static int getBRICK_WIDTH() {
		return BRICK_WIDTH;
	}

	public static void setBRICK_WIDTH(int width) {
		BRICK_WIDTH = width;
	}

	public void reset(int x, int y, int state, int pattern) {
		this.x = x;
		this.y = y;
		this.state = state;
		this.pattern = pattern;
		ticks = 0;
	}

	/**
	 * Whether the block fits at that place and rotation: every brick on an empty cell.
	 */
	private boolean fits(KetrisMap map, int atX, int atY, int atState) {
		for (int[] brick : PATTERNS[pattern][atState]) {
			if (map.get(atX + brick[0], atY + brick[1]) != -1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 1 left, 2 right, 3 down, 4 rotate, 0 nothing; a move that would hit a wall or a brick is not
	 * made.
	 */
	public void userControl(int control, KetrisMap map) {
		int toX = x, toY = y, toState = state;
		switch (control) {
		case 1:
			toX--;
			break;
		case 2:
			toX++;
			break;
		case 3:
			toY++;
			break;
		case 4:
			toState = (state + 1) % 4;
			break;
		default:
			return;
		}
		if (fits(map, toX, toY, toState)) {
			x = toX;
			y = toY;
			state = toState;
		}
	}

	/**
	 * Falls one row every FALL_TICKS calls. A block that can't fall is written into the map, full
	 * rows are deleted and true is returned, so the caller brings the next block. A block that
	 * can't even enter the map ends the game.
	 */
	public boolean down(KetrisMap map, KetrisGameView view) {
		if (!fits(map, x, y, state)) {
			view.setGameOver();
			return false;
		}
		if (++ticks < FALL_TICKS) {
			return false;
		}
		ticks = 0;
		if (fits(map, x, y + 1, state)) {
			y++;
			return false;
		}
		for (int[] brick : PATTERNS[pattern][state]) {
			map.set(x + brick[0], y + brick[1], pattern);
		}
		map.deleteRows();
		return true;
	}

	public void paint(int gameAreaX, int gameAreaY, Canvas canvas) {
		paintPattern(gameAreaX, gameAreaY, canvas, pattern, state, x, y);
	}

	/**
	 * Draws a shape with its top left corner at column x and row y of the game area; the view
	 * draws the next block this way beside the map.
	 */
	public static void paintPattern(int gameAreaX, int gameAreaY, Canvas canvas, int pattern,
			int state, int x, int y) {
		for (int[] brick : PATTERNS[pattern][state]) {
			drawBrick(gameAreaX + (x + brick[0]) * BRICK_WIDTH,
					gameAreaY + (y + brick[1]) * BRICK_WIDTH, canvas, pattern);
		}
	}

	public static void drawBrick(int x, int y, Canvas canvas, int color) {
		GraphicsUtil.fillRect(canvas, x, y, BRICK_WIDTH - 1, BRICK_WIDTH - 1, BRICK_COLORS[color]);
	}
}
