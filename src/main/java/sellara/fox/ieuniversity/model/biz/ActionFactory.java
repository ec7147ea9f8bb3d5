/*
 * Static factories that return a new FindHomePagerImpl or FindCourseImpl on every call.
 */
package sellara.fox.ieuniversity.model.biz;

import sellara.fox.ieuniversity.model.biz.impl.FindCourseImpl;
import sellara.fox.ieuniversity.model.biz.impl.FindHomePagerImpl;

public class ActionFactory {
	public static FindHomePagerImpl getHomePagerImpl(){	
		return new FindHomePagerImpl();
	}
	public static FindCourseImpl getCourseImpl(){
		return new FindCourseImpl();
	}
}
