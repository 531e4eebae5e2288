/*
 * Holds static lookup tables for camera settings, each a 66-slot array addressed by the *_INDEX
 * constants or by bare numbers such as 5 and 40 to 43. The tables hold preference keys, default
 * string resource ids, two visibility rows, allowed value strings and integer rows per setting.
 * Static blocks run in source order, so the earlier ones only allocate and the last one fills most
 * slots; a slot never written stays null, 0 or false. Group arrays such as captureIds list which
 * indices belong together. Each instance adds per-slot ListPreference objects and value strings,
 * set through setPreference and emptied by clearPreferences.
 */
package com.brarara.camerabox;

import android.preference.ListPreference;
import android.util.Log;

import com.brarara.beautifulcamera.R;
import com.brarara.common.PreferenceKeys;

public class SettingChecker  {

    /**
     * Fifteen scene-mode strings with "auto" last; the array is private, so only code inside
     * SettingChecker can read it.
     */
    private static final String[] sceneModeValues = {"action", "portrait", "landscape", "night", "night-portrait", "theatre", "beach", "snow",
            "sunset", "steadyphoto", "fireworks", "sports", "party", "candlelight", "auto"};
    /**
     * One key string per slot, filled in the last static block. Slots given no key there, such as
     * COLOR_EFFECT_INDEX, CONTINUOUS_SHOT_NUMBER_INDEX or the bare 40 to 43, stay null, so a
     * caller must check before using a key.
     */
    public static final String[] prefKeys;

    /**
     * Each constant is a slot number in the 66-slot tables. The numbers leave gaps at 5, 13, 23 to
     * 29, 35 to 43, 45 and 60 to 65, and 5, 40 to 43 and 45 are used below as bare numbers. A new
     * constant must stay under 66 and avoid those slots.
     */
    public final static int FLASHMODE_INDEX = 0;
    public final static int CAMERAID_INDEX = 1;
    public final static int EXPOSURE_INDEX = 2;
    public final static int SCENEMODE_INDEX = 3;
    public final static int WHITEBALANCE_INDEX = 4;
    public final static int COLOR_EFFECT_INDEX = 6;
    public final static int SELF_TIMER_INDEX = 7;
    public final static int FOCUS_MODE_INDEX = 8;
    public final static int CONTINUOUS_SHOT_NUMBER_INDEX = 9;
    public final static int RECORD_LOCATION_INDEX = 10;
    public final static int PICTURE_SIZE_INDEX = 11;
    public final static int ISO_INDEX = 12;
    public final static int ANTIBANDING_INDEX = 14;
    public final static int EIS_INDEX = 15;
    public final static int RECORD_AUDIO_INDEX = 16;
    public final static int HD_RECORDING_INDEX = 17;
    public final static int TIMELAPSE_FRAMEINTERVAL_INDEX = 18;
    public final static int VIDEOEFFECT_INDEX = 19;
    public final static int VIDEOQUALITY_INDEX = 20;
    public final static int RATIO_INDEX = 21;
    public final static int VOICE_INDEX = 22;
    public final static int EDGECONFIG_INDEX = 30;
    public final static int HUEEFFECT_INDEX = 31;
    public final static int SATURATIONCONFIG_INDEX = 32;
    public final static int BRIGHTNESSCONFIG_INDEX = 33;
    public final static int CONTRASTCONFIG_INDEX = 34;

    public final static int STORAGE_INDEX = 46;

    public final static int BEAUTY_INDEX = 47;
    public final static int SKINCOLOR_INDEX = 48;
    public final static int SHAPER_INDEX = 49;
    public final static int FACEBOX_INDEX = 50;
    /**
     * 59 sits out of numeric order because the constants are not sorted, so scan the whole list
     * before choosing a new number.
     */
    public final static int FACEBOX_UI_INDEX = 59;
    public final static int GESTURE_MODE_INDEX = 53;
    public final static int GESTURE_MODE_SHOT_INDEX = 54;
    public final static int SMILE_MODE_INDEX = 51;
    public final static int SMILE_MODE_SHOT_INDEX = 52;

    public final static int PREVIEW_INDEX = 55;
    public final static int COMPOSITION_INDEX = 56;
    public final static int AGEDETECT_INDEX = 57;

    public final static int JPEGQUALITY_INDEX = 44;
    public final static int SOUNDPLAY_INDEX = 58;

    /* 智能拍摄所需要用到的运行时变量*/
    //是否开启笑脸模式
    public static final int[] smileModeIds = {SMILE_MODE_INDEX ,SMILE_MODE_SHOT_INDEX};
    //是否开启手势模式
    public static final int[] gestureModeIds = {GESTURE_MODE_INDEX, GESTURE_MODE_SHOT_INDEX};

