/*
 * Requests home-page data from paths under /homepagerAction. findPagerLink and findNewestCourse
 * each send one SocketRequest, with no query string, through an AsyncTaskCourseJsonBiz on a fresh
 * cached thread pool. Each pairs a fixed MapKey_ constant with its matching ACTION_ constant from
 * Const.
 */
package sellara.fox.ieuniversity.model.biz.impl;

import com.sollevio.MyApplication;

import sellara.fox.ieuniversity.model.biz.AsyncTaskCourseJsonBiz;
import sellara.fox.ieuniversity.model.biz.IFindHomePagerBiz;
import sellara.fox.ieuniversity.util.Const;

import java.util.concurrent.Executors;

import net.ralnerex.entity.SocketRequest;

public class FindHomePagerImpl implements IFindHomePagerBiz {

	@Override
	public void findPagerLink() {
		SocketRequest socketRequest = new SocketRequest();
		socketRequest.setRequestURL("/homepagerAction/findPagerLink");

		AsyncTaskCourseJsonBiz task = new AsyncTaskCourseJsonBiz(
				MyApplication.instance, Const.MapKey_findPageLink,
				Const.ACTION_FindPagerLink_OK);
		task.executeOnExecutor(Executors.newCachedThreadPool(), socketRequest);

	}

	@Override
	public void findNewestCourse() {
		SocketRequest socketRequest = new SocketRequest();
		// The path segment findNewCourseList differs from the method name findNewestCourse; it
		// equals Const.METHOD_FIND_NEW_COURSE_LIST.
		socketRequest.setRequestURL("/homepagerAction/findNewCourseList");

		AsyncTaskCourseJsonBiz task = new AsyncTaskCourseJsonBiz(
				MyApplication.instance, Const.MapKey_findNewCourse,
				Const.ACTION_FindNewCourse_OK);
		task.executeOnExecutor(Executors.newCachedThreadPool(), socketRequest);

	}

	@Override
	public void findAdvertisement() {

	}

}
