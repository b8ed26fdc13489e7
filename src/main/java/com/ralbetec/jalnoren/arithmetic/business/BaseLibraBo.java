package com.ralbetec.jalnoren.arithmetic.business;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.Sounds;
import com.ralbetec.jalnoren.arithmetic.sprite.BambooShoots;
import com.ralbetec.jalnoren.arithmetic.sprite.FruitSprite;
import com.ralbetec.jalnoren.arithmetic.sprite.Hand;
import com.ralbetec.jalnoren.arithmetic.sprite.LibraSprite;
import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Shared logic of the two balance scenes (animals 1 the monkey, 2 the panda): the number menu,
 * the drag of a number, the equation at the top and its reading, and the next round.
 * The monkey asks num1 + num2 = ? and the answer num3 goes on the right pan; the panda's four
 * plates hold num1, num2 (left) and num3, num4 (right). k is left minus right, the beam's tilt.
 */
public class BaseLibraBo extends SYBo {
	public Layer layer;
	public int animals;
	public LibraSprite libra;
	public FruitSprite sprite;
	public Hand hand;
	public ParticleSystem ps2;
	/**
	 * rect is the number sheet: rect[n+9] the picture of n things (n 0..10), rect[n+20] the digit
	 * n, rect[31] plus, rect[32] equals, rect[33] the question mark, rect[34] and rect[35] hands.
	 * rect1..rect6 are the animal's own frames, loaded by chooseScene.
	 */
	public WYRect[] rect, rect1, rect2, rect3, rect4, rect5, rect6;
	public Sprite body, danceBody, nobody;
	public Sprite addend, plus, augend, equal, millions, millions1;
	/** The plus before millions1, only on the panda's equation. */
	Sprite plus2;
	/**
	 * Each of num1..num4 must be 0..10, because it picks the digit rect[n + 20].
	 */
	public int num, num1, num2, num3, num4;
	public int k, r, equationP;
	/**
	 * A level asks three questions whose sums lie above key2 and up to key: 2..4, 5..7, 8..10,
	 * and 8..10 again after that; count is the question within the level.
	 */
	public int level, count, key, key2;
	public boolean isAdd, isBamboo, isNomal;
	/** Drop points in scene coordinates: p the monkey's right pan, p1..p4 the panda's plates. */
	public WYPoint p, p1, p2, p3, p4;
	/** x of the numbers 1..10 in the menu along the bottom. */
	public float[] fx = {49.5f, 126.5f, 203.5f, 280.5f, 357.5f, 434.5f, 511.5f, 588.5f, 665.5f, 742.5f};
	public Sprite fruitNum1, fruitNum2, fruitNum3, fruitNum4, fruitNum5, fruitNum6, fruitNum7, fruitNum8,
			fruitNum9, fruitNum10;

	/**
	 * Keeps the layer and the animal and loads the frames of its scene.
	 */
	public void chooseScene(Layer layer, int animals) {
		this.layer = layer;
		this.animals = animals;
		// 36 frames, 1.png..36.png, at index 0..35; both animals share this sheet.
		rect = getWYRects("img/libraLayer/part.plist", Textures.m_part, frames(1, 36));
		if (animals == 1) {
			rect1 = getWYRects("img/libraLayer/monkey1.plist", Textures.m_monkey1, frames(1, 6));
			rect2 = getWYRects("img/libraLayer/monkey2.plist", Textures.m_monkey2, frames(1, 6));
			rect3 = getWYRects("img/libraLayer/monkey3.plist", Textures.m_monkey3, frames(1, 6));
			rect4 = getWYRects("img/libraLayer/monkey4.plist", Textures.m_monkey4, frames(1, 6));
			// Only the panda sets rect6.
			rect5 = getWYRects("img/libraLayer/m_nonono.plist", Textures.m_nonono, frames(1, 5));
		} else {
			// rect1: stand, plate, pan, beam; the walk right and left share one sheet, and so do
			// the head shake and the smile.
			rect1 = getWYRects("img/libraLayer/p_part.plist", Textures.p_part, frames(1, 4));
			rect2 = getWYRects("img/libraLayer/p_move.plist", Textures.p_move, frames(1, 17));
			// Frames 18..34, which is 17 frames, the same count as rect2.
			rect3 = getWYRects("img/libraLayer/p_move.plist", Textures.p_move, frames(18, 34));
			rect4 = getWYRects("img/libraLayer/p_eat.plist", Textures.p_eat, frames(1, 66));
			rect5 = getWYRects("img/libraLayer/p_expression.plist", Textures.p_expression, frames(1, 12));
			rect6 = getWYRects("img/libraLayer/p_expression.plist", Textures.p_expression, frames(13, 22));
		}
	}

