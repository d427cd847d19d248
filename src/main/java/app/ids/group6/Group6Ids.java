package app.ids.group6;

/**
 * Resource ids referenced by this module.
 */
public abstract class Group6Ids {
    /**
     * Equals 0x7F08021F, two above tv_acc_x, so neither id can be derived from the other.
     */
    public static final int firstId = 2131231263; // R.id.tv_acc_y
}
