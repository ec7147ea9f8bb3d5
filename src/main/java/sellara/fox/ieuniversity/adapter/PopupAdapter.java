/*
 * ArrayAdapter of strings that lets the superclass build each row, then gives the row a new
 * StateListDrawable made from the two background resource ids passed to the constructor.
 */
package sellara.fox.ieuniversity.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * 弹出菜单的条目适配器：条目平时使用normalBg背景，按下时使用pressBg背景
 */
public class PopupAdapter extends ArrayAdapter<String> {
	private final int normalBg, pressBg;

	public PopupAdapter(Context context, int resource, String[] items, int normalBg, int pressBg) {
		super(context, resource, items);
		this.normalBg = normalBg;
		this.pressBg = pressBg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, getContext().getResources().getDrawable(pressBg));
		// The empty state set matches every state, so it must come after the pressed entry, which
		// the drawable checks first.
		background.addState(new int[0], getContext().getResources().getDrawable(normalBg));
		view.setBackgroundDrawable(background);
		return view;
	}
}
