package com.ralbetec.jalnoren.box.bo;

import com.ralbetec.jalnoren.box.BoxConst;

/**
 * 盒子逻辑层基类：子类直接使用BoxConst中的服务器地址和SD卡路径
 */
public class BoxBo implements BoxConst {
}
