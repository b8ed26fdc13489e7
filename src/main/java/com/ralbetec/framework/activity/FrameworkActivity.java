/*
 * Lays out the Cocos2d-x game view letterboxed inside the screen. init picks a design size
 * (640x960 portrait, 960x640 landscape, 960x540 landscape on TV), scales it uniformly to the
 * largest size that fits, and fills the leftover strips with bar views. The bars go into a
 * LinearLayout before and after the GL view so that the view ends up centred. Each bar is plain
 * black, an assets bitmap or a drawable, as chosen through the four protected setters. The bar
 * builders read those choices only while init runs, and the glv fields carry the computed view
 * size from init to them.
 */
package com.ralbetec.framework.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnoren.bbmodule.utils.frameworkutils.ReflectFrameworkConstUtil;
import com.ralbetec.framework.constant.Const;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * 框架Activity，实现了activity的初始化及边框的设定，同时也初始化了Cocos2d-x相关数据
 */
public class FrameworkActivity extends Cocos2dxActivity {

	/**
	 * 游戏GLSurfaceView的宽
	 */
	public static float BASE_WIDTH;
	/**
	 * 游戏GLSurfaceView的高
	 */
	public static float BASE_HEIGHT;

	/**
	 * 该activity是否要求使用电视版
	 */
	private boolean activityIsTVUsed;

	/**
	 * 视图距顶部的距离（px）
	 */
	private float glvTop = 0;
	/**
	 * 视图距左边的距离（px）
	 */
	private float glvLeft = 0;
	/**
	 * 视图的宽度（px）
	 */
	private float glvWidth = 0;
	/**
	 * 视图的高度（px）
	 */
	private float glvHeight = 0;

	/**
	 * 左边的边框类型
	 */
	private FrameType leftFrameType = FrameType.EMPTY;

	/**
	 * 右边的边框类型
	 */
	private FrameType rightFrameType = FrameType.EMPTY;

	/**
	 * 上边的边框类型
	 */
	private FrameType topFrameType = FrameType.EMPTY;

	/**
	 * 下边的边框类型
	 */
	private FrameType bottomFrameType = FrameType.EMPTY;

	/**
	 * 左边的边框资源
	 */
	private Object leftFrameRes;

	/**
	 * 右边的边框资源
	 */
	private Object rightFrameRes;

	/**
	 * 上边的边框资源
	 */
	private Object topFrameRes;

	/**
	 * 下边的边框资源
	 */
	private Object bottomFrameRes;

	/**
	 * 边框资源种类：
	 * <p>
	 * 1、DRAWABLE 表示资源类型为 drawable内资源 <br/>
	 * 2、ASSERT 表示资源类型为 assets内资源 <br/>
	 * 3、EMPTY 表示资源类型为 空
	 */
	public enum FrameType {
		/**
		 * 表示资源类型为 drawable内资源
		 */
		DRAWABLE,
		/**
		 * 表示资源类型为 assets内资源
		 */
		ASSERT,
		/**
		 * 表示资源类型为 空
		 */
		EMPTY
	}

