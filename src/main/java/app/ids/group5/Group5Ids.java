package app.ids.group5;

/**
 * Resource ids referenced by this module.
 */
public abstract class Group5Ids {
    /**
     * Equals 0x7F080112; update it whenever aapt renumbers R.id.map.
     */
    public static final int firstId = 2131230994; // R.id.map
}
