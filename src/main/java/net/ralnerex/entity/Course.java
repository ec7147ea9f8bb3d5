/*
 * Describes one course as a serializable bean with many fields. These cover names, cover and page
 * image URLs, up to six type names and three attribute names, format, credit, hours, audience,
 * teacher details, gold count, user rating, short and long descriptions, publish date, click
 * count, spoken language and a bought flag. Most values are Strings, including credit, hours and
 * clicks, so nothing here checks numbers. getCourseKey builds a text key from the id alone, and
 * PageLinkCourse extends this class with a media array.
 */
package net.ralnerex.entity;

import java.io.Serializable;

/**
 * 课程
 * 
 */
public class Course implements Serializable{



	/**
	 * Java serialization compares this version number when it reads an instance back.
	 * PageLinkCourse declares its own value for the subclass.
	 */
	private static final long serialVersionUID = 1L;
	// 课程ID
	private int course_Id;
	// 课程名称
	private String course_Name;
	// 课程首页封面大图URL
	private String course_ImageURL_B;
	// 课程首页封面小图URL
	private String course_ImageURL_S;
	// 课程页首图URL
	private String PageLink_imageURL;
	// 课程类别名称
	private String type1_Name;
	/**
	 * The six type slots are independent fields with no ordering enforced here. Any slot that is
	 * never set stays null, and toString prints it as "null".
	 */
	private String type2_Name;
	private String type3_Name;
	private String type4_Name;
	private String type5_Name;
	private String type6_Name;
	// 课程属性名称
	private String attr1_Name;
	/**
	 * The second and third attribute names are stored the same way as the first, with no link
	 * between the three slots.
	 */
	private String attr2_Name;
	private String attr3_Name;

	// 课程格式
	private String media_Format;

	// 学分
	private String credit_Value;

	// 授课时长
	private String teach_Hour;
	// 课程适合人群
	private String suit_Object_Range;
	// 讲师类型
	private String teacher_Type;
	// 讲师名称
	private String teacher_Name;
	// 金币数量
	private int gold_Count;
	// 用户评分
	private int star_User_value;
	// 课程简介标题
	private String short_Descript;
	// 课程简介
	private String long_Descript;
	// 发布时间
	private String publish_Date;
	// 点击次数
	private String click_Counts;
	// 语音语言
	private String play_Language;
	// 是否已购买
	private boolean is_Buy;

	public int getCourse_Id() {
		return course_Id;
	}

	public void setCourse_Id(int course_Id) {
		this.course_Id = course_Id;
	}

	public String getCourse_Name() {
		return course_Name;
	}

	public void setCourse_Name(String course_Name) {
		this.course_Name = course_Name;
	}

	public String getCourse_ImageURL_B() {
		return course_ImageURL_B;
	}

	public void setCourse_ImageURL_B(String course_ImageURL_B) {
		this.course_ImageURL_B = course_ImageURL_B;
	}

	public String getCourse_ImageURL_S() {
		return course_ImageURL_S;
	}

	public void setCourse_ImageURL_S(String course_ImageURL_S) {
		this.course_ImageURL_S = course_ImageURL_S;
	}

	public String getType1_Name() {
		return type1_Name;
	}

	public void setType1_Name(String type1_Name) {
		this.type1_Name = type1_Name;
	}

	public String getType2_Name() {
		return type2_Name;
	}

	public void setType2_Name(String type2_Name) {
		this.type2_Name = type2_Name;
	}

	public String getType3_Name() {
		return type3_Name;
	}

	public void setType3_Name(String type3_Name) {
		this.type3_Name = type3_Name;
	}

	public String getType4_Name() {
		return type4_Name;
	}

	public void setType4_Name(String type4_Name) {
		this.type4_Name = type4_Name;
	}

	public String getType5_Name() {
		return type5_Name;
	}

	public void setType5_Name(String type5_Name) {
		this.type5_Name = type5_Name;
	}

	public String getType6_Name() {
		return type6_Name;
	}

	public void setType6_Name(String type6_Name) {
		this.type6_Name = type6_Name;
	}

	public String getAttr1_Name() {
		return attr1_Name;
	}

	public void setAttr1_Name(String attr1_Name) {
		this.attr1_Name = attr1_Name;
	}

	public String getAttr2_Name() {
		return attr2_Name;
	}

	public void setAttr2_Name(String attr2_Name) {
		this.attr2_Name = attr2_Name;
	}

	public String getAttr3_Name() {
		return attr3_Name;
	}

	public void setAttr3_Name(String attr3_Name) {
		this.attr3_Name = attr3_Name;
	}

	public String getMedia_Format() {
		return media_Format;
	}

	public void setMedia_Format(String media_Format) {
		this.media_Format = media_Format;
	}