    /**
     * Group arrays list slot numbers only and overlap freely; EXPOSURE_INDEX, for one, sits in
     * most of them. Editing one group leaves the others unchanged.
     */
    private static final int[] cameraOptionIds = {CAMERAID_INDEX,EXPOSURE_INDEX,SCENEMODE_INDEX,WHITEBALANCE_INDEX,COLOR_EFFECT_INDEX,SELF_TIMER_INDEX, EDGECONFIG_INDEX,HUEEFFECT_INDEX,SATURATIONCONFIG_INDEX,BRIGHTNESSCONFIG_INDEX,CONTRASTCONFIG_INDEX, ISO_INDEX, TIMELAPSE_FRAMEINTERVAL_INDEX, VIDEOEFFECT_INDEX, HD_RECORDING_INDEX};
    /**
     * Includes the bare slot 5, which no named constant covers and which both visibility rows mark
     * true.
     */
    public static final int[] photoOptionIds = {RECORD_LOCATION_INDEX, COMPOSITION_INDEX,EXPOSURE_INDEX,COLOR_EFFECT_INDEX,SCENEMODE_INDEX,WHITEBALANCE_INDEX,5,ANTIBANDING_INDEX,STORAGE_INDEX};
    /**
     * Holds the preview, face-box, face-box UI, sound-play, ratio, JPEG-quality and picture-size
     * slots.
     */
    public static final int[] videoOptionIds = {PREVIEW_INDEX, FACEBOX_INDEX,SOUNDPLAY_INDEX, FACEBOX_UI_INDEX,RATIO_INDEX,JPEGQUALITY_INDEX,PICTURE_SIZE_INDEX};
    public static final int[] videoQualityIds = {EIS_INDEX,RECORD_AUDIO_INDEX,HD_RECORDING_INDEX, TIMELAPSE_FRAMEINTERVAL_INDEX,VIDEOEFFECT_INDEX,VIDEOQUALITY_INDEX};
    public static final int[] pictureSizeIds = {PICTURE_SIZE_INDEX,RATIO_INDEX, VIDEOQUALITY_INDEX};

    //CameraSetting index ids
    public static final int[] cameraSettingIds = {FOCUS_MODE_INDEX ,VOICE_INDEX,FACEBOX_INDEX,SELF_TIMER_INDEX,CONTINUOUS_SHOT_NUMBER_INDEX,ISO_INDEX,FACEBOX_UI_INDEX};
    /**
     * Equals the first five entries of videoQualityIds, in the same order; videoQualityIds adds
     * VIDEOQUALITY_INDEX, so adding a recording slot here means deciding whether it belongs there
     * as well.
     */
    public static final int[] recordingIds = {EIS_INDEX,RECORD_AUDIO_INDEX, HD_RECORDING_INDEX, TIMELAPSE_FRAMEINTERVAL_INDEX, VIDEOEFFECT_INDEX};
    /**
     * The five tuning slots, 30 to 34. The same five appear in this order in cameraOptionIds,
     * fullIds, basicIds, captureIds, smartIds and videoModeIds.
     */
    public static final int[] imageTuningIds = {   EDGECONFIG_INDEX,HUEEFFECT_INDEX,SATURATIONCONFIG_INDEX,BRIGHTNESSCONFIG_INDEX,CONTRASTCONFIG_INDEX};

    /**
     * fullIds and basicIds share scene, flash, exposure, white balance, color effect, antibanding,
     * the five tuning slots, bare 40 to 43 and JPEG quality. fullIds adds PICTURE_SIZE_INDEX,
     * FOCUS_MODE_INDEX, ISO_INDEX, BEAUTY_INDEX, SKINCOLOR_INDEX and SHAPER_INDEX. basicIds adds
     * VIDEOQUALITY_INDEX and EIS_INDEX instead.
     */
    public final static int[] fullIds = {  SCENEMODE_INDEX ,PICTURE_SIZE_INDEX ,FLASHMODE_INDEX ,EXPOSURE_INDEX , WHITEBALANCE_INDEX, COLOR_EFFECT_INDEX,  ANTIBANDING_INDEX, FOCUS_MODE_INDEX , ISO_INDEX ,BEAUTY_INDEX,SKINCOLOR_INDEX, SHAPER_INDEX, EDGECONFIG_INDEX ,HUEEFFECT_INDEX,SATURATIONCONFIG_INDEX,BRIGHTNESSCONFIG_INDEX,CONTRASTCONFIG_INDEX , 40, 41, 42, 43, JPEGQUALITY_INDEX};
    public final static int[] basicIds = {  SCENEMODE_INDEX,VIDEOQUALITY_INDEX,FLASHMODE_INDEX ,EXPOSURE_INDEX, WHITEBALANCE_INDEX,   COLOR_EFFECT_INDEX,ANTIBANDING_INDEX ,EIS_INDEX, EDGECONFIG_INDEX ,HUEEFFECT_INDEX,SATURATIONCONFIG_INDEX,BRIGHTNESSCONFIG_INDEX,CONTRASTCONFIG_INDEX, 40, 41, 42, 43, JPEGQUALITY_INDEX };
    /**
     * Holds 24 slots. videoModeIds holds exactly these plus the six videoQualityIds slots, 30 in
     * all, in a different order.
     */
    public final static int[] captureIds = { FLASHMODE_INDEX, EXPOSURE_INDEX ,SCENEMODE_INDEX,WHITEBALANCE_INDEX,COLOR_EFFECT_INDEX,RECORD_LOCATION_INDEX, ANTIBANDING_INDEX, SELF_TIMER_INDEX, FOCUS_MODE_INDEX, CONTINUOUS_SHOT_NUMBER_INDEX, PICTURE_SIZE_INDEX,  ISO_INDEX,BEAUTY_INDEX,SKINCOLOR_INDEX,SHAPER_INDEX, EDGECONFIG_INDEX ,HUEEFFECT_INDEX,SATURATIONCONFIG_INDEX,BRIGHTNESSCONFIG_INDEX,CONTRASTCONFIG_INDEX, RATIO_INDEX ,  VOICE_INDEX, FACEBOX_INDEX, FACEBOX_UI_INDEX };
    /**
     * Built from three blocks: the first seven captureIds slots (flash through antibanding), the
     * five recordingIds slots, then the five tuning slots.
     */
    public static final int[] smartIds  = { FLASHMODE_INDEX,  EXPOSURE_INDEX, SCENEMODE_INDEX ,WHITEBALANCE_INDEX, COLOR_EFFECT_INDEX,  RECORD_LOCATION_INDEX, ANTIBANDING_INDEX,EIS_INDEX,    RECORD_AUDIO_INDEX, HD_RECORDING_INDEX, TIMELAPSE_FRAMEINTERVAL_INDEX, VIDEOEFFECT_INDEX, EDGECONFIG_INDEX ,HUEEFFECT_INDEX,SATURATIONCONFIG_INDEX,BRIGHTNESSCONFIG_INDEX,CONTRASTCONFIG_INDEX };
    /**
     * Apart from the private cameraOptionIds, this is the only group that contains CAMERAID_INDEX.
     */
    public static final int[] panoramaIds  = {FLASHMODE_INDEX, CAMERAID_INDEX ,SELF_TIMER_INDEX, FACEBOX_INDEX, FOCUS_MODE_INDEX, FACEBOX_UI_INDEX};
    public static final int[] videoModeIds  = {  FLASHMODE_INDEX,  EXPOSURE_INDEX, SCENEMODE_INDEX ,WHITEBALANCE_INDEX, COLOR_EFFECT_INDEX,  RECORD_LOCATION_INDEX, ANTIBANDING_INDEX, SELF_TIMER_INDEX, FOCUS_MODE_INDEX ,CONTINUOUS_SHOT_NUMBER_INDEX, PICTURE_SIZE_INDEX, ISO_INDEX,  BEAUTY_INDEX ,  SKINCOLOR_INDEX, SHAPER_INDEX, FACEBOX_INDEX, FACEBOX_UI_INDEX, EIS_INDEX, RECORD_AUDIO_INDEX, HD_RECORDING_INDEX, TIMELAPSE_FRAMEINTERVAL_INDEX, VIDEOEFFECT_INDEX, VIDEOQUALITY_INDEX,   EDGECONFIG_INDEX ,HUEEFFECT_INDEX,SATURATIONCONFIG_INDEX,BRIGHTNESSCONFIG_INDEX,CONTRASTCONFIG_INDEX , RATIO_INDEX, VOICE_INDEX  };

