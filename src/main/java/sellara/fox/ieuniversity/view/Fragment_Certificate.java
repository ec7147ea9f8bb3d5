/*
 * Shows a five-column pull-to-refresh grid of courses under a fixed top category, with a filter
 * popup and a sort popup above it. onCreateView registers a broadcast receiver, builds the
 * RefreshGridView, then runs initView, initData and addListener in that order. Course lists are
 * read from a cache on MyStationApplication.instance, keyed by a request string built from
 * currentFilter. On a cache miss, findCourseListForPage starts a load, and its completion
 * broadcast reaches MyReceiver, which refreshes the adapter and advances that key's stored page.
 * MyOnloadListener asks for further pages until NormalUtil reports the last page.
 */
package sellara.fox.ieuniversity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;
import com.jalvovo.pullrefresh.listener.OnLoadListener;
import com.jalvovo.pullrefresh.scroller.impl.RefreshGridView;

import sellara.fox.ieuniversity.adapter.CourseListAdapter;
import sellara.fox.ieuniversity.adapter.PopupAdapter;
import sellara.fox.ieuniversity.adapter.PopupFilterAdapter;
import sellara.fox.ieuniversity.adapter.PopupSelectorAdapter;
import sellara.fox.ieuniversity.adapter.PopupSelectorAdapter_CP;
import sellara.fox.ieuniversity.adapter.custom.PopupButton;
import sellara.fox.ieuniversity.adapter.custom.inter.PopupButtonListener;
import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.ActionFactory;
import sellara.fox.ieuniversity.model.biz.AsyncTaskCourseJsonBiz;
import sellara.fox.ieuniversity.model.biz.impl.FindCourseImpl;
import sellara.fox.ieuniversity.util.MySort;
import sellara.fox.ieuniversity.util.NormalUtil;

import java.util.ArrayList;

import net.ralnerex.entity.Course;

public class Fragment_Certificate extends Fragment {
    private static final int newest=0,GoodReviews=1,clickRate=2;

    private LinearLayout refreshLayout;
    private TextView tv_tips;
    private PopupButton popBtn_filter,popBtn_sort;
    private GridView gv_CourseList;
    private RefreshGridView mRefreshGridView;
    private MyOnloadListener myOnloadListener;

    private int screenWidth,screenHeight;

    private CourseListAdapter adapter_CourseList;
    private FindCourseImpl findCourseImpl;

    /**
     * Always kept as element 0 of currentFilter by initCurrentFilter and the three-argument
     * overload, so every request is scoped to this category.
     */
    private String type1_name="认证";
    /**
     * filterArray's length (3) sets currentFilter's length; sortArray's order matches the
     * positions 0 to 2 handled in the sort popup's click listener.
     */
    private String[] filterArray={"全部","职业(工种)","等级划分"},
                     sortArray={"最新发布","最受欢迎","评分最高"};

    private ArrayList<Object> courseList;

    /**
     * oldLevel is set by the three-argument findCourseListFromFilter and decremented by
     * getPrevDirCourse.
     */
    private int selectIndex,currentLevel,oldLevel,oldType_Id;
    /**
     * History of filter arrays: the three-argument overload pushes onto it and getPrevDirCourse
     * pops from it.
     */
    private ArrayList<String[]> dirCourseFilter;

    private ArrayList<Object> courseTypeList;    //课程类型容器
    private int currentPosition;

    private MyReceiver receiver;
    private int type_id=6;
    /**
     * Stays null until initData first runs, so onCreateView uses it to register the receiver once
     * per fragment instance, even if the view is rebuilt.
     */
    private String[] currentFilter=null;

    private MyOnResult myOnResult;
    /**
     * Both page values are reloaded from the per-key cache in onLoadMore before each use.
     */
    private int currentPage=0;
    private int totalPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the returned view has no layout params from the
        // container.
        View view=inflater.inflate(R.layout.sellara_fragment_courselist_certificate,null);

        if(currentFilter==null){
            initRegister();
        }

