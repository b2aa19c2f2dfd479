/*
 * Exposes one public array of thirteen integer attribute ids, listed in a fixed order.
 */
package app.ui.attrs;

public final class StyleableAttrs {
    public static final int[] attrs = {16843037, 2130903847, 2130903848, 2130903849, 2130903850, 2130903851, 2130903852,
            2130903853, 2130903854, 2130903855, 2130903856, 2130903857, 2130903858};
}