    /**
     * Mixes the bare slots 40 to 43 and 5 with JPEG quality, storage and voice; STORAGE_INDEX
     * otherwise appears only in photoOptionIds.
     */
    public static final int[] faceIds1        = {40, 41, 42, 43, JPEGQUALITY_INDEX, 5, STORAGE_INDEX, VOICE_INDEX };

    /**
     * Each entry names a slot and its value list, and carries child entries that are built
     * disabled and pinned to one value each. The time-lapse entry, for example, lists seven
     * interval strings from "1000" to "10000" and pins RECORD_AUDIO_INDEX to "off" and
     * HD_RECORDING_INDEX to "normal". The record-audio entry, with value "off", also pins
     * HD_RECORDING_INDEX to "normal".
     */
    private static final OptionBuilder[] modeFilters = {
            new OptionBuilder(VIDEOEFFECT_INDEX).setValues("\u65e0\u7279\u6548").setChildren(new OptionBuilder(VIDEOQUALITY_INDEX).setEnabled(false).setValues("fine")),
            new OptionBuilder(TIMELAPSE_FRAMEINTERVAL_INDEX).setValues("1000", "1500", "2000", "2500", "3000", "5000", "10000").setChildren(new OptionBuilder(RECORD_AUDIO_INDEX).setEnabled(false).setValues("off"),new OptionBuilder(HD_RECORDING_INDEX).setEnabled(false).setValues("normal")),
            new OptionBuilder(RECORD_AUDIO_INDEX).setValues("off").setChildren(new OptionBuilder(HD_RECORDING_INDEX).setEnabled(false).setValues("normal"))
    };

    static {
        // This block only allocates; the last static block fills these tables, which works because
        // static initializers run in source order. Assigning defaultValueResIds and displayNames
        // before their declarations is legal Java, since the forward-reference rule forbids reads,
        // not plain assignments.
        prefKeys = new String[66];
        defaultValueResIds = new int[66];
        displayNames = new String[66];
        // Only the outer array of two rows is created here; each row gets its 66 booleans in the
        // last static block.
        visibilityTable = new boolean[2][];
    }

    /**
     * Shared instances of two SettingMarker classes that have no fields or methods, so the two can
     * be told apart only by class or by reference.
     */
    public final static SettingMarker defaultMarker = new DefaultSettingMarker();
    public final static SettingMarker altMarker = new AltSettingMarker();

    /**
     * One integer row per slot. Slots not filled in the last static block, such as STORAGE_INDEX,
     * SMILE_MODE_INDEX or FACEBOX_UI_INDEX, keep a null row.
     */
    private static final int[][] optionValues = new int[66][];

    /**
     * A second table of integer rows. It is allocated in its own static block, which runs before
     * the block that fills nine of its slots.
     */
    private static final int[][] videoOptionValues;

    static {
        videoOptionValues = new int[66][];
    }

