package app.ids.group1;

/**
 * Resource ids referenced by this module.
 */
public abstract class Group1Ids {
    /**
     * Literal copies of generated R values; they go stale if resources are renumbered.
     */
    public static final int firstId = 2131230957; // R.id.iv_logo

    public static final int secondId = 2131231185; // R.id.open_debug_fragment

    public static final int thirdId = 2131231266; // R.id.tv_error_logging
}
