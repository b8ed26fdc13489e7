/*
 * Loads the monkey river's frame tables, so BaseRiverBo can build the puzzle for the monkey.
 */
package com.ralbetec.jalnoren.arithmetic.business;

import com.ralbetec.jalnoren.arithmetic.layer.MonkeyRiver;
import com.ralbetec.jalnoren.base.Textures;

public class MonkeyRiverBo extends BaseRiverBo {
    public MonkeyRiver layer;
    public MonkeyRiverBo(MonkeyRiver layer){
    	this.layer=layer;
    	// Order matters to the base methods: indices 3–12 are plank images, 13–22 are number
    	// fruits and 24 is the menu strip.
    	rect = getWYRects("img/riverLayer/part.plist", Textures.r_part, 
        		"w1.png", "w2.png","w3.png", "p1.png", "p2.png", "p3.png",
        		"p4.png", "p5.png", "p6.png", "p7.png", "p8.png", "p9.png", "p10.png",
        		"1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "7.png", "8.png", "9.png", "10.png"
        		,"dotted.png","menu.png");
    	// prect[0] is the first frame of the crossing monkey; the whole table goes to PassAnimal.
    	prect = getWYRects("img/riverLayer/m_pass.plist", Textures.mr_pass,
    			"ps1.png","ps2.png","ps3.png","ps4.png","ps5.png","mb1.png","mb2.png",
    			"mb3.png","mb4.png","mb5.png","mb6.png","mb7.png","mb8.png","mb9.png","mb10.png","mb11.png",
    			"mf1.png","mf2.png","mf3.png","mf4.png","mf5.png","mf6.png","mf7.png","mf8.png",
    			"mf9.png","mf10.png","mf11.png");
    }
}
