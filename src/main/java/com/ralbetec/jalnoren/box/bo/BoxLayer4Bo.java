package com.ralbetec.jalnoren.box.bo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.base.SYLabel;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.LanguageUtil;
import com.ralbetec.jalnoren.box.BoxConst;
import com.ralbetec.jalnoren.box.BoxLayer4;
import com.ralbetec.jalnoren.box.sprite.BoxLayer4_Back;
import com.ralbetec.jalnoren.box.sprite.BoxLayer4_FeedBack;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.types.WYColor3B;

import java.util.Calendar;

public class BoxLayer4Bo extends SYBo {
	BoxLayer4 layer;

	public BoxLayer4Bo(BoxLayer4 layer) {
		this.layer = layer;
	}

	public void addButton() {
		BoxLayer4_Back backBtn = new BoxLayer4_Back(150, 455);
		layer.addChild(backBtn);
	}

	public void addFeedBack() {
		BoxLayer4_FeedBack feedbackBtn = new BoxLayer4_FeedBack(675, 455);
		layer.addChild(feedbackBtn);
	}

	public void addWiyunLogo() {
		SYSprite wiEngine = new SYSprite(Textures.box_wiEngine);
		wiEngine.setScale(0.8f);
		wiEngine.setPosition(720, 15);
		layer.addChild(wiEngine);
	}

	// 添加关于我们信息
	public void addInfo() {
		Calendar cal = Calendar.getInstance();
		Label copyright = SYLabel.make("Copyright © 2010 - " + cal.get(Calendar.YEAR)
				+ " Sunnyfield Co.,Limited.All Rights Reserved.", 20);
		copyright.setPosition(400, 12);
		copyright.setColor(WYColor3B.make(0, 0, 0));
		layer.addChild(copyright);

		// Type 1 is the app name label; the version label below is attached to it as a child, so
		// moving this label moves the version text too.
		Label jalnoren = SYLabel.make(getInfoByLanguage(1), 26);
		jalnoren.setPosition(260, 405);
		jalnoren.setColor(WYColor3B.make(0, 0, 0));
		layer.addChild(jalnoren);

		// Fallback shown when the package lookup fails or versionName is not a plain decimal; e.g.
		// "4.2.1" throws NumberFormatException and leaves this value. Parsing as float also
		// normalises text: "4.10" becomes 4.1 and is shown as "v4.1".
		float localVersion = 3.9f;
		Context context = Director.getInstance().getContext();
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					0);
			localVersion = Float.parseFloat(packageInfo.versionName);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Label versionName = SYLabel.make("v" + localVersion, 20);
		// Position is relative to the jalnoren label because it is added as that label's child. X
		// at 1.5 times the label width places the text just past the label's right edge, assuming
		// the label's anchor is centred.
		versionName
				.setPosition(jalnoren.getWidth() * 1.5f, jalnoren.getHeight() / 2);
		versionName.setColor(WYColor3B.make(0, 0, 0));
		jalnoren.addChild(versionName);

		Label site = SYLabel.make(getInfoByLanguage(2), 22);
		site.setPosition(386, 360);
		site.setColor(WYColor3B.make(0, 0, 0));
		layer.addChild(site);

		Label email = SYLabel.make(getInfoByLanguage(3), 22);
		email.setPosition(386, 325);
		email.setColor(WYColor3B.make(0, 0, 0));
		layer.addChild(email);

		// The scroll area takes five sixths of the layer width and about half its height (50/102).
		// It scrolls only vertically, and the bottom margin leaves room under the last line.
		ScrollableLayer slayer = ScrollableLayer.make();
		slayer.setContentSize(layer.getWidth() * 5 / 6, layer.getHeight() * 50 / 102);
		slayer.setPosition(35, 40);
		slayer.setVertical(true);
		slayer.setHorizontal(false);
		slayer.setBottomMargin(20);
		layer.addChild(slayer);

