/*
 * Draws soft shadows on a Canvas, using radial gradients for arcs and a linear gradient for
 * straight edges, all fading one shadow color through three preset alpha levels. setShadowColor
 * sets those levels, which both draw methods read; the gradient color and stop arrays are static,
 * so every instance shares them and each call rewrites them.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * 阴影绘制器
 */
public class ShadowPainter {
	private static final int[] innerColors = new int[3];
	private static final float[] linearStops = {0.0F, 0.5F, 1.0F};
	private static final int[] arcColors = new int[4];
	private static final float[] arcStops = {0.0F, 0.0F, 0.5F, 1.0F};
	private final Path arcPath = new Path();
	// 起始透明度
	private int startAlpha;
	// 中间透明度
	private int midAlpha;
	// 结束透明度
	private int endAlpha;
	private final Paint arcPaint;
	private Paint clipPaint;
	private final Paint paint;
	private final Paint linearPaint;

	public ShadowPainter() {
		this(Color.BLACK);
	}

	public ShadowPainter(int color) {
		paint =  new Paint();
		clipPaint = new Paint();
		setShadowColor(color);
		clipPaint.setColor(Color.TRANSPARENT);
		arcPaint = new Paint(Paint.DITHER_FLAG);
		arcPaint.setStyle(Paint.Style.FILL);
		linearPaint = new Paint(arcPaint);
	}

	/**
	 * rect is changed in place, and in the outward mode it grows by shadowOffset on every side, so
	 * callers that reuse it must reset it. A negative endAngle selects the inward mode, which
	 * reverses the color order and draws without clipping.
	 */
	public void drawArcShadow(Canvas canvas, Matrix matrix, RectF rect, int shadowOffset, float startAngle, float endAngle) {
		// 是否逆时针
		boolean inside = endAngle < 0.0F;
		Path path = arcPath;
		if (inside) {
			arcColors[0] = Color.TRANSPARENT;
			arcColors[1] = endAlpha;
			arcColors[2] = this.midAlpha;
			arcColors[3] = startAlpha;
		} else {
			// The wedge from the center along the original arc is recorded before the rect grows;
			// it is later clipped out so only the ring outside the arc is shaded.
			path.rewind();
			path.moveTo(rect.centerX(), rect.centerY());
			path.arcTo(rect, startAngle, endAngle);
			path.close();
			// 向外扩展 shadowOffset
			// A negative inset grows the rect by shadowOffset on every side.
			rect.inset(-shadowOffset, -shadowOffset);
			arcColors[0] = Color.TRANSPARENT;
			arcColors[1] = startAlpha;
			arcColors[2] = this.midAlpha;
			arcColors[3] = endAlpha;
		}

		float radius = rect.width() / 2.0F;
		if(radius <= 0.0F){
			return;
		}
		// Example: a 100-wide rect with offset 10 grows to 120, giving radius 60, so startRatio is
		// 1 - 10/60 ≈ 0.833 and the middle stop ≈ 0.917; the shadow band covers the outer sixth of
		// the radius.
		float startRatio = 1.0F - shadowOffset / radius;
		arcStops[1] = startRatio;
		arcStops[2] = startRatio + (1.0F - startRatio) / 2.0F;

		arcPaint.setShader(new RadialGradient(rect.centerX(), rect.centerY(), radius, arcColors, arcStops, Shader.TileMode.CLAMP));
		canvas.save();
		canvas.concat(matrix);
		if (!inside) {
			canvas.clipPath(path, Region.Op.DIFFERENCE);
			canvas.drawPath(path, clipPaint);
		}
		canvas.drawArc(rect, startAngle, endAngle, true, arcPaint);
		canvas.restore();
	}

	public void drawLinearShadow(Canvas canvas, Matrix matrix, RectF rect, int shadowSize) {
		// Extending the bottom and then shifting up by the same amount moves only the top: top 0,
		// bottom 50 and size 8 become top -8, bottom 50, with the gradient fading toward the new
		// top.
		rect.bottom = rect.bottom + shadowSize;
		rect.offset(0.0F, -shadowSize);

		innerColors[0] = endAlpha;
		innerColors[1] = midAlpha;
		innerColors[2] = startAlpha;
		linearPaint.setShader(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, innerColors, linearStops, Shader.TileMode.CLAMP));
		canvas.save();
		canvas.concat(matrix);
		canvas.drawRect(rect, linearPaint);
		canvas.restore();
	}

	public Paint getPaint() {
		return this.paint;
	}

	/**
	 * 设置阴影颜色
	 */
	public void setShadowColor(int shadowCor) {
		// Alphas are on the 0–255 scale, and the stored values are full ARGB colors rather than
		// bare alpha numbers; getPaint returns a paint filled with the strongest of them.
		startAlpha = ColorUtils.setAlphaComponent(shadowCor, 68);
		midAlpha = ColorUtils.setAlphaComponent(shadowCor, 20);
		endAlpha = ColorUtils.setAlphaComponent(shadowCor, 0);
		this.paint.setColor(startAlpha);
	}
}
