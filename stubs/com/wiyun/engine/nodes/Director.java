// Stand-in for the closed WiEngine engine: runs scenes on a frame clock of the main looper and dispatches touches and the back key.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;

/**
 * While a scene runs and the Director is not paused, a frame is posted every 16 ms on the main
 * looper; each frame advances the timers and the actions of running nodes by the time elapsed on
 * SystemClock. Touches come in view pixels and are converted to game coordinates (origin bottom
 * left, base size); see {@link #dispatchTouch}.
 */
public class Director {
	public interface IDirectorLifecycleListener {
		void onDirectorEnded();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorScreenCaptured(String path);

		void onSurfaceChanged(int width, int height);

		void onSurfaceCreated();

		void onSurfaceDestroyed();
	}

	private static final Director INSTANCE = new Director();
	private static final long FRAME_MS = 16;

	private Context context;
	private float baseWidth, baseHeight;
	private int windowWidth, windowHeight;
	private int scaleMode;
	private Scene runningScene;
	private final List<Scene> sceneStack = new ArrayList<Scene>();
	private final List<IDirectorLifecycleListener> listeners = new CopyOnWriteArrayList<IDirectorLifecycleListener>();
	final List<Action> actions = new CopyOnWriteArrayList<Action>();
	private final List<Node> touchReceivers = new ArrayList<Node>();
	private boolean paused, uiPaused, ticking;
	private long lastFrame;
	private Handler handler;

	public static Director getInstance() {
		return INSTANCE;
	}

