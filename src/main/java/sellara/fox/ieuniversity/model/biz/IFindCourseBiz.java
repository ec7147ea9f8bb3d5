package sellara.fox.ieuniversity.model.biz;

import java.util.ArrayList;

/**
 * Request methods for course lookups. Only findCourseListForPage and getPrevDirCourse hand back a
 * result directly.
 */
public interface IFindCourseBiz {
	
	/**
	 * 根据课程分类找
	 * @param id
	 * @param typename
	 */
	void findCourseList(String id,String typename);
	/**
	 * 根据课程名字找
	 * @param key_word
	 * @param method
	 */
	void findCourseListByName(String key_word, String method);
	/**
	 * 根据员工号找收藏课程
	 * @param employee_id
	 * @param method
	 */
	void findCollectCourse(int employee_id, String method);
	/**
	 * 根据课程分类找子类
	 * @param id
	 * @param method
	 */
	void findNextFilter(int id,String method);
	/**
	 * 分页查找课程列表
	 * @param id
	 * @param nums
	 * @param method
	 * @param listener
	 */
	void findCourseListForPage(String id, int nums, String method, AsyncTaskCourseJsonBiz.OnMyResultListener listener);
	/**
	 * 返回一个父类
	 * @param id
	 * @return ArrayList<Object>
	 */
	ArrayList<Object>  getPrevDirCourse(String id);
	/**
	 * 返回筛选主页
	 * @param id
	 * @param method
	 */
	void findFilterList(String id, String method);
	/**
	 * 返回类型树
	 */
	void findForeFatherList();
	
}
