/*
 * Preloads and plays short sound clips through the game engine's AudioManager, and plays spoken
 * numbers through a MediaPlayer. Each load method preloads the clips that one screen or feature
 * uses. The play methods pick a clip by integer code, so callers pass a code rather than a
 * resource id. Codes 0 to 23 mean the same clip in playNumSounds and playNumber, so a caller can
 * move between the effect path and the MediaPlayer path without remapping. playNumber keeps its
 * current player in DataManager.mediaNum and frees the one it replaces.
 */
package com.ralbetec.jalnoren.arithmetic;

import android.media.MediaPlayer;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.sound.AudioManager;

public class Sounds {
	/**
	 * 载入欢迎界面的所有音效
	 */
	public static void loadWelcomeSounds() {
		// Welcome-screen clips. button_click is also preloaded by loadRiverSounds and
		// loadEncourage, so any one of these three loaders covers the click sound.
		AudioManager.preloadEffect(R.raw.p_hi, 3); // p_hi
		AudioManager.preloadEffect(R.raw.m_eat, 3); // m_eat
		AudioManager.preloadEffect(R.raw.button_click, 3); // 按钮点击音效
	}

	/**
	 * 载入接下来各场景的其他的音效
	 */
	public static void loadRiverSounds() {
		// River-scene clips. put_correct and put_wrong are later played as codes 27 and 28 of
		// playNumSounds, and monkey_happy1 as playEncourage type 2, index 4.
		AudioManager.preloadEffect(R.raw.menus_show, 3); // menus_show
		AudioManager.preloadEffect(R.raw.jump, 3); // jump
		AudioManager.preloadEffect(R.raw.monkey_happy, 3); // monkey_happy
		AudioManager.preloadEffect(R.raw.monkey_happy1, 3); // monkey_happy1
		AudioManager.preloadEffect(R.raw.put_correct, 3); // put_correct
		AudioManager.preloadEffect(R.raw.put_wrong, 3); // put_wrong
		AudioManager.preloadEffect(R.raw.river_particle, 3); // river_particle
		AudioManager.preloadEffect(R.raw.panda_happy, 3); // panda_happy
		AudioManager.preloadEffect(R.raw.button_click, 3); // 按钮点击音效
		
	}
	
	/**
	 * 载入猴子天平的其他音效
	 */
	public static void loadMonkeyLibraSounds(){
		// Monkey libra clips. tongue and banana_down back codes 24 and 25 of playNumSounds, while
		// menus_show and monkey_happy1 repeat entries from loadRiverSounds.
		AudioManager.preloadEffect(R.raw.menus_show, 3); // menus_show
		AudioManager.preloadEffect(R.raw.tongue, 3); // tongue		
		AudioManager.preloadEffect(R.raw.banana_down, 3); // banana_down
		AudioManager.preloadEffect(R.raw.monkey_hand, 3); // hand
		AudioManager.preloadEffect(R.raw.monkey_happy1, 3); // monkey_happy1
	}
	