	private static String[] frames(int from, int to) {
		// to - from + 1 names, both ends included; frames(18, 34) gives 17.
		String[] names = new String[to - from + 1];
		for (int i = 0; i < names.length; i++) {
			names[i] = (from + i) + ".png";
		}
		return names;
	}

	/**
	 * Puts up the balance; the subclass builds it. Run by addTestLabel when no balance is there
	 * yet, which is how the monkey's balance follows its dance.
	 */
	public void addLibra() {
	}

	/**
	 * Shows the equation at the top, made afresh from the numbers: "num1 + num2 = ?" for the
	 * monkey, "num1 + num2 = num3 + num4" for the panda.
	 */
	public void addTestLabel(float t) {
		if (libra == null) {
			addLibra();
		}
		// The old equation is removed first, or each call would stack a new one on top. plus2 and
		// millions1 stay null on the monkey's equation.
		for (Sprite s : new Sprite[] {addend, plus, augend, equal, millions, plus2, millions1}) {
			if (s != null) {
				layer.removeChild(s, true);
			}
		}
		// num1 + 20 picks the digit; num1 = 3 gives rect[23].
		addend = equationSprite(num1 + 20);
		plus = equationSprite(31);
		augend = equationSprite(num2 + 20);
		equal = equationSprite(32);
		if (animals == 1) {
			millions = equationSprite(33);
			placeEquation(addend, plus, augend, equal, millions);
		} else {
			millions = equationSprite(num3 + 20);
			plus2 = equationSprite(31);
			millions1 = equationSprite(num4 + 20);
			placeEquation(addend, plus, augend, equal, millions, plus2, millions1);
		}
	}

	private Sprite equationSprite(int index) {
		Sprite s = (Sprite) Sprite.make(Textures.m_part, rect[index]).autoRelease();
		layer.addChild(s, 5);
		return s;
	}

	/** Lines the sprites up 60 apart, centred at the top of the screen. */
	private void placeEquation(Sprite... s) {
		for (int i = 0; i < s.length; i++) {
			// Centred on x 400: 3 sprites sit at 340..460, 5 at 280..520 and 7 at 220..580.
			s[i].setPosition(400 + (i - (s.length - 1) / 2f) * 60, 410);
		}
	}

	/**
	 * The numbers 1..10 along the bottom, at fx.
	 */
	public void addNumMenu(float t) {
		AudioManager.playEffect(R.raw.menus_show, 3);
		Sprite[] menu = new Sprite[10];
		for (int i = 0; i < 10; i++) {
			// rect[i + 21] is the digit i + 1, so menu[0] shows 1.
			menu[i] = (Sprite) Sprite.make(Textures.m_part, rect[i + 1 + 20]).autoRelease();
			menu[i].setPosition(fx[i], 45);
			layer.addChild(menu[i], 5);
		}
		fruitNum1 = menu[0];
		fruitNum2 = menu[1];
		fruitNum3 = menu[2];
		fruitNum4 = menu[3];
		fruitNum5 = menu[4];
		fruitNum6 = menu[5];
		fruitNum7 = menu[6];
		fruitNum8 = menu[7];
		fruitNum9 = menu[8];
		fruitNum10 = menu[9];
	}

