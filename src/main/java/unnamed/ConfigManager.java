package unnamed;

/**
 * The app's switches, read from the remote config (RemoteConfigManager): which backend
 * environment, which menu and order screens, whether reorder and online ordering are on.
 * Also reached as ConfigurationManager.
 */
public interface ConfigManager {

    boolean isStaging();

    /** The backend environment's name (passed to the order screens). */
    String getEnvironment();

    /** The newer menu screen (MenuActivity) instead of BrandActivity. */
    boolean useMenuV2();

    boolean isBase();

    boolean isCpg();

    boolean isReorderEnabled();

    /** Whether a reorder may start (the reorder switch). */
    boolean startReorderIfEnabled();

    boolean isOnlineOrdering();

    /** What a brand screen opens with. */
    BrandConfig getBrandConfig();
}