	/**
	 * 载入熊猫天平的其他音效
	 */
	public static void loadPandaLibraSounds(){
		// Panda libra clips. None of these six has a code in playNumSounds or playEncourage.
		AudioManager.preloadEffect(R.raw.menus_show,3);//menus_show
		AudioManager.preloadEffect(R.raw.panda_move_wrong,3);//移动错
		AudioManager.preloadEffect(R.raw.panda_move_right,3);//移动对
		AudioManager.preloadEffect(R.raw.panda_hiccups,3);//打嗝
		AudioManager.preloadEffect(R.raw.panda_tongue,3);//吐舌头
		AudioManager.preloadEffect(R.raw.bamboo_show,3);//bamboo_show
		
	}
	/**
	 * 鼓励音效
	 */
	public static void loadEncourage() {
		// Feedback clips. fail_1 to fail_3 and win_1 to win_4 back playEncourage, while fail_4,
		// eat, throw_mouth and panda_nonono back playNumSounds codes 26, 29, 30 and 32.
		AudioManager.preloadEffect(R.raw.fail_1, 3); // fail_1
		AudioManager.preloadEffect(R.raw.fail_2, 3); // fail_2
		AudioManager.preloadEffect(R.raw.fail_3, 3); // fail_3
		AudioManager.preloadEffect(R.raw.fail_4, 3); // fail_4
		AudioManager.preloadEffect(R.raw.panda_nonono, 3); // panda_nonono
		AudioManager.preloadEffect(R.raw.win_1, 3); // win_1
		AudioManager.preloadEffect(R.raw.win_2, 3); // win_2
		AudioManager.preloadEffect(R.raw.win_3, 3); // win_3
		AudioManager.preloadEffect(R.raw.win_4, 3); // win_4
		AudioManager.preloadEffect(R.raw.eat, 3); // eat
		AudioManager.preloadEffect(R.raw.blink, 3); // 闭眼睛
		AudioManager.preloadEffect(R.raw.throw_mouth, 3); // 嘴巴往前摆
		AudioManager.preloadEffect(R.raw.button_click, 3); // 按钮点击音效
	}
	/**
	 * 载入数字音效
	 */
	public static void loadNumSounds() {
		// Preloads in the same order as the codes of playNumSounds and playNumber. r0 to r20 are
		// codes 0 to 20, then plus, equals and result are codes 21, 22 and 23.
		AudioManager.preloadEffect(R.raw.r0, 3); // 0
		AudioManager.preloadEffect(R.raw.r1, 3); // 1
		AudioManager.preloadEffect(R.raw.r2, 3); // 2
		AudioManager.preloadEffect(R.raw.r3, 3); // 3
		AudioManager.preloadEffect(R.raw.r4, 3); // 4
		AudioManager.preloadEffect(R.raw.r5, 3); // 5
		AudioManager.preloadEffect(R.raw.r6, 3); // 6
		AudioManager.preloadEffect(R.raw.r7, 3); // 7
		AudioManager.preloadEffect(R.raw.r8, 3); // 8
		AudioManager.preloadEffect(R.raw.r9, 3); // 9
		AudioManager.preloadEffect(R.raw.r10, 3); // 10
		AudioManager.preloadEffect(R.raw.r11, 3); // 11
		AudioManager.preloadEffect(R.raw.r12, 3); // 12
		AudioManager.preloadEffect(R.raw.r13, 3); // 13
		AudioManager.preloadEffect(R.raw.r14, 3); // 14
		AudioManager.preloadEffect(R.raw.r15, 3); // 15
		AudioManager.preloadEffect(R.raw.r16, 3); // 16
		AudioManager.preloadEffect(R.raw.r17, 3); // 17
		AudioManager.preloadEffect(R.raw.r18, 3); // 18
		AudioManager.preloadEffect(R.raw.r19, 3); // 19
		AudioManager.preloadEffect(R.raw.r20, 3); // 20
		AudioManager.preloadEffect(R.raw.plus, 3); // plus
		AudioManager.preloadEffect(R.raw.equals, 3); // eq
		AudioManager.preloadEffect(R.raw.result, 3); // result
	}

	/**
	 * 播放数字音效
	 */
	public static void playNumSounds(int index) {
		// Maps a code straight to one clip; for example, 7 plays r7 and 22 plays equals. A code
		// outside 0 to 32, including a negative one, matches no case and plays nothing, with no
		// error.
		switch (index) {
		case 0:
			AudioManager.playEffect(R.raw.r0, 3);
			break;
		case 1:
			AudioManager.playEffect(R.raw.r1, 3);
			break;
		case 2:
			AudioManager.playEffect(R.raw.r2, 3);
			break;
		case 3:
			AudioManager.playEffect(R.raw.r3, 3);
			break;
		case 4:
			AudioManager.playEffect(R.raw.r4, 3);
			break;
		case 5:
			AudioManager.playEffect(R.raw.r5, 3);
			break;
		case 6:
			AudioManager.playEffect(R.raw.r6, 3);
			break;
		case 7:
			AudioManager.playEffect(R.raw.r7, 3);
			break;
		case 8:
			AudioManager.playEffect(R.raw.r8, 3);
			break;
		case 9:
			AudioManager.playEffect(R.raw.r9, 3);
			break;
		case 10:
			AudioManager.playEffect(R.raw.r10, 3);
			break;
		case 11:
			AudioManager.playEffect(R.raw.r11, 3);
			break;
		case 12:
			AudioManager.playEffect(R.raw.r12, 3);
			break;
		case 13:
			AudioManager.playEffect(R.raw.r13, 3);
			break;
		case 14:
			AudioManager.playEffect(R.raw.r14, 3);
			break;
		case 15:
			AudioManager.playEffect(R.raw.r15, 3);
			break;
		case 16:
			AudioManager.playEffect(R.raw.r16, 3);
			break;
		case 17:
			AudioManager.playEffect(R.raw.r17, 3);
			break;
		case 18:
			AudioManager.playEffect(R.raw.r18, 3);
			break;
		case 19:
			AudioManager.playEffect(R.raw.r19, 3);
			break;
		case 20:
			AudioManager.playEffect(R.raw.r20, 3);
			break;
		// Codes 21 to 23 are the operator and result clips, and they match the same codes in
		// playNumber.
		case 21:
			AudioManager.playEffect(R.raw.plus, 3);
			break;
		case 22:
			AudioManager.playEffect(R.raw.equals, 3);
			break;
		case 23:
			AudioManager.playEffect(R.raw.result, 3);
			break;
		// Codes 24 to 32 reach scene and feedback effects rather than numbers. playNumber has no
		// case for them, so they fall to its default branch.
		case 24:
			AudioManager.playEffect(R.raw.tongue, 3);
			break;
		case 25:
			AudioManager.playEffect(R.raw.banana_down, 3);
			break;
		case 26:
			AudioManager.playEffect(R.raw.fail_4, 3);
			break;
		case 27:
			AudioManager.playEffect(R.raw.put_correct, 3);
			break;
		case 28:
			AudioManager.playEffect(R.raw.put_wrong, 3);
			break;
		case 29:
			AudioManager.playEffect(R.raw.eat, 3);
			break;	
		case 30:
			AudioManager.playEffect(R.raw.throw_mouth, 3);
			break;
		case 31:
			AudioManager.playEffect(R.raw.deis, 3);
			break;
		case 32:
			AudioManager.playEffect(R.raw.panda_nonono, 3);
			break;
		}
	}