	/**
	 * Chooses the monkey's next question and puts its fruits on the left pan, which then sinks by
	 * the sum. After three questions the level goes up and the next three sums follow.
	 */
	public void selectLevel() {
		// count runs 1..3 within a level; the fourth call starts the next level.
		if (count > 3) {
			count = 1;
			level++;
			if (key < 10) {
				// The new range starts just above the old one, so 2..4 is followed by 5..7.
				key2 = key;
				key += 3;
			}
		}
		Random random = new Random();
		// least is at least 2, so the sum can split into two numbers of 1 or more.
		int least = Math.max(key2 + 1, 2);
		// Adds 0..key - least; least 5 and key 7 give a sum of 5, 6 or 7.
		int sum = least + random.nextInt(key - least + 1);
		// num1 is 1..sum - 1 and num2 is the rest; sum 6 can give 4 + 2.
		num1 = 1 + random.nextInt(sum - 1);
		num2 = sum - num1;
		// No answer has been picked yet.
		num3 = 0;
		// The last argument is 1 while the pan has no fruit yet, and 2 after that.
		libra.s1.addInitialFruit(num1, num2, libra.s1.initialFruit == null ? 1 : 2);
		libra.s2.addLaterFruit(sum, 0, libra.s2.laterFruit == null ? 1 : 2);
		// Only a tilt, not an answer to judge.
		isNomal = true;
		// The tilt is left minus right, here sum - 0, since the answer is not on yet.
		libra.rotateAction(0, sum);
	}

	/**
	 * Called every frame while the scene runs, as the beam moves the pans: flag 1 keeps p on the
	 * monkey's right pan, flag 2 keeps p1..p4 on the panda's plates.
	 */
	public void seleteS2Position(float t, int flag) {
		if (flag == 1) {
			p = centre(libra.s2.dotsSprite);
		} else {
			// The panda's plates must exist before this runs with flag 2.
			p1 = centre(libra.s1.initialFruit.l1);
			p2 = centre(libra.s1.initialFruit.l2);
			p3 = centre(libra.s2.laterFruit.r1);
			p4 = centre(libra.s2.laterFruit.r2);
		}
	}

	/** The middle of the node in scene coordinates, wherever the beam has turned it. */
	private static WYPoint centre(Node node) {
		// The world box includes the parents' moves and turns; this is its middle, not the anchor.
		WYRect box = node.getWorldBoundingBox();
		return WYPoint.make(box.x + box.width / 2, box.y + box.height / 2);
	}

	/**
	 * Starts dragging number n from its menu sprite s; the monkey's pick is its answer num3.
	 */
	public void showSprite(Sprite s, int n) {
		isAdd = true;
		isBamboo = false;
		num = n;
		if (animals == 1) {
			// Only the monkey's pick becomes its answer straight away.
			num3 = n;
		}
		Sounds.playNumSounds(n);
		// rect[n + 9] is the picture of n things; n = 3 uses rect[12].
		sprite.setTextureRect(rect[n + 10 - 1]);
		sprite.setPosition(s.getPositionX(), s.getPositionY());
		sprite.setVisible(true);
		// Restarted here and stopped again in spriteRecover.
		sprite.ps.resetSystem();
	}

	/** No touches while a drop is played out. */
	public void unTouch() {
		layer.setTouchEnabled(false);
	}

	/** Touches again, for the next pick. */
	public void preTouch() {
		layer.setTouchEnabled(true);
	}

	/**
	 * A drop that hits no target: with 1 the number was taken from the menu and simply goes,
	 * with 2 it was a bamboo lifted off a plate, which stays empty, and the beam settles anew.
	 */
	public void spriteRecover(int i) {
		sprite.setVisible(false);
		sprite.ps.stopSystem();
		if (i == 1) {
			Sounds.playNumSounds(28);
			preTouch();
		} else {
			if (libra.rt != null) {
				// Running actions stop first, so the new tilt starts from a still beam.
				libra.stopAllActions();
			}
			addTestLabel(0);
			// Left minus right from the numbers as they now stand; 3 + 2 - 1 - 4 = 0 leaves the
			// beam level.
			k = num1 + num2 - num3 - num4;
			// The method is found by its signature string, so renaming or retyping rotateAction
			// breaks this only at run time.
			layer.scheduleOnce(new TargetSelector(libra, "rotateAction(float,int)", new Object[] {0f, k}), 0.7f);
		}
	}

