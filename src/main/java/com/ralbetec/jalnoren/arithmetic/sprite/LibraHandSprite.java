/*
 * Draws one side of the balance scene and plays the eating sequence. In animals mode 1 the side is
 * scaled down and gets a transparent dot marker; the side whose anchor is not 1 also gets a hidden
 * Hand and a stopped fireworks system. Other modes get a single fruit child instead.
 * addInitialFruit and addLaterFruit place numbered fruit sprites relative to the dot. fruitJump
 * starts a chain of delayed callbacks, eatFruit, eatFruit1 to eatFruit4 and then jumpCallBack,
 * each swapping the texture and animation of bo.danceBody before scheduling the next; the chain
 * ends by asking bo to refresh the scene.
 */
package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.Sounds;
import com.ralbetec.jalnoren.arithmetic.business.BaseLibraBo;
import com.ralbetec.jalnoren.arithmetic.particle.ParticleFireworks_2;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.Random;

public class LibraHandSprite extends Sprite {

    public Hand hand;
    public ParticleSystem ps;
    public InitialFruit initialFruit;
    public Sprite dotsSprite;
    public Sprite dotsSprite1;
    public LaterFruit laterFruit;
    Texture2D tex;
    int anchor;
    public BaseLibraBo bo;
    public Sprite sprite2;
    /**
     * Holds the second number passed to addInitialFruit. eatFruit reads it to decide whether
     * sprite2 exists to hide.
     */
    int num2;

    public static LibraHandSprite make(Texture2D tex, WYRect wyRect, int anchor, BaseLibraBo bo) {
        return new LibraHandSprite(tex, wyRect, anchor, bo);
    }

    protected LibraHandSprite(Texture2D tex, WYRect wyRect, int anchor, BaseLibraBo bo) {
        super(tex, wyRect);
        this.anchor = anchor;
        this.bo = bo;

        // anchor is passed to setAnchorX, and the value 1 also picks the initial side. There the
        // dot sits 50 from the left edge at scale 1.1. Any other value puts the dot 50 from the
        // right edge at scale 2.5 and adds the hand and the fireworks there.
        if (bo.animals == 1) {
            this.setAnchorX(anchor);
            this.setScale(.65f);
            dotsSprite = (Sprite) Sprite.make(Textures.m_dot).autoRelease();
            if (anchor == 1) {
                dotsSprite.setPosition(50, getHeight() / 2);
                dotsSprite.setScale(1.1f);
            } else {
                dotsSprite.setPosition(getWidth() - 50, getHeight() / 2);
                dotsSprite.setScale(2.5f);
                hand = (Hand) Hand.make(Textures.m_part, bo.rect[34], getWidth() - 70, getHeight() / 2 + 30).autoRelease();
                hand.setPosition(80, 49.5f);
                hand.setScale(1.54f);
                hand.setVisible(false);
                this.addChild(hand, 50);
                ps = ParticleFireworks_2.make();
                ps.setPosition(getWidth() - 50, getHeight() / 2);
                this.addChild(ps, 1);
                ps.stopSystem();
            }
            dotsSprite.setAlpha(0);
            this.addChild(dotsSprite);

        } else {
            // Outside mode 1 the fruit uses p_part with bo.rect1[1]. Anchor 1 builds the initial
            // fruit, and any other value builds the later fruit.
            if (anchor == 1) {
                initialFruit = (InitialFruit) InitialFruit.make(bo, Textures.p_part, bo.rect1[1], bo.rect1).autoRelease();
                initialFruit.setPosition(getWidth() / 2, getHeight() / 2);
                initialFruit.setAnchorY(1);
                this.addChild(initialFruit);
            } else {
                laterFruit = (LaterFruit) LaterFruit.make(bo, Textures.p_part, bo.rect1[1], bo.rect1).autoRelease();
                laterFruit.setPosition(getWidth() / 2, getHeight() / 2);
                laterFruit.setAnchorY(1);
                this.addChild(laterFruit);
            }
        }
    }

