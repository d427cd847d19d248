package app.ids.group3;

/**
 * Resource ids referenced by this module.
 */
public abstract class Group3Ids {
    /**
     * Equals 0x7F110032; type 0x11 is not a view id, so never pass it to findViewById.
     */
    public static final int firstId = 2131820594; // R.string.menu_settings
}
