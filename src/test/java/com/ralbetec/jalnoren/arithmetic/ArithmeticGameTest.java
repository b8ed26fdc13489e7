/*
 * Plays the arithmetic game through Host, which turns positions given in game coordinates into
 * touches and moves the clock in frame steps. It then reads each layer's state by reflection from
 * a field named bo. The helpers build on one another: welcome() starts Main with launchFlag and
 * waits for WelcomeLayer, goTo() jumps to a balance through SYBo.gotoLayer, and crossRiver() fills
 * the empty stones by dragging. drop() puts a fruit on a pan. Most tests run through the same
 * steps: act, advance the clock, then check the scene dump, rotations, counts, sounds or media
 * players.
 */
package com.ralbetec.jalnoren.arithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.ralbetec.jalnoren.arithmetic.business.BaseLibraBo;
import com.ralbetec.jalnoren.arithmetic.business.BaseRiverBo;
import com.ralbetec.jalnoren.arithmetic.sprite.MenuFruit;
import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The welcome screen, the two rivers and the two balances, played through the running program:
 * Main started with launchFlag, touches in game coordinates, then the scene is read.
 */
@RunWith(RobolectricTestRunner.class)
public class ArithmeticGameTest {
	/**
	 * A new Host is made by welcome() in each test, so no clock or scene carries over from one
	 * test to the next.
	 */
	private Host h;

	/** The running layer; during a fade, the fade scene. */
	private static Node layer() {
		Node scene = Director.getInstance().getRunningScene();
		return scene.getChildren().isEmpty() ? scene : scene.getChildren().get(0);
	}

	private static String name() {
		return layer().getClass().getSimpleName();
	}

	@SuppressWarnings("unchecked")
	private static <T> T bo() throws Exception {
		// getDeclaredField only searches the layer's own class and not its superclasses, so the
		// running layer's class must declare bo itself; the cast to T is unchecked and fails only
		// where the caller uses the value.
		Field f = layer().getClass().getDeclaredField("bo");
		f.setAccessible(true);
		return (T) f.get(layer());
	}

	private static boolean touchEnabled() throws Exception {
		// touchEnabled is read from Node's private field rather than through any accessor, and its
		// value shows whether the layer takes touches at this moment.
		Field f = Node.class.getDeclaredField("touchEnabled");
		f.setAccessible(true);
		return f.getBoolean(layer());
	}

	private void waitForTouch() throws Exception {
		// Polls for up to 40 × 500 ms = 20 s of game time, then fails if touch is still off.
		for (int i = 0; i < 40 && !touchEnabled(); i++)
			h.advance(500);
		assertTrue(touchEnabled());
	}

	/**
	 * Returns the first dump line whose trimmed text starts with the prefix, or null if no line
	 * does; a sprite's line changes when its frame or position does.
	 */
	private static String line(String scene, String start) {
		for (String l : scene.split("\n"))
			if (l.trim().startsWith(start))
				return l;
		return null;
	}

	/** The loading bar after the start with launchFlag leads to the welcome screen. */
	private void welcome() {
		h = new Host(true);
		h.advance(4000);
		assertEquals("WelcomeLayer", name());
	}

	/** From the welcome screen, the program's own way to a layer, skipping the river. */
	private <T> T goTo(String layerName, String loader) throws Exception {
		// The two booleans are passed as they stand; after 1500 ms the named layer must be
		// running, and its bo is returned.
		new SYBo().gotoLayer(layer(), layerName, loader, true, false);
		h.advance(1500);
		assertEquals(layerName, name());
		return bo();
	}

	/** Opens the animal's river and, after the explanation and the first visit's hint, fills the five empty stones. */
	private BaseRiverBo crossRiver(float animalX) throws Exception {
		// All animals sit at y 144 on the welcome screen: x 226 is the monkey's and x 583 the
		// panda's. The 11 s wait covers the explanation and the hint before any stone is filled.
		h.tap(animalX, 144);
		h.advance(11000);
		BaseRiverBo bo = bo();
		for (MenuFruit f : bo.mp)
			if (bo.bridge[f.num - 1].num == 0) {
				h.drag(f.x, f.y, bo.sx[f.num - 1], bo.sy[f.num - 1]);
				h.advance(600);
			}
		return bo;
	}

	private void drop(BaseLibraBo bo, int n, WYPoint to, long wait) {
		// Fruit n is picked up at fx[n − 1] on the row at y 45 and dropped at the target point,
		// then the clock runs for wait ms so the beam can settle.
		h.drag(bo.fx[n - 1], 45, to.x, to.y);
		h.advance(wait);
	}

