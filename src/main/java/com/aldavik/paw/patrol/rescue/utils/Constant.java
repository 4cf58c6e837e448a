/*
 * Gathers the app's shared settings in one place: paging sizes, strings used as preference names
 * and keys, remote and local image locations, difficulty labels and feature switches. Nearly every
 * field is static final, so a primitive or String value is a compile-time constant that is inlined
 * into any class that reads it, and changing one means recompiling those classes.
 * SHOW_INTERSTITIAL_EVERYLEVEL and GRID_PAGE_SIZE are plain static fields, so they can be
 * reassigned at runtime and every reader sees the latest value.
 */
package com.aldavik.paw.patrol.rescue.utils;

public class Constant {
	public static final int PAGE_SIZE 							= 18;
	public static final String LIST_INFO_PREFERENCE 			= "listInfoPreference";
	public static final String LIST_INFO_TOTAL_JSONSTRING 		= "listInfoJsonString";
	public static final int FROM_SERVER_START_NUM 				= 1;
	public static final String URL_IMAGES_INFO_JSON				= "http://images.example/puzzle/paw/info_101.txt";
	public static final String IMAGE_PREFIX_LOCAL 				= "assets://levels/";
	public static final String IMAGE_PREFIX_SERVER 				= "http://images.example/puzzle/paw/";
	public static final String PIC_SUFFIX 						= ".jpg";
	public static final String SAVE_SD_FOLDER 					= "TPuzzlePic_paw";
	public static final String JSON_IMAGES_COUNT_TRUE 			= "imagescounttrue";
	public static final String JSON_IMAGES_COUNT_HIDE 			= "imagescounthide";
	public static final String JSON_SHOW_ALL_IMAGES 			= "showallimages";
	public static final int I_SETTING_WIFI_REQUEST 				= 10001;
	/**
	 * Boxed Integer rather than int, so it is not a compile-time constant, is not inlined, and can
	 * be passed directly wherever an Object is expected.
	 */
	public static final Integer TAG_OF_SCROLL_BOTTOM 			= 90001;
	public static final String APP_ALIA_NAME 					= "paw";
	public static final int IMG_PADDING							= 0;
	/**
	 * Not final, unlike the fields around it, so any code may reassign it while the app runs; 4 is
	 * only its starting value.
	 */
	public static int SHOW_INTERSTITIAL_EVERYLEVEL 				= 4;
	public static final int PHIT_TINY_BLOCKS_NUM 				= 5;
	public static final int SHARE_TO_UNLOCK_TRIG_LEVEL 		    = 12;
	public static final int DEFAULT_TOTAL_IMAGE_COUNT			= 8;

	//it is not constant,be dynamically modified,pay attention to it when set this value.
	public static int GRID_PAGE_SIZE							= 8;
	/**
	 * Each label starts with its grid size in brackets, running from [3x3] to [8x8], and all six
	 * strings differ, so one label maps to exactly one size.
	 */
	static public final String EASY					=  "[4x4] Easy";
	static public final String NORMAL					=  "[5x5] Normal";
	static public final String HARD					=  "[6x6] Hard";
	static public final String CRAZY					=  "[8x8] Crazy";
	static public final String VERY_EASY				=  "[3x3] Very Easy";
	static public final String VERY_HARD				=  "[7x7] Very Hard";
	/**
	 * If these strings are used as stored preference names, changing one leaves values saved under
	 * the old string unread.
	 */
	public static final String K_JIGSAW_MODE 			= "kJigsawModePreference";
	public static final String K_FINISHED_LEVEL_PREF 	= "kFinishedLevelPreference";
	public static final String K_FINISHED_LEVEL_KEY 	= "kFinishedLevelKey";
	public static final String K_IF_SHOW_HOW_TO_PLAY 	= "kShowHowToPlay";
	public static final String K_IF_SHOW_HOW_TO_PLAY_PREF 	= "kShowHowToPlayPreference";
	public static final String K_CURRENT_PIC_NO 		= "kCurrentPicNo";
	public static final String K_CURRENT_DIFFICULT 		= "kCurrentDifficult";
	public static final String K_JIGSAW_DIFFICULTY 		= "kJigsawDifficultyPreference";
	public static final String K_GRID_PAGE_NUM 			= "kGridPageNum";
	public static final String K_VALUE_TO_RATE_PREF 	= "kValueToRatePreference";
	public static final String K_VALUE_TO_RATE_KEY 		= "kValueToRateKey";
	public static final String K_CHECKBOX_VIBRATOR 		= "kCheckboxVibrator";

	public static final int MAX_LEVEL = 7;
	/**
	 * Fixed at compile time, so any branch in another class that tests one of these flags is
	 * settled when that class is compiled.
	 */
	public static final boolean CHECK_IMAGESINFO_FROM_SERVER=true;
	public static final boolean DOWNLOAD_IMAGES_FROM_SERVER=true;

	public static final boolean PICASSO_SHOWINDICATORS=false;
	public static final boolean DEBUG_MODE = false;
}