    /**
     * Allowed value strings per slot, in three cases a reader must tell apart. A slot can be null,
     * either never set or set to null for continuous-shot number, record location, picture size
     * and antibanding. Slot 40 holds a zero-length array, and the rest hold filled arrays. Reading
     * length on a null slot throws NullPointerException.
     */
    private static final String[][] supportedValues;
    /**
     * The string resource id of each slot's default. Unwritten slots keep Java's default 0, while
     * PICTURE_SIZE_INDEX and RATIO_INDEX hold an explicit -1, so both 0 and -1 occur where no
     * R.string id was given.
     */
    private static final int[] defaultValueResIds;
    private static final String[] displayNames;

    /**
     * Two rows of 66 flags. The rows match except at CONTINUOUS_SHOT_NUMBER_INDEX and the bare
     * slot 45, which are true in row 0 and false in row 1. Slots never written, including
     * PREVIEW_INDEX, COMPOSITION_INDEX, AGEDETECT_INDEX, JPEGQUALITY_INDEX and 40 to 43, are false
     * in both rows.
     */
    private static final boolean[][] visibilityTable;
    private static final boolean[] enabledFlags;

    //Default selected value
    private static final int[] focusDefaultArrayIds = {R.array.pref_camera_focusmode_default_array,
        R.array.pref_camera_focusmode_default_array,  R.array.pref_camera_focusmode_default_array,R.array.pref_camera_focusmode_default_array,
        R.array.pref_camera_focusmode_default_array,  R.array.pref_camera_focusmode_default_array,R.array.pref_camera_focusmode_default_array,
        R.array.pref_camera_focusmode_default_array,  R.array.pref_camera_focusmode_default_array,
        R.array.pref_video_focusmode_default_array,
        R.array.pref_camera_focusmode_default_array,R.array.pref_camera_focusmode_default_array,R.array.pref_camera_focusmode_default_array,
        R.array.pref_camera_focusmode_default_array,R.array.pref_camera_focusmode_default_array,
    };
    /**
     * Fifteen entries, aligned by position with the fifteen resource ids above. Position 9 is the
     * only "continuous-video" entry and the only one paired with the video resource array, and
     * position 11 is the only "macro"; every other position is "continuous-picture". Keep the two
     * arrays the same length when adding a position.
     */
    private static final String[] focusModeDefaults = {
        "continuous-picture",
        "continuous-picture",
        "continuous-picture",
        "continuous-picture",
        "continuous-picture",
        "continuous-picture",
        "continuous-picture",
        "continuous-picture",
        "continuous-picture",
        "continuous-video",
        "continuous-picture",
        "macro",
        "continuous-picture",
        "continuous-picture",
        "continuous-picture",
    };

    /**
     * A value string for each of the 66 slots, all null after construction; final fixes only the
     * array reference, not its contents.
     */
    private final String[] prefValues;
    /**
     * A ListPreference for each slot, null until setPreference stores one, indexed by the same
     * slot numbers as the static tables.
     */
    private ListPreference[] preferences;
    private CameraActivity activity;
    /**
     * Both strings are fixed in the constructor; "normal" equals the value that modeFilters pins
     * HD_RECORDING_INDEX to and that supportedValues lists as its only value.
     */
    private final String continuousShotKey;
    private final String normalValue;

    static {
        // supportedValues is a blank final, so this allocation must stay ahead of the element
        // writes below; the compiler rejects any use of the field before it is assigned.
        supportedValues = new String[66][];
        // Fifteen flags, true everywhere except position 11. The array is sized 15, not 66, so
        // *_INDEX values above 14, such as RECORD_AUDIO_INDEX, fall outside it.
        enabledFlags = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, false, true, true, true};

