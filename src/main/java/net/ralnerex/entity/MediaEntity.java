/*
 * Holds one media item tied to a course through course_Id. It stores the media's own id, a name
 * and URL, a month path, a file name, a source extension and a photo URL. Each value has a getter
 * and setter, and toString prints them all.
 */
package net.ralnerex.entity;

public class MediaEntity {

	private int media_Id;
	/**
	 * Only the numeric course id is stored, not a Course object, so callers match media to courses
	 * by comparing ids.
	 */
	private int course_Id;
	private String media_Name;
	private String media_Url;
	/**
	 * The month path, file name and extension are kept as separate strings. Nothing in this class
	 * joins them into a full path, so callers must combine them themselves.
	 */
	private String month_Path;
	private String file_Name;
	private String source_Extension;
    /**
     * The photo URL is separate from media_Url and defaults to null when unset.
     */
    private String mediaPhotoUrl;
	public int getMedia_Id() {
		return media_Id;
	}
	public void setMedia_Id(int media_Id) {
		this.media_Id = media_Id;
	}
	public int getCourse_Id() {
		return course_Id;
	}
	public void setCourse_Id(int course_Id) {
		this.course_Id = course_Id;
	}
	public String getMedia_Name() {
		return media_Name;
	}
	public void setMedia_Name(String media_Name) {
		this.media_Name = media_Name;
	}
	public String getMedia_Url() {
		return media_Url;
	}
	public void setMedia_Url(String media_Url) {
		this.media_Url = media_Url;
	}
	public String getMonth_Path() {
		return month_Path;
	}
	public void setMonth_Path(String month_Path) {
		this.month_Path = month_Path;
	}
	public String getFile_Name() {
		return file_Name;
	}
	public void setFile_Name(String file_Name) {
		this.file_Name = file_Name;
	}
	public String getSource_Extension() {
		return source_Extension;
	}
	public void setSource_Extension(String source_Extension) {
		this.source_Extension = source_Extension;
	}
	
    
    public String getMediaPhotoUrl() {
		return mediaPhotoUrl;
	}
	public void setMediaPhotoUrl(String mediaPhotoUrl) {
		this.mediaPhotoUrl = mediaPhotoUrl;
	}
	@Override
	public String toString() {
		return "MediaEntity [media_Id=" + media_Id + ", course_Id=" + course_Id
				+ ", media_Name=" + media_Name + ", media_Url=" + media_Url
				+ ", month_Path=" + month_Path + ", file_Name=" + file_Name
				+ ", source_Extension=" + source_Extension
				+ ", mediaPhotoUrl=" + mediaPhotoUrl + "]";
	}
	
	
}
