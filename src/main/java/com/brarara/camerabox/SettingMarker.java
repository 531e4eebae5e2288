/*
 * An empty interface whose implementations are told apart only by their class.
 */
package com.brarara.camerabox;

public interface SettingMarker {}
