/*
 * Holds the board as a ROWS by COLUMNS grid of colour indices. -1 marks an empty cell and the last
 * brick colour marks the fixed left wall, right wall and floor. get() reports any cell outside the
 * grid as wall. set() ignores writes outside the grid, on the right wall column and on the floor
 * row. deleteRows removes full interior rows and adds SCORE_PER_LINE each, so clearing two rows
 * adds 20.
 */
package norlavex.com.cn.demo.youxi;

import android.graphics.Canvas;

import norlavex.com.cn.demo.youxi.keris.utils.SoundType;
import norlavex.com.cn.demo.youxi.keris.utils.SoundUtil;

public class KetrisMap {
	public static final int COLUMNS = 12;
	public static final int ROWS = 16;
	public static final int SCORE_PER_LINE = 10;
	private int score;
	private int[][] mapdata = new int[ROWS][COLUMNS];

	public KetrisMap() {
		init();
	}

	/**
	 * Clears every cell to -1, then sets the wall columns and floor row. The floor loop also
	 * covers the two bottom corners.
	 */
	public void init() {
		for (int i = 0; i < ROWS; i++) {
			for (int j = 0; j < COLUMNS; j++) {
				mapdata[i][j] = -1;
			}
		}

		for (int i = 0; i < ROWS; i++) {
			mapdata[i][0] = KetrisBlock.BRICK_COLORS.length - 1;
			mapdata[i][COLUMNS - 1] = KetrisBlock.BRICK_COLORS.length - 1;
		}
		for (int i = 0; i < COLUMNS; i++) {
			mapdata[ROWS - 1][i] = KetrisBlock.BRICK_COLORS.length - 1;
		}
	}

	public int get(int x, int y) {
		if (x < 0 || x >= COLUMNS || y < 0 || y >= ROWS) {
			return KetrisBlock.BRICK_COLORS.length - 1;
		}
		return mapdata[y][x];
	}

	public void set(int x, int y, int value) {
		if (x >= 0 && y >= 0 && x < COLUMNS - 1 && y < ROWS - 1) {
			mapdata[y][x] = value;
		}
	}

	public void paint(int gameAreaStartX, int gameAreaStartY, Canvas canvas) {
		for (int i = 0; i < ROWS; i++) {
			for (int j = 0; j < COLUMNS; j++) {
				if (mapdata[i][j] != -1) {
					KetrisBlock.drawBrick(
							gameAreaStartX + KetrisBlock.getBRICK_WIDTH() * j,
							gameAreaStartY + KetrisBlock.getBRICK_WIDTH() * i,
							canvas, mapdata[i][j]);
				}
			}
		}
	}

	public void deleteRows() {
		// Scans bottom-up, skipping the floor. The while loop rechecks the same index, because
		// removing a row shifts the one above into it.
		for (int i = ROWS - 2; i > 0; i--) {
			while (isFullRow(i)) {
				removeRow(i);
			}
		}
	}

	private void removeRow(int row) {
		for (int i = row; i > 0; i--) {
			// Each row is overwritten by the one above it, walls included. Row 0's interior is
			// then emptied.
			System.arraycopy(mapdata[i - 1], 0, mapdata[i], 0, mapdata[i].length);
		}
		for (int i = 1; i < COLUMNS - 1; i++) {
			mapdata[0][i] = -1;
		}
		score += SCORE_PER_LINE;
		SoundUtil.INSTANCE.play(SoundType.Clean);
	}

	private boolean isFullRow(int row) {
		boolean ok = true;
		for (int i = 1; i < COLUMNS - 1; i++) {
			if (mapdata[row][i] == -1) {
				ok = false;
				break;
			}
		}
		return ok;
	}

	public int getScore() {
		return score;
	}

}
