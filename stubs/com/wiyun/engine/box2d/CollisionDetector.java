// Stand-in for the closed WiEngine engine: tells whether two nodes' boxes overlap in game coordinates.
package com.wiyun.engine.box2d;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;

public class CollisionDetector {
	public static CollisionDetector make() {
		return new CollisionDetector();
	}

	/** Compares the nodes' content boxes as placed in the scene; the third argument is not filled. */
	public boolean isCollided(Node a, Node b, Object manifold) {
		WYRect r = a.getWorldBoundingBox(), q = b.getWorldBoundingBox();
		return r.x < q.x + q.width && q.x < r.x + r.width && r.y < q.y + q.height && q.y < r.y + r.height;
	}
}
