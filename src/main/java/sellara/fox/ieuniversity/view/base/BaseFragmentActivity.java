/*
 * Base for fragment activities: each instance adds itself to MyStationApplication.fragmentList and
 * runs a network check in onCreate. onDestroy removes it from the list again.
 */
package sellara.fox.ieuniversity.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.util.NetWorkUtil;

/**
 * Fragmentactivity父类
 *
 */
public class BaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使用自己新建的list集合保存系统的fragmentActivity
        //实现检测网络
        MyStationApplication.fragmentList.add(this);
        // A new NetWorkUtil is made on each onCreate, so the check repeats every time the activity
        // is recreated.
        new NetWorkUtil().checkNetWorkState(this);


    }

    @Override
    protected void onDestroy() {
        MyStationApplication.fragmentList.remove(this);
        super.onDestroy();
    }
}
