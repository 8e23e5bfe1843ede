/*
 * Frame layout that shows one child at a time by index. The first child added starts visible and
 * every later one starts hidden.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 
 * <pre>
 * 可以控制注册在它下面的子view交换显示
 * </pre>
 */
@SuppressWarnings("javadoc")
public class JKViewSwitcher extends JKFrameLayout {

	private boolean useInvisible = false;
	private int currentIndex = -1;
	private boolean initialized = false;
	
	public JKViewSwitcher(Context context) {
		super(context);
	}
	
	public JKViewSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 *@Description:  显示子视图
	 *@param index   0开始
	 */
	public void showChild(int index) {
		// An index outside 0 to childCount-1 hides every child but is still stored as
		// currentIndex.
		currentIndex = index;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (i == index) {
				getChildAt(i).setVisibility(android.view.View.VISIBLE);
			} else {
				// INVISIBLE keeps a hidden child's space in the layout; GONE removes it.
				if(useInvisible){
					getChildAt(i).setVisibility(android.view.View.INVISIBLE);
				} else {
					getChildAt(i).setVisibility(android.view.View.GONE);
				}
			}
		}
	}
	
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// ViewGroup's other addView forms route through this one, so inflated children follow the
		// same rule.
		if(!initialized){
			initialized = true;
			currentIndex = 0;
			child.setVisibility(android.view.View.VISIBLE);
		} else {
			child.setVisibility(android.view.View.GONE);
		}
	}
}
