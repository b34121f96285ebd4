/*
 * Holds one news item as loaded from the server, with its media lists and a date kept as text. A
 * placeholder carrying only an id can be created and flagged for later loading, and getDate turns
 * the text date into a Date.
 */
package com.velderex.model.data.news;

import com.velderex.model.data.media.ServerImage;
import com.velderex.model.data.media.ServerVideo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class News implements Serializable {
	public long newsId;
	public String title;

	public String shortDescription = "";

	public long placeId;

	public String authorName;

	public String dt;
	public long productId;
	public long groupId;
	public int status;

	public ArrayList<ServerImage> imgs;
	public ArrayList<ServerVideo> vids;

	public boolean needToLoad = false;

	/**
	 * Gives a placeholder whose only set field is newsId, flagged by needToLoad so its content can
	 * be fetched later.
	 */
	public static News createNewsToLoad(long newsId) {
		News news = new News();
		news.newsId = newsId;
		news.needToLoad = true;
		return news;
	}

	public Date getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date date;
		try {
			date = sdf.parse(dt);
		} catch (Exception ex) {
			// Any parse failure, including a missing dt, yields the current moment instead of
			// throwing.
			date = new Date();
		}
		return date;
	}
}
