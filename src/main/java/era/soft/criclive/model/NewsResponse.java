/*
 * Top-level news reply holding a status string, a total count and the Article list; only the
 * articles have a getter.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResponse {

	/**
	 * An int, so a missing or null totalResults leaves it at 0.
	 */
	@SerializedName("totalResults")
	private int totalResults;

	@SerializedName("articles")
	private List<Article> articles;

	@SerializedName("status")
	private String status;

	public List<Article> getArticles() {
		return articles;
	}

	@Override
	public String toString() {
		return
				"NewsData{" +
						"totalResults = '" + totalResults + '\'' +
						",articles = '" + articles + '\'' +
						",status = '" + status + '\'' +
						"}";
	}
}