	@Override
	public void init() {
		// If the TV field cannot be read, the getter returns false, so landscape falls back to the
		// 640 height.
		activityIsTVUsed = ReflectFrameworkConstUtil.getStaticPropertyB_S(ReflectFrameworkConstUtil.FILEDNAME_TV);

		// Cocos2dxActivity初始化
		if (Const.SCREEN_PROTRAIT) {
			// BASE_WIDTH and BASE_HEIGHT are static, so each init overwrites them for every reader
			// of the design size.
			BASE_WIDTH = 640;
			BASE_HEIGHT = 960;
		} else {
			BASE_WIDTH = 960;
			if (activityIsTVUsed) {
				BASE_HEIGHT = 540;
			} else {
				BASE_HEIGHT = 640;
			}
		}
		// The bar builders re-read these same metrics to size their strips, but they do not apply
		// the MBX height override below.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		int screenHeight = dm.heightPixels;
		// On devices whose brand is exactly MBX, a reported height under 720 is treated as 720 for
		// scaling.
		if (Build.BRAND.equals("MBX") && screenHeight < 720) {
			screenHeight = 720;
		}

		System.out.println("android.os.Build.BRAND================" + Build.BRAND);
		System.out.println("screenWidth================" + screenWidth);
		System.out.println("screenHeight================" + screenHeight);

		// BASE_WIDTH is a float, so both ratios are float divisions. For example, a 1280x720
		// landscape screen without TV gives 1280/960 = 1.333 and 720/640 = 1.125.
		float widthScale = screenWidth / BASE_WIDTH;
		float heightScale = screenHeight / BASE_HEIGHT;

		/**
		 * 游戏布局
		 */
		int orientaion_Int = 0;
		// 如果缩放比例widthScale大，则照顾heightScale，高度填满，左右有边框
		if (widthScale > heightScale) {
			// Height is the tighter fit. Continuing the example, glvHeight = 720, glvWidth = 960 *
			// 1.125 = 1080 and glvLeft = (1280 - 1080) / 2 = 100, which leaves a 100 px strip on
			// each side.
			orientaion_Int = LinearLayout.HORIZONTAL;
			glvHeight = screenHeight;
			glvWidth = BASE_WIDTH * heightScale;
			glvTop = 0;
			glvLeft = (screenWidth - glvWidth) / 2;
		} else if (widthScale < heightScale) {
			// Width is the tighter fit. For a 720x1280 portrait screen the scales are 1.125 and
			// 1.333, so glvWidth = 720, glvHeight = 960 * 1.125 = 1080 and glvTop = (1280 - 1080)
			// / 2 = 100.
			orientaion_Int = LinearLayout.VERTICAL;
			glvWidth = screenWidth;
			glvHeight = BASE_HEIGHT * widthScale;
			glvTop = (screenHeight - glvHeight) / 2;
			glvLeft = 0;
		} else {
			// Exact aspect match: the view fills the screen, no bars are added, and glvTop and
			// glvLeft keep their previous values.
			orientaion_Int = -1;
			glvHeight = screenHeight;
			glvWidth = screenWidth;
		}

		ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout rootView = new LinearLayout(this);
		rootView.setOrientation(orientaion_Int);
		rootView.setLayoutParams(framelayout_params);
		// A LinearLayout places its children in insertion order, so the first bar must be added
		// before the GL view and the second after it.
		if (orientaion_Int == LinearLayout.HORIZONTAL) {
			addLeftBord(rootView);
		} else if (orientaion_Int == LinearLayout.VERTICAL) {
			addTopBord(rootView);
		}

		mGLSurfaceView = onCreateView();
		// The float sizes are truncated to whole pixels by the int casts.
		FrameLayout.LayoutParams framelayout_params2 = new FrameLayout.LayoutParams((int) glvWidth, (int) glvHeight);
		mGLSurfaceView.setLayoutParams(framelayout_params2);

		rootView.addView(mGLSurfaceView);

		// Requests RGB565 with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		mGLSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());

		if (orientaion_Int == LinearLayout.HORIZONTAL) {
			addRightBord(rootView);
		} else if (orientaion_Int == LinearLayout.VERTICAL) {
			addBottomBord(rootView);
		}
		setContentView(rootView);

	}

	/**
	 * 设置左侧边框类型
	 *
	 * @param leftFrameRes  左侧边框资源
	 * @param leftFrameType 左侧边框类型
	 */
	protected void setLeftFrame(Object leftFrameRes, FrameType leftFrameType) {
		// The pair is only stored here; nothing is drawn until init runs. DRAWABLE needs a
		// non-null Integer and ASSERT needs a String, or the cast in the bar builder throws. A
		// null or empty path gives a black bar, and EMPTY ignores the resource.
		this.leftFrameType = leftFrameType;
		this.leftFrameRes = leftFrameRes;
	}

	/**
	 * 设置右侧边框类型
	 *
	 * @param rightFrameRes  右侧边框资源
	 * @param rightFrameType 右侧边框类型
	 */
	protected void setRightFrame(Object rightFrameRes, FrameType rightFrameType) {
		// Same contract as setLeftFrame; the right bar is built only when the view is fitted by
		// height, and it is placed after the GL view.
		this.rightFrameType = rightFrameType;
		this.rightFrameRes = rightFrameRes;
	}

