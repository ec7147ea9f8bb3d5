/*
 * Sends a request to add a course to an employee's collection. The four values go into a map under
 * the Const KEY_REQUEST_ names, and NormalUtil.createRequestStr turns that map into the request
 * string. An AsyncTaskInsertBiz, run on a fresh cached thread pool, then sends it to
 * /insertAction/insertCollect. The outcome is delivered to the given MyInsertListener rather than
 * returned.
 */
package sellara.fox.ieuniversity.model.biz.impl;

import sellara.fox.ieuniversity.model.biz.AsyncTaskInsertBiz;
import sellara.fox.ieuniversity.model.biz.IInsertBiz;
import sellara.fox.ieuniversity.util.Const;
import sellara.fox.ieuniversity.util.NormalUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import net.ralnerex.entity.SocketRequest;

public class InsertImpl implements IInsertBiz {

	@Override
	public void InsertCollectCourse(int employee_Id, int course_Id,
			String course_Name, String course_Type, AsyncTaskInsertBiz.MyInsertListener myListener) {
		Map<String, Object> insertCollectMap = new HashMap<String, Object>();
		insertCollectMap.put(Const.KEY_REQUEST_EMPLOYEE_ID, employee_Id);
		insertCollectMap.put(Const.KEY_REQUEST_COURSE_ID, course_Id);
		insertCollectMap.put(Const.KEY_REQUEST_COURSE_NAME, course_Name);
		insertCollectMap.put(Const.KEY_REQUEST_COURSE_TYPE, course_Type);

		SocketRequest socketRequest = new SocketRequest();
		socketRequest.setRequestURL("/insertAction/insertCollect");
		socketRequest.setRequestString(NormalUtil
				.createRequestStr(insertCollectMap));

		AsyncTaskInsertBiz task = new AsyncTaskInsertBiz(myListener);
		task.executeOnExecutor(Executors.newCachedThreadPool(), socketRequest);

	}

}
