/*
 * Holds six fixed groups of integer attribute identifiers, each a public static int array. The
 * class has no methods or logic; it only carries these values for other code to read, and it is
 * final so it cannot be subclassed.
 */
package app.ui.styleable;

public final class StyleableIds {

    public static final int[] attrsGroupOne = {
            16842927,
            2130771980,
            2130771981,
            2130771982
    };

    public static final int[] attrsGroupTwo = {
            2130771983
    };

    public static final int[] underlinePageIndicator = {
            16842964,
            2130771986,
            2130771989,
            2130771990,
            2130771991
    };

    public static final int[] attrsGroupFour = {
            2130771984
    };

    public static final int[] attrsGroupFive = {
            2130771976,
            2130771977,
            2130771978,
            2130771979
    };

    public static final int[] attrsGroupSix = {
            2130771968,
            2130771969,
            2130771970,
            2130771971,
            2130771972,
            2130771973,
            2130771974,
            2130771975
    };
}
