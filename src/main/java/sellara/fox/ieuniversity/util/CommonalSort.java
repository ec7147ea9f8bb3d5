/*
 * Sorts a list in place by the integer value of a public no-argument method named at run time.
 * Each comparison looks that method up by reflection on both elements, calls it, parses the
 * result's string form as an int and compares ascending or, with is_desc, descending. Sort and
 * HotSort produce the same order; HotSort only writes the three-way result out by hand. Any
 * failure inside a comparison is printed, and the pair then counts as equal.
 */
package sellara.fox.ieuniversity.util;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommonalSort<E> {
	/**
	 * 根据method 返回的返回值进行排序
	 * @param sfos 需要排序的队列
	 * @param method 结构定义的方法
	 * @param is_desc 是否使用倒序
	 */
	public void Sort(List<E> sfos, final String method, final boolean is_desc) {
		Collections.sort(sfos, new Comparator() {

			public int compare(Object ops1, Object ops2) {
				int ret = 0;
				try {
					Method m1 = ops1.getClass().getMethod(method, null);
					Method m2 = ops2.getClass().getMethod(method, null);

					// 返回值不是整数时抛出异常，保持 ret = 0；按整数大小比较
					Integer v1 = Integer.valueOf(m1.invoke(ops1, null).toString());
					Integer v2 = Integer.valueOf(m2.invoke(ops2, null).toString());

					if (is_desc) {
						// Swapping the operands reverses the order: for values 3 and 5 with
						// is_desc, compare(3, 5) returns 5.compareTo(3), which is positive, so 5
						// sorts first.
						ret = v2.compareTo(v1);
					} else {
						ret = v1.compareTo(v2);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return ret;
			}
		});
	}

	/**
	 * 根据method 返回的整数值进行排序
	 * @param sfos 需要排序的队列
	 * @param method 结构定义的方法
	 * @param is_desc 是否使用倒序
	 */
	public void HotSort(List<E> sfos, final String method, final boolean is_desc) {
		Collections.sort(sfos, new Comparator() {

			public int compare(Object ops1, Object ops2) {
				int ret = 0;
				try {
					Method m1 = ops1.getClass().getMethod(method, null);
					Method m2 = ops2.getClass().getMethod(method, null);

					int v1 = Integer.parseInt(m1.invoke(ops1, null).toString());
					int v2 = Integer.parseInt(m2.invoke(ops2, null).toString());

					if (is_desc) {

						// Descending returns -1 when v1 is larger, so larger values come first,
						// the same order as Sort.
						if (v1 > v2)
							ret = -1;
						else if (v1 == v2)
							ret = 0;
						else
							ret = 1;
					} else {
						if (v1 > v2)
							ret = 1;
						else if (v1 == v2)
							ret = 0;
						else
							ret = -1;
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return ret;
			}
		});
	}

}
