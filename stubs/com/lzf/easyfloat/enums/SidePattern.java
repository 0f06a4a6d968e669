/*
 * Small replacement of EasyFloat, which no registry serves: where a dragged float settles.
 */
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** After a drag, the float settles on the nearer left or right side. */
    RESULT_HORIZONTAL
}