	/** Hides the bamboo of each plate whose number is 0. */
	public void invisibleBamboo() {
		int[] nums = {num1, num2, num3, num4};
		// plates[i] goes with nums[i], in the same order.
		BambooShoots[] plates = {libra.s1.initialFruit.l1, libra.s1.initialFruit.l2, libra.s2.laterFruit.r1,
				libra.s2.laterFruit.r2};
		for (int i = 0; i < 4; i++) {
			// This only hides; a plate that has a number is not shown again here.
			if (nums[i] == 0) {
				plates[i].bambooSprite.setVisible(false);
			}
		}
	}

	/**
	 * Reads the balanced equation one word each 0.6 s, r counting the words read. An empty slot
	 * (num1 or num4 after the compaction in LibraSprite) is left out with its plus, and on the
	 * panda's equation (equationP not 0) it is taken away before the reading. Then the panda eats.
	 */
	public void readingEquation(float t) {
		List<Integer> words = new ArrayList<Integer>();
		if (num1 != 0) {
			// For 0 + 3 = 1 + 2 the words are 3, 22, 1, 21, 2, five in all.
			Collections.addAll(words, num1, 21);
		}
		Collections.addAll(words, num2, 22, num3);
		if (num4 != 0) {
			Collections.addAll(words, 21, num4);
		}
		// Happens once, before the first word, and only on the panda's equation.
		if (r == 0 && equationP != 0) {
			List<Sprite> gone = new ArrayList<Sprite>();
			if (num1 == 0) {
				Collections.addAll(gone, addend, plus);
			}
			if (num4 == 0) {
				Collections.addAll(gone, plus2, millions1);
			}
			// The sprites that are left are re-centred; without addend and plus, five sprites sit
			// at 280..520.
			List<Sprite> shown = new ArrayList<Sprite>(Arrays.asList(addend, plus, augend, equal, millions, plus2, millions1));
			shown.removeAll(gone);
			for (Sprite s : gone) {
				s.setVisible(false);
			}
			placeEquation(shown.toArray(new Sprite[shown.size()]));
		}
		Sounds.playNumSounds(words.get(r));
		// r must stay below words.size() for the get above; it goes back to 0 at the end.
		r++;
		if (r < words.size()) {
			// Each call reads one word and schedules the next one 0.6 s later.
			layer.scheduleOnce(new TargetSelector(this, "readingEquation(float)", new Object[] {0f}), 0.6f);
		} else {
			r = 0;
			// Only the panda eats after the reading.
			if (animals != 1) {
				ps2.setPosition(400, 380);
				ps2.resetSystem();
				layer.scheduleOnce(new TargetSelector(libra.panda, "preToEat(float)", new Object[] {0f}), 0.6f);
			}
		}
	}

	/**
	 * The next round once the animal has eaten: i 1 the monkey's next question, i 2 the panda's
	 * empty plates and "0 + 0 = 0 + 0".
	 */
	public void refreshScene(float t, int i) {
		if (i == 1) {
			// Raised before selectLevel, which starts a new level once count passes 3.
			count++;
			libra.setVisible(true);
			body.setVisible(true);
			danceBody.setVisible(false);
			selectLevel();
		} else {
			num1 = num2 = num3 = num4 = 0;
			// Cleared so the next reading does not compact the equation.
			equationP = 0;
			invisibleBamboo();
		}
		// In both cases the equation is redrawn from the new numbers and touches are turned back
		// on.
		addTestLabel(0);
		preTouch();
	}
}
