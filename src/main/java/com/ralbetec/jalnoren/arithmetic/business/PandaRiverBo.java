/*
 * Business object of the panda's river scene. It keeps its layer and loads, by frame name, the
 * shared river parts into rect and the panda's crossing frames into prect. Both are fields
 * inherited from BaseRiverBo, used by the shared river logic.
 */
package com.ralbetec.jalnoren.arithmetic.business;

import com.ralbetec.jalnoren.arithmetic.layer.PandaRiver;
import com.ralbetec.jalnoren.base.Textures;

public class PandaRiverBo extends BaseRiverBo {
    /**
     * Typed as PandaRiver so that the scene's own members can be reached.
     */
    public PandaRiver layer;
    public PandaRiverBo(PandaRiver layer){
    	this.layer=layer;
    	// Same river parts as the monkey's; the panda's crossing sheet has 13 preparing frames
    	// (0..12), then 15 plain hop frames (13..27) and 15 for the far stones (28..42).
    	rect = getWYRects("img/riverLayer/part.plist", Textures.r_part, 
        		"w1.png", "w2.png","w3.png", "p1.png", "p2.png", "p3.png",
        		"p4.png", "p5.png", "p6.png", "p7.png", "p8.png", "p9.png", "p10.png",
        		"1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "7.png", "8.png", "9.png", "10.png"
        		,"dotted.png","menu.png");
    	// Frame names are listed rather than generated, so a frame added to the sheet must be
    	// added here in its place. Inserting one shifts every later index.
    	prect = getWYRects("img/riverLayer/p_pass.plist", Textures.pr_pass,
    			"ps1.png","ps2.png","ps3.png","ps4.png","ps5.png","ps6.png","ps7.png","ps8.png","ps9.png",
    			"ps10.png","ps11.png","ps12.png","ps13.png",
    			"pb1.png","pb2.png","pb3.png","pb4.png","pb5.png","pb6.png","pb7.png","pb8.png",
    			"pb9.png","pb10.png","pb11.png","pb12.png","pb13.png","pb14.png","pb15.png",
    			"pf1.png","pf2.png","pf3.png","pf4.png","pf5.png","pf6.png","pf7.png","pf8.png",
    			"pf9.png","pf10.png","pf11.png","pf12.png","pf13.png","pf14.png","pf15.png");
    }
}
