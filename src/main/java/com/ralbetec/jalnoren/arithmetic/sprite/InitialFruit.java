/*
 * Builds a fruit sprite for the initial side. Outside animals mode 1 it turns itself transparent
 * and instead carries two transparent BambooShoots children placed side by side above its centre.
 */
package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.business.BaseLibraBo;
import com.ralbetec.jalnoren.base.SYSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class InitialFruit extends SYSprite {

    public BambooShoots l1;
    public BambooShoots l2;
    WYRect[] rect2;
    BaseLibraBo bo;
    public Texture2D tex;

    public static InitialFruit make(BaseLibraBo bo, Texture2D tex, WYRect rect, WYRect[] rect2) {
        return new InitialFruit(bo, tex, rect, rect2);
    }

    protected InitialFruit(BaseLibraBo bo, Texture2D tex, WYRect rect, WYRect[] rect2) {
        super(tex, rect);
        this.rect2 = rect2;
        this.bo = bo;
        this.tex = tex;
        // In mode 1 no children are made, so l1 and l2 stay null. For a 100 by 60 sprite, for
        // example, the children sit at (27.5, 39) and (72.5, 39).
        if (bo.animals != 1) {
            setAlpha(0);
            l1 = (BambooShoots) BambooShoots.make(tex, rect, bo).autoRelease();
            l1.setPosition(getWidth() / 2 - 22.5f, getHeight() / 2 + 9);
            this.addChild(l1);
            l1.setAlpha(0);
            l2 = (BambooShoots) BambooShoots.make(tex, rect, bo).autoRelease();
            l2.setPosition(getWidth() / 2 + 22.5f, getHeight() / 2 + 9);
            this.addChild(l2);
            l2.setAlpha(0);
        }
    }
}
