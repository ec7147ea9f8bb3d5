/*
 * Holds one course type as an id, a name and a level id, each with a plain getter and setter.
 * toString prints all three values.
 */
package net.ralnerex.entity;

public class CourseTypeEntity {
		
       private int courseType_Id;
       private String courseType_Name;
       /**
        * The level id is a plain int with no range check, and an unset level reads as 0.
        */
       private int level_Id;
	
       
       
       
	public int getCourseType_Id() {
		return courseType_Id;
	}
	public void setCourseType_Id(int courseType_Id) {
		this.courseType_Id = courseType_Id;
	}
	public String getCourseType_Name() {
		return courseType_Name;
	}
	public void setCourseType_Name(String courseType_Name) {
		this.courseType_Name = courseType_Name;
	}
	public int getLevel_Id() {
		return level_Id;
	}
	public void setLevel_Id(int level_Id) {
		this.level_Id = level_Id;
	}
	@Override
	public String toString() {
		return "CourseTypeEntity [courseType_Id=" + courseType_Id
				+ ", courseType_Name=" + courseType_Name + ", level_Id="
				+ level_Id + "]";
	}
       
       
}
