package com.norvifen.threeDphotoFrames.multiselect;

/**
 * Settings that a screen hands to ImagePickerActivity before it starts the picker.
 */
public class Config {
}
