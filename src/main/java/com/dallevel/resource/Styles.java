/*
 * Names the program's style identifiers as integer compile-time constants in a final class with no
 * state or methods. Callers get the values copied in at their own compile time, so a changed value
 * needs those callers rebuilt. Upper- and lower-case hex digits, and both modifier orders used
 * here, mean the same to Java.
 */
package com.dallevel.resource;

public final class Styles {
    public static final int gj_Activity_Slide=0x7f09001c;
    public static final int com_facebook_loginview_default_style=0x7f090000;
    public static final int Gj_EditText = 0x7f090007;
    
    /**
     * Auto_Fit, Fill_X, Fill_Y and Fill_Both hold four consecutive values, 0x7f090002 to
     * 0x7f090005, with Auto_Fit lowest though it is declared last.
     */
    public final static int Fill_X=0x7f090003;
    public final static int Fill_Y=0x7f090004;
    public final static int Fill_Both =0x7f090005;
    public final static int Auto_Fit=0x7f090002;
    public static final int Gj_TextTitle=0x7f090008;
    public static final int gj_Dialog=0x7f09001b;
    public static final int Gj_TextBig=0x7f09000a;
    public static final int Gj_RelationList=0x7f09000f;
    public static final int Gj_SocialTitle = 0x7f090014;
    public static final int Gj_ScrollableList=0x7f09000e;
    public static final int Gj_ListItem=0x7F090013;
    public static final int Gj_ImageButtonSmall=0x7F090012;
    public static final int Gj_Animation_Slide=0x7f090019;
    public static final int Gj_TextUserInfo = 0x7f09000d;
    public static final int GJ_SocialTextButton = 0x7f090009;
    public static final int Gj_TextTitle_Social = 0x7f090015;
    public static final int Gj_TextList=0x7F09000b;
    public static final int Gj_TextListSmall=0x7F09000c;
    public static final int Gj_TextInfo=0x7F090006;
    public static final int Gj_AccountFieldset=0x7F090010;
    public static final int Gj_TextEditButton = 0x7f090011;
    public static final int Gj_SocialControl = 0x7f090017;
    public static final int Gj_EditText_SocialMultiLine = 0x7f090018;
    public static final int Gj_Text_Social_Saying = 0x7f090016;
    public static final int Gj_SocialTextListButton = 0x7f09001a;
    public static final int com_facebook_loginview_silver_style = 0x7f090001;

}
