/*
 * Turns JSON responses from the course service into lists of entity objects, choosing a parser by
 * the response's "type" string. Each response carries a "total" count and items under the keys
 * "Object1" to "ObjectN", numbered from one. Each parser walks those keys in order, builds one
 * entity per item and appends it to an ArrayList<Object>. Most parsers then append the type string
 * as the last element, so callers read items from the front and the type from the end; the paged
 * parser also puts the page count just before the type. Image and media URLs are built by joining
 * file-name fields from the item to fixed base paths.
 */
package sellara.fox.ieuniversity.model.biz;

import sellara.fox.ieuniversity.util.Const;
import sellara.fox.ieuniversity.util.NormalUtil;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import net.ralnerex.entity.CollectCourseEntity;
import net.ralnerex.entity.Course;
import net.ralnerex.entity.CourseTypeEntity;
import net.ralnerex.entity.MediaEntity;
import net.ralnerex.entity.PageLinkCourse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields; each call builds its own JSONObject and result list from the string it is given,
 * so calls do not affect one another.
 */
public class CourseJsonParse{
	
	/**
	 * json解析
	 * @param json
	 * @throws Exception 
	 */
	public ArrayList<Object> parse(String json) throws Exception {	
		// Stays null when the type matches no branch, so an unknown type returns null;
		// findCollectCourse has no branch here and must be parsed through parseCollectCourse
		// directly.
		ArrayList<Object> list = null;
		// The string is parsed here only to read "type", and the chosen branch parses the raw
		// string again; getString throws JSONException when "type" is absent.
		JSONObject jsons = new JSONObject(json);
		String method = jsons.getString("type");
		// These three request names share one item layout, so they share one parser.
		if(method.equals("findNewCourseList")||method.equals("findCourseList") ||method.equals("findCourseByName")) {
			list = parseCourseList(json);
		} else if(method.equals("findForeFatherList")) {
			// findForeFatherList and findNextFilter both go to parseCourseType, which returns null
			// rather than a list when total is zero or less.
			list = parseCourseType(json);
		} else if(method.equals("findVideoList")) {
			list = parseMediaList(json);
		} else if(method.equals("findNextFilter")){
			list = parseCourseType(json);
		} else if(method.equals("findCourseListForPage")){
			// Unlike the plain course list, this result carries a page count before the trailing
			// type.
			list = parseCourseListForPage(json);
		} else if(method.equals("findFilterList")) {
			list = parseFilterList(json);
		} else if(method.equals("findPagerLink")){
			list = parsePageLink(json);
		}
		// May be null, either from an unmatched type or from parseCourseType finding no items.
		return list;
	} 
	

