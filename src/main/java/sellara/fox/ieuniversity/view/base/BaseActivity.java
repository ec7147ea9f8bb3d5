package sellara.fox.ieuniversity.view.base;

import android.app.Activity;
import android.os.Bundle;

import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.util.NetWorkUtil;

/**
 * Every subclass adds itself to MyStationApplication.list in onCreate, then checks network state
 * each time it is created; onDestroy takes it out of the list again.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使用自己新建的list集合保存系统的Activity
        //实现检测网络
        MyStationApplication.list.add(this);
        new NetWorkUtil().checkNetWorkState(this);
    }

    @Override
    protected void onDestroy() {
        MyStationApplication.list.remove(this);
        super.onDestroy();
    }
}
