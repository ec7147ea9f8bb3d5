/*
 * Feeds CourseJsonParse JSON written with single quotes and checks the list it returns. The list
 * holds the parsed entities in order, then any extra value such as the total page, and always ends
 * with the request's type string. An empty result comes back as null. The last two tests check how
 * SocketRequest splits a request URL and query string, and check NormalUtil's course filter
 * strings and its last-page test.
 */
package sellara.fox.ieuniversity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import net.ralnerex.entity.Course;
import net.ralnerex.entity.CourseTypeEntity;
import net.ralnerex.entity.MediaEntity;
import net.ralnerex.entity.PageLinkCourse;
import net.ralnerex.entity.SocketRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sellara.fox.ieuniversity.model.biz.CourseJsonParse;
import sellara.fox.ieuniversity.util.NormalUtil;

/** The course server's JSON as the station reads it, and the request parameters it sends. */
@RunWith(RobolectricTestRunner.class)
public class CourseJsonParseTest {
	/**
	 * Format arguments in order: the course id, the name, the number after 'c' in FILE_NAME, and
	 * the gold count. So String.format(COURSE, 5, "A", 5, 0) is course 5 with FILE_NAME c5 and no
	 * gold. The final brace is cut off in bannerCoursesCarryTheirVideos to nest a Media object.
	 */
	static final String COURSE = "{'COURSE_ID':%d,'COURSE_NAME':'%s','FILE_NAME':'c%d','TYPE1_NAME':'技能','TYPE2_NAME':'SMT',"
			+ "'TYPE3_NAME':'其他','STAR_USER_VALUE':3,'MEDIA_FORMAT':'视频','PUBLISH_DATE':'2014-05-06 10:00:00',"
			+ "'HIT_COUNT':'7','CREDIT_VALUE':'1','TEACH_HOUR':'2','SUIT_OBJECT_RANGE':'all','TEACHER_TYPE':'t',"
			+ "'TEACHER_NAME':'n','GOLD_COUNT':%d}";

	/**
	 * Makes a new parser for each call, so no state carries from one JSON string to the next.
	 */
	static ArrayList<Object> parse(String json) throws Exception {
		return new CourseJsonParse().parse(json);
	}

	@Test
	public void courseListEndsWithItsType() throws Exception {
		for (String type : new String[] { "findNewCourseList", "findCourseList", "findCourseByName" }) {
			// All three list types share one shape: two courses and then the type, three elements
			// in all. The second course, with a gold count of 3, is expected to read as bought.
			ArrayList<Object> list = parse("{'type':'" + type + "','total':2,'Object1':" + String.format(COURSE, 5, "A", 5, 0)
					+ ",'Object2':" + String.format(COURSE, 6, "B", 6, 3) + "}");
			assertEquals(3, list.size());
			Course first = (Course) list.get(0);
			assertEquals(5, first.getCourse_Id());
			// The small image URL is built from FILE_NAME c5 with _S.jpg appended under the course
			// photo path.
			assertEquals("http://learning.example/Photos/Course/c5_S.jpg", first.getCourse_ImageURL_S());
			assertTrue(((Course) list.get(1)).isIs_Buy());
			assertEquals(type, list.get(2));
		}
	}

	@Test
	public void pageOfCoursesCarriesTheTotalPageBeforeTheType() throws Exception {
		ArrayList<Object> list = parse("{'type':'findCourseListForPage','TOTALPAGE':4,'total':1,'Object1':"
				+ String.format(COURSE, 9, "C", 9, 0) + "}");
		assertEquals(3, list.size());
		assertEquals("C", ((Course) list.get(0)).getCourse_Name());
		// TOTALPAGE 4 sits between the courses and the type, and this assertion holds only if it
		// is stored as an Integer.
		assertEquals(4, list.get(1));
		assertEquals("findCourseListForPage", list.get(2));
	}

