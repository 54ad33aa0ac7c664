/*
 * Pairs each attribute array with index constants that name positions in it. An array such as
 * AppIcon lists attribute identifiers, and AppIcon_url, AppIcon_loadingPic and the rest each give
 * the position of one identifier within it, so the array and a position are read together. Every
 * index lies within its array, and every array position has exactly one index constant. The int
 * members are compile-time constants copied into callers, while the arrays are built when the
 * class initializes and are read at run time.
 */
package com.dallevel.resource;

public final class Styleable {
    public static final int com_facebook_login_view_confirm_logout=0;
    public static final int com_facebook_login_view_fetch_user_info=1;
    public static final int com_facebook_login_view_login_text=2;
    public static final int com_facebook_login_view_logout_text=3;
    public static final int[] com_facebook_login_view=new int[] {0x7f01000c,
    0x7f01000d,
    0x7f01000e,0x7f01000f
            };

    
    /**
     * Indices here do not follow declaration order: DallevelTextView_strokeWidth is 2 and picks
     * 0x7f01001b, the last element, while DallevelTextView_strokeColor is 1 and picks 0x7f01001a.
     */
    public static final int DallevelTextView_font=0;
    public static final int DallevelTextView_strokeWidth=2;
    public static final int DallevelTextView_strokeColor=1;
    public static final int[] DallevelTextView=new int[] {0x7f010019
    ,0x7f01001a,0x7f01001b
            };

    public static final int AppIcon_url=0;
    public static final int AppIcon_loadingPic=1;
    public static final int AppIcon_defaultPic=2;
    public static final int AppIcon_loadAnimation=3;
    public static final int[] AppIcon=new int[] {0x7f010015,0x7f010016,0x7f010017,0x7f010018};

    public static final int ImgButton_watchColor=0;
    public static final int ImgButton_enabled=1;
    public static final int[] ImgButton=new int[] {0x7f010012,0x7f010013};

    public static final int ScrollableTabHost_sensitivity=0;
    public static final int[] ScrollableTabHost=new int[] {0x7f010014};

    public static final int com_facebook_friend_picker_fragment_multi_select=0;
    public static final int[] com_facebook_friend_picker_fragment=new int[] {0x7f010007};

    public static final int com_facebook_picker_fragment_show_pictures=0;
    public static final int com_facebook_picker_fragment_extra_fields=1;
    public static final int com_facebook_picker_fragment_show_title_bar=2;
    public static final int com_facebook_picker_fragment_title_text=3;
    public static final int com_facebook_picker_fragment_done_button_text=4;
    public static final int com_facebook_picker_fragment_title_bar_background=5;
    public static final int com_facebook_picker_fragment_done_button_background=6;
    /**
     * Values ascend within each array. Because an index constant names a position, inserting an
     * identifier shifts every later position, and the index constants after it must be renumbered
     * to match.
     */
    public static final int[] com_facebook_picker_fragment=new int[] {0x7f010000,0x7f010001,0x7f010002,0x7f010003,
    0x7f010004,0x7f010005,0x7f010006};

    public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
    public static final int com_facebook_place_picker_fragment_results_limit=1;
    public static final int com_facebook_place_picker_fragment_search_text=2;
    public static final int com_facebook_place_picker_fragment_show_search_box=3;
    public static final int[] com_facebook_place_picker_fragment=new int[] {0x7f010008,0x7f010009,0x7f01000a,0x7f01000b};

    public static final int com_facebook_profile_picture_view_preset_size=0;
    public static final int com_facebook_profile_picture_view_is_cropped=1;
    public static final int[] com_facebook_profile_picture_view=new int[] {0x7f010010,0x7f010011};
}
