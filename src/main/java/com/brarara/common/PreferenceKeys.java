package com.brarara.common;

/**
 * Preference keys that SettingChecker takes from outside its own table.
 */
public class PreferenceKeys {

    /**
     * Key of the face-box UI setting, SettingChecker.FACEBOX_UI_INDEX.
     */
    public static String getFaceBoxUiKey() {
        return "pref_camera_facebox_ui_key";
    }
}