	@Test
	public void welcomeAnimatesTogglesTheSoundAndReturnsToTheBox() throws Exception {
		welcome();
		String monkey = line(h.scene(), "WelcomeMonkey");
		h.advance(3000);
		// Three seconds later the monkey's dump line must differ, which shows the welcome
		// animation is moving.
		assertNotEquals(monkey, line(h.scene(), "WelcomeMonkey"));
		// The first tap at (727, 432) silences the music and shows the soundOff image; the second
		// tap restores the volume to 1.
		h.tap(727, 432);
		assertEquals(0f, AudioManager.getBackgroundVolume(), 0);
		assertTrue(line(h.scene(), "SoundBtn").contains("soundOff.png"));
		h.tap(727, 432);
		assertEquals(1f, AudioManager.getBackgroundVolume(), 0);
		h.tap(56, 437);
		h.advance(3000);
		assertTrue(name().startsWith("BoxLayer3"));
	}

	@Test
	public void monkeyFillsTheStonesHopsAcrossAndReachesTheBalance() throws Exception {
		welcome();
		BaseRiverBo bo = crossRiver(226);
		assertEquals(5, bo.count);
		// Splitting on a newline followed by four spaces and "Bridge " counts the ten stone lines
		// at that indent in the dump: eleven pieces, so ten.
		assertEquals(10, h.scene().split("\n    Bridge ").length - 1);
		// After 17 s the animal must rest at (530, 320.5), the far bank; 6 s more brings the
		// MonkeyLibra layer.
		h.advance(17000);
		assertEquals(530, bo.pa.getPositionX(), 0.1);
		assertEquals(320.5, bo.pa.getPositionY(), 0.1);
		h.advance(6000);
		assertEquals("MonkeyLibra", name());
	}

	@Test
	public void monkeyBalanceTiltsByTheDifferenceAndAsksOnAfterTheRightAnswer() throws Exception {
		welcome();
		crossRiver(226);
		h.advance(30000);
		assertEquals("MonkeyLibra", name());
		waitForTouch();
		BaseLibraBo bo = bo();
		int sum = bo.num1 + bo.num2;
		// The beam starts tilted by 1.5° per unit against the sum on one pan. With num1 = 2 and
		// num2 = 3 the sum is 5 and the rotation is −7.5°.
		assertEquals(-1.5f * sum, bo.libra.getRotation(), 0.01);
		// A wrong answer one larger than the sum leaves the beam one unit the other way, +1.5°,
		// and shows nobody. The beam then returns to −1.5 × sum and rect[33] is shown again.
		drop(bo, sum + 1, bo.p, 2000);
		assertEquals(1.5f, bo.libra.getRotation(), 0.01);
		assertTrue(bo.nobody.isVisible());
		waitForTouch();
		h.advance(1000);
		assertSame(bo.rect[33], bo.millions.getTextureRect());
		assertEquals(-1.5f * sum, bo.libra.getRotation(), 0.01);
		drop(bo, sum, bo.p, 2000);
		assertEquals(0, bo.libra.getRotation(), 0.01);
		assertSame(bo.rect[sum + 20], bo.millions.getTextureRect());
		// The spoken equation is num1, plus (21), num2, equals (22), sum, one word every 600 ms;
		// readSound maps each word to its raw sound.
		int[] words = {bo.num1, 21, bo.num2, 22, sum};
		for (int i = 0; i < words.length; i++) {
			assertEquals(readSound(words[i]), AudioManager.getLastEffect());
			h.advance(600);
		}
		waitForTouch();
		assertEquals(2, bo.count);
		assertTrue(bo.libra.isVisible());
		assertSame(bo.rect[33], bo.millions.getTextureRect());
	}