	/**
	 * json方法:findNewCourseList、findCourseList、findCourseByName
	 * @param json
	 * @return 解析后的课程列表，其中0至size个是课程列表(Course)，最后一个是type（String)
	 * @throws IOException 
	 * @throws JSONException 
	 * @throws SQLException 
	 */
	private ArrayList<Object> parseCourseList(String json) throws JSONException, IOException, SQLException {
		ArrayList<Object> lists = new ArrayList<Object>(); 
		JSONObject jsons = new JSONObject(json);
		String type = jsons.getString("type");
		// "total" alone decides how many items are read; for total 2 the loop fetches Object1 and
		// Object2, and if any of those keys is missing getJSONObject throws and the whole parse
		// fails.
		int JsonsCount = jsons.getInt("total");
		JSONObject object;
		for(int i = 0 ; i< JsonsCount; i++) {
			object = jsons.getJSONObject("Object"+ (i+1));
			Course course = new Course();
			
			//课程ID
			int Course_Id = object.getInt("COURSE_ID");
			course.setCourse_Id(Course_Id);

			//课程名称
			String Course_Name = object.getString("COURSE_NAME");
			course.setCourse_Name(Course_Name);
			
			// 课程大图、小图
			String file_name_head = "http://learning.example/Photos/Course/"+ object.getString("FILE_NAME");
			// file_name_head is the course photo base path plus FILE_NAME; for FILE_NAME "c12" the
			// large image ends in "c12_B.jpg" and the small one in "c12_S.jpg".
			String Course_ImageURL_B = file_name_head + "_B.jpg";		
			String Course_ImageURL_S = file_name_head + "_S.jpg";		
			
			course.setCourse_ImageURL_B(Course_ImageURL_B);
			course.setCourse_ImageURL_S(Course_ImageURL_S);
			
			
			// 课程短描述
			if (!object.isNull("SHORT_DESCRIPT")) {
				// isNull is true both for an absent key and for JSON null, so optional fields like
				// this one leave the setter uncalled instead of failing the parse.
				String Short_Descript = object.getString("SHORT_DESCRIPT");
				course.setShort_Descript(Short_Descript);
			}
			
			// 课程长描述
			if (!object.isNull("LONG_DESCRIPT")) {
				String Long_Descript = object.getString("LONG_DESCRIPT");
				course.setLong_Descript(Long_Descript);
			}
			
			// 课程图片
			if (!object.isNull("IMG_FILE_NAME")) {
				// The link image uses a different base path from the course photos above.
				String PageLink_imageURL = "http://learning.example/Photos/Link/"+ object.getString("IMG_FILE_NAME");
				course.setPageLink_imageURL(PageLink_imageURL);
			}
			
			// Type1Name
			String Type1_Name = object.getString("TYPE1_NAME") ;
			// TYPE1_NAME to TYPE3_NAME are read without an isNull check, so an item missing any of
			// them makes getString throw and aborts the whole list.
			course.setType1_Name(Type1_Name);
					
			// Type2Name
			String Type2_Name = object.getString("TYPE2_NAME") ;
			course.setType2_Name(Type2_Name);
			
			// Type3Name
			String Type3_Name = object.getString("TYPE3_NAME") ;
			course.setType3_Name(Type3_Name);
			
			// type4Name
			if (!object.isNull("TYPE4_NAME")) {
				String Type4_Name = object.getString("TYPE4_NAME") ;
				course.setType4_Name(Type4_Name);
			}
			
			// 课程类型5 
			if (!object.isNull("TYPE5_NAME")) {
				String Type5_Name = object.getString("TYPE5_NAME") ;
				course.setType5_Name(Type5_Name);
			}

			// 课程类型6 
			if (!object.isNull("TYPE6_NAME")) {
				String Type6_Name = object.getString("TYPE6_NAME") ;
				// The three attribute names are read only when TYPE6_NAME is present, and then all
				// three are required; without TYPE6_NAME they stay unset.
				course.setType6_Name(Type6_Name);
				
				String Attr1_Name = object.getString("ATTR1_NAME") ;
				course.setAttr1_Name(Attr1_Name);
				String Attr2_Name = object.getString("ATTR2_NAME") ;
				course.setAttr2_Name(Attr2_Name);
				String Attr3_Name = object.getString("ATTR3_NAME") ;
				course.setAttr3_Name(Attr3_Name);			
			}

			// 播放语言
			if (!object.isNull("PLAY_LAN")) {
				String Play_Language = object.getString("PLAY_LAN") ;
				course.setPlay_Language(Play_Language);
			}
			
			// 推荐等级
			int Star_User_value = object.getInt("STAR_USER_VALUE") ;	
			course.setStar_User_value(Star_User_value);
			
			// 课程格式(视频、录音 。。。)
			String Media_Format =   object.getString("MEDIA_FORMAT") ;
			course.setMedia_Format(Media_Format);
		
			// 课程发布日期
			String	Publish_Date = NormalUtil.getPublishDate(object.getString("PUBLISH_DATE"));
			// The raw PUBLISH_DATE text goes through NormalUtil.getPublishDate, and only the
			// string it returns is stored on the course.
			course.setPublish_Date(Publish_Date);
			
			// 课程访问量
			 String Click_Counts = object.getString("HIT_COUNT") ;
			 // Hit count, credit value and teaching hours are kept as strings, exactly as
			 // getString returns them.
			 course.setClick_Counts(Click_Counts);
			 
			 // 课程学分
			 String Credut_Value = object.getString("CREDIT_VALUE") ;
			 course.setCredut_Value(Credut_Value);
			 
			 //课程持续时间
			 String Teach_Hour = object.getString("TEACH_HOUR") ;
			 course.setTeach_Hour(Teach_Hour);
			 
			 //课程适合范围
			 String Suit_Object_Range = object.getString("SUIT_OBJECT_RANGE");
			 course.setSuit_Object_Range(Suit_Object_Range);
			 
			 //老师类型
			 String Teacher_Type = object.getString("TEACHER_TYPE");
			 course.setTeacher_Type(Teacher_Type);
			 
			//老师名字
			 String Teacher_Name = object.getString("TEACHER_NAME");
			 course.setTeacher_Name(Teacher_Name);
			 
			 //是否需要购买
			 int Gold_Count = object.getInt("GOLD_COUNT");
			 course.setGold_Count(Gold_Count);
			 // Any nonzero GOLD_COUNT, negative included, calls setIs_Buy(true); a zero leaves
			 // setIs_Buy uncalled, so the flag keeps whatever value Course starts with.
			 if(Gold_Count != 0) {
				 course.setIs_Buy(true);
			 }
			 lists.add(course);
		}
		
		// The type is appended after the loop, so a total of 0 yields a list holding only the type
		// string.
		lists.add(type); 
		return lists; 
	}
	
	
	
	
	
