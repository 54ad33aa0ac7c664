/*
 * Parses a BMFont-style text descriptor from the assets fonts folder and hands out glyphs whose
 * bitmaps are cut from page images. The constructor reads the file line by line: info, common and
 * page lines fill metric fields and a page-id-to-path map, and each char line becomes a FontGlyph
 * stored by character code. getGlyph later copies a stored glyph and attaches a texture cut from
 * its page, which is loaded through BitmapCache, so BitmapCache.init must have run before any
 * glyph is requested.
 */
package com.dallevel.arenahd.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class BitmapFont
{

    private static final String fontDir = "fonts" + File.separator;

    private Context context;

    private int size;
    // The four comma-separated values of the "base" entry
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int paddingLeft;

    private int spacingX;
    private int spacingY;

    private int lineHeight;
    private int glyphPadding;
    private int pageCount;
    /**
     * Raw maps from Integer page id to the asset path, including the fonts prefix; callers must
     * cast on every get.
     */
    private HashMap pageFiles;

    /**
     * Raw map from Integer character code to the parsed prototype glyph. These prototypes are
     * never handed out directly.
     */
    private HashMap glyphs;

    public BitmapFont(Context c, String fontFileName) throws IOException
    {
        pageFiles = new HashMap();
        glyphs = new HashMap();
        context = c;

        BufferedReader reader = null;
        InputStreamReader isr = null;
        InputStream is = null;
        try
        {
            is = c.getAssets().open(fontDir + fontFileName + ".fnt");
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr, 8192);

            String currentLine;
            while ((currentLine = reader.readLine()) != null)
            {
                // Splits on runs of spaces, so the first token names the line type. A line of only
                // spaces splits to an empty array and is skipped, while an empty line yields one
                // empty token that matches no type. Unrecognised types are ignored.
                String[] metrics = currentLine.split(" +");
                if (metrics.length == 0)
                    continue;
                String type = metrics[0];
                if (type.equals("info"))
                {
                    parseInfo(metrics);
                }
                else if (type.equals("common"))
                {
                    parseCommon(metrics);
                }
                else if (type.equals("page"))
                {
                    parsePage(metrics);
                }
                else if(type.equals("char"))
                {
                    FontGlyph glyph = new FontGlyph(this, metrics);
                    // A repeated char id replaces the earlier glyph.
                    glyphs.put(glyph.charId, glyph);
                }
            }
        }
        finally
        {
            // Close failures are printed rather than thrown, so they cannot replace an exception
            // raised while parsing.
            try
            {
                if (reader != null)
                    reader.close();
                if (isr != null)
                    isr.close();
                if (is != null)
                    is.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * info section, font settings
     * 
     * @param properties
     */
    private void parseInfo(String[] properties)
    {
        for (String property : properties)
        {
            // Only tokens with exactly one '=' count. A non-numeric value makes Integer.valueOf
            // throw NumberFormatException.
            String[] values = property.split("=");
            if (values.length == 2)
            {
                if (values[0].equals("size"))
                {
                    size = Integer.valueOf(values[1]);
                }
                else if (values[0].equals("base"))
                {
                    // Needs four comma-separated integers, for example base=1,2,3,4. Fewer parts
                    // throw ArrayIndexOutOfBoundsException.
                    String[] paddings = values[1].split(",");
                    paddingTop = Integer.valueOf(paddings[0]);
                    paddingRight = Integer.valueOf(paddings[1]);
                    paddingBottom = Integer.valueOf(paddings[2]);
                    paddingLeft = Integer.valueOf(paddings[3]);
                }
                else if (values[0].equals("spacing"))
                {
                    String[] spaces = values[1].split(",");
                    spacingX = Integer.valueOf(spaces[0]);
                    spacingY = Integer.valueOf(spaces[1]);
                }
            }
        }
    }

    /**
     * common section, global settings
     * 
     * @param properties
     */
    private void parseCommon(String[] properties)
    {
        for (String property : properties)
        {
            String[] values = property.split("=");
            if (values.length == 2)
            {
                if (values[0].equals("lineHeight"))
                {
                    lineHeight = Integer.valueOf(values[1]);
                }
                else if (values[0].equals("padding"))
                {
                    glyphPadding = Integer.valueOf(values[1]);
                }
                else if (values[0].equals("pages"))
                {
                    pageCount = Integer.valueOf(values[1]);
                }
            }
        }
    }

    /**
     * page section
     * 
     * @param properties
     */
    private void parsePage(String[] properties)
    {
        // -1 marks the id as unset. A page is recorded only when both id and file were present on
        // the line.
        int pageId = -1;
        String pageFileName = null;
        for (String property : properties)
        {
            String[] values = property.split("=");
            if (values.length == 2)
            {
                if (values[0].equals("id"))
                {
                    pageId = Integer.valueOf(values[1]);
                }
                else if (values[0].equals("file"))
                {
                    // The value must be quoted. Example: "font_0.png" in quotes splits into an
                    // empty string and font_0.png, which gives "fonts/font_0.png". An unquoted
                    // value has no index 1 and throws.
                    pageFileName = fontDir + values[1].split("\"")[1];
                }
            }
        }
        if (pageId > -1 && pageFileName != null)
        {
            pageFiles.put(pageId, pageFileName);
        }
    }

    public int getLineHeight()
    {
        return lineHeight;
    }

    public Bitmap getGlyphBitmap(FontGlyph glyph)
    {
        Bitmap fontImage = null;
        String pageFileName = (String) pageFiles.get(glyph.page);
        if (pageFileName != null)
        {
            // The page image is cached by path through loadAsset, but every call still creates a
            // new sub-bitmap for the glyph.
            Bitmap page = BitmapCache.loadAsset(pageFileName);
            if (page != null)
            {
                fontImage = Bitmap.createBitmap(page, glyph.srcX, glyph.srcY,
                        glyph.width, glyph.height);
                // Example: densityDpi 320 and scaleFactor 1.125 give a tag of 360.
                fontImage.setDensity((int) (BitmapCache.densityDpi * BitmapCache.scaleFactor));
            }
        }
        return fontImage;
    }

    public FontGlyph getGlyph(char c)
    {
        // The cast to int makes the lookup key an Integer, which matches the stored keys. A
        // Character key would never match.
        FontGlyph glyph = (FontGlyph) glyphs.get((int) c);
        if (glyph == null)
            glyph = (FontGlyph) glyphs.values().iterator().next();
        // Copying keeps the stored prototype free of textures, and each call cuts a fresh bitmap.
        FontGlyph newGlyph = new FontGlyph(this, glyph);
        newGlyph.texture = getGlyphBitmap(newGlyph);
        return newGlyph;
    }

    public ArrayList getGlyphs(String text)
    {
        ArrayList result = new ArrayList();
        int length = text.length();
        // One glyph per char value, so a character outside the Basic Multilingual Plane is looked
        // up as two separate surrogate chars.
        for (int i = 0; i != length; ++i)
        {
            result.add(getGlyph(text.charAt(i)));
        }
        return result;
    }

    public int getSpacingX()
    {
        return spacingX;
    }
}
