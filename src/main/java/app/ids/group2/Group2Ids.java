package app.ids.group2;

/**
 * Resource ids referenced by this module.
 */
public abstract class Group2Ids {
    /**
     * Equals 0x7F08021D: app package 0x7F, type 0x08, like the other view ids.
     */
    public static final int firstId = 2131231261; // R.id.tv_acc_x
}
