/*
 * Lets a view take a shadow background and padding, and report availability.
 */
package app.shadow;

import android.graphics.drawable.Drawable;

/**
 * 阴影代理
 */
public interface ShadowDelegate {
	void setBackground(Drawable drawable);
	void setPadding(int left, int top, int right, int bottom);
	boolean isAvailable();
}