	/**
	 * These accessor names use the spelling Credut while the field is credit_Value. Bean-style
	 * property lookup goes by the method names, so it sees credut_Value.
	 */
	public String getCredut_Value() {
		return credit_Value;
	}

	public void setCredut_Value(String credit_Value) {
		this.credit_Value = credit_Value;
	}

	/**
	 * Teaching hours are held as text, so a caller must parse them before doing any arithmetic.
	 */
	public String getTeach_Hour() {
		return teach_Hour;
	}

	public void setTeach_Hour(String teach_Hour) {
		this.teach_Hour = teach_Hour;
	}

	public String getSuit_Object_Range() {
		return suit_Object_Range;
	}

	public void setSuit_Object_Range(String suit_Object_Range) {
		this.suit_Object_Range = suit_Object_Range;
	}

	public String getTeacher_Type() {
		return teacher_Type;
	}

	public void setTeacher_Type(String teacher_Type) {
		this.teacher_Type = teacher_Type;
	}

	public String getTeacher_Name() {
		return teacher_Name;
	}

	public void setTeacher_Name(String teacher_Name) {
		this.teacher_Name = teacher_Name;
	}

	/**
	 * The gold count is an int with no range check, so zero or negative values are stored as
	 * given.
	 */
	public int getGold_Count() {
		return gold_Count;
	}

	public void setGold_Count(int gold_Count) {
		this.gold_Count = gold_Count;
	}

	public String getPublish_Date() {
		return publish_Date;
	}

	public void setPublish_Date(String publish_Date) {
		this.publish_Date = publish_Date;
	}

	/**
	 * The click count is a String, not a number, so sorting or adding clicks needs parsing first.
	 */
	public String getClick_Counts() {
		return click_Counts;
	}

	public void setClick_Counts(String click_Counts) {
		this.click_Counts = click_Counts;
	}

	/**
	 * A new instance reports false here until setIs_Buy(true) is called.
	 */
	public boolean isIs_Buy() {
		return is_Buy;
	}

	public void setIs_Buy(boolean is_Buy) {
		this.is_Buy = is_Buy;
	}

	public String getPageLink_imageURL() {
		return PageLink_imageURL;
	}

	/**
	 * The field name starts with a capital letter, so the parameter name differs from it and the
	 * assignment needs no this.
	 */
	public void setPageLink_imageURL(String pageLink_imageURL) {
		PageLink_imageURL = pageLink_imageURL;
	}

	public String getLong_Descript() {
		return long_Descript;
	}

	public void setLong_Descript(String long_Descript) {
		this.long_Descript = long_Descript;
	}

	public String getShort_Descript() {
		return short_Descript;
	}

	public void setShort_Descript(String short_Descript) {
		this.short_Descript = short_Descript;
	}

	/**
	 * Builds a key of the form course_Id=<id>; for example, id 42 gives "course_Id=42". The key
	 * depends only on the id, so two Course objects with the same id produce the same key.
	 */
	public String getCourseKey() {
		return "course_Id=" + course_Id;
	}

	public String getPlay_Language() {
		return play_Language;
	}

	public void setPlay_Language(String play_Language) {
		this.play_Language = play_Language;
	}

	/**
	 * The user rating is an int with no range check, so whatever value is set is kept as is.
	 */
	public int getStar_User_value() {
		return star_User_value;
	}

	public void setStar_User_value(int star_User_value) {
		this.star_User_value = star_User_value;
	}

	/**
	 * Lists every field, including both descriptions, so the string can be long for courses with
	 * large descriptions.
	 */
	@Override
	public String toString() {
		return "Course [course_Id=" + course_Id + ", course_Name="
				+ course_Name + ", course_ImageURL_B=" + course_ImageURL_B
				+ ", course_ImageURL_S=" + course_ImageURL_S
				+ ", PageLink_imageURL=" + PageLink_imageURL + ", type1_Name="
				+ type1_Name + ", type2_Name=" + type2_Name + ", type3_Name="
				+ type3_Name + ", type4_Name=" + type4_Name + ", type5_Name="
				+ type5_Name + ", type6_Name=" + type6_Name + ", attr1_Name="
				+ attr1_Name + ", attr2_Name=" + attr2_Name + ", attr3_Name="
				+ attr3_Name + ", media_Format=" + media_Format
				+ ", credit_Value=" + credit_Value + ", teach_Hour="
				+ teach_Hour + ", suit_Object_Range=" + suit_Object_Range
				+ ", teacher_Type=" + teacher_Type + ", teacher_Name="
				+ teacher_Name + ", gold_Count=" + gold_Count
				+ ", short_Descript=" + short_Descript + ", long_Descript="
				+ long_Descript + ", star_User_value=" + star_User_value
				+ ", publish_Date=" + publish_Date + ", click_Counts="
				+ click_Counts + ", play_Language=" + play_Language
				+ ", is_Buy=" + is_Buy + "]";
	}

	

}
