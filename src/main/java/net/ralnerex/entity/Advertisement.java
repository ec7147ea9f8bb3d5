/*
 * Holds one advertisement as four mutable fields: a numeric id, a title, body text and an image
 * URL. Each field has its own getter and setter, and toString prints all four values.
 */
package net.ralnerex.entity;

/**
 * 广告实体类
 *
 */
public class Advertisement {

	//广告实体id
	private int advertisement_Id;
	//主题
	private String title;
	//内容文本
	private String text;
	//广告图片URL地址
	private String advertisement_Image_URL;
	public int getAdvertisement_Id() {
		return advertisement_Id;
	}
	public void setAdvertisement_Id(int advertisement_Id) {
		this.advertisement_Id = advertisement_Id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * The accessors for the image URL leave the word Image out of their names, and so does the
	 * toString label.
	 */
	public String getAdvertisement_URL() {
		return advertisement_Image_URL;
	}
	public void setAdvertisement_URL(String advertisement_Image_URL) {
		this.advertisement_Image_URL = advertisement_Image_URL;
	}
	@Override
	public String toString() {
		return "Advertisement [advertisement_Id="
		+ advertisement_Id
		+ ", title=" + title + ", text=" + text
		+ ", advertisement_URL=" + advertisement_Image_URL + "]";
    }
    
	
	
	
}
