/*
 * Fills a rectangle, given by top-left corner, width and height, with one colour on the canvas.
 */
package norlavex.com.cn.demo.youxi;

import android.graphics.Canvas;
import android.graphics.Paint;

public class GraphicsUtil {
	public static void fillRect(Canvas g, int x, int y, int width, int height,
			int color) {
		Paint p =new Paint();
		p.setColor(color);
		p.setStyle(Paint.Style.FILL);
		g.drawRect(x, y, x+width, y+height, p);
	}
}