	@Test
	public void pandaBalanceWalksToTheHeavySideReadsTheBalanceAndStartsAgain() throws Exception {
		welcome();
		// The panda's river is opened, then the tap at (50, 430) goes back to welcome. crossRiver
		// then opens the same river again.
		h.tap(583, 144);
		h.advance(3000);
		assertEquals("PandaRiver", name());
		h.tap(50, 430);
		h.advance(3000);
		crossRiver(583);
		h.advance(30000);
		assertEquals("PandaLibra", name());
		waitForTouch();
		BaseLibraBo bo = bo();
		// Three units alone on p1 tilt the beam by 3 × 1.5 = 4.5° to the negative side, and
		// pandaLMR is 0 there. Adding 2 on p4 and 1 on p3 balances three against three.
		drop(bo, 3, bo.p1, 3400);
		assertEquals(-4.5f, bo.libra.getRotation(), 0.01);
		assertEquals(0, bo.libra.panda.pandaLMR);
		drop(bo, 2, bo.p4, 3400);
		drop(bo, 1, bo.p3, 4600);
		assertEquals(0, bo.libra.getRotation(), 0.01);
		assertEquals(1, bo.equationP);
		assertFalse(bo.addend.isVisible());
		assertTrue(bo.millions1.isVisible());
		// Twelve seconds after the balanced equation is read, all four numbers are back at 0 and
		// touch is on again, so a new round can begin.
		h.advance(12000);
		assertEquals(0, bo.num1 + bo.num2 + bo.num3 + bo.num4);
		assertTrue(touchEnabled());
		drop(bo, 4, bo.p2, 3400);
		assertTrue(bo.libra.s1.initialFruit.l2.bambooSprite.isVisible());
		// Dragging the fruit off p2 to (400, 300) takes it off the pan: its bamboo sprite hides,
		// num2 goes back to 0 and the beam levels.
		h.drag(bo.p2.x, bo.p2.y, 400, 300);
		h.advance(3400);
		assertFalse(bo.libra.s1.initialFruit.l2.bambooSprite.isVisible());
		assertEquals(0, bo.num2);
		assertEquals(0, bo.libra.getRotation(), 0.01);
		h.tap(50, 430);
		h.advance(3000);
		assertEquals("WelcomeLayer", name());
	}

	@Test
	public void stonesFilledBeforeTheFirstVisitsHintLeaveItNothingToShow() throws Exception {
		welcome();
		// The stones are filled as soon as touch comes on, about 3 s in, before the 11 s hint. The
		// test then only checks that play still moves on to the balance.
		h.tap(226, 144);
		h.advance(3000);
		waitForTouch();
		BaseRiverBo bo = bo();
		for (MenuFruit f : bo.mp)
			if (bo.bridge[f.num - 1].num == 0) {
				h.drag(f.x, f.y, bo.sx[f.num - 1], bo.sy[f.num - 1]);
				h.advance(600);
			}
		assertEquals(5, bo.count);
		h.advance(30000);
		assertEquals("MonkeyLibra", name());
	}

	@Test
	public void backInTheRiverStopsTheExplanationAndReturnsToWelcome() throws Exception {
		welcome();
		h.tap(226, 144);
		h.advance(4000);
		h.tap(100, 100);
		assertTrue(DataManager.mediaRiver.isPlaying());
		h.tap(50, 430);
		assertFalse(DataManager.mediaRiver.isPlaying());
		h.advance(3000);
		assertEquals("WelcomeLayer", name());
	}

	@Test
	public void onlyTheFruitOfAnEmptyStoneCountsThere() throws Exception {
		welcome();
		h.tap(226, 144);
		h.advance(11000);
		BaseRiverBo bo = bo();
		int empty = -1, shown = -1;
		// empty takes the first empty stone and shown the last filled one, since shown is
		// overwritten on each filled stone.
		for (int i = 0; i < 10; i++)
			if (bo.bridge[i].num == 0 && empty < 0)
				empty = i;
			else if (bo.bridge[i].num != 0)
				shown = i;
		MenuFruit own = fruit(bo, empty + 1), other = fruit(bo, shown + 1);
		// Two wrong drops come first: the other stone's fruit onto the empty stone, and the own
		// fruit onto a filled stone. Neither raises count, and the own fruit ends at its starting
		// y.
		h.drag(other.x, other.y, bo.sx[empty], bo.sy[empty]);
		h.advance(600);
		h.drag(own.x, own.y, bo.sx[shown], bo.sy[shown]);
		h.advance(600);
		assertEquals(0, bo.count);
		assertEquals(own.y, own.getPositionY(), 0.1);
		// Only the fruit whose number matches the empty stone is taken. The stone then holds that
		// number, count becomes 1 and the fruit hides.
		h.drag(own.x, own.y, bo.sx[empty], bo.sy[empty]);
		h.advance(600);
		assertEquals(1, bo.count);
		assertEquals(empty + 1, bo.bridge[empty].num);
		assertFalse(own.isVisible());
	}

	private static MenuFruit fruit(BaseRiverBo bo, int num) {
		// Returns the first fruit with that number, or null when mp has none.
		for (MenuFruit f : bo.mp)
			if (f.num == num)
				return f;
		return null;
	}

	@Test
	public void theBeamTiltsOneAndAHalfDegreesAUnitUpToFifteen() throws Exception {
		welcome();
		BaseLibraBo bo = goTo("PandaLibra", "loadPandaLibra");
		waitForTouch();
		// Five on the left gives 5 × 1.5 = 7.5° with pandaLMR 0. Ten on the right turns it to
		// +7.5° with pandaLMR 2. Another ten would make 1.5 × (20 − 5) = 22.5°, but the beam is
		// expected to stop at 15°.
		drop(bo, 5, bo.p1, 3400);
		assertEquals(-7.5f, bo.libra.getRotation(), 0.01);
		assertEquals(0, bo.libra.panda.pandaLMR);
		drop(bo, 10, bo.p3, 3400);
		assertEquals(7.5f, bo.libra.getRotation(), 0.01);
		assertEquals(2, bo.libra.panda.pandaLMR);
		drop(bo, 10, bo.p4, 3400);
		assertEquals(15f, bo.libra.getRotation(), 0.01);
	}