	@Test
	public void mediaUrlDependsOnItsExtension() throws Exception {
		ArrayList<Object> list = parse("{'type':'findVideoList','total':3,"
				+ "'Object1':{'MEDIA_ID':1,'COURSE_ID':5,'MEDIA_NAME':'a','MONTH_PATH':'201405','FILE_NAME':'f1','SOURCE_EXTENSION':'pdf'},"
				+ "'Object2':{'MEDIA_ID':2,'COURSE_ID':5,'MEDIA_NAME':'b','MONTH_PATH':'201405','FILE_NAME':'f2','SOURCE_EXTENSION':'wmv'},"
				+ "'Object3':{'MEDIA_ID':3,'COURSE_ID':5,'MEDIA_NAME':'c','MONTH_PATH':'201405','FILE_NAME':'f3'}}");
		// SOURCE_EXTENSION picks the URL, each built from MONTH_PATH and FILE_NAME. A pdf keeps
		// its extension under the document path, wmv becomes .mp4 on port 8134, and no extension
		// gives the screen path with the bare file name.
		assertEquals("http://learning.example/Document/201405/f1.pdf", ((MediaEntity) list.get(0)).getMedia_Url());
		assertEquals("http://learning.example:8134/201405/f2.mp4", ((MediaEntity) list.get(1)).getMedia_Url());
		assertEquals("http://learning.example/Screen/201405/f3", ((MediaEntity) list.get(2)).getMedia_Url());
		assertEquals("findVideoList", list.get(3));
	}

	@Test
	public void courseTypesAndAnEmptyTree() throws Exception {
		ArrayList<Object> list = parse("{'type':'findForeFatherList','total':1,'Object1':{'TYPE_ID':1,'TYPE_NAME':'技能','LEVEL_ID':1}}");
		assertEquals("技能", ((CourseTypeEntity) list.get(0)).getCourseType_Name());
		assertEquals("findForeFatherList", list.get(1));
		// A total of 0 gives null, for a known type and an unknown one alike.
		assertNull(parse("{'type':'findNextFilter','total':0}"));
		assertNull(parse("{'type':'unknown','total':0}"));
	}

	@Test
	public void bannerCoursesCarryTheirVideos() throws Exception {
		String course = String.format(COURSE, 5, "A", 5, 0);
		// Cutting the last brace leaves the course object open, so Media nests inside it. The four
		// closing braces then end the media object, Media, the course and the outer object.
		ArrayList<Object> list = parse("{'type':'findPagerLink','total':1,'Object1':" + course.substring(0, course.length() - 1)
				+ ",'Media':{'total':1,'Object1':{'MONTH_PATH':'201405','FILE_NAME':'v'}}}}");
		assertArrayEquals(new String[] { "http://learning.example:8134/201405/v.mp4" },
				((PageLinkCourse) list.get(0)).getMediaArray());
		assertEquals("findPagerLink", list.get(1));
	}

	@Test
	public void requestParameters() {
		SocketRequest request = new SocketRequest();
		request.setRequestURL("/courseAction/findCourseListForPage");
		request.setRequestString("TYPE1_NAME=技能&TYPE2_NAME=a=b&PAGE");
		// The URL splits at its last slash into path and method. The query splits at each
		// ampersand, and each pair at its first equals sign, so TYPE2_NAME keeps a=b. PAGE, which
		// has no sign, maps to the empty string.
		assertEquals("findCourseListForPage", request.getMethod());
		assertEquals("/courseAction", request.getPath());
		assertEquals("技能", request.getParameter("TYPE1_NAME"));
		assertEquals("a=b", request.getParameter("TYPE2_NAME"));
		assertEquals("", request.getParameter("PAGE"));
		assertEquals(3, request.getSize());
	}

	@Test
	public void filterRequestStringsAndTheLastPage() {
		// An array fills TYPE1_NAME to TYPE3_NAME in order, joined by ampersands; a single string
		// fills TYPE1_NAME only.
		assertEquals("TYPE1_NAME=技能&TYPE2_NAME=全部&TYPE3_NAME=SMT",
				NormalUtil.createRequestCourseListFilter(new String[] { "技能", "全部", "SMT" }));
		assertEquals("TYPE1_NAME=认证", NormalUtil.createRequestCourseListFilter("认证"));
		assertFalse(NormalUtil.getIsLastPage(1, 1));
		assertTrue(NormalUtil.getIsLastPage(1, 2));
	}
}
