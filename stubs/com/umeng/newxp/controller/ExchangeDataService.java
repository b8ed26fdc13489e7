// Stand-in for Umeng's app exchange data service (closed ad SDK): holds no data.
package com.umeng.newxp.controller;

public class ExchangeDataService {
}