	/**
	 * Reads a two-level structure: each outer ObjectN has its own total and its own
	 * Object1..ObjectM children, and the value each child holds under Const.KEY_JSON_TYPENAME
	 * becomes one title string.
	 */
	public ArrayList<Object> parseFilterList(String json) throws Exception {
		ArrayList<Object> lists = new ArrayList<Object>();
		JSONObject jsons = new JSONObject(json);
		String type = jsons.getString("type");
		int jsonCount = jsons.getInt("total"), jsonCountChild;
		JSONObject object, objectChild;
		
		for(int i = 0 ; i < jsonCount; i++ ) {
			object = jsons.getJSONObject("Object"+(i+1));
			// 获取子json的num
			jsonCountChild = object.getInt("total");
			// 用来存储筛选列表的标题
			ArrayList<String> list = new ArrayList<String>();
			
			// Child keys restart at Object1 inside each outer object, independent of the outer
			// index.
			for(int j = 0; j < jsonCountChild; j++ ) {
				objectChild = object.getJSONObject("Object"+(j+1));
				list.add(objectChild.getString(Const.KEY_JSON_TYPENAME));
			}
			lists.add(list);
			// The type is appended after every inner list rather than once at the end, so the
			// result alternates list, type; an outer total of 2 gives four elements, and a total
			// of 0 gives an empty list with no type.
			lists.add(type);
		}
		return lists;
	}
	

	
	/**
	 * Builds PageLinkCourse items with the same field handling as parseCourseList, and adds each
	 * item's optional video URLs.
	 */
	public ArrayList<Object> parsePageLink(String json) throws Exception {
		ArrayList<Object> lists = new ArrayList<Object>(); 
		JSONObject jsons = new JSONObject(json);
		String type = jsons.getString("type");
		int JsonsCount = jsons.getInt("total");
		JSONObject object;
		JSONObject objectMedias ;
		int mediaCount ;
		for(int i = 0 ; i< JsonsCount; i++) {
			object = jsons.getJSONObject("Object"+ (i+1));
			PageLinkCourse course = new PageLinkCourse();
			//课程ID
			int Course_Id = object.getInt("COURSE_ID");
			course.setCourse_Id(Course_Id);

			//课程名称
			String Course_Name = object.getString("COURSE_NAME");
			course.setCourse_Name(Course_Name);
			
			// 课程大图、小图
			String file_name_head = "http://learning.example/Photos/Course/"+ object.getString("FILE_NAME");
			String Course_ImageURL_B = file_name_head + "_B.jpg";		
			String Course_ImageURL_S = file_name_head + "_S.jpg";
			course.setCourse_ImageURL_B(Course_ImageURL_B);
			course.setCourse_ImageURL_S(Course_ImageURL_S);
			
			// 课程短描述
			if (!object.isNull("SHORT_DESCRIPT")) {
				String Short_Descript = object.getString("SHORT_DESCRIPT");
				course.setShort_Descript(Short_Descript);
			}
			
			// 课程长描述
			if (!object.isNull("LONG_DESCRIPT")) {
				String Long_Descript = object.getString("LONG_DESCRIPT");
				course.setLong_Descript(Long_Descript);
			}
			
			// 课程图片
			if (!object.isNull("IMG_FILE_NAME")) {
				String PageLink_imageURL = "http://learning.example/Photos/Link/"+ object.getString("IMG_FILE_NAME");
				course.setPageLink_imageURL(PageLink_imageURL);
			}
			
			// Type1Name
			String Type1_Name = object.getString("TYPE1_NAME") ;
			course.setType1_Name(Type1_Name);
			
			// Type2Name
			String Type2_Name = object.getString("TYPE2_NAME") ;
			course.setType2_Name(Type2_Name);
			
			// Type3Name
			String Type3_Name = object.getString("TYPE3_NAME") ;
			course.setType3_Name(Type3_Name);
			
			// type4Name
			if (!object.isNull("TYPE4_NAME")) {
				String Type4_Name = object.getString("TYPE4_NAME") ;
				course.setType4_Name(Type4_Name);
			}
			
			// 课程类型5 
			if (!object.isNull("TYPE5_NAME")) {
				String Type5_Name = object.getString("TYPE5_NAME") ;
				course.setType5_Name(Type5_Name);
			}

			// 课程类型6 
			if (!object.isNull("TYPE6_NAME")) {
				String Type6_Name = object.getString("TYPE6_NAME") ;
				course.setType6_Name(Type6_Name);
				
				String Attr1_Name = object.getString("ATTR1_NAME") ;
				course.setAttr1_Name(Attr1_Name);
				String Attr2_Name = object.getString("ATTR2_NAME") ;
				course.setAttr2_Name(Attr2_Name);
				String Attr3_Name = object.getString("ATTR3_NAME") ;
				course.setAttr3_Name(Attr3_Name);			
			}

			// 播放语言
			if (!object.isNull("PLAY_LAN")) {
				String Play_Language = object.getString("PLAY_LAN") ;
				course.setPlay_Language(Play_Language);
			}
			
			// 推荐等级
			int Star_User_value = object.getInt("STAR_USER_VALUE") ;	
			course.setStar_User_value(Star_User_value);
			
			// 课程格式(视频、录音 。。。)
			String Media_Format =   object.getString("MEDIA_FORMAT") ;
			course.setMedia_Format(Media_Format);
		
			// 课程发布日期
			String	Publish_Date = NormalUtil.getPublishDate(object.getString("PUBLISH_DATE"));
			course.setPublish_Date(Publish_Date);
			
			// 课程访问量
			 String Click_Counts = object.getString("HIT_COUNT") ;
			 course.setClick_Counts(Click_Counts);
			 
			 // 课程学分
			 String Credut_Value = object.getString("CREDIT_VALUE") ;
			 course.setCredut_Value(Credut_Value);
			 
			 //课程持续时间
			 String Teach_Hour = object.getString("TEACH_HOUR") ;
			 course.setTeach_Hour(Teach_Hour);
			 
			 //课程适合范围
			 String Suit_Object_Range = object.getString("SUIT_OBJECT_RANGE");
			 course.setSuit_Object_Range(Suit_Object_Range);
			 
			 //老师类型
			 String Teacher_Type = object.getString("TEACHER_TYPE");
			 course.setTeacher_Type(Teacher_Type);
			 
			//老师名字
			 String Teacher_Name = object.getString("TEACHER_NAME");
			 course.setTeacher_Name(Teacher_Name);
			 
			 //是否需要购买
			 int Gold_Count = object.getInt("GOLD_COUNT");
			 course.setGold_Count(Gold_Count);
			 if(Gold_Count != 0) {
				 course.setIs_Buy(true);
			 } 
			 
			 //取得公开课对应的视频URL
			if (!object.isNull("Media")) {
				objectMedias = object.getJSONObject("Media");
				// 获取里面的里面的json的num数
				mediaCount = objectMedias.getInt("total");
				// The array is sized exactly to the media total, so a total of 0 sets an empty
				// array rather than leaving it unset.
				String[] mediasURL = new String[mediaCount];
				for (int j = 0; j < mediaCount; j++) {
					JSONObject objectMedia = objectMedias
							.getJSONObject("Object" + (j + 1));
					// For MONTH_PATH "p1" and FILE_NAME "f1" this yields the video base followed
					// by "p1/f1.mp4"; index j of the array matches entry Object(j+1).
					StringBuilder sb = new StringBuilder(
							"http://learning.example:8134/");
					sb.append(objectMedia.getString("MONTH_PATH"))
							.append("/").append(
									objectMedia
											.getString("FILE_NAME")).append(
									".mp4");
					mediasURL[j] = sb.toString();
				}
				course.setMediaArray(mediasURL);
				
			}
			 lists.add(course);
		}
		
		// As in parseCourseList, the type is the final element after all PageLinkCourse items.
		lists.add(type); 
		return lists; 
	}
	
	
	/**
	 * json方法:findCourseListForPage
	 * @param json
	 * @return 解析后的课程列表和页数，其中0至size个是课程列表(Course)，之后是页数（int)，最后一个是type（String)
	 * @throws Exception 
	 */
	public ArrayList<Object> parseCourseListForPage(String json) throws Exception {
		ArrayList<Object> lists = new ArrayList<Object>(); 
		JSONObject jsons = new JSONObject(json);
		String type = jsons.getString("type");
		// TOTALPAGE is required and is read before any item, so a response without it fails before
		// any course is parsed.
		int page=jsons.getInt("TOTALPAGE");
		int JsonsCount = jsons.getInt("total");
		JSONObject object;
		for(int i = 0 ; i< JsonsCount; i++) {
			object = jsons.getJSONObject("Object"+ (i+1));
			// Field handling from here to the add call matches parseCourseList, so a change to one
			// item layout needs the same change in both.
			Course course = new Course();
			
			//课程ID
			int Course_Id = object.getInt("COURSE_ID");
			course.setCourse_Id(Course_Id);

			//课程名称
			String Course_Name = object.getString("COURSE_NAME");
			course.setCourse_Name(Course_Name);
			
			// 课程大图、小图
			String file_name_head = "http://learning.example/Photos/Course/"+ object.getString("FILE_NAME");
			String Course_ImageURL_B = file_name_head + "_B.jpg";		
			String Course_ImageURL_S = file_name_head + "_S.jpg";
			course.setCourse_ImageURL_B(Course_ImageURL_B);
			course.setCourse_ImageURL_S(Course_ImageURL_S);
			
			
			// 课程短描述
			if (!object.isNull("SHORT_DESCRIPT")) {
				String Short_Descript = object.getString("SHORT_DESCRIPT");
				course.setShort_Descript(Short_Descript);
			}
			
			// 课程长描述
			if (!object.isNull("LONG_DESCRIPT")) {
				String Long_Descript = object.getString("LONG_DESCRIPT");
				course.setLong_Descript(Long_Descript);
			}
			
			// 课程图片
			if (!object.isNull("IMG_FILE_NAME")) {
				String PageLink_imageURL = "http://learning.example/Photos/Link/"+ object.getString("IMG_FILE_NAME");
				course.setPageLink_imageURL(PageLink_imageURL);
			}
			
			// Type1Name
			String Type1_Name = object.getString("TYPE1_NAME") ;
			course.setType1_Name(Type1_Name);
			
			// Type2Name
			String Type2_Name = object.getString("TYPE2_NAME") ;
			course.setType2_Name(Type2_Name);
			
			// Type3Name
			String Type3_Name = object.getString("TYPE3_NAME") ;
			course.setType3_Name(Type3_Name);
			
			// type4Name
			if (!object.isNull("TYPE4_NAME")) {
				String Type4_Name = object.getString("TYPE4_NAME") ;
				course.setType4_Name(Type4_Name);
			}
			
			// 课程类型5 
			if (!object.isNull("TYPE5_NAME")) {
				String Type5_Name = object.getString("TYPE5_NAME") ;
				course.setType5_Name(Type5_Name);
			}

			// 课程类型6 
			if (!object.isNull("TYPE6_NAME")) {
				String Type6_Name = object.getString("TYPE6_NAME") ;
				course.setType6_Name(Type6_Name);
				
				String Attr1_Name = object.getString("ATTR1_NAME") ;
				course.setAttr1_Name(Attr1_Name);
				String Attr2_Name = object.getString("ATTR2_NAME") ;
				course.setAttr2_Name(Attr2_Name);
				String Attr3_Name = object.getString("ATTR3_NAME") ;
				course.setAttr3_Name(Attr3_Name);			
			}

			// 播放语言
			if (!object.isNull("PLAY_LAN")) {
				String Play_Language = object.getString("PLAY_LAN") ;
				course.setPlay_Language(Play_Language);
			}
			
			// 推荐等级
			int Star_User_value = object.getInt("STAR_USER_VALUE") ;	
			course.setStar_User_value(Star_User_value);
			
			// 课程格式(视频、录音 。。。)
			String Media_Format =   object.getString("MEDIA_FORMAT") ;
			course.setMedia_Format(Media_Format);
		
			// 课程发布日期
			String	Publish_Date = NormalUtil.getPublishDate(object.getString("PUBLISH_DATE"));
			course.setPublish_Date(Publish_Date);
			
			// 课程访问量
			 String Click_Counts = object.getString("HIT_COUNT") ;
			 course.setClick_Counts(Click_Counts);
			 
			 // 课程学分
			 String Credut_Value = object.getString("CREDIT_VALUE") ;
			 course.setCredut_Value(Credut_Value);
			 
			 //课程持续时间
			 String Teach_Hour = object.getString("TEACH_HOUR") ;
			 course.setTeach_Hour(Teach_Hour);
			 
			 //课程适合范围
			 String Suit_Object_Range = object.getString("SUIT_OBJECT_RANGE");
			 course.setSuit_Object_Range(Suit_Object_Range);
			 
			 //老师类型
			 String Teacher_Type = object.getString("TEACHER_TYPE");
			 course.setTeacher_Type(Teacher_Type);
			 
			//老师名字
			 String Teacher_Name = object.getString("TEACHER_NAME");
			 course.setTeacher_Name(Teacher_Name);
			 
			 //是否需要购买
			 int Gold_Count = object.getInt("GOLD_COUNT");
			 course.setGold_Count(Gold_Count);
			 if(Gold_Count != 0) {
				 course.setIs_Buy(true);
			 }
			 lists.add(course);
		}
		// The page count is autoboxed to Integer and sits just before the type; with 3 courses,
		// indices 0 to 2 hold courses, 3 the page count and 4 the type.
		lists.add(page);
		lists.add(type); 
		return lists; 
	}


