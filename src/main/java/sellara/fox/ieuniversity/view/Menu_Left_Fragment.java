/*
 * Fragment whose view is inflated from sellara_fragment_left_menu with no parent, so the inflater
 * does not apply the layout parameters of the layout's root.
 */
package sellara.fox.ieuniversity.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.iedufoxlearn.R;

/**
 * 左侧菜单
 */
public class Menu_Left_Fragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sellara_fragment_left_menu, null);
	}
}
