/*
 * Holds one comment as three strings: the user name, the text and the publish date. They are set
 * either together through the three-argument constructor or one at a time after the no-argument
 * one.
 */
package net.ralnerex.entity;

/**
 * 客服评论实体类
 *
 */
public class CommentEntity {
	
    private String user_Name;
    private String text;
    private String publish_Date;

    
	public CommentEntity(String user_Name, String text, String publish_Date) {
		super();
		this.user_Name = user_Name;
		this.text = text;
		this.publish_Date = publish_Date;
	}
	/**
	 * This constructor leaves all three fields null until the setters are called.
	 */
	public CommentEntity(){};
	
	public String getUser_Name() {
		return user_Name;
	}
	public void setUser_Name(String user_Name) {
		this.user_Name = user_Name;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getPublish_Date() {
		return publish_Date;
	}
	public void setPublish_Date(String publish_Date) {
		this.publish_Date = publish_Date;
	}
	@Override
	public String toString() {
		return "CommentEntity [user_Name=" + user_Name + ", text=" + text
				+ ", publish_Date=" + publish_Date + "]";
	}
	
	
}