		// Wrapping at three quarters of the layer width keeps the text narrower than the
		// five-sixths-wide scroll area. The label is centred in the scroll content before being
		// added as a scrollable child.
		Label intro = SYLabel.make(getInfoByLanguage(4), 22, layer.getWidth() * 3 / 4);
		intro.setPosition(slayer.getWidth() / 2, slayer.getHeight() / 2);
		intro.setColor(WYColor3B.make(0, 0, 0));
		slayer.addScrollableChild(intro);
	}

	/**
	 * 根据当前的语言进行分类<br>
	 * 中文简体、繁体，英、日
	 */
	private String getInfoByLanguage(int type) {
		// Any type other than 1 to 4 falls through the switch and returns this empty string.
		String s = "";
		switch (type) {
		case 1:
			// Chinese text uses simplified characters only when BoxConst.country equals "CN"
			// (case-insensitive), otherwise traditional. Japanese is checked next, and every other
			// language gets English.
			if (LanguageUtil.isChinese()) {// 中文
				if ("CN".equalsIgnoreCase(BoxConst.country)) {
					s = "小小马车";
				} else {
					s = "小小馬車";
				}
			} else if (LanguageUtil.isJanpnese()) {
				s = "リトル・ワゴン";
			} else {// other
				s = "Little Wagon";
			}
			break;
		case 2:
			if (LanguageUtil.isChinese()) {// 中文
				if ("CN".equalsIgnoreCase(BoxConst.country)) {
					s = "官网 : www.little-wagon.example";
				} else {
					s = "官網 : www.little-wagon.example";
				}
			} else if (LanguageUtil.isJanpnese()) {
				// For the site and contact lines the Japanese and other-language texts are
				// identical, so only the Chinese variants differ.
				s = "WebSite : www.little-wagon.example";
			} else {// other
				s = "WebSite : www.little-wagon.example";
			}
			break;
		case 3:
			if (LanguageUtil.isChinese()) {// 中文
				if ("CN".equalsIgnoreCase(BoxConst.country)) {
					s = "商务 : contact@little-wagon.example";
				} else {
					s = "商務 : contact@little-wagon.example";
				}
			} else if (LanguageUtil.isJanpnese()) {
				s = "Business : contact@little-wagon.example";
			} else {// other
				s = "Business : contact@little-wagon.example";
			}
			break;
		case 4:
			if (LanguageUtil.isChinese()) {// 中文
				if ("CN".equalsIgnoreCase(BoxConst.country)) {
					s = "   搭乘小小马车，满载快乐童年。\n\n移动互联幼儿教育应用软件第一品牌——小小马车(Little Wagon)是专门针对学龄前儿童研发的教育软件产品。它结合不同年龄段宝宝的早教重点，设计了启蒙站和探索站两个系列，通过寓教于乐的方式来达到启蒙益智的目的和效果。\n\n启蒙站涵括了认知篇、儿歌篇、游戏篇等类别，旨在培养宝宝基础认知能力和手眼协调的能力；探索站涵括了百科馆、智力园、文化宫等类别，旨在开发宝宝百科、音乐、美术等全面认知能力和左右脑思维分析能力。\n\n我们的理念：\n专注于启发,而不只是学习。\n专注于能力培养,而不只是单一认知。\n专注于寓教于乐,而不是填鸭式教学。\n\n\n欢迎联系：contact@little-wagon.example。";
				} else {
					s = "搭乘小小馬車，滿載快樂童年。\n\n小小馬車(Little Wagon)-幼兒教育應用軟件第一品牌(移動互聯方向)，是專門針對學齡前兒童研發的教育軟體產品，該產品涵括認知、遊戲、兒歌等多個類別。軟體的設計結合了先進的早教理念，通過寓教於樂的方式達到啟蒙益智的目的和效果。\n\n產品中簡單的操作設置、細心篩選的精美圖片、輕鬆活潑的音樂以及完善的獎勵機制都能極大地吸引寶寶的注意力；循序漸進的設計思路以及豐富多樣的模式令寶寶愛不釋手。在潛移默化地實現寶寶各方面能力的逐步提升的同時，其心靈空間亦能得到同步發展，讓寶寶變得更加優秀。\n\n建議家長陪同寶寶一起玩樂有助於促進親子教育。\n\n我們專注於幼兒教育軟體發展，歡迎聯繫：contact@little-wagon.example。";
				}
			} else if (LanguageUtil.isJanpnese()) {
				s = "Little Wagon（リトル・ワゴン）は、就学前のお子様を対象に開発された幼児教育アプリシリーズです。「１～３才」、「３～６才」の子供を対象に、それぞれの年齢にふさわしい教育応援プランを用意しています。最新の教育理念を取り入れて、楽しみを通じて教育する方法で早期教育の目的と効果を実感することができます。\n\n「１～３才」には知識編、ゲーム編、童謡編などの分類があって、お子様の基本的な認識能力と手の動きの協調性を養うことを目指しています。「３～６才」には芸術編、知力編、百科編などの分類があって、お子様の全面的な認識能力と左右脳の分析力を伸ばすことを目指しています。\n\nリトル・ワゴンの理念:学習させるだけではなく、より高い認識・理解に導くこと。認識させるだけではなく、より高い能力を養うこと。詰め込み教育ではなく、楽しみを通じて教育をすること。ぜひ、お子様と一緒にリトル・ワゴンの旅を楽しんでください。\n\nお問い合わせ:メールアドレス:contact@little-wagon.example";
			} else {// other
				s = "  Which is developed specifically for preschoolers. It combines the main concepts of early childhood education for children in different age ranges, and includes two series which are \"Age(1-3)\"and\"Age(3-6)\", and uses the method of “edutainment” to achieve the purposes and goals of the mental Enlightenment.\n"
						+ "\"Age(1-3)\"covers the cognitive Smart Shop, Song Garden, Game Zone and other relevant categories, and is designed to train the baby’s cognition ability and hand-eye coordination skills.\"Age(3-6)\" covers Cognition Pavilion, Brain Training, Art Center and other relevant categories, and is aimed at the development of the comprehensive cognitive abilities of the baby’s pedia, music, art, and the analytical thinking capabilities of the left and right brain.\n"
						+ "\nOur concepts：We focus on inspiration, not just learning.We focus on capacity-building, rather than a single cognition.We focus on entertaining, rather than spoon-feeding teaching.\n"
						+ "\nFeel free to contact us at:contact@little-wagon.example";
			}
			break;
		}
		return s;
	}
}
