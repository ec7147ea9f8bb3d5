/*
 * Builds course queries and sends each one asynchronously. Each find method fills a SocketRequest
 * with a path under /courseAction and, in most cases, a query string. It then wraps the request in
 * an AsyncTaskCourseJsonBiz, built with the application instance, a second string argument and an
 * action string, and runs that task. None of the find methods return data: results leave through
 * the task, and for paged queries also through the caller's listener. Calls need no set order, and
 * several tasks can be in flight at once.
 */
package sellara.fox.ieuniversity.model.biz.impl;

import com.sollevio.MyApplication;

import sellara.fox.ieuniversity.model.biz.AsyncTaskCourseJsonBiz;
import sellara.fox.ieuniversity.model.biz.IFindCourseBiz;
import sellara.fox.ieuniversity.util.Const;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import net.ralnerex.entity.SocketRequest;

public class FindCourseImpl implements IFindCourseBiz {

	/**
	 * 读取本地缓存中mapKey对应的目录
	 * 
	 * @param mapKey
	 *            缓存的键
	 * @return null
	 */
	@Override
	public ArrayList<Object> getPrevDirCourse(String mapKey) {

		MyApplication.instance.getArrayListFromMap(mapKey);
		return null;
	}

	/**
	 * 获取口袋课程的完整列表
	 */
	@Override
	public void findForeFatherList() {
		// Only this query sends no request string. Its second task argument and its action come
		// from the fixed MapKey_findForeFather and ACTION_FindForeFather_OK constants, not from
		// caller input.
		SocketRequest socketRequest = new SocketRequest();
		socketRequest.setRequestURL("/courseAction/findForeFatherList");
		AsyncTaskCourseJsonBiz task = new AsyncTaskCourseJsonBiz(
				MyApplication.instance, Const.MapKey_findForeFather,
				Const.ACTION_FindForeFather_OK);
		// A new cached pool is built on every call, so this task never queues behind tasks started
		// by earlier calls.
		task.executeOnExecutor(Executors.newCachedThreadPool(), socketRequest);
	}

	/**
	 * 获取课程筛选完整的列表
	 */
	@Override
	public void findFilterList(String type_id, String ACTION) {
		SocketRequest socketRequest = new SocketRequest();
		socketRequest.setRequestURL("/courseAction/findFilterList");
		// For type_id "3" the query string becomes type_id=3, and the same raw type_id is also
		// passed as the task's second argument.
		socketRequest.setRequestString("type_id=" + type_id);
		AsyncTaskCourseJsonBiz task = new AsyncTaskCourseJsonBiz(
				MyApplication.instance, type_id, ACTION);
		task.executeOnExecutor(Executors.newCachedThreadPool(), socketRequest);
	}

	/**
	 * 根据筛选条件获取到查询到相应的课程列表
	 */
	@Override
	public void findCourseList(String requestString, String ACTION) {
		SocketRequest socketRequest = new SocketRequest();
		socketRequest.setRequestURL("/courseAction/findCourseList");
		// The caller supplies the whole query string. It is sent exactly as given and is reused
		// unchanged as the task's second argument.
		socketRequest.setRequestString(requestString);
		AsyncTaskCourseJsonBiz task = new AsyncTaskCourseJsonBiz(
				MyApplication.instance, requestString, ACTION);
		task.executeOnExecutor(Executors.newCachedThreadPool(), socketRequest);
	}
	
	/**
	 * 根据筛选条件分页获取到查询到相应的课程列表
	 */
	@Override
	public void findCourseListForPage(String requestString,int findPage, String ACTION,AsyncTaskCourseJsonBiz.OnMyResultListener mroMyResultListener) {
		SocketRequest socketRequest = new SocketRequest();
		socketRequest.setRequestURL("/courseAction/findCourseListForPage");
		// The page number is added after an ampersand, so requestString is expected to be a
		// non-empty parameter list. For example, "TYPE_ID=3" with findPage 2 sends
		// "TYPE_ID=3&pageNumber=2".
		socketRequest.setRequestString(requestString+"&"+"pageNumber="+findPage);
		// The second argument is requestString without the page number, so every page of one
		// filter shares the same value. Unlike the other queries, this task also receives the
		// caller's listener.
		AsyncTaskCourseJsonBiz task = new AsyncTaskCourseJsonBiz(
				MyApplication.instance, requestString, ACTION, mroMyResultListener);
		task.executeOnExecutor(Executors.newCachedThreadPool(), socketRequest);
	}

	/**
	 * 点击某个筛选选项后的请求
	 */
	@Override
	public void findNextFilter(int type_Id, String ACTION) {
		SocketRequest socketRequest = new SocketRequest();
		socketRequest.setRequestURL("/courseAction/findNextFilter");
		socketRequest.setRequestString(Const.TYPE_ID + "=" + type_Id);
		AsyncTaskCourseJsonBiz task = new AsyncTaskCourseJsonBiz(
				MyApplication.instance, type_Id + "", ACTION);
		task.executeOnExecutor(Executors.newCachedThreadPool(), socketRequest);
	}

	/**
	 * 请求收藏课程
	 */
	@Override
	public void findCollectCourse(int employee_Id, String ACTION) {
		SocketRequest socketRequest = new SocketRequest();
		socketRequest.setRequestURL("/courseAction/findCollectCourse");
		socketRequest.setRequestString(Const.KEY_REQUEST_EMPLOYEE_ID + "=" + employee_Id);
		AsyncTaskCourseJsonBiz task = new AsyncTaskCourseJsonBiz(
				MyApplication.instance, employee_Id + "", ACTION);
		task.executeOnExecutor(Executors.newCachedThreadPool(), socketRequest);
	}

	/**
	 * 根据关键字搜索课程
	 */
	@Override
	public void findCourseListByName(String course_Name, String ACTION) {
		SocketRequest socketRequest = new SocketRequest();
		socketRequest.setRequestURL("/courseAction/findCourseByName");
		// The keyword is appended as given, for example COURSE_NAME=Safety, and the same keyword
		// is the task's second argument.
		socketRequest.setRequestString(Const.COURSE_NAME + "=" + course_Name);
		AsyncTaskCourseJsonBiz task = new AsyncTaskCourseJsonBiz(
				MyApplication.instance, course_Name, ACTION);
		task.executeOnExecutor(Executors.newCachedThreadPool(), socketRequest);
	}

}