	@Test
	public void eachLevelAsksThreeQuestionsWithLargerSums() throws Exception {
		welcome();
		BaseLibraBo bo = goTo("MonkeyLibra", "loadMonkeyLibra");
		h.advance(6000);
		for (int q = 1; q <= 12; q++) {
			if (q > 1) {
				// Each round skips the answer: count is raised by hand and selectLevel draws the
				// next question.
				bo.count++;
				bo.selectLevel();
			}
			// Questions 1–3 are level 1, 4–6 level 2, and so on. most is min(1 + 3·level, 10), so
			// level 1 allows sums 2..4, level 2 allows 5..7, and levels 3 and 4 both allow 8..10.
			int level = 1 + (q - 1) / 3, most = Math.min(1 + 3 * level, 10), sum = bo.num1 + bo.num2;
			assertEquals(level, bo.level);
			assertTrue(bo.num1 >= 1 && bo.num2 >= 1 && sum <= most && sum >= (level == 1 ? 2 : most - 2));
			// The other pan shows the fruit texture at rect[sum + 9].
			assertSame(bo.rect[sum + 9], bo.libra.s2.laterFruit.getTextureRect());
		}
	}

	@Test
	public void aBalanceWithOneNumberASideIsReadAsThatNumberEqualsItself() throws Exception {
		welcome();
		BaseLibraBo bo = goTo("PandaLibra", "loadPandaLibra");
		waitForTouch();
		drop(bo, 4, bo.p1, 3400);
		drop(bo, 3, bo.p4, 3400);
		// Four against three is unbalanced, so no equation is read (equationP 0) and touch stays
		// on. Putting 4 on p4 makes four against four.
		assertEquals(0, bo.equationP);
		assertTrue(touchEnabled());
		drop(bo, 4, bo.p4, 4600);
		assertEquals(2, bo.equationP);
		assertEquals(4, bo.num2);
		assertEquals(4, bo.num3);
		assertFalse(bo.addend.isVisible() || bo.millions1.isVisible());
		// The dump must hold three nodes placed at y 410, the three words of "4 equals 4", which
		// are then spoken 600 ms apart.
		assertEquals(3, h.scene().split(",410\\) ").length - 1);
		for (int word : new int[] {4, 22, 4}) {
			assertEquals(readSound(word), AudioManager.getLastEffect());
			h.advance(600);
		}
	}

	@Test
	public void homeLetsTheScreenTurnOffAndEachSpokenNumberReleasesTheLastPlayer() throws Exception {
		welcome();
		// Pausing the activity releases the wake lock and resuming takes it again.
		assertTrue(h.main.wakeLock.isHeld());
		h.controller.pause();
		assertFalse(h.main.wakeLock.isHeld());
		h.controller.resume();
		assertTrue(h.main.wakeLock.isHeld());
		Sounds.playNumber(3);
		MediaPlayer first = DataManager.mediaNum;
		// Playing a second number must move the first player to END, the released state of
		// ShadowMediaPlayer, while the new player plays.
		Sounds.playNumber(21);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(DataManager.mediaNum.isPlaying());
	}

	@Test
	public void aSheetOnTheSdCardIsReadFromItsFile() throws Exception {
		File plist = File.createTempFile("sheet", ".plist");
		plist.deleteOnExit();
		// The sheet holds a single frame entry; the rect read back must be (2, 4, 30, 40), parsed
		// from its {{x,y},{w,h}} string.
		Files.write(plist.toPath(), Arrays.asList("<key>a.png</key>", "<dict>", "<key>frame</key>",
				"<string>{{2,4},{30,40}}</string>"));
		SYZwoptexManager.addZwoptex("sd", plist.getPath(), true, null);
		assertEquals("(2.0,4.0,30.0,40.0)", SYZwoptexManager.getFrameRect("sd", "a.png").toString());
	}

	/** The sound Sounds.playNumSounds plays for a word of an equation: 0..20, 21 plus, 22 equals. */
	private static Object readSound(int word) throws Exception {
		if (word == 21)
			return R.raw.plus;
		if (word == 22)
			return R.raw.equals;
		// Every other word is looked up by reflection as the raw field r<word>; an unknown field
		// throws NoSuchFieldException.
		return R.raw.class.getField("r" + word).get(null);
	}
}
