package com.ht.adsdk.core.model;

/**
 * Where an ad is placed: pos and align are names of AdUnitIdConfig.Pos and AdUnitIdConfig.Align.
 */
public class Position {
    public String pos;
    public String align;
    public int marginTop;
    public int marginLeft;

    public Position(String pos, String align, int marginTop, int marginLeft) {
        this.pos = pos;
        this.align = align;
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
    }
}