        // Rows go only to the slots listed here, and every row is a 13-entry literal. A row added
        // for a new setting should also have 13 entries, because reading a position past a shorter
        // row's end throws ArrayIndexOutOfBoundsException.
        optionValues[FLASHMODE_INDEX] = new int[]{200, 300, 300, 300, 300, 200, 200, 200, 300, 200, 300, 300, 200};
        optionValues[CAMERAID_INDEX] = new int[]{200, 100, 200, 100, 100, 100, 200, 200, 200, 200, 100, 100, 200};
        optionValues[EXPOSURE_INDEX] = new int[]{200, 300, 300, 200, 200, 200, 200, 200, 200, 200, 200, 200, 300};
        optionValues[SCENEMODE_INDEX] = new int[]{200, 301, 300, 300, 300, 300, 200, 300, 300, 200, 200, 300, 100};
        optionValues[WHITEBALANCE_INDEX] = new int[]{200, 300, 300, 200, 200, 300, 200, 200, 200, 200, 200, 200, 100};
        optionValues[COLOR_EFFECT_INDEX] = new int[]{200, 300, 300, 300, 300, 300, 200, 200, 200, 200, 200, 300, 100};
        optionValues[SELF_TIMER_INDEX] = new int[]{200, 200, 200, 300, 300, 200, 300, 300, 300, 200, 300, 300, 100};
        optionValues[FOCUS_MODE_INDEX] = new int[]{200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 100};
        optionValues[CONTINUOUS_SHOT_NUMBER_INDEX] = new int[]{200, 100, 100, 100, 100, 100, 100, 100, 100, 200, 100, 100, 100};
        optionValues[RECORD_LOCATION_INDEX] = new int[]{200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200};
        optionValues[PICTURE_SIZE_INDEX] = new int[]{200, 200, 200, 100, 100, 200, 200, 200, 200, 200, 200, 100, 100};
        optionValues[ISO_INDEX] = new int[]{200, 300, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 100};
        optionValues[ANTIBANDING_INDEX] = new int[]{200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 100};
        optionValues[EIS_INDEX] = new int[]{200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 300, 300};
        optionValues[RECORD_AUDIO_INDEX] = new int[]{200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200};
        optionValues[HD_RECORDING_INDEX] = new int[]{200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 300};
        optionValues[TIMELAPSE_FRAMEINTERVAL_INDEX] = new int[]{200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200};
        optionValues[VIDEOEFFECT_INDEX] = new int[]{200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200};
        optionValues[VIDEOQUALITY_INDEX] = new int[]{200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 300};
        optionValues[RATIO_INDEX] = new int[]{200, 200, 200, 100, 100, 200, 200, 200, 200, 200, 200, 100, 100};
        optionValues[VOICE_INDEX] = new int[]{200, 200, 200, 300, 300, 200, 200, 200, 200, 200, 200, 300, 100};
        optionValues[EDGECONFIG_INDEX] = new int[]{200, 300, 100, 200, 200, 200, 200, 200, 200, 200, 200, 200, 100};
        optionValues[HUEEFFECT_INDEX] = new int[]{200, 300, 100, 200, 200, 200, 200, 200, 200, 200, 200, 200, 100};
        optionValues[SATURATIONCONFIG_INDEX] = new int[]{200, 300, 100, 200, 200, 200, 200, 200, 200, 200, 200, 200, 100};
        optionValues[BRIGHTNESSCONFIG_INDEX] = new int[]{200, 300, 100, 200, 200, 200, 200, 200, 200, 200, 200, 200, 100};
        optionValues[CONTRASTCONFIG_INDEX] = new int[]{200, 300, 100, 200, 200, 200, 200, 200, 200, 200, 200, 200, 100};
        // The bare slots 40 to 43 get rows just like the named ones; row 41 is the only row in
        // this table with values from 302 to 307.
        optionValues[40] = new int[]{300, 300, 300, 300, 300, 300, 300, 300, 300, 301, 300, 300, 301};
        optionValues[41] = new int[]{300, 300, 302, 307, 300, 303, 304, 305, 306, 300, 300, 300, 300};
        optionValues[42] = new int[]{300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300};
        optionValues[43] = new int[]{300, 300, 300, 300, 300, 300, 300, 300, 300, 301, 300, 300, 301};
        optionValues[JPEGQUALITY_INDEX] = new int[]{300, 300, 300, 301, 301, 300, 300, 300, 300, 300, 300, 300, 300};
        optionValues[BEAUTY_INDEX] = new int[]{100, 100, 200, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};
        optionValues[SKINCOLOR_INDEX] = new int[]{100, 100, 200, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};
        optionValues[SHAPER_INDEX] = new int[]{100, 100, 200, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};
        optionValues[FACEBOX_INDEX] = new int[]{200, 200, 301, 300, 300, 301, 301, 200, 200, 300, 200, 200, 100};

        // Rows here have 17 entries, not 13, and cover exposure, white balance, ISO, the five
        // tuning slots and flash; every row ends in three 200 entries.
        videoOptionValues[EXPOSURE_INDEX] = new int[]{300, 300, 300, 300, 300, 300, 301, 301, 300, 300, 300, 300, 300, 300, 200, 200, 200};
        videoOptionValues[WHITEBALANCE_INDEX] = new int[]{300, 300, 301, 300, 300, 300, 300, 300, 301, 300, 300, 300, 300, 302, 200, 200, 200};
        videoOptionValues[ISO_INDEX] = new int[]{300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 200, 200, 200};
        videoOptionValues[EDGECONFIG_INDEX] = new int[]{300, 301, 302, 301, 301, 302, 302, 302, 302, 300, 300, 300, 300, 300, 200, 200, 200};
        videoOptionValues[HUEEFFECT_INDEX] = new int[]{300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 200, 200, 200};
        videoOptionValues[SATURATIONCONFIG_INDEX] = new int[]{300, 300, 300, 300, 300, 301, 300, 300, 300, 300, 300, 300, 300, 300, 200, 200, 200};
        videoOptionValues[BRIGHTNESSCONFIG_INDEX] = new int[]{300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 200, 200, 200};
        videoOptionValues[CONTRASTCONFIG_INDEX] = new int[]{300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 300, 200, 200, 200};
        videoOptionValues[FLASHMODE_INDEX] = new int[]{200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 300, 200, 200, 200, 200, 200, 200};