	/**
	 * json方法:findVideoList;
	 * @param json
	 * @return 解析后的Media列表，其中0至size个是Media列表，最后一个是type（String)
	 * @throws Exception 
	 */
	public ArrayList<Object> parseMediaList(String json) throws Exception {
		ArrayList<Object> lists = new ArrayList<Object>(); 
		JSONObject jsons = new JSONObject(json);
		String type = jsons.getString("type");
		int jsonsCount = jsons.getInt("total");
		JSONObject object;
		for(int i =0 ; i< jsonsCount; i++) {
			object = jsons.getJSONObject("Object"+(i+1));
			MediaEntity mediaEntity = new MediaEntity();
			// MediaID
			int Media_Id = object.getInt("MEDIA_ID");
			mediaEntity.setMedia_Id(Media_Id);
			
			//CourseId
			int Course_Id = object.getInt("COURSE_ID");
			mediaEntity.setCourse_Id(Course_Id);
			//MediaName
			String Media_Name = object.getString("MEDIA_NAME");
			mediaEntity.setMedia_Name(Media_Name);
			// MonthPath
			String Month_Path = object.getString("MONTH_PATH");
			mediaEntity.setMonth_Path(Month_Path);
			//FileName
			String File_Name = object.getString("FILE_NAME");
			mediaEntity.setFile_Name(File_Name);
			
			// 有扩展名的media的URL
			if (!object.isNull("SOURCE_EXTENSION")) {
				// The stored extension gets a leading dot, and the checks below compare
				// case-sensitively: "pdf" becomes ".pdf" and uses the document path, while "PDF"
				// falls to the .mp4 branch.
				String Source_Extension = "."+object.getString("SOURCE_EXTENSION");
				mediaEntity.setSource_Extension(Source_Extension);
				if(Source_Extension.equals(".pdf")) {
					//pdf media Url
					String Media_Url = "http://learning.example/Document/" + Month_Path+ "/"+ File_Name + Source_Extension;
					mediaEntity.setMedia_Url(Media_Url);
				} else if(Source_Extension.equals(".swf")) {
					//swf media Url
					String Media_Url = "http://learning.example/Document/" + Month_Path+ "/"+ File_Name + Source_Extension;
					mediaEntity.setMedia_Url(Media_Url);
				} else {
					// media Url
					String Media_Url = "http://learning.example:8134/" + Month_Path+ "/"+ File_Name + ".mp4";
					mediaEntity.setMedia_Url(Media_Url);
				}
			} else {
				// 无扩展名的media的URL
				String Media_Url = "http://learning.example/Screen/" + Month_Path+ "/"+ File_Name ;
				mediaEntity.setMedia_Url(Media_Url);
			}
			// The thumbnail depends only on FILE_NAME, so every branch above produces the same
			// photo URL form.
			String Image_Url =  "http://learning.example/Photos/Media/" + File_Name + "_S.jpg";
			mediaEntity.setMediaPhotoUrl(Image_Url);	
			lists.add(mediaEntity);
		}
		lists.add(type);
		return lists; 
	}
	
	
	
