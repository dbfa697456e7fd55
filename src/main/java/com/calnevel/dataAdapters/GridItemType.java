/*
 * View type codes: 0 order row, 1 footer, 2 empty placeholder.
 */
package com.calnevel.dataAdapters;

public class GridItemType {

    public static int GRID_ITEM_TYPE = 0;
    public static int GRID_FOOT_TYPE = 1;
    public static int GRID_EMPTY_TYPE = 2;
}
