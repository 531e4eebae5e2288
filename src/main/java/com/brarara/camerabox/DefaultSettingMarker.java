/*
 * A SettingMarker implementation with no members, told apart only by its class.
 */
package com.brarara.camerabox;

public class DefaultSettingMarker implements SettingMarker {

}