	/** Set by WYGLSurfaceView; a new activity starts the engine afresh. */
	public void setContext(Context context) {
		if (this.context != context) {
			reset();
			listeners.clear();
		}
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addLifecycleListener(IDirectorLifecycleListener l) {
		listeners.add(l);
	}

	public void setScaleMode(int mode) {
		scaleMode = mode;
	}

	public void setBaseSize(int width, int height) {
		baseWidth = width;
		baseHeight = height;
	}

	public float getBaseWidth() {
		return baseWidth > 0 ? baseWidth : windowWidth;
	}

	public float getBaseHeight() {
		return baseHeight > 0 ? baseHeight : windowHeight;
	}

	/** Called by WYGLSurfaceView when its size changes; tells the listeners. */
	public void setSurfaceSize(int width, int height) {
		boolean created = windowWidth == 0 && windowHeight == 0;
		windowWidth = width;
		windowHeight = height;
		if (created)
			for (IDirectorLifecycleListener l : listeners)
				l.onSurfaceCreated();
		for (IDirectorLifecycleListener l : listeners)
			l.onSurfaceChanged(width, height);
	}

	/** Called by WYGLSurfaceView when it leaves its window. */
	public void surfaceDestroyed() {
		windowWidth = windowHeight = 0;
		for (IDirectorLifecycleListener l : listeners)
			l.onSurfaceDestroyed();
	}

	/** View pixels (origin top left) to game coordinates (origin bottom left, base size). */
	public WYPoint convertToGL(float x, float y) {
		if (windowWidth == 0 || windowHeight == 0)
			return new WYPoint(x, getBaseHeight() - y);
		return new WYPoint(x * getBaseWidth() / windowWidth, (windowHeight - y) * getBaseHeight() / windowHeight);
	}

	// ---- scenes ----

	public Scene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(Scene scene) {
		enter(scene);
	}

	public void replaceScene(Scene scene) {
		exit(true);
		enter(scene);
	}

	public void pushScene(Scene scene) {
		if (runningScene != null)
			sceneStack.add(runningScene);
		exit(false);
		enter(scene);
	}

	/** Returns to the scene below; with none left the Director ends. */
	public void popScene() {
		exit(true);
		if (sceneStack.isEmpty())
			end();
		else
			enter(sceneStack.remove(sceneStack.size() - 1));
	}

	private void enter(Scene scene) {
		runningScene = scene;
		scene.onEnter();
		scene.onEnterTransitionDidFinish();
		startTicking();
	}

	private void exit(boolean cleanup) {
		Scene s = runningScene;
		runningScene = null;
		touchReceivers.clear();
		if (s != null) {
			s.onExit();
			if (cleanup)
				s.cleanup();
		}
	}

	// ---- life cycle ----

	public void pause() {
		if (paused)
			return;
		paused = true;
		for (IDirectorLifecycleListener l : listeners)
			l.onDirectorPaused();
	}

	public void resume() {
		if (!paused)
			return;
		paused = false;
		lastFrame = SystemClock.uptimeMillis();
		for (IDirectorLifecycleListener l : listeners)
			l.onDirectorResumed();
		startTicking();
	}

	/** Freezes the game (clock, touches, keys) while the UI shows something over it. */
	public void pauseUI() {
		uiPaused = true;
	}

	public void resumeUI() {
		uiPaused = false;
	}

	public void end() {
		reset();
		for (IDirectorLifecycleListener l : listeners)
			l.onDirectorEnded();
		listeners.clear();
	}

	private void reset() {
		exit(true);
		for (Scene s : sceneStack)
			s.cleanup();
		sceneStack.clear();
		actions.clear();
		Scheduler.getInstance().timers.clear();
		paused = uiPaused = false;
		if (handler != null)
			handler.removeCallbacks(frame);
		ticking = false;
	}

	public void runOnGLThread(Runnable r) {
		// In this stub the runnable is posted to the main looper, on the same thread as the
		// frames, whereas WiEngine runs it on the GLSurfaceView render thread.
		handler().post(r);
	}

	public void runThread(Runnable r) {
		new Thread(r).start();
	}

	// ---- the clock ----

	private Handler handler() {
		if (handler == null || handler.getLooper() != Looper.getMainLooper())
			handler = new Handler(Looper.getMainLooper());
		return handler;
	}

	private void startTicking() {
		if (ticking || runningScene == null || paused)
			return;
		ticking = true;
		lastFrame = SystemClock.uptimeMillis();
		handler().postDelayed(frame, FRAME_MS);
	}

	private final Runnable frame = new Runnable() {
		public void run() {
			ticking = false;
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			startTicking();
			if (!uiPaused && !paused)
				step(dt);
		}
	};

	/** Advances timers and the actions of running nodes by dt seconds. */
	private void step(float dt) {
		Scheduler.getInstance().tick(dt);
		for (Action a : actions) {
			Node t = a.getTarget();
			if (!actions.contains(a) || t == null || !t.running || t.actionsPaused)
				continue;
			a.step(dt);
			if (a.isDone() && actions.remove(a))
				a.stop();
		}
	}

	// ---- input ----

	/**
	 * A touch goes, topmost first (higher touch priority, then z order, then later added), to the
	 * visible, enabled, touch-enabled nodes of the running scene under it (layers take touches
	 * anywhere) until one's wyTouchesBegan returns true; those nodes then get the moves and the
	 * end. The MotionEvent is passed as it came, in view pixels.
	 */
	public boolean dispatchTouch(MotionEvent e) {
		if (runningScene == null || paused || uiPaused)
			return true;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchReceivers.clear();
			WYPoint p = convertToGL(e.getX(), e.getY());
			for (Node n : touchCandidates()) {
				if (!n.takesTouchAt(p.x, p.y))
					continue;
				touchReceivers.add(n);
				if (n.wyTouchesBegan(e))
					break;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			for (Node n : new ArrayList<Node>(touchReceivers))
				if (n.running && n.touchEnabled)
					n.wyTouchesMoved(e);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			List<Node> rs = new ArrayList<Node>(touchReceivers);
			touchReceivers.clear();
			for (Node n : rs)
				if (n.running && n.touchEnabled) {
					if (e.getActionMasked() == MotionEvent.ACTION_UP)
						n.wyTouchesEnded(e);
					else
						n.wyTouchesCancelled(e);
				}
			break;
		}
		return true;
	}

	private List<Node> touchCandidates() {
		List<Node> list = new ArrayList<Node>();
		collect(runningScene, list, false);
		Collections.reverse(list);
		Collections.sort(list, new Comparator<Node>() {
			public int compare(Node a, Node b) {
				return b.touchPriority - a.touchPriority;
			}
		});
		return list;
	}

	/**
	 * Visible nodes in drawing order: children below zero, the node, the other children. A
	 * disabled node and its children take no touches.
	 */
	private static void collect(Node n, List<Node> out, boolean keys) {
		if (!n.visible || (!keys && !n.enabled))
			return;
		List<Node> cs = n.getChildren();
		int i = 0;
		for (; i < cs.size() && cs.get(i).zOrder < 0; i++)
			collect(cs.get(i), out, keys);
		if (keys ? n instanceof Layer && ((Layer) n).keyEnabled : n.touchEnabled)
			out.add(n);
		for (; i < cs.size(); i++)
			collect(cs.get(i), out, keys);
	}

	/** The back key goes to the topmost key-enabled layer; returns whether it consumed the key. */
	public boolean dispatchBackKey() {
		if (runningScene == null || paused || uiPaused)
			return false;
		List<Node> list = new ArrayList<Node>();
		collect(runningScene, list, true);
		return !list.isEmpty() && ((Layer) list.get(list.size() - 1)).onBackButton();
	}

	// ---- the renderer's stand-in ----

	/** The running scene as text, one line per visible node, indented by depth. */
	public String dumpScene() {
		StringBuilder sb = new StringBuilder();
		if (runningScene == null)
			return "(no running scene)\n";
		runningScene.dump(sb, 0);
		return sb.toString();
	}
}
