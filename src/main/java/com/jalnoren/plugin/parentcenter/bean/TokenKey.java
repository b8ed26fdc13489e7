package com.jalnoren.plugin.parentcenter.bean;

/**
 * Named by a PCService request that the Boon screen does not make; no members are read.
 */
public class TokenKey {
}
