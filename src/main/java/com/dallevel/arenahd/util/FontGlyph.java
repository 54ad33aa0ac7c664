/*
 * Holds one glyph's metrics from a BMFont-style char line, plus the bitmap cut from its page once
 * BitmapFont.getGlyph attaches it. A glyph is built either by parsing key=value tokens or by
 * copying another glyph's metrics.
 */
package com.dallevel.arenahd.util;

import android.graphics.Bitmap;

public class FontGlyph
{
    /**
     * Null until BitmapFont.getGlyph assigns it. The package-private fields are written directly
     * by BitmapFont.
     */
    Bitmap texture;
    final BitmapFont font;
    int srcX;
    int srcY;
    int charId;
    int width;
    int height;
    int xOffset;
    int yOffset;
    int xAdvance;
    int page;
    int channel;

    /**
     * Copies every metric but not texture, which stays null for the caller to fill in.
     */
    public FontGlyph(BitmapFont font, FontGlyph g)
    {
        this.font = font;
        
        srcX = g.srcX;
        srcY = g.srcY;
        charId = g.charId;
        width = g.width;
        height = g.height;
        xOffset = g.xOffset;
        yOffset = g.yOffset;
        xAdvance = g.xAdvance;
        page = g.page;
        channel = g.channel;
    }
    
    /**
     * Only the listed keys are read. Tokens without exactly one '=', such as the leading "char",
     * are skipped, absent keys leave their fields at 0, and a non-numeric value throws
     * NumberFormatException.
     */
    public FontGlyph(BitmapFont font, String[] properties)
    {
        this.font = font;
        
        for (String property : properties)
        {
            String[] values = property.split("=");
            if (values.length == 2)
            {
                String key = values[0];
                if (key.equals("id"))
                {
                    charId = Integer.valueOf(values[1]);
                }
                else if (key.equals("x"))
                {
                    srcX = Integer.valueOf(values[1]);
                }
                else if (key.equals("y"))
                {
                    srcY = Integer.valueOf(values[1]);
                }
                else if (key.equals("width"))
                {
                    width = Integer.valueOf(values[1]);
                }
                else if (key.equals("height"))
                {
                    height = Integer.valueOf(values[1]);
                }
                else if (key.equals("xoffset"))
                {
                    xOffset = Integer.valueOf(values[1]);
                }
                else if (key.equals("yoffset"))
                {
                    yOffset = Integer.valueOf(values[1]);
                }
                else if (key.equals("xadvance"))
                {
                    xAdvance = Integer.valueOf(values[1]);
                }
                else if (key.equals("page"))
                {
                    page = Integer.valueOf(values[1]);
                }
                else if (key.equals("chnl"))
                {
                    channel = Integer.valueOf(values[1]);
                }
            }
        }
    }
    
    /**
     * Null for a parsed prototype, or when the glyph's page path was not found.
     */
    public Bitmap getBitmap()
    {
        return texture;
    }
    
    public int getXOffset()
    {
        return xOffset;
    }
    
    public int getYOffset()
    {
        return yOffset;
    }

    public int getXAdvance()
    {
        return xAdvance;
    }
}
