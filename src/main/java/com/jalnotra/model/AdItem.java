package com.jalnotra.model;

//广告条目，type 为广告类型（997 为占位广告）
public class AdItem {
	/**
	 * Read and written directly; 0 until set.
	 */
	public int type;
}
