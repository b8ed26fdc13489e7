// Stand-in for the closed WiEngine engine: common base of engine objects (plain Java, no native peer).
package com.wiyun.engine.types;

/** Engine objects were reference counted natively; here the release pool calls only return the object. */
public abstract class WYObject {
	public WYObject autoRelease() {
		return this;
	}

	public WYObject autoRelease(boolean release) {
		return this;
	}
}
