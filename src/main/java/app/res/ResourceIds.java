package app.res;

/**
 * Holds a resource id array.
 */
public final class ResourceIds {
    /**
     * Holds exactly one id. Any index other than 0 throws.
     */
    public static final int[] button = {2130903167};
}