	/**
	 * json方法:findCollectCourse
	 * @param json
	 * @return 解析后的收藏课程列表，其中0至size个是收藏课程(CollectCourseEntity)，最后一个是type（String)
	 */
	public ArrayList<Object> parseCollectCourse(String json) throws Exception {
		ArrayList<Object> lists = null; 
		JSONObject jsons = new JSONObject(json);
		String type = jsons.getString("type");
		int jsonsCount = jsons.getInt("total");
		JSONObject object;
		// Errors raised inside the loop are caught and printed, so a bad item ends the loop early
		// and the items read before it plus the type are still returned; errors reading "type" or
		// "total" above this block still propagate.
		try {
			// Created before any call that can throw, so it is never null when the type is
			// appended after the catch.
			lists = new ArrayList<Object>();
			for(int i = 0; i < jsonsCount; i++) {
				object = jsons.getJSONObject("Object"+(i+1));
				
				CollectCourseEntity collectCourseEntity = new CollectCourseEntity();
				// MyID
				int My_Id = object.getInt(Const.KEY_JSON_COLLECT_MY_ID);
				collectCourseEntity.setMy_Id(My_Id);
				
				// 雇员ID
				int Emoloyee_Id = object.getInt(Const.KEY_JSON_COLLECT_EMPLOYEE_ID);
				collectCourseEntity.setEmoloyee_Id(Emoloyee_Id);
				
				// 课程ID
				int Course_Id = object.getInt(Const.KEY_JSON_COLLECT_COURSE_ID);
				collectCourseEntity.setCourse_Id(Course_Id);
				
				// 课程名称
				String Course_Name = object.getString(Const.KEY_JSON_COLLECT_COURSE_NAME);
				collectCourseEntity.setCourse_Name(Course_Name);
				
				// 类型名称
				String Type_Name = object.getString(Const.KEY_JSON_COLLECT_TYPE_NAME);
				collectCourseEntity.setType_Name(Type_Name);

				// 收集日期
				String Add_Date = object.getString(Const.KEY_JSON_COLLECT_ADD_DATE);
				collectCourseEntity.setAdd_Date(Add_Date);
				
				// is auto
				boolean Is_Auto = "Y".equals(object.getString(Const.KEY_JSON_COLLECT_IS_AUTO));
				collectCourseEntity.setIs_Auto(Is_Auto);
				
				// is Active
				boolean Is_Active = "Y".equals(object.getString(Const.KEY_JSON_COLLECT_IS_ACTIVE));
				collectCourseEntity.setIs_Active(Is_Active);

				// is delete
				boolean Is_Delete = "Y".equals(object.getString(Const.KEY_JSON_COLLECT_IS_DELETE));
				collectCourseEntity.setIs_Delete(Is_Delete);

				lists.add(collectCourseEntity);
			} 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		lists.add(type);
		return lists; 
	}

	
	/**
	 * json方法:findForeFatherList、findNextFilter
	 * @param json
	 * @return 解析后的当前课程分类所有所在的所有目录的集合
	 * @throws Exception 
	 */
	public ArrayList<Object> parseCourseType(String json) throws Exception {
		ArrayList<Object> lists = null; 
		JSONObject jsons = new JSONObject(json);
		String type = jsons.getString("type");
		int JsonsCount = jsons.getInt("total");
		JSONObject object;
		// The list is allocated only for a positive total; for zero or a negative total the loop
		// never runs, so lists is never dereferenced while null.
		if(JsonsCount != 0 ) {
			lists = new ArrayList<Object>(); 
		} 
		for(int i = 0 ; i< JsonsCount; i++) {
			object = jsons.getJSONObject("Object"+ (i+1));
			CourseTypeEntity courseType = new CourseTypeEntity();
			int Course_Type_Id = object.getInt("TYPE_ID");
			courseType.setCourseType_Id(Course_Type_Id);
			
			String Course_Type_Name = object.getString("TYPE_NAME");
			courseType.setCourseType_Name(Course_Type_Name);
			
			int Level_Id = object.getInt("LEVEL_ID");
			courseType.setLevel_Id(Level_Id);
			
			lists.add(courseType);
		}
		// 没有分类时返回null
		if (lists != null) {
			lists.add(type);
		}
		return lists; 
	}
	
	private String[] getArrayString(){

        return null; 
    }
}
