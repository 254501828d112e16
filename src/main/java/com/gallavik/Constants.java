package com.gallavik;

/**
 * Flags read at each show; the reward video does not check PREF_CAN_SHOW_AD.
 */
public class Constants {
    /**
     * Banners and the other ads show only while this is true; the course spots switch it.
     */
    public static boolean PREF_CAN_SHOW_AD = true;
}
