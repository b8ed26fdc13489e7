/*
 * Builds the later side's counterpart of the initial fruit. Outside animals mode 1 the sprite
 * itself is transparent and holds two transparent BambooShoots children, r1 and r2.
 */
package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.business.BaseLibraBo;
import com.ralbetec.jalnoren.base.SYSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class LaterFruit extends SYSprite {

    public BambooShoots r1;
    public BambooShoots r2;
    WYRect[] rects;
    BaseLibraBo bo;
    public Texture2D tex;

    public static LaterFruit make(BaseLibraBo bo, Texture2D tex, WYRect rect, WYRect[] rects) {
        return new LaterFruit(bo, tex, rect, rects);
    }

    protected LaterFruit(BaseLibraBo bo, Texture2D tex, WYRect rect, WYRect[] rects) {
        super(tex, rect);
        this.rects = rects;
        this.bo = bo;
        this.tex = tex;
        // The children sit 45 apart, 22.5 either side of centre and 9 above it. In mode 1, r1 and
        // r2 stay null.
        if (bo.animals != 1) {
            setAlpha(0);
            r1 = (BambooShoots) BambooShoots.make(tex, rect, bo).autoRelease();
            r1.setPosition(getWidth() / 2 - 22.5f, getHeight() / 2 + 9);
            this.addChild(r1);
            r1.setAlpha(0);
            r2 = (BambooShoots) BambooShoots.make(tex, rect, bo).autoRelease();
            r2.setPosition(getWidth() / 2 + 22.5f, getHeight() / 2 + 9);
            this.addChild(r2);
            r2.setAlpha(0);
        }
    }
}
