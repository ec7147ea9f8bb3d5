/*
 * Builds the right-hand side menu: it inflates four clickable rows (login, change password,
 * logout, personal info), looks each one up, and registers the fragment itself as their single
 * click listener. Clicks are dispatched by view id in onClick; a login click shows the current
 * user name if MyApplication holds one, or opens the login dialog through DialogUtil otherwise.
 * initView must run before addListener, since the latter uses the row fields it fills.
 */
package sellara.fox.ieuniversity.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentaria.iedufoxlearn.R;
import com.sollevio.MyApplication;

import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.util.DialogUtil;
import sellara.fox.ieuniversity.util.NormalUtil;

public class Menu_Right_Fragment extends Fragment implements View.OnClickListener {

	private LinearLayout layout_Login;
	private LinearLayout layout_ModifyPwd;
	private LinearLayout layout_Logout;
	private LinearLayout layout_PersonalInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root layout's own layout parameters are not applied
		// against the container.
		View view = inflater.inflate(R.layout.sellara_fragment_right_menu,
				null);
		initView(view);
		addListener();
		return view;
	}

	/*
	 * 初始化界面
	 */
	private void initView(View view) {
		layout_Login = (LinearLayout) view
				.findViewById(R.id.sellara_layout_right_menu_login);
		layout_ModifyPwd = (LinearLayout) view
				.findViewById(R.id.sellara_layout_right_menu_modifyPwd);
		layout_Logout = (LinearLayout) view
				.findViewById(R.id.sellara_layout_right_menu_logout);
		layout_PersonalInfo = (LinearLayout) view
				.findViewById(R.id.sellara_layout_right_menu_personalInfo);
	}
	
	/*
	 * 添加监听器
	 */
	private void addListener(){
		layout_Login.setOnClickListener(this);
		layout_ModifyPwd.setOnClickListener(this);
		layout_Logout.setOnClickListener(this);
		layout_PersonalInfo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the login row has a case; clicks on the other three rows reach default and do
		// nothing.
		switch(v.getId()){
		case R.id.sellara_layout_right_menu_login:
			login();
			break;
		default:
			break;
		}
	}
	
	/*
	 * 登录
	 */
	private void login(){
		// Any non-null currentUser counts as logged in; its string form is shown in the message.
		if(MyApplication.currentUser!=null){
			NormalUtil.showMsg(getActivity(), "当前用户名为:"+MyApplication.currentUser);
		}else{
			DialogUtil.showDialogLogin(getActivity());			
		}
	}
	
	/*
	 * 修改密码
	 */
	private void modifyPwd(){
		
	}
	
	/*
	 * 个人信息
	 */
	private void personalInfo(){
		
	}
	
	/*
	 * 登出
	 */
	private void logout(){
		
	}

}
