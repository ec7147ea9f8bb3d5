/*
 * PagerAdapter whose pages are the Fragments of a list, placed in the container passed to
 * instantiateItem. instantiateItem and destroyItem queue add, attach, detach or remove steps into
 * one transaction that is started lazily. finishUpdate commits that transaction and runs it at
 * once. Fragments that are still in the list are only detached when paged away, while fragments
 * dropped from it are removed.
 */
package sellara.fox.ieuniversity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 主界面ViewPager的适配器。每页就是列表中的Fragment本身，所以changeData替换或删除的页面会立即显示出来
 */
public class MainFragmentPagerAdapter extends PagerAdapter {
	private final FragmentManager fm;
	private ArrayList<Fragment> lists;
	private FragmentTransaction transaction;

	public MainFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> lists) {
		this.fm = fm;
		this.lists = lists;
	}

	public void changeData(ArrayList<Fragment> lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public int getItemPosition(Object object) {
		int position = lists.indexOf(object);
		// Returning POSITION_NONE makes the pager destroy the page. For example, after changeData
		// turns A,B,C into A,C, B answers NONE and is removed, and C moves from position 2 to
		// position 1.
		return position < 0 ? POSITION_NONE : position;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = lists.get(position);
		if (!fragment.isAdded()) {
			transaction().add(container.getId(), fragment);
		} else if (fragment.isDetached()) {
			transaction().attach(fragment);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (lists.contains(fragment)) {
			transaction().detach(fragment);
		} else {
			transaction().remove(fragment);
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitAllowingStateLoss();
			transaction = null;
			fm.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	private FragmentTransaction transaction() {
		if (transaction == null) {
			transaction = fm.beginTransaction();
		}
		return transaction;
	}
}
