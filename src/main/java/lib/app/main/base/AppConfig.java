/*
 * Holds only constants; relyKey is public static final, so the compiler inlines its value where it
 * is used.
 */
package lib.app.main.base;

public class AppConfig {
    /** The key under which the maker's SDK reports the version this app relies on. */
    public static final String relyKey = "tvl";
}
