// Stand-in for Umeng's app exchange view manager (closed ad SDK): shows nothing, records the
// view types asked for.
package com.umeng.newxp.view;

import android.content.Context;
import android.view.ViewGroup;

import com.umeng.newxp.controller.ExchangeDataService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExchangeViewManager {
	public static final List<Integer> addedTypes = Collections.synchronizedList(new ArrayList<Integer>());

	public ExchangeViewManager(Context context, ExchangeDataService service) {
	}

	public void addView(ViewGroup parent, int type, String... keywords) {
		addedTypes.add(type);
	}
}
