/*
 * Sends one SocketRequest to the server in the background and passes the status code and reply
 * text to MyInsertListener on the UI thread. A missing reply, whether returned as null or lost to
 * an exception, becomes Const.STATECODE_ERROR with a network error message.
 */
package sellara.fox.ieuniversity.model.biz;

import android.os.AsyncTask;

import sellara.fox.ieuniversity.model.dao.ServiceAchieve;
import sellara.fox.ieuniversity.util.Const;
import sellara.fox.ieuniversity.util.SocketUtil;

import java.net.Socket;

import net.ralnerex.entity.SocketRequest;
import net.ralnerex.entity.SocketResponse;

// 单独服务器交互类
public class AsyncTaskInsertBiz extends AsyncTask<SocketRequest, String, String> {
	private  MyInsertListener  insertListener;
	//用于判断服务器请求结果是否成功！
	private int stateCode;
	public AsyncTaskInsertBiz(MyInsertListener insertListener) {
		this.insertListener=insertListener;
	}

	@Override
	protected String doInBackground(SocketRequest... params) {
		Socket socket = null;
		SocketResponse response = null;
		try {
			socket = SocketUtil.getSocketConnection();// 连接服务器产生一个Socket对象
			response = ServiceAchieve.getResponseFromServer(socket, params[0]);// 通过socket传输对象到服务端
			// The return inside try still runs the finally block, so the socket is closed.
			if (response == null) {
				stateCode=Const.STATECODE_ERROR;
				return "连接服务器失败,请检查网络是否畅通!";
			}else{
				stateCode=response.getCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SocketUtil.close(socket);
		}
		// 请求过程中出现异常时没有响应
		if (response == null) {
			stateCode=Const.STATECODE_ERROR;
			return "连接服务器失败,请检查网络是否畅通!";
		}
		return response.getData();
	}

	//服务器响应结果后调用的方法！
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// stateCode was set in doInBackground and is read here alongside the returned text.
		if (insertListener != null) {
			insertListener.InsertResult(stateCode,result);
		}
	}

	//自定义一个监听接口用于事件返回！
	public interface MyInsertListener {
		//参数：statecode为状态码,String为内容！
		void InsertResult(int statecode,String result);
	}

}