        // Built before initView, because initView takes the grid from it with getContentView and
        // adds it to the layout.
        mRefreshGridView = new RefreshGridView(getActivity());
        View footView = LayoutInflater.from(getActivity()). inflate(R.layout.pull_to_refresh_footer, null, false);
        footView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams. FILL_PARENT, RelativeLayout.LayoutParams. WRAP_CONTENT));
        mRefreshGridView.init(footView);

        myOnloadListener = new MyOnloadListener();
        mRefreshGridView.setOnLoadListener(myOnloadListener);

        // initView must run before initData, because the first load touches gv_CourseList and
        // tv_tips; addListener comes last because it attaches to gv_CourseList.
        initView(view);
        initData();
        addListener();
        return view;
    }

    private void initRegister() {
        receiver=new MyReceiver();
        IntentFilter iFilter=new IntentFilter();
        // The first action is also the one passed to findCourseListForPage, so page-load
        // completions come back here; the second feeds courseTypeList.
        iFilter.addAction("fox.ieuniversity.Certificate.FindCourseList_OK");
        iFilter.addAction("fox.ieuniversity.Certificate.FindNextFilter_OK");
        getActivity().registerReceiver(receiver,iFilter);
    }

    /**
     * Only prepares the popup content and hands it to popBtn_filter; the PopupButton decides when
     * to show it. Only arr feeds the visible list.
     */
    private void showPopupFilter(){
        String[] arr={"全部","内部讲师","物流师","模具工","车工","电工","机械加工","会计师","应用电子技术","金融"},
                arr2={"全部","讲师","助理物流师","物流师","高级物流师","初级","高级","技师","高级技师","基础知识","中级"};
        ArrayList<String[]> filterList=new ArrayList<String[]>();
        filterList.add(arr);
        filterList.add(arr2);

        View view= LayoutInflater.from(getActivity()).inflate(R.layout.sellara_popup,null);

        final ListView lv= (ListView) view.findViewById(R.id.sellara_popup_listView);
        PopupAdapter parentAdapter=new PopupAdapter(getActivity(),R.layout.sellara_popup_item,filterArray,
                R.drawable.sellara_filter_normal,R.drawable.sellara_filter_press);
        PopupFilterAdapter adapter=new PopupFilterAdapter(getActivity(),filterArray);
        final PopupSelectorAdapter_CP childAdapter=new PopupSelectorAdapter_CP(getActivity(),arr);

        lv.setAdapter(childAdapter);
        lv.setTag(0);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                childAdapter.setSelectorIndex(position);
                childAdapter.notifyDataSetChanged();

                // Only slot 1 changes, and the last slot keeps its value; picking position 3 gives
                // [type1_name, arr[3], "全部"], which then goes through the normal cached-or-fetch
                // path.
                currentFilter[1]=childAdapter.getItem(position);
                findCourseListFromFilter(currentFilter);
                popBtn_filter.hidePopup();
            }
        });
        // Sizes come from the stored screen metrics; on a 1280x800 display this passes 192 and 360
        // pixels, with offsets -30 and 0.
        popBtn_filter.setPopupView(view,(int)(screenWidth*0.15),(int)(screenHeight*0.45),-30,0);
        popBtn_filter.setListener(new PopupButtonListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
                // Resets the list tag whenever the popup closes, matching the 0 set when it was
                // built.
                lv.setTag(0);
            }
        });
    }

    /**
     * The sort popup only reorders the list already loaded; no request is made.
     */
    private void showPopupSort(){
        String[] ss={"item01","item02","item03"};
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.sellara_popup,null);

        ListView lv= (ListView) view.findViewById(R.id.sellara_popup_listView);

        PopupAdapter parentAdapter=new PopupAdapter(getActivity(),R.layout.sellara_popup_item,sortArray,
                    R.drawable.sellara_filter_normal,R.drawable.sellara_filter_press);
        final PopupSelectorAdapter sortAdapter=new PopupSelectorAdapter(getActivity(),sortArray);

        lv.setAdapter(sortAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setSelectorIndex(position);
                sortAdapter.notifyDataSetChanged();
                // Each branch sorts courseList by the named getter and gives the same list back to
                // the adapter, so a later cache lookup or broadcast replaces the sorted order.
                if (position==0) {
                    MySort.quick(courseList,"getPublish_Date",true);
                    adapter_CourseList.changeData(courseList);
                }else if(position==1) {
                    MySort.quick(courseList,"getClick_Counts",true);
                    adapter_CourseList.changeData(courseList);
                }else{
                    MySort.quick(courseList,"getStar_User_value",true);
                    adapter_CourseList.changeData(courseList);
                }
                popBtn_sort.hidePopup();
            }
        });
        popBtn_sort.setPopupView(view, (int) (screenWidth * 0.1), (int) (screenHeight * 0.45), 0, 0);
    }

    private void initView(View view) {
        DisplayMetrics dm=new DisplayMetrics();
        // Screen size is stored first, because showPopupFilter and showPopupSort at the end of
        // this method size their popups from it.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth=dm.widthPixels;
        screenHeight=dm.heightPixels;

        tv_tips= (TextView) view.findViewById(R.id.sellara_tv_fragment_courselist_Tips);
        popBtn_filter= (PopupButton) view.findViewById(R.id.sellara_popupBtn_fragmentCertificate_filter);
        popBtn_sort= (PopupButton) view.findViewById(R.id.sellara_popupBtn_fragmentCertificate_sort);

        gv_CourseList=mRefreshGridView.getContentView();
        gv_CourseList.setNumColumns(5);
        // A transparent selector, so tapping a cell shows no highlight.
        gv_CourseList.setSelector(new ColorDrawable(0));
        refreshLayout= (LinearLayout) view.findViewById(R.id.sellara_refresh);
        refreshLayout.addView(mRefreshGridView);

        // Created before initData, whose first fetch needs it as the result listener.
        myOnResult = new MyOnResult();
        showPopupFilter();
        showPopupSort();
    }

    private void initData() {
        findCourseImpl=ActionFactory.getCourseImpl();

        // Sized to filterArray, so currentFilter always has three slots on this path.
        currentFilter=new String[filterArray.length];
        initCurrentFilter();
        findCourseListFromFilter(currentFilter);
    }
    /**
     * Counts FindNextFilter_OK replies whose key had no cached type list.
     */
    int nullTime=0;
    /**
     * The tip is visible only for an empty grid; any count above zero hides it.
     */
    private void showTextViewTips(int size){
        if(size==0){
            tv_tips.setVisibility(View.VISIBLE);
        }else {
            tv_tips.setVisibility(View.GONE);
        }
    }

    private void initCurrentFilter() {
        for(int i=0;i<currentFilter.length;i++){
            // Result: [type1_name, "全部", "全部"].
            currentFilter[i]="全部";
        }
        currentFilter[0]=type1_name;
    }

    private void findCourseListFromFilter(String[] currentFilter) {
        // The same string serves as cache key, request argument and the SendToKey value that
        // MyReceiver compares against.
        String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);
        System.out.println("requestString=     "+requestString);

        courseList = MyStationApplication.instance.getArrayListFromCourseMap(requestString);
        // On a miss, page 0 is requested and the grid is filled later by MyReceiver, not here.
        if(courseList==null) {
            findCourseImpl.findCourseListForPage(requestString, 0,
                    "fox.ieuniversity.Certificate.FindCourseList_OK", myOnResult);
        }

        // The first call for each view builds the adapter, possibly with a null list. Later calls
        // only swap data, and only on a cache hit.
        if (adapter_CourseList == null || gv_CourseList.getAdapter() == null) {	// 视图重建后,新的GridView也要有适配器
            // Releases the previous adapter before it is replaced.
            if (adapter_CourseList != null) {
                adapter_CourseList.quit();	// 旧GridView的适配器不再使用
            }
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            adapter_CourseList = new CourseListAdapter(getActivity(), courseList, gv_CourseList, dm);
            gv_CourseList.setAdapter(adapter_CourseList);
        }else {
            if (courseList != null) {
               adapter_CourseList.changeData(courseList);
                showTextViewTips(adapter_CourseList.getCount());

                // With 12 items the footer is hidden; with 20 or more it is reset so more pages
                // can be pulled.
                if(adapter_CourseList.getCount()<20){
                    mRefreshGridView.hideFooterView();
                }else {
                    mRefreshGridView.resetFooterView();
                }
            }
        }
    }

    /**
     * With currentSelect other than -1, the last slot is overwritten; with -1, data is appended to
     * the filter and the new array is pushed onto dirCourseFilter. Unlike the one-argument
     * overload, this always builds a new adapter.
     */
    private void findCourseListFromFilter(String data,int currentSelect,int currentLevel){
        if(currentSelect != -1){
            currentFilter[currentFilter.length-1]=data;
        }else{
            if(currentFilter==null){
                currentFilter=new String[]{type1_name};
            }else{
                currentFilter=NormalUtil.getNewStringArrays(currentFilter,data);
            }
            dirCourseFilter.add(currentFilter);
        }
        String requestString=NormalUtil.createRequestCourseListFilter(currentFilter);
        courseList=MyStationApplication.instance.getArrayListFromCourseMap(requestString);
        if(courseList==null) {
            findCourseImpl.findCourseListForPage(requestString,0,
                    "fox.ieuniversity.Certificate.FindCourseList_OK",myOnResult);
        }

        DisplayMetrics dm=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        adapter_CourseList=new CourseListAdapter(getActivity(),courseList,gv_CourseList,dm);
        gv_CourseList.setAdapter(adapter_CourseList);
        // The parameter shadows the field, so it is the argument that is kept in oldLevel.
        oldLevel=currentLevel;
    }

    /**
     * Needs at least two history entries: with three, entry 2 is removed and entry 1 becomes
     * currentFilter. It reads getArrayListFromMap and starts no request on a miss.
     */
    private void getPrevDirCourse(){
        int index=dirCourseFilter.size()-1;
        if(index>=0 && (index-1)>=0){
            dirCourseFilter.remove(index);
            currentFilter=dirCourseFilter.get(index-1);
            String requestString=NormalUtil.createRequestCourseListFilter(currentFilter);
            courseList=MyStationApplication.instance.getArrayListFromMap(requestString);
            adapter_CourseList.changeData(courseList);
            oldLevel--;
        }else{
            NormalUtil.showMsg(getActivity(), "课程当前已是最顶级");
        }
    }

    private void addListener(){
        gv_CourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen course is stored app-wide before Main_FragmentActivity adds the
                // detail fragment.
                MyStationApplication.instance.stationCourse = adapter_CourseList.getItem(position);
                Main_FragmentActivity.instance.addCourseInfoFragment(new Fragment_CourseOption());
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in initRegister; the adapter is also told to quit.
        getActivity().unregisterReceiver(receiver);
        adapter_CourseList.quit();
    }

    private void startActivity(Course course){
        Intent intent=new Intent(getActivity(),CourseOption_Activity.class);
        // putExtra accepts the course only as a Serializable or Parcelable, so Course must be one
        // of those.
        intent.putExtra("COURSE",course);
        startActivity(intent);
    }

    /**
     * Page flow: the first load asks for page 0; MyReceiver then stores page 1 for that key, so
     * the next pull asks for page 1 and stores 2, until getIsLastPage stops it.
     */
    private class MyOnloadListener implements OnLoadListener {
        @Override
        public void onLoadMore() {
            String key = NormalUtil.createRequestCourseListFilter(currentFilter);
            totalPage = MyStationApplication.instance.getCourseTotal(key);
            currentPage = MyStationApplication.instance.getCourseFilterPage(key);

            if(NormalUtil.getIsLastPage(totalPage, currentPage)){
                // Ends the loading state without a request when no pages remain.
                mRefreshGridView.loadCompelte();
            }else {
                findCourseImpl.findCourseListForPage(NormalUtil.createRequestCourseListFilter(currentFilter), currentPage,
                        "fox.ieuniversity.Certificate.FindCourseList_OK", myOnResult);
            }
        }
    }

    private class MyOnResult implements AsyncTaskCourseJsonBiz.OnMyResultListener {
        @Override
        public void onResult(int count) {
            // Stores the count reported for a load; onLoadMore still replaces totalPage with the
            // cached total before deciding.
            totalPage = count;
            System.out.println("totalPage=   "+totalPage);
        }
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            String key=intent.getStringExtra("SendToKey");
            // Handles page-load completions; the key tells which filter's request finished.
            if (action.equals("fox.ieuniversity.Certificate.FindCourseList_OK")) {
                if (key.equals(NormalUtil.createRequestCourseListFilter(currentFilter))) {	// 较早筛选条件迟到的回复不替换当前显示的列表
                    // Only a reply for currentFilter's key gets here; the list shown is whatever
                    // that request stored.
                    courseList = MyStationApplication.instance.getArrayListFromCourseMap(key);
                    adapter_CourseList.changeData(courseList);
                    if(adapter_CourseList.getCount()<20){
                        mRefreshGridView.hideFooterView();
                    }else {
                        mRefreshGridView.resetFooterView();
                    }

                    showTextViewTips(adapter_CourseList.getCount());
                }
                // Runs for every completion, including late ones, and advances the stored page of
                // the reply's own key, not of the current filter.
                currentPage = MyStationApplication.instance.getCourseFilterPage(key) + 1;
                MyStationApplication.instance.setCourseFilterPage(key, currentPage);

                // Ends the pull-to-load state whether or not the list shown changed.
                mRefreshGridView.loadCompelte();
            } else if (action.equals("fox.ieuniversity.Certificate.FindNextFilter_OK")) {
                // Keeps whatever type list is cached for the key, even if it is null.
                courseTypeList = MyStationApplication.instance.getArrayListFromMap(key);
                if (courseTypeList == null) nullTime++;
            }
        }
    }
}