	/**
	 * 鼓励
	 * @param encourageType 鼓励类型 1：错误，2：正确，3：通用
	 * @param index 音效序号
	 */
	public static void playEncourage(int encourageType, int index) {
		// Type 1 covers indexes 0 to 2 only, so fail_4 is not reachable here. Any other index, or
		// a type other than 1 to 3, plays nothing.
		if (encourageType == 1) {
			switch (index) {
			case 0:
				AudioManager.playEffect(R.raw.fail_1, 3);
				break;
			case 1:
				AudioManager.playEffect(R.raw.fail_2, 3);
				break;
			case 2:
				AudioManager.playEffect(R.raw.fail_3, 3);
				break;
			}
		} else if (encourageType == 2) {
			// Type 2 adds index 4 for monkey_happy1 on top of the four win clips it shares with
			// type 3. For example, (2, 4) plays monkey_happy1 while (3, 4) plays nothing.
			switch (index) {
			case 0:
				AudioManager.playEffect(R.raw.win_1, 3);
				break;
			case 1:
				AudioManager.playEffect(R.raw.win_2, 3);
				break;
			case 2:
				AudioManager.playEffect(R.raw.win_3, 3);
				break;
			case 3:
				AudioManager.playEffect(R.raw.win_4, 3);
				break;
			case 4:
				AudioManager.playEffect(R.raw.monkey_happy1, 3);
				break;
			}
		}else if (encourageType == 3) {
			// Type 3 is type 2 without index 4.
			switch (index) {
			case 0:
				AudioManager.playEffect(R.raw.win_1, 3);
				break;
			case 1:
				AudioManager.playEffect(R.raw.win_2, 3);
				break;
			case 2:
				AudioManager.playEffect(R.raw.win_3, 3);
				break;
			case 3:
				AudioManager.playEffect(R.raw.win_4, 3);
				break;				
			}
		}
	}

	/**
	 * 用MediaPlayer手动播放数字
	 */
	public static void playNumber(int index) {

		// Makes a fresh MediaPlayer each call and stores it in DataManager.mediaNum; it plays one
		// clip at a time under a single shared reference, unlike the effect pool. The player it
		// replaces is released.
		MediaPlayer last = DataManager.mediaNum;
		switch (index) {
		case 0:
			// Each case builds a new player for its clip from the Director's context. The cast
			// needs that context to be the Main activity, otherwise a ClassCastException is
			// thrown. If MediaPlayer.create returns null, mediaNum becomes null and the start call
			// at the end throws NullPointerException.
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r0);
			break;
		case 1:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r1);
			break;
		case 2:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r2);
			break;
		case 3:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r3);
			break;
		case 4:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r4);
			break;
		case 5:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r5);
			break;
		case 6:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r6);
			break;
		case 7:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r7);
			break;
		case 8:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r8);
			break;
		case 9:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r9);
			break;
		case 10:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r10);
			break;
		case 11:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r11);
			break;
		case 12:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r12);
			break;
		case 13:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r13);
			break;
		case 14:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r14);
			break;
		case 15:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r15);
			break;
		case 16:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r16);
			break;
		case 17:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r17);
			break;
		case 18:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r18);
			break;
		case 19:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r19);
			break;
		case 20:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.r20);
			break;

		case 21:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.plus);
			break;
			
		case 22:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.equals);
			break;
		case 23:
			DataManager.mediaNum = MediaPlayer.create((Main) Director
					.getInstance().getContext(), R.raw.result);
			break;
		// An unknown code builds nothing and leaves mediaNum as it was, so the code below restarts
		// the previous clip. For example, playNumber(5) then playNumber(40) plays r5 twice. If no
		// number has been played yet, mediaNum is null and start throws NullPointerException.
		default:
			break;
		}
		// The old player is released only after the new one exists, and only when the two differ.
		// The identity test stops the default case from releasing the player that start is about
		// to use. Releasing also stops any clip the old player is still playing, so a quick second
		// call cuts off the first.
		if (last != null && last != DataManager.mediaNum) {
			last.release();
		}
		// start returns at once and the clip plays on in the background. The player stays
		// referenced from mediaNum until the next call replaces and releases it.
		DataManager.mediaNum.start();
	}
}
