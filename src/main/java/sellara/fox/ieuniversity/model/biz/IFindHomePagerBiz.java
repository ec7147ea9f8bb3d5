/*
 * Declares three parameterless void request methods, each documented for one home-page request.
 */
package sellara.fox.ieuniversity.model.biz;

public interface IFindHomePagerBiz {
	
	
	/**
	 * 请求最新课程
	 */
	void findNewestCourse();
	
	
	/**
	 * 请求推荐课程
	 */
	void findPagerLink();
	
	/**
	 * 请求广告详情页
	 */
	void findAdvertisement();
	
	
}
