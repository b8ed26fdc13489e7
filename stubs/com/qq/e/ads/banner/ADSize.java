// Stand-in for GDT's banner sizes (closed ad SDK).
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
