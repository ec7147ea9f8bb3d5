/*
 * Sorts an ArrayList of objects in place with a recursive quicksort. Keys come from calling a
 * named public no-argument method on each element by reflection and parsing the result as an int.
 * quick starts the recursion over the whole list. _quickSort splits around the index getMiddle
 * returns and recurses into each side. getMiddle partitions a range using the range's first
 * element as the pivot.
 */
package sellara.fox.ieuniversity.util;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class MySort {

	/**
	 * 查找出中轴（默认是最低位low） 同时按排序方向把元素分到中轴两侧
	 * 
	 * @return 中轴的位置
	 */
	public static int getMiddle(ArrayList<Object> list, int low, int high, String method,boolean is_DESC ) {
	     
	    	  Object Mid = list.get(low);
	    	  int hole = low;	// 中轴取出后留下的空位；出错时把中轴放回这里，不丢元素也不重复
	    	  try {
		            Method m2 = Mid.getClass().getMethod(method, null);
	    	 // Hole-filling partition, ascending, on [3,1,4,2]: the pivot is 3. Scanning from
	    	 // high, 2 fills index 0; scanning from low, 4 fills index 3. The bounds meet at index
	    	 // 2, where 3 is placed, giving [2,1,3,4] and returning 2.
	    	 while (low < high) {

		          // m1 is looked up on one element's class but invoked on other elements too, so
		          // all elements are expected to share a class that declares the method.
		          Method  m1 = list.get(high).getClass().getMethod(method, null);

	              // Descending keeps larger keys on the left: the high scan skips keys at most the
	              // pivot's, and the low scan skips keys above it.
	              if (is_DESC) {
	                  while ( low < high && Integer.parseInt(m1.invoke(list.get(high), null).toString())  <= Integer.parseInt(m2.invoke(Mid, null).toString()) ) {
	                      high--;
	                  }
	              } else {
	                  while (low < high && Integer.parseInt(m1.invoke(list.get(high), null).toString()) >= Integer.parseInt(m2.invoke(Mid, null).toString())) {
	                      high--;
	                  }
	              }
	       
	              list.set(low,list.get(high));
	              hole = high;
		          
		          list.get(low).getClass().getMethod(method, null);
		          
		          if (is_DESC) {
	                  while (low < high && Integer.parseInt(m1.invoke(list.get(low), null).toString()) > Integer.parseInt(m2.invoke(Mid, null).toString())) {
	                      low++;
	                  }
	              } else {
	                  while (low < high && Integer.parseInt(m1.invoke(list.get(low), null).toString()) < Integer.parseInt(m2.invoke(Mid, null).toString())) {
	                      low++;
	                  }
	              }
		          list.set(high, list.get(low));
		          hole = low;
	       }
		   
	          	list.set(low, Mid);
	          
	    	  } catch(Exception ex) {
	    		  ex.printStackTrace();
	    		  list.set(hole, Mid);
	    	  }
	          return low;  
	      }



	public static void _quickSort(ArrayList<Object> list, int low, int high, String method, boolean is_decrease) {
		if (low < high) {
		
			int middle = getMiddle(list, low, high, method, is_decrease);
			_quickSort(list, low, middle - 1, method, is_decrease);        
			_quickSort(list, middle + 1, high, method, is_decrease);      
		}
	 }

	/**
	 * 调用_quickSort 的前置方法，保证调用正确
	 */
	public static void quick(ArrayList<Object> list, String method,
			boolean is_DESC) {
		if (list.size() > 0) {
			_quickSort(list, 0, list.size() - 1, method, is_DESC);
		}
	}
	

}