        // Many slots allow a single value, such as {"off"} for flash or {"auto"} for scene;
        // exposure allows "0" and "1", and white balance allows three names.
        supportedValues[FLASHMODE_INDEX] = new String[]{"off"};
        supportedValues[CAMERAID_INDEX] = new String[]{"0"};
        supportedValues[EXPOSURE_INDEX] = new String[]{"0", "1"};
        supportedValues[SCENEMODE_INDEX] = new String[]{"auto"};
        supportedValues[WHITEBALANCE_INDEX] = new String[]{"auto", "daylight", "incandescent"};
        supportedValues[COLOR_EFFECT_INDEX] = new String[]{"none"};
        supportedValues[SELF_TIMER_INDEX] = new String[]{"0"};
        // These explicit nulls equal the array's starting value, so at run time they change
        // nothing.
        supportedValues[CONTINUOUS_SHOT_NUMBER_INDEX] = null;
        supportedValues[RECORD_LOCATION_INDEX] = null;
        supportedValues[PICTURE_SIZE_INDEX] = null;
        supportedValues[ISO_INDEX] = new String[]{"auto"};
        supportedValues[ANTIBANDING_INDEX] = null;
        supportedValues[EIS_INDEX] = new String[]{"off"};
        supportedValues[RECORD_AUDIO_INDEX] = new String[]{"on"};
        supportedValues[HD_RECORDING_INDEX] = new String[]{"normal"};
        supportedValues[TIMELAPSE_FRAMEINTERVAL_INDEX] = new String[]{"off"};
        supportedValues[VIDEOEFFECT_INDEX] = new String[]{"off"};
        supportedValues[VIDEOQUALITY_INDEX] = new String[]{"9"};
        supportedValues[EDGECONFIG_INDEX] = new String[]{"0"};
        supportedValues[HUEEFFECT_INDEX] = new String[]{"0"};
        supportedValues[SATURATIONCONFIG_INDEX] = new String[]{"0"};
        supportedValues[BRIGHTNESSCONFIG_INDEX] = new String[]{"0"};
        supportedValues[CONTRASTCONFIG_INDEX] = new String[]{"0"};
        supportedValues[BEAUTY_INDEX] = new String[]{"0"};
        supportedValues[SKINCOLOR_INDEX] = new String[]{"0"};
        supportedValues[SHAPER_INDEX] = new String[]{"0"};
        supportedValues[FACEBOX_INDEX] = new String[]{"off", "on"};
        supportedValues[FACEBOX_UI_INDEX] = new String[]{"off", "on"};
        // Boolean.toString yields "false" and then "true", so slot 43 holds those two strings in
        // that order.
        supportedValues[43] = new String[]{Boolean.toString(false), Boolean.toString(true)};
        supportedValues[42] = new String[]{"1"};
        // Calling Integer.toString(2) twice gives the two-entry list {"2", "2"}.
        supportedValues[JPEGQUALITY_INDEX] = new String[]{Integer.toString(2), Integer.toString(2)};
        // The array is zero-length, not null, so a loop over slot 40 runs no times, whereas a loop
        // over a null slot throws.
        supportedValues[40] = new String[0];
        supportedValues[VOICE_INDEX] = new String[]{"voice off"};

        prefKeys[FLASHMODE_INDEX] = "pref_camera_flashmode_key";
        prefKeys[CAMERAID_INDEX] = "pref_camera_id_key";
        prefKeys[EXPOSURE_INDEX] = "pref_camera_exposure_key";
        prefKeys[SCENEMODE_INDEX] = "pref_camera_scenemode_key";
        prefKeys[WHITEBALANCE_INDEX] = "pref_camera_whitebalance_key";
        prefKeys[SELF_TIMER_INDEX] = "pref_camera_self_timer_key";
        prefKeys[RECORD_LOCATION_INDEX] = "pref_camera_recordlocation_key";
        prefKeys[PICTURE_SIZE_INDEX] = "pref_camera_picturesize_key";
        prefKeys[FOCUS_MODE_INDEX] = "pref_camera_focusmode_key";
        prefKeys[STORAGE_INDEX] = "pref_camera_storage_key";
        // ANTIBANDING_INDEX maps to the key string written here; anything that reads or writes
        // this setting by key must use this exact string.
        prefKeys[ANTIBANDING_INDEX] = "pref_camera_antishake_key";
        prefKeys[TIMELAPSE_FRAMEINTERVAL_INDEX] = "pref_video_time_lapse_frame_interval_key";
        prefKeys[VIDEOEFFECT_INDEX] = "pref_video_effect_key";
        prefKeys[VIDEOQUALITY_INDEX] = "pref_video_quality_key";
        prefKeys[EDGECONFIG_INDEX] = "pref_camera_sharpness_key";
        prefKeys[HUEEFFECT_INDEX] = "pref_camera_hue_key";
        prefKeys[SATURATIONCONFIG_INDEX] = "pref_camera_saturation_key";
        prefKeys[CONTRASTCONFIG_INDEX] = "pref_camera_contrast_key";
        prefKeys[BRIGHTNESSCONFIG_INDEX] = "pref_camera_brightness_key";
        prefKeys[RATIO_INDEX] = "pref_camera_picturesize_ratio_key";
        prefKeys[ISO_INDEX] = "pref_camera_iso_key";
        prefKeys[FACEBOX_INDEX] = "pref_camera_facedetect_key";
        // This is the only key not written as a literal. PreferenceKeys computes it during
        // SettingChecker's class initialization, so an exception there makes initialization fail
        // with ExceptionInInitializerError.
        prefKeys[FACEBOX_UI_INDEX] = PreferenceKeys.getFaceBoxUiKey();
        // Smile and gesture modes each have a switch slot and a shot slot with separate keys,
        // matching the pairs in smileModeIds and gestureModeIds.
        prefKeys[SMILE_MODE_INDEX] = "pref_smile_switch_key";
        prefKeys[SMILE_MODE_SHOT_INDEX] = "pref_camera_smile_key";
        prefKeys[GESTURE_MODE_INDEX] = "pref_gesture_switch_key";
        prefKeys[GESTURE_MODE_SHOT_INDEX] = "pref_camera_gesture_key";
        prefKeys[PREVIEW_INDEX] = "pref_camera_preview_key";
        prefKeys[COMPOSITION_INDEX] = "pref_camera_composition_key";
        prefKeys[AGEDETECT_INDEX] = "pref_camera_agedetect_key";
        prefKeys[JPEGQUALITY_INDEX] = "pref_camera_jpegquality_key";
        prefKeys[SOUNDPLAY_INDEX] = "pref_camera_soundplay_key";