	/**
	 * 设置上侧边框类型
	 *
	 * @param topFrameRes  上侧边框资源
	 * @param topFrameType 上侧边框类型
	 */
	protected void setTopFrame(Object topFrameRes, FrameType topFrameType) {
		// Same contract as setLeftFrame; the top bar is built only when the view is fitted by
		// width, and it is placed before the GL view.
		this.topFrameType = topFrameType;
		this.topFrameRes = topFrameRes;
	}

	/**
	 * 设置下侧边框类型
	 *
	 * @param bottomFrameRes  下侧边框资源
	 * @param bottomFrameType 下侧边框类型
	 */
	protected void setBottomFrame(Object bottomFrameRes, FrameType bottomFrameType) {
		// Same contract as setLeftFrame; the bottom bar is built with the top one and placed after
		// the GL view.
		this.bottomFrameType = bottomFrameType;
		this.bottomFrameRes = bottomFrameRes;
	}

	/**
	 * 添加左侧边框
	 *
	 * @param rootview 主体contentview
	 */
	private void addLeftBord(LinearLayout rootview) {
		// The strip width is half the horizontal leftover, which equals glvLeft from init. In the
		// 1280x720 example it is (1280 - 1080) / 2 = 100 px wide and 720 tall.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// Both branches size the bar as half the leftover width by glvHeight.
		if (Const.SCREEN_PROTRAIT) { // 竖屏 上下边框
			// EMPTY passes null, which can only match the String overload of createBoard, so the
			// bar is painted black.
			if (FrameType.EMPTY == leftFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, (screenWidth - glvWidth) / 2, glvHeight, null));
			} else if (FrameType.ASSERT == leftFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, (screenWidth - glvWidth) / 2, glvHeight, (String) leftFrameRes));

			} else if (FrameType.DRAWABLE == leftFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, (screenWidth - glvWidth) / 2, glvHeight, (Integer) leftFrameRes));
			}
		} else { // 横屏 左右边框
			if (FrameType.EMPTY == leftFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, (screenWidth - glvWidth) / 2, glvHeight, null));
			} else if (FrameType.ASSERT == leftFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, (screenWidth - glvWidth) / 2, glvHeight, (String) leftFrameRes));

			} else if (FrameType.DRAWABLE == leftFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, (screenWidth - glvWidth) / 2, glvHeight, (Integer) leftFrameRes));
			}
		}
	}

	/**
	 * 添加右侧边框
	 *
	 * @param rootview 主体contentview
	 */
	private void addRightBord(LinearLayout rootview) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// The portrait and landscape branches are identical, so the right strip always has the
		// same size as the left one.
		if (Const.SCREEN_PROTRAIT) { // 竖屏
			if (FrameType.EMPTY == rightFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, (screenWidth - glvWidth) / 2, glvHeight, null));
			} else if (FrameType.ASSERT == rightFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, (screenWidth - glvWidth) / 2, glvHeight, (String) rightFrameRes));

			} else if (FrameType.DRAWABLE == rightFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, (screenWidth - glvWidth) / 2, glvHeight, (Integer) rightFrameRes));
			}
		} else { // 横屏
			if (FrameType.EMPTY == rightFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, (screenWidth - glvWidth) / 2, glvHeight, null));
			} else if (FrameType.ASSERT == rightFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, (screenWidth - glvWidth) / 2, glvHeight, (String) rightFrameRes));

			} else if (FrameType.DRAWABLE == rightFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, (screenWidth - glvWidth) / 2, glvHeight, (Integer) rightFrameRes));
			}
		}
	}

	/**
	 * 添加上侧边框
	 *
	 * @param rootview 主体contentview
	 */
	private void addTopBord(LinearLayout rootview) {
		// The strip is glvWidth wide and half the vertical leftover tall. In the 720x1280 example
		// that is 720 x (1280 - 1080) / 2 = 100 px.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		if (Const.SCREEN_PROTRAIT) { // 竖屏 上下边框
			if (FrameType.EMPTY == topFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, glvWidth, (screenHeight - glvHeight) / 2, null));
			} else if (FrameType.ASSERT == topFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, glvWidth, (screenHeight - glvHeight) / 2, (String) topFrameRes));

			} else if (FrameType.DRAWABLE == topFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, glvWidth, (screenHeight - glvHeight) / 2, (Integer) topFrameRes));
			}
		} else { // 横屏
			if (FrameType.EMPTY == topFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, glvWidth, (screenHeight - glvHeight) / 2, null));
			} else if (FrameType.ASSERT == topFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, glvWidth, (screenHeight - glvHeight) / 2, (String) topFrameRes));

			} else if (FrameType.DRAWABLE == topFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, glvWidth, (screenHeight - glvHeight) / 2, (Integer) topFrameRes));
			}
		}
	}

	/**
	 * 添加下侧边框
	 *
	 * @param rootview 主体contentview
	 */
	private void addBottomBord(LinearLayout rootview) {
		// Mirrors addTopBord with the bottom frame settings; its strip matches the top one in
		// size.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		if (Const.SCREEN_PROTRAIT) { // 竖屏 上下边框
			if (FrameType.EMPTY == bottomFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, glvWidth, (screenHeight - glvHeight) / 2, null));
			} else if (FrameType.ASSERT == bottomFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, glvWidth, (screenHeight - glvHeight) / 2, (String) bottomFrameRes));

			} else if (FrameType.DRAWABLE == bottomFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, glvWidth, (screenHeight - glvHeight) / 2, (Integer) bottomFrameRes));
			}
		} else { // 横屏
			if (FrameType.EMPTY == bottomFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, glvWidth, (screenHeight - glvHeight) / 2, null));
			} else if (FrameType.ASSERT == bottomFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, glvWidth, (screenHeight - glvHeight) / 2, (String) bottomFrameRes));

			} else if (FrameType.DRAWABLE == bottomFrameType) {
				// 创建边框
				rootview.addView(createBoard(0, 0, glvWidth, (screenHeight - glvHeight) / 2, (Integer) bottomFrameRes));
			}
		}
	}

	/**
	 * 创建一个边框视图，本地drawable中的资源
	 *
	 * @param top      距离顶部距离
	 * @param left     距离左边距离
	 * @param width    宽度
	 * @param height   高度
	 * @param imgResId drawable中资源
	 * @return 边框视图
	 */
	private ImageView createBoard(float top, float left, float width, float height, int imgResId) {

		// The callers here always pass 0 margins, so the bar is placed only by its size and its
		// order in the LinearLayout.
		FrameLayout.LayoutParams framelayout_params = new FrameLayout.LayoutParams((int) width, (int) height);
		framelayout_params.topMargin = (int) top;
		framelayout_params.leftMargin = (int) left;

		ImageView imag = new ImageView(this);
		imag.setLayoutParams(framelayout_params);
		// The resource is set as the background, so it is drawn to the bar's full bounds.
		imag.setBackgroundResource(imgResId);
		return imag;
	}

	/**
	 * 创建一个边框视图，assets中的资源
	 *
	 * @param top          距离顶部距离
	 * @param left         距离左边距离
	 * @param width        宽度
	 * @param height       高度
	 * @param imgResPath assets资源路径
	 * @return 边框视图
	 */
	private ImageView createBoard(float top, float left, float width, float height, String imgResPath) {

		FrameLayout.LayoutParams framelayout_params = new FrameLayout.LayoutParams((int) width, (int) height);
		framelayout_params.topMargin = (int) top;
		framelayout_params.leftMargin = (int) left;

		ImageView imag = new ImageView(this);

		// FIT_XY stretches the bitmap to the bar's exact size and ignores its aspect ratio.
		imag.setScaleType(ImageView.ScaleType.FIT_XY);

		imag.setLayoutParams(framelayout_params);
		// Every EMPTY bar reaches this branch with null.
		if (imgResPath == null || "".equals(imgResPath))
			imag.setBackgroundColor(Color.BLACK);
		else {
			InputStream is = null;
			try {
				is = this.getAssets().open(imgResPath);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// If opening the asset failed, is is null and decodeStream returns null, leaving the
			// bar blank. The stream is closed once decoded.
			Bitmap bm = BitmapFactory.decodeStream(is);
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// A null bitmap leaves the bar with no image and no background colour.
			imag.setImageBitmap(bm);
		}
		return imag;

	}

}
