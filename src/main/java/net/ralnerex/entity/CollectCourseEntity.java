/*
 * Holds an employee id and a course id, together with the course name, type name, add date and
 * remark as strings, plus three boolean flags. Each field has a plain getter and setter, and
 * toString prints every value.
 */
package net.ralnerex.entity;

public class CollectCourseEntity {

	private int my_Id;
	private int emoloyee_Id;
	private int course_Id;
	private String course_Name;
	private String type_Name;
	/**
	 * The add date is kept as an unparsed String, so this class checks no format or ordering.
	 */
	private String add_Date;
	private String my_Remark;
	private boolean Is_Auto;
	private boolean Is_Active;
	private boolean Is_Delete;
	public int getMy_Id() {
		return my_Id;
	}
	public void setMy_Id(int my_Id) {
		this.my_Id = my_Id;
	}
	public int getEmoloyee_Id() {
		return emoloyee_Id;
	}
	public void setEmoloyee_Id(int emoloyee_Id) {
		this.emoloyee_Id = emoloyee_Id;
	}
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
	public String getType_Name() {
		return type_Name;
	}
	public void setType_Name(String type_Name) {
		this.type_Name = type_Name;
	}
	public String getAdd_Date() {
		return add_Date;
	}
	public void setAdd_Date(String add_Date) {
		this.add_Date = add_Date;
	}
	public String getMy_Remark() {
		return my_Remark;
	}
	public void setMy_Remark(String my_Remark) {
		this.my_Remark = my_Remark;
	}
	/**
	 * The boolean accessors follow the isX/setX bean pattern, so the flag Is_Auto is read through
	 * isIs_Auto. The setters assign the capitalised field without this, because the field and
	 * parameter names differ only in case.
	 */
	public boolean isIs_Auto() {
		return Is_Auto;
	}
	public void setIs_Auto(boolean is_Auto) {
		Is_Auto = is_Auto;
	}
	public boolean isIs_Active() {
		return Is_Active;
	}
	public void setIs_Active(boolean is_Active) {
		Is_Active = is_Active;
	}
	public boolean isIs_Delete() {
		return Is_Delete;
	}
	public void setIs_Delete(boolean is_Delete) {
		Is_Delete = is_Delete;
	}
	@Override
	public String toString() {
		return "CollectCourseEntity [my_Id=" + my_Id + ", emoloyee_Id="
				+ emoloyee_Id + ", course_Id=" + course_Id + ", course_Name="
				+ course_Name + ", type_Name=" + type_Name + ", add_Date="
				+ add_Date + ", my_Remark=" + my_Remark + ", Is_Auto=" + Is_Auto
				+ ", Is_Active=" + Is_Active + ", Is_Delete=" + Is_Delete + "]";
	}
	
	
}
