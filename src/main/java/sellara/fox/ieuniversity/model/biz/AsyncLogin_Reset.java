/*
 * Background login or registration request: posts key_Values to the URL in params[0], parses the
 * reply with LoginStateParse using a request type derived from that URL, and hands the resulting
 * UserInfo to the callback on the UI thread.
 */
package sellara.fox.ieuniversity.model.biz;

import android.os.AsyncTask;

import sellara.fox.ieuniversity.util.HttpUtil;
import sellara.fox.ieuniversity.util.NormalUtil;

import java.io.InputStream;
import java.util.List;

import net.ralnerex.entity.UserInfo;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public class AsyncLogin_Reset extends AsyncTask<String,String,UserInfo>{
	private onResultState onresultState;//返回结果回调接口
	private List<NameValuePair> key_Values;//发送服务端的参数集合
	
	public AsyncLogin_Reset(List<NameValuePair> key_Values,onResultState onresultState) {
		this.key_Values=key_Values;
		this.onresultState=onresultState;//设置回调接口
	}

	@Override
	protected UserInfo doInBackground(String... params) {
		// Stays null when the request throws or no reply stream comes back, and the callback then
		// receives null.
		UserInfo result=null;
		try {
			//获得实体
			HttpEntity entity=HttpUtil.getEntity(params[0], key_Values, HttpUtil.METHOD_POST);
			//获得回复流
			InputStream is=HttpUtil.getInputStream(entity);
			if(is!=null){
				//解析登陆注册的Json数据
					result=new LoginStateParse().parse(is, NormalUtil.getRequestType(params[0]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
	
	@Override
	protected void onPostExecute(UserInfo result) {
		// The callback must be non-null; it is invoked unconditionally.
		onresultState.resultState(result);//将登陆注册结果发给调用者使用
	}

	//回调接口
	public interface onResultState{
		void resultState(UserInfo result);
	}
}
