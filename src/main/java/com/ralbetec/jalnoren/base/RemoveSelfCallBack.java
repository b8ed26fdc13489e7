/*
 * Action callback that detaches the action's target node from its parent when the action stops.
 * With isDone set, the node is removed only if the action actually completed, so an action stopped
 * early leaves its node in place.
 */
package com.ralbetec.jalnoren.base;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Node;

/**
 * @Title: 删除自己回调类
 */
public class RemoveSelfCallBack implements Action.Callback {

	boolean isDone = false;

	public RemoveSelfCallBack() {
		isDone = false;
	}

	/**
	 * @param isDone
	 *            为 true 时只在动作完成后才删除节点
	 */
	public RemoveSelfCallBack(boolean isDone) {
		this.isDone = isDone;
	}

	@Override
	public void onStart(int actionId) {
	}

	@Override
	public void onStop(int actionId) {
		Action action = Action.from(actionId);
		Node node = action.getTarget();
		if (isDone) {
			if (action.isDone())
				node.getParent().removeChild(node, true);
		} else {
			node.getParent().removeChild(node, true);
		}
	}

	@Override
	public void onUpdate(int actionId, float progress) {
	}

}
