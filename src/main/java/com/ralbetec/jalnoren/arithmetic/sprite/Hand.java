/*
 * Animates a pointing hand that shows the player where to touch. handJump saves the start and
 * target points and runs a timed action sequence that ends in preToTouch. preToTouch then moves
 * through numbered stages and hands control to the other scene hand and to bo.preTouch. handJump
 * must run before stage 3, because that stage reads x1 and y1.
 */
package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.business.MonkeyLibraBo;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.JumpTo;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class Hand extends SYSprite {

    float x;
    float x1;
    float y;
    float y1;
    int i;
    MonkeyLibraBo bo;

    public static Hand make(Texture2D tex, WYRect rect, float x, float y, int i) {
        return new Hand(tex, rect, x, y, i);
    }

    public Hand(Texture2D tex, WYRect rect, float x, float y, int i) {
        super(tex, rect, x, y);
        this.i = i;
        // Only i == 1 gets the single hop. Start and end points are equal, so the sprite hops in
        // place.
        if (i == 1) {
            JumpTo jt = (JumpTo) JumpTo.make(2, x, y, x, y, 30, 3).autoRelease();
            runAction(jt);
        }
    }

    public static Hand make(Texture2D tex, WYRect rect, MonkeyLibraBo bo) {
        return new Hand(tex, rect, bo);
    }

    public Hand(Texture2D tex, WYRect rect, MonkeyLibraBo bo) {
        super(tex, rect);
        this.bo = bo;
    }

    public static Hand make(Texture2D tex, float x, float y) {
        return new Hand(tex, x, y);
    }

    public Hand(Texture2D tex, float x, float y) {
        super(tex, x, y);
    }

    public static Hand make(Texture2D tex, WYRect rect, float x, float y) {
        return new Hand(tex, rect, x, y);
    }

    public Hand(Texture2D tex, WYRect rect, float x, float y) {
        super(tex, rect, x, y);
        // Wrapped in RepeatForever, so this hand keeps hopping in place with no end.
        JumpTo jt = (JumpTo) JumpTo.make(2, x, y, x, y, 30, 3).autoRelease();
        RepeatForever rf = (RepeatForever) RepeatForever.make(jt).autoRelease();
        runAction(rf);
    }

    public void handJump(float x, float y, float x1, float y1, int i) {
        this.x = x;
        this.x1 = x1;
        this.y = y;
        this.y1 = y1;
        // Mode 0 hops in place for 2 s, moves to (x1, y1) over 1 s, then enters stage 1. Any other
        // value nudges the hand 30 left and back three times at 0.3 s each way (1.8 s in all),
        // then enters stage 3.
        if (i == 0) {
            JumpTo jt = (JumpTo) JumpTo.make(2, x, y, x, y, 30, 3).autoRelease();
            MoveTo mt = (MoveTo) MoveTo.make(1, x, y, x1, y1).autoRelease();
            // The callback is found by its signature string, so renaming preToTouch or changing
            // its parameters breaks it.
            CallFunc cf = (CallFunc) CallFunc.make(new TargetSelector(this, "preToTouch(float , int)", new Object[]{0f, 1})).autoRelease();
            Sequence sq = (Sequence) Sequence.make(jt, mt, cf).autoRelease();
            runAction(sq);
        } else {
            MoveTo mt1 = (MoveTo) MoveTo.make(.3f, x, y, x - 30, y).autoRelease();
            MoveTo mt2 = (MoveTo) MoveTo.make(.3f, x, y, x - 30, y).autoRelease();
            MoveTo mt3 = (MoveTo) MoveTo.make(.3f, x, y, x - 30, y).autoRelease();
            CallFunc cf = (CallFunc) CallFunc.make(new TargetSelector(this, "preToTouch(float , int)", new Object[]{0f, 3})).autoRelease();
            Sequence sq = (Sequence) Sequence.make(mt1, mt1.reverse(), mt2, mt2.reverse(), mt3, mt3.reverse(), cf).autoRelease();
            runAction(sq);
        }
    }

    /**
     * Stage 1 hides this hand, shows the other scene hand and schedules stage 2 in 2 s. Stage 2
     * calls bo.preTouch. Stage 3 redraws and hops at (x1, y1), and stage 4 hides it 2 s later.
     * Stages 1 and 2 need bo, which only the MonkeyLibraBo constructor sets.
     */
    public void preToTouch(float f, int stage) {
        if (stage == 1) {
            this.setVisible(false);
            bo.libra.s2.hand.setVisible(true);
            this.scheduleOnce(new TargetSelector(this, "preToTouch(float , int)", new Object[]{0.0f, 2}), 2);
        } else if (stage == 2) {
            bo.preTouch();
        } else if (stage == 3) {
            this.setTexture(Textures.hand1);
            this.setPosition(x1, y1);
            JumpTo jt = (JumpTo) JumpTo.make(2, x1, y1, x1, y1, 30, 3).autoRelease();
            runAction(jt);
            this.scheduleOnce(new TargetSelector(this, "preToTouch(float , int)", new Object[]{0.0f, 4}), 2);
        } else {
            this.setVisible(false);
        }
    }

    /**
     * Performs the same hand-over as stages 1 and 2, but at once and without hiding this hand.
     */
    public void show(float f) {
        bo.libra.s2.hand.setVisible(true);
        bo.preTouch();
    }
}