    /**
     * Requires dotsSprite, which exists only in animals mode 1. Picture indices are offset by 9,
     * so num1 = 3 uses bo.rect[12]. With i == 1 new sprites are always made, added and scaled by
     * 1.53; otherwise the existing sprites are retextured and reused.
     */
    public void addInitialFruit(int num1, int num2, int i) {
        this.num2 = num2;
        if (i == 1) {
            initialFruit = (InitialFruit) InitialFruit.make(bo, Textures.m_part, bo.rect[num1 + 10 - 1], bo.rect).autoRelease();
            initialFruit.setPosition(dotsSprite.getPositionX() + 10, dotsSprite.getPositionY() + 70);
            initialFruit.setAnchorY(1);
            initialFruit.setScale(1.53f);
            this.addChild(initialFruit);
            // A num2 of 0 means no second sprite. The second sprite goes 80 to the right of the
            // first, and both sit 70 above the dot.
            if (num2 != 0) {
                sprite2 = (Sprite) Sprite.make(Textures.m_part, bo.rect[num2 + 10 - 1]).autoRelease();
                sprite2.setPosition(dotsSprite.getPositionX() + 90, dotsSprite.getPositionY() + 70);
                sprite2.setScale(1.53f);
                sprite2.setAnchorY(1);
                this.addChild(sprite2);
            }
        } else {
            // A fruit first created here gets no scale or anchor change, unlike on the i == 1
            // path.
            if (initialFruit == null) {
                initialFruit = (InitialFruit) InitialFruit.make(bo, Textures.m_part, bo.rect[num1 + 10 - 1], bo.rect).autoRelease();
                this.addChild(initialFruit);
            } else {
                initialFruit.setTextureRect(bo.rect[num1 + 10 - 1]);
            }
            initialFruit.setPosition(dotsSprite.getPositionX() + 10, dotsSprite.getPositionY() + 70);
            initialFruit.setVisible(true);
            // When sprite2 was never made and num2 is 0, nothing is created and sprite2 stays
            // null.
            if (sprite2 == null) {
                if (num2 != 0) {
                    sprite2 = (Sprite) Sprite.make(Textures.m_part, bo.rect[num2 + 10 - 1]).autoRelease();
                    sprite2.setPosition(dotsSprite.getPositionX() + 90, dotsSprite.getPositionY() + 70);
                    sprite2.setScale(1.53f);
                    sprite2.setAnchorY(1);
                    this.addChild(sprite2);
                }
            } else {
                if (sprite2 == null) {
                    sprite2 = (Sprite) Sprite.make(Textures.m_part, bo.rect[num2 + 10 - 1]).autoRelease();
                } else {
                    // With num2 = 0 this applies bo.rect[9], and the sprite is then hidden below.
                    sprite2.setTextureRect(bo.rect[num2 + 10 - 1]);
                }
                sprite2.setPosition(dotsSprite.getPositionX() + 90, dotsSprite.getPositionY() + 70);
                if (num2 != 0) {
                    sprite2.setVisible(true);
                } else {
                    sprite2.setVisible(false);
                }
            }
        }
    }

    /**
     * Uses the same index offset as addInitialFruit and also needs dotsSprite, but places the
     * fruit 10 to the left of the dot. The i == 1 path starts the fruit hidden.
     */
    public void addLaterFruit(int num1, int num2, int i) {
        if (i == 1) {
            laterFruit = (LaterFruit) LaterFruit.make(bo, Textures.m_part, bo.rect[num1 + 10 - 1], bo.rect).autoRelease();
            laterFruit.setPosition(dotsSprite.getPositionX() - 10, dotsSprite.getPositionY() + 70);
            laterFruit.setAnchorY(1);
            laterFruit.setScale(1.53f);
            this.addChild(laterFruit);
            laterFruit.setVisible(false);
        } else {
            if (laterFruit == null) {
                laterFruit = (LaterFruit) LaterFruit.make(bo, Textures.m_part, bo.rect[num1 + 10 - 1], bo.rect).autoRelease();
                this.addChild(laterFruit);
            } else {
                laterFruit.setTextureRect(bo.rect[num1 + 10 - 1]);
            }
            laterFruit.setPosition(dotsSprite.getPositionX() - 10, dotsSprite.getPositionY() + 70);
        }
    }

    /**
     * Does nothing outside animals mode 1. Otherwise eatFruit runs with the same side number after
     * 0.35 s.
     */
    public void fruitJump(int i) {
        if (bo.animals == 1) {
            // Callbacks are looked up by these signature strings with 0 passed as the float. Each
            // chained method must therefore keep its exact name and parameter list.
            CallFunc cf1 = (CallFunc) CallFunc.make(new TargetSelector(this, "eatFruit(float , int)", new Object[]{0.0f, i})).autoRelease();
            Sequence s1 = (Sequence) Sequence.make(DelayTime.make(.35f), cf1).autoRelease();
            this.runAction(s1);
        }
    }

    //更换动作
    public void eatFruit(float f, int i) {
        // Side 1 hides the initial fruit, and hides sprite2 only if num2 was nonzero, since
        // sprite2 can be null otherwise. Any other side hides the later fruit.
        if (i == 1) {
            initialFruit.setVisible(false);
            if (num2 != 0) {
                sprite2.setVisible(false);
            }
        } else {
            laterFruit.setVisible(false);
        }
        // The balance and the static body are swapped for danceBody. The chain continues only for
        // side 1, so any other side stops after this swap.
        bo.libra.setVisible(false);
        bo.body.setVisible(false);
        bo.danceBody.setVisible(true);
        if (i == 1) {
            Sounds.playNumSounds(30);
            CallFunc cf1 = (CallFunc) CallFunc.make(new TargetSelector(this, "eatFruit1(float)", new Object[]{0f})).autoRelease();
            Sequence s1 = (Sequence) Sequence.make(DelayTime.make(.2f), cf1).autoRelease();
            this.runAction(s1);
        }
    }