        // In row 0, every slot not set true below stays false.
        visibilityTable[0] = new boolean[66];
        visibilityTable[0][FLASHMODE_INDEX] = true;
        visibilityTable[0][CAMERAID_INDEX] = true;
        visibilityTable[0][EXPOSURE_INDEX] = true;
        visibilityTable[0][SCENEMODE_INDEX] = true;
        visibilityTable[0][WHITEBALANCE_INDEX] = true;
        visibilityTable[0][5] = true;
        visibilityTable[0][COLOR_EFFECT_INDEX] = true;
        visibilityTable[0][SELF_TIMER_INDEX] = true;
        visibilityTable[0][FOCUS_MODE_INDEX] = true;
        visibilityTable[0][CONTINUOUS_SHOT_NUMBER_INDEX] = true;
        visibilityTable[0][RECORD_LOCATION_INDEX] = true;
        visibilityTable[0][PICTURE_SIZE_INDEX] = true;
        visibilityTable[0][ISO_INDEX] = true;
        visibilityTable[0][ANTIBANDING_INDEX] = true;
        visibilityTable[0][EIS_INDEX] = true;
        visibilityTable[0][RECORD_AUDIO_INDEX] = true;
        visibilityTable[0][HD_RECORDING_INDEX] = true;
        visibilityTable[0][TIMELAPSE_FRAMEINTERVAL_INDEX] = true;
        visibilityTable[0][VIDEOEFFECT_INDEX] = true;
        visibilityTable[0][VIDEOQUALITY_INDEX] = true;
        visibilityTable[0][45] = true;
        visibilityTable[0][EDGECONFIG_INDEX] = true;
        visibilityTable[0][HUEEFFECT_INDEX] = true;
        visibilityTable[0][SATURATIONCONFIG_INDEX] = true;
        visibilityTable[0][BRIGHTNESSCONFIG_INDEX] = true;
        visibilityTable[0][CONTRASTCONFIG_INDEX] = true;
        visibilityTable[0][RATIO_INDEX] = true;
        visibilityTable[0][VOICE_INDEX] = true;
        visibilityTable[0][STORAGE_INDEX] = true;
        visibilityTable[0][BEAUTY_INDEX] = true;
        visibilityTable[0][SKINCOLOR_INDEX] = true;
        visibilityTable[0][SHAPER_INDEX] = true;
        visibilityTable[0][FACEBOX_INDEX] = true;
        visibilityTable[0][FACEBOX_UI_INDEX] = true;
        visibilityTable[0][SMILE_MODE_INDEX] = true;
        visibilityTable[0][SMILE_MODE_SHOT_INDEX] = true;
        visibilityTable[0][GESTURE_MODE_INDEX] = true;
        visibilityTable[0][GESTURE_MODE_SHOT_INDEX] = true;
        visibilityTable[0][SOUNDPLAY_INDEX] = true;
        visibilityTable[1] = new boolean[66];
        visibilityTable[1][FLASHMODE_INDEX] = true;
        visibilityTable[1][CAMERAID_INDEX] = true;
        visibilityTable[1][EXPOSURE_INDEX] = true;
        visibilityTable[1][SCENEMODE_INDEX] = true;
        visibilityTable[1][WHITEBALANCE_INDEX] = true;
        visibilityTable[1][5] = true;
        visibilityTable[1][COLOR_EFFECT_INDEX] = true;
        visibilityTable[1][SELF_TIMER_INDEX] = true;
        visibilityTable[1][FOCUS_MODE_INDEX] = true;
        // One of the two slots where row 1 differs from row 0; the other is the bare slot 45.
        visibilityTable[1][CONTINUOUS_SHOT_NUMBER_INDEX] = false;
        visibilityTable[1][RECORD_LOCATION_INDEX] = true;
        visibilityTable[1][PICTURE_SIZE_INDEX] = true;
        visibilityTable[1][ISO_INDEX] = true;
        visibilityTable[1][ANTIBANDING_INDEX] = true;
        visibilityTable[1][EIS_INDEX] = true;
        visibilityTable[1][RECORD_AUDIO_INDEX] = true;
        visibilityTable[1][HD_RECORDING_INDEX] = true;
        visibilityTable[1][TIMELAPSE_FRAMEINTERVAL_INDEX] = true;
        visibilityTable[1][VIDEOEFFECT_INDEX] = true;
        visibilityTable[1][VIDEOQUALITY_INDEX] = true;
        visibilityTable[1][45] = false;
        visibilityTable[1][EDGECONFIG_INDEX] = true;
        visibilityTable[1][HUEEFFECT_INDEX] = true;
        visibilityTable[1][SATURATIONCONFIG_INDEX] = true;
        visibilityTable[1][BRIGHTNESSCONFIG_INDEX] = true;
        visibilityTable[1][CONTRASTCONFIG_INDEX] = true;
        visibilityTable[1][RATIO_INDEX] = true;
        visibilityTable[1][VOICE_INDEX] = true;
        visibilityTable[1][STORAGE_INDEX] = true;
        visibilityTable[1][BEAUTY_INDEX] = true;
        visibilityTable[1][SKINCOLOR_INDEX] = true;
        visibilityTable[1][SHAPER_INDEX] = true;
        visibilityTable[1][FACEBOX_INDEX] = true;
        visibilityTable[1][FACEBOX_UI_INDEX] = true;
        visibilityTable[1][SMILE_MODE_INDEX] = true;
        visibilityTable[1][SMILE_MODE_SHOT_INDEX] = true;
        visibilityTable[1][GESTURE_MODE_INDEX] = true;
        visibilityTable[1][GESTURE_MODE_SHOT_INDEX] = true;
        visibilityTable[1][SOUNDPLAY_INDEX] = true;

