/*
 * Renders a string in a BitmapFont loaded by name. The font name and gravity may come from XML
 * attributes in init; setFontName loads the font and line height, and setText turns the string
 * into glyphs; both request a new layout. onMeasure sizes the view from the summed glyph advances
 * and the line height unless given an exact size, and onDraw places the text block by gravity and
 * draws each glyph scaled by BitmapCache.scaleFactor.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.dallevel.arenahd.AttrIds;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.BitmapFont;
import com.dallevel.arenahd.util.FontGlyph;

import java.io.IOException;
import java.util.ArrayList;

/**
 * View that draws text in a bitmap font.
 */
public class BitmapTextView extends View {
	private Context context;
	
	private BitmapFont font;
	private String text;
	/**
	 * Text block size in screen pixels; textHeight stays 0 until a font loads, and textWidth is
	 * recomputed in every measure pass.
	 */
	private int textWidth;
	private int textHeight;
	/**
	 * Rebuilt only by setText while a font is set.
	 */
	private ArrayList glyphs = new ArrayList();
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Rect bounds = new Rect();
	private DisplayMetrics displayMetrics;
	private int gravity = Gravity.LEFT | Gravity.TOP;
	
	public BitmapTextView(Context context) {
		super(context);
		init(context, null);
	}
	
	public BitmapTextView(Context context, AttributeSet attributes) {
		super(context, attributes);
		init(context, attributes);
	}
	
	public BitmapTextView(Context context, AttributeSet attributes, int defStyle) {
		super(context, attributes, defStyle);
		init(context, attributes);
	}
	
	private void init(Context context, AttributeSet attributes) {
		this.context = context;
		this.displayMetrics = context.getResources().getDisplayMetrics();
		if (attributes != null) {
			// Attribute index 5 holds the font name and index 6 the gravity. A missing gravity
			// passes 0, which setGravity makes top-left.
			TypedArray a = context.obtainStyledAttributes(attributes, AttrIds.RotateImageBg);
			
			String fontName = a.getString(5);
			
			if (fontName != null) {
				setFontName(fontName);
			}
			setGravity(a.getInt(6, 0));
			a.recycle();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (font == null) {
			return;
		}
		
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		
		int x = 0;
		int y = 0;
		
		// Horizontal gravity bits: 4 pulls right, 2 pulls left
		if ((gravity & 4) != 0) {
			x = viewWidth - textWidth;
		} else if ((gravity & 2) != 0) {
			x = 0;
		} else {
			// With neither bit set, as with Gravity.CENTER_HORIZONTAL, the text is centred: a
			// 200-pixel view with 120-pixel text starts at 40.
			x = (viewWidth - textWidth) / 2;
		}
		
		// Vertical gravity bits: 0x40 pulls down, 0x20 pulls up
		if ((gravity & 0x40) != 0) {
			y = viewHeight - textHeight;
		} else if ((gravity & 0x20) != 0) {
			y = 0;
		} else {
			y = (viewHeight - textHeight) / 2;
		}
		
		// Draw each glyph
		int glyphCount = glyphs.size();
		// Scaled and rounded like the glyph sizes, and added only between glyphs, never before the
		// first.
		int spacingX = (int)(font.getSpacingX() * BitmapCache.scaleFactor + 0.5);
		for (int i = 0; i < glyphCount; ++i) {
			FontGlyph glyph = (FontGlyph)glyphs.get(i);
			Bitmap bmp = glyph.getBitmap();
			
			// A glyph without a bitmap is skipped along with its advance and spacing.
			if (bmp != null) {
				int glyphW = (int)(bmp.getWidth() * BitmapCache.scaleFactor + 0.5);
				int glyphH = (int)(bmp.getHeight() * BitmapCache.scaleFactor + 0.5);
				
				if (i != 0) {
					x += spacingX;
				}
				
				int dx = x + glyph.getXOffset();
				// The y offset is scaled by density against 320 dpi, so an offset of 10 at 480 dpi
				// becomes 15; the x offset is used unscaled.
				int dy = y + glyph.getYOffset() * displayMetrics.densityDpi / 320;
				bounds.set(dx, dy, dx + glyphW, dy + glyphH);
				canvas.drawBitmap(bmp, null, bounds, paint);
				
				x += (int)(glyph.getXAdvance() * BitmapCache.scaleFactor + 0.5);
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		
		if (font == null) {
			textWidth = 0;
		} else {
			// Each glyph adds its scaled, rounded advance plus the unscaled font spacing,
			// including after the last glyph.
			textWidth = 0;
			int glyphCount = glyphs.size();
			
			for (int i = 0; i < glyphCount; ++i) {
				FontGlyph glyph = (FontGlyph)glyphs.get(i);
				
				textWidth += (int)(glyph.getXAdvance() * BitmapCache.scaleFactor + 0.5);
				textWidth += font.getSpacingX();
			} 
		}
		
		int widthMode = MeasureSpec.getMode(widthSpec);
		int heightMode = MeasureSpec.getMode(heightSpec);
		int widthSize = MeasureSpec.getSize(widthSpec);
		int heightSize = MeasureSpec.getSize(heightSpec);
		int measuredWidth;
		int measuredHeight;
		
		// Any mode other than EXACTLY, AT_MOST included, takes the text size rather than the given
		// limit.
		if (widthMode == MeasureSpec.EXACTLY) {
			measuredWidth = widthSize;
		} else {
			measuredWidth = textWidth;
		}
		
		if (heightMode == MeasureSpec.EXACTLY) {
			measuredHeight = heightSize;
		} else {
			measuredHeight = textHeight;
		}
		
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
	/**
	 * If loading throws IOException, the trace is printed and the previous font and height stay;
	 * layout and redraw are requested either way, and existing glyphs are not rebuilt.
	 */
	public void setFontName(String fontName) {
		try {
			font = new BitmapFont(context, fontName);
			textHeight = font.getLineHeight();
			textHeight = (int)(textHeight * BitmapCache.scaleFactor + 0.5);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		requestLayout();
		invalidate();
	}
	
	public void setGravity(int gravity) {
		// Relative horizontal gravity mask
		if ((gravity & 0x800007) == 0) {
			gravity |= Gravity.LEFT;
		}
		
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
			gravity |= Gravity.TOP;
		}
		
		if (this.gravity != gravity) {
			this.gravity = gravity;
			invalidate();
		}
	}

	/**
	 * Without a font the text is only stored: no glyphs are built and no layout is requested.
	 */
	public void setText(String text) {
		this.text = text;
		if (font != null) {
			glyphs = font.getGlyphs(text);
			requestLayout();
			invalidate();
		}
	}
}
