/*
 * Button that toggles a PopupWindow shown below itself at the offsets given to setPopupView. A
 * click shows the popup, switches to the pressed background and icon, and calls onShow. Every
 * dismissal, whether from a second click, hidePopup or a touch outside, comes back through
 * onDismiss, which restores the normal look and calls onHide. The four drawables are resource ids
 * from the popupbtn attributes, and 0 when an attribute is missing.
 */
package sellara.fox.ieuniversity.adapter.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zentaria.iedufoxlearn.R;

import sellara.fox.ieuniversity.adapter.custom.inter.PopupButtonListener;

/**
 * 点击时在下方弹出给定视图的按钮，再次点击或调用hidePopup时收起；弹出时使用按下的背景和图标，
 * 并通知监听器
 */
public class PopupButton extends Button implements View.OnClickListener, PopupWindow.OnDismissListener {
	private final int normalBg, pressBg, normalIcon, pressIcon;
	private PopupWindow popupWindow;
	private int xoff, yoff;
	private PopupButtonListener listener;

	public PopupButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.popupbtn);
		normalBg = a.getResourceId(R.styleable.popupbtn_normalBg, 0);
		pressBg = a.getResourceId(R.styleable.popupbtn_pressBg, 0);
		normalIcon = a.getResourceId(R.styleable.popupbtn_normalIcon, 0);
		pressIcon = a.getResourceId(R.styleable.popupbtn_pressIcon, 0);
		a.recycle();
		setOnClickListener(this);
	}

	/** 设置弹出的视图、大小和相对按钮的偏移 */
	public void setPopupView(View view, int width, int height, int xoff, int yoff) {
		popupWindow = new PopupWindow(view, width, height);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOnDismissListener(this);
		this.xoff = xoff;
		this.yoff = yoff;
	}

	public void setListener(PopupButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing until setPopupView has created the window.
		if (popupWindow == null) {
			return;
		}
		if (popupWindow.isShowing()) {
			hidePopup();
		} else {
			popupWindow.showAsDropDown(this, xoff, yoff);
			setLook(pressBg, pressIcon);
			if (listener != null) {
				listener.onShow();
			}
		}
	}

	public void hidePopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onDismiss() {
		setLook(normalBg, normalIcon);
		if (listener != null) {
			listener.onHide();
		}
	}

	private void setLook(int background, int icon) {
		// A background id of 0 keeps the current background, but the icon id is always applied, so
		// 0 clears the right-hand icon.
		if (background != 0) {
			setBackgroundResource(background);
		}
		setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
	}
}