        // SMILE_MODE_SHOT_INDEX and GESTURE_MODE_SHOT_INDEX share one default resource, as do
        // FACEBOX_INDEX and FACEBOX_UI_INDEX. FOCUS_MODE_INDEX points at an entry resource rather
        // than a default one. The switch slots SMILE_MODE_INDEX and GESTURE_MODE_INDEX get no id
        // and stay 0.
        defaultValueResIds[SMILE_MODE_SHOT_INDEX] = R.string.pref_smile_gesture_list_default;
        defaultValueResIds[GESTURE_MODE_SHOT_INDEX] = R.string.pref_smile_gesture_list_default;
        defaultValueResIds[FLASHMODE_INDEX] = R.string.pref_camera_flashmode_default;
        defaultValueResIds[CAMERAID_INDEX] = R.string.pref_camera_id_default;
        defaultValueResIds[EXPOSURE_INDEX] = R.string.pref_camera_exposure_default;
        defaultValueResIds[SCENEMODE_INDEX] = R.string.pref_camera_scenemode_default;
        defaultValueResIds[WHITEBALANCE_INDEX] = R.string.pref_camera_whitebalance_default;
        defaultValueResIds[COLOR_EFFECT_INDEX] = R.string.pref_camera_coloreffect_default;
        defaultValueResIds[SELF_TIMER_INDEX] = R.string.pref_camera_selftimer_default;
        defaultValueResIds[FOCUS_MODE_INDEX] = R.string.pref_camera_focusmode_entry_auto;
        defaultValueResIds[CONTINUOUS_SHOT_NUMBER_INDEX] = R.string.pref_camera_continuous_number_default;
        defaultValueResIds[RECORD_LOCATION_INDEX] = R.string.pref_camera_recordlocation_default;
        // An explicit -1 is stored here, and for RATIO_INDEX, in place of a resource id.
        defaultValueResIds[PICTURE_SIZE_INDEX] = -1;
        defaultValueResIds[ISO_INDEX] = R.string.pref_camera_iso_default;
        defaultValueResIds[ANTIBANDING_INDEX] = R.string.pref_camera_antibanding_default;
        defaultValueResIds[EIS_INDEX] = R.string.pref_camera_eis_default;
        defaultValueResIds[RECORD_AUDIO_INDEX] = R.string.pref_camera_recordaudio_default;
        defaultValueResIds[HD_RECORDING_INDEX] = R.string.pref_video_hd_recording_default;
        defaultValueResIds[TIMELAPSE_FRAMEINTERVAL_INDEX] = R.string.pref_video_time_lapse_frame_interval_default;
        defaultValueResIds[VIDEOEFFECT_INDEX] = R.string.pref_video_effect_default;
        defaultValueResIds[VIDEOQUALITY_INDEX] = R.string.pref_video_quality_default;
        defaultValueResIds[EDGECONFIG_INDEX] = R.string.pref_camera_edge_default;
        defaultValueResIds[HUEEFFECT_INDEX] = R.string.pref_camera_hue_default;
        defaultValueResIds[SATURATIONCONFIG_INDEX] = R.string.pref_camera_saturation_default;
        defaultValueResIds[BRIGHTNESSCONFIG_INDEX] = R.string.pref_camera_brightness_default;
        defaultValueResIds[CONTRASTCONFIG_INDEX] = R.string.pref_camera_contrast_default;
        defaultValueResIds[RATIO_INDEX] = -1;
        defaultValueResIds[VOICE_INDEX] = R.string.pref_voice_default;
        defaultValueResIds[BEAUTY_INDEX] = R.string.pref_facebeauty_smooth_default;
        defaultValueResIds[SKINCOLOR_INDEX] = R.string.pref_facebeauty_skin_color_default;
        defaultValueResIds[SHAPER_INDEX] = R.string.pref_facebeauty_sharp_default;
        defaultValueResIds[FACEBOX_INDEX] = R.string.pref_camera_face_detect_default;
        defaultValueResIds[FACEBOX_UI_INDEX] = R.string.pref_camera_face_detect_default;
        defaultValueResIds[SOUNDPLAY_INDEX] = R.string.pref_camera_soundplay_default;
    }

    /**
     * Allocates fresh 66-slot arrays, so each instance starts with no preferences or values, while
     * every instance shares the static tables.
     */
    public SettingChecker(CameraActivity activity) {
        this.prefValues = new String[66];
        this.preferences = new ListPreference[66];
        this.continuousShotKey = "continuousshot";
        this.normalValue = "normal";
        this.activity = activity;
    }

    /**
     * Nulls every slot but keeps the same array. This method and setPreference both synchronize on
     * the instance, so a clear never interleaves with a store on the same object.
     */
    public synchronized void clearPreferences() {
        Log.v("SettingChecker", "clearListPreference()");
        for (int i = 0; i < this.preferences.length; ++i) {
            this.preferences[i] = null;
        }
    }

    /**
     * An out-of-range index is ignored without error: -1 or 66 leaves the array unchanged, while 0
     * to 65 replaces that slot. Passing null empties just that one slot.
     */
    public synchronized void setPreference(int index, ListPreference pref) {
        if (index >= 0 && index < 66) {
            this.preferences[index] = pref;
        }

    }
}
