package sellara.fox.ieuniversity.model.biz;

/**
 * Request for saving a course to a collection. The outcome is reported through the listener.
 */
public interface IInsertBiz {
	
	
	/**
	 * 收藏课程
	 * @param parseInt
	 * @param courseid
	 * @param view
	 * @param collectArray
	 * @param listener
	 */
	void InsertCollectCourse(int parseInt, int courseid, String view,String collectArray,AsyncTaskInsertBiz.MyInsertListener listener);
	
}
