package app.ids.group4;

/**
 * Resource ids referenced by this module.
 */
public abstract class Group4Ids {
    /**
     * Must match the generated R.id.tv_appversion, or findViewById returns null.
     */
    public static final int firstId = 2131231264; // R.id.tv_appversion
}
