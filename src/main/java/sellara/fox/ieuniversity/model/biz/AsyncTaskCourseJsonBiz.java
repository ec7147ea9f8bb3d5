/*
 * Fetches a course list over a socket in the background, parses it and files it into a
 * MyApplication map chosen by the request type that the parser appends as the last element. Paged
 * results also carry a total page count that is stored and optionally reported through
 * OnMyResultListener, and later pages are appended to earlier ones under the same mapKey. When a
 * list was produced, a broadcast with actionKey tells receivers which mapKey to read.
 */
package sellara.fox.ieuniversity.model.biz;

import android.content.Intent;
import android.os.AsyncTask;

import com.sollevio.MyApplication;

import sellara.fox.ieuniversity.model.dao.ServiceAchieve;
import sellara.fox.ieuniversity.util.NormalUtil;
import sellara.fox.ieuniversity.util.SocketUtil;

import java.net.Socket;
import java.util.ArrayList;

import net.ralnerex.entity.SocketRequest;
import net.ralnerex.entity.SocketResponse;

public class AsyncTaskCourseJsonBiz extends AsyncTask<SocketRequest, String, ArrayList<Object>> {
	private MyApplication instance;
	private String mapKey,actionKey;
	private OnMyResultListener onMyResultListener;
	public AsyncTaskCourseJsonBiz(MyApplication instance, String mapKey, String actionKey) {
		this(instance,mapKey,actionKey,null);
	}

	public AsyncTaskCourseJsonBiz(MyApplication instance, String mapKey, String actionKey,
			OnMyResultListener onMyResultListener) {
		super();
		this.instance = instance;
		this.mapKey = mapKey;
		this.actionKey = actionKey;
		this.onMyResultListener = onMyResultListener;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ArrayList<Object> doInBackground(SocketRequest... params) {
		ArrayList<Object> lists = null;
		Socket socket = null;
		try {
			socket = SocketUtil.getSocketConnection();// 连接服务器产生一个Socket对象
			SocketResponse response = ServiceAchieve.getResponseFromServer(socket, params[0]);// 通过socket传输对象到服务端
			lists = new CourseJsonParse().parse(response.getData());
			// The parser's last element names the request; for example [c1, c2, "5",
			// "findCourseListForPage"] loses "findCourseListForPage" here.
			String type=String.valueOf(lists.remove(lists.size()-1));// 为区分请求的方法类型
			if(type.equals("findCourseListForPage")){//分页课程
				// For paged results the new last element is the total page count, so the example
				// above ends as [c1, c2] with total 5.
				String totalPage=String.valueOf(lists.remove(lists.size()-1));
				instance.setCourseTotal(mapKey, Integer.parseInt(totalPage));
				if(onMyResultListener!=null){
					onMyResultListener.onResult(Integer.parseInt(totalPage));
				}
				// An existing entry means this is a further page, so the new items extend the
				// stored list; otherwise the filter page counter restarts at 0.
				if(instance.courseMap.containsKey(mapKey)){
					//已有数据，追加到之前的列表
					lists=NormalUtil.appendValueToMap(instance.courseMap.get(mapKey), lists);
				}else{
					//第一次请求，重置筛选页
					instance.setCourseFilterPage(mapKey, 0);
				}
				instance.courseMap.put(mapKey, lists);
			}else if (type.equals("findFilterList")) {//课程筛选
				instance.filterMap.put(mapKey, lists);
			} else if("findCollectCourse".equals(type)){
				instance.setCollectCourse(lists);
			}else{//其它行为的课程
				instance.maps.put(mapKey, lists);
			}
			
		} catch (Exception e) {
			System.out.println("Exception   -------");
			e.printStackTrace();
		} finally {
			SocketUtil.close(socket);
		}
		return lists;
	}

	@Override
	protected void onPostExecute(ArrayList<Object> result) {
		// No broadcast when an exception stops the work before parsing assigns a list.
		if(result!=null){
			//调用者发送广播
			sendBroadcast(actionKey);
		}
	}
	private void sendBroadcast(String actionKey) {
		Intent intent=new Intent();
		intent.setAction(actionKey);
		// Receivers use this extra to find which map entry was updated.
		intent.putExtra("SendToKey", mapKey);
		instance.sendBroadcast(intent);
	}
	public interface OnMyResultListener{
		void onResult(int total);
	}

}