    /**
     * Five frames at 0.2 s make a 1 s animation that starts after a 0.2 s delay. Meanwhile
     * eatFruit2 is scheduled 1 s from now on this sprite.
     */
    public void eatFruit1(float f) {
        bo.danceBody.setTexture(Textures.m_monkey1);
        bo.danceBody.setTextureRect(bo.rect1[0]);
        Sounds.playNumSounds(29);
        Animation animation1 = new Animation(0, 0);
        animation1.addFrame(.2f, bo.rect1[1], bo.rect1[2], bo.rect1[3], bo.rect1[4], bo.rect1[5]);
        Animate a1 = (Animate) Animate.make(animation1, true).autoRelease();
        bo.danceBody.runAction(Sequence.make(DelayTime.make(.2f), a1));
        CallFunc cf1 = (CallFunc) CallFunc.make(new TargetSelector(this, "eatFruit2(float)", new Object[]{0f})).autoRelease();
        Sequence s1 = (Sequence) Sequence.make(DelayTime.make(1f), cf1).autoRelease();
        this.runAction(s1);
    }

    /**
     * Five frames at 0.1 s last 0.5 s, which matches the 0.5 s delay before eatFruit3.
     */
    public void eatFruit2(float f) {
        bo.danceBody.setTexture(Textures.m_monkey2);
        bo.danceBody.setTextureRect(bo.rect2[0]);
        Sounds.playNumSounds(24);
        Animation animation2 = new Animation(0, 0);
        animation2.addFrame(.1f, bo.rect2[1], bo.rect2[2], bo.rect2[3], bo.rect2[4], bo.rect2[5]);
        Animate a2 = (Animate) Animate.make(animation2, true).autoRelease();
        bo.danceBody.runAction(a2);
        CallFunc cf1 = (CallFunc) CallFunc.make(new TargetSelector(this, "eatFruit3(float)", new Object[]{0f})).autoRelease();
        Sequence s1 = (Sequence) Sequence.make(DelayTime.make(.5f), cf1).autoRelease();
        this.runAction(s1);
    }

    public void eatFruit3(final float f) {
        bo.danceBody.setTexture(Textures.m_monkey3);
        bo.danceBody.setTextureRect(bo.rect3[0]);
        // nextInt(4) gives a value from 0 to 3, which chooses which encouragement sound plays.
        int rand = new Random().nextInt(4);
        Sounds.playEncourage(2, rand);
        // Two frames at 0.1 s, then three at 0.2 s, last 0.2 + 0.6 = 0.8 s. This matches the delay
        // before eatFruit4.
        Animation animation3 = new Animation(0, 0);
        animation3.addFrame(.1f, bo.rect3[0], bo.rect3[2]);
        Animate a1 = (Animate) Animate.make(animation3, true).autoRelease();
        animation3 = new Animation(0, 0);
        animation3.addFrame(.2f, bo.rect3[3], bo.rect3[4], bo.rect3[5]);
        Animate a2 = (Animate) Animate.make(animation3, true).autoRelease();
        bo.danceBody.runAction(Sequence.make(a1, a2));
        CallFunc cf1 = (CallFunc) CallFunc.make(new TargetSelector(this, "eatFruit4(float)", new Object[]{0f})).autoRelease();
        Sequence s1 = (Sequence) Sequence.make(DelayTime.make(.8f), cf1).autoRelease();
        this.runAction(s1);
    }

    /**
     * Five frames at 0.2 s take 1 s, and jumpCallBack follows after 2 s.
     */
    public void eatFruit4(float f) {
        bo.danceBody.setTexture(Textures.m_monkey4);
        bo.danceBody.setTextureRect(bo.rect4[0]);
        Animation animation4 = new Animation(0, 0);
        animation4.addFrame(.2f, bo.rect4[0], bo.rect4[2], bo.rect4[3], bo.rect4[4], bo.rect4[5]);
        Animate a1 = (Animate) Animate.make(animation4, true).autoRelease();
        bo.danceBody.runAction(a1);
        CallFunc cf1 = (CallFunc) CallFunc.make(new TargetSelector(this, "jumpCallBack(float)", new Object[]{0F})).autoRelease();
        Sequence s1 = (Sequence) Sequence.make(DelayTime.make(2f), cf1).autoRelease();
        this.runAction(s1);
    }

    /**
     * In mode 1 this removes addend, plus, augend, equal and millions from bo.layer, passing true
     * each time. After 1 s it calls bo.refreshScene with 1 through a selector string.
     */
    public void jumpCallBack(float f) {
        if (bo.animals == 1) {
            bo.layer.removeChild(bo.addend, true);
            bo.layer.removeChild(bo.plus, true);
            bo.layer.removeChild(bo.augend, true);
            bo.layer.removeChild(bo.equal, true);
            bo.layer.removeChild(bo.millions, true);
            CallFunc cf1 = (CallFunc) CallFunc.make(new TargetSelector(bo, "refreshScene(float , int)", new Object[]{0F, 1})).autoRelease();
            Sequence s1 = (Sequence) Sequence.make(DelayTime.make(1f), cf1).autoRelease();
            this.runAction(s1);
        }
    }
}
