/*
 * Extends Course with an array of media URL strings that can be read by index.
 */
package net.ralnerex.entity;

import java.util.Arrays;

/**
 * 跟页面链接图相互关联
 * 
 */
public class PageLinkCourse extends Course {

	private static final long serialVersionUID = 1L;
	private String[] mediaArray;

	public String[] getMediaArray() {
		return mediaArray;
	}

	public void setMediaArray(String[] mediaArray) {
		this.mediaArray = mediaArray;
	}

	/**
	 * Throws NullPointerException if no array was set, and ArrayIndexOutOfBoundsException for any
	 * index outside 0 to length-1.
	 */
	public String getIndexMediaURL(int index) {
		return mediaArray[index];
	}

	@Override
	public String toString() {

		return "LinkPageCourse [mediaArray=" + Arrays.toString(mediaArray) + "]";
	}

}
