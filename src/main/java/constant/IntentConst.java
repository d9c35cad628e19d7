/*
 * Holds the intent key string under which a ViewPager index is passed.
 */
package constant;

public class IntentConst {
    public static String VIEWPAGER_INDEX = "VIEWPAGER_INDEX";
}
