/*
 * Holds one news article as Gson fills it from JSON, each field bound to the key named in its
 * @SerializedName. It is Serializable, and so is its nested Source, so a whole article can go
 * through Java serialization. Only the image URL and the title have getters.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Article implements Serializable {

    @SerializedName("publishedAt")
    private String publishedAt;

    @SerializedName("author")
    private Object author;

    @SerializedName("urlToImage")
    private String urlToImage;

    @SerializedName("description")
    private String description;

    @SerializedName("source")
    private Source source;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public String getUrlToImage() {
        return urlToImage;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // The label reads ArticlesItem. A null field prints as null, and source prints through its
        // own toString.
        return
                "ArticlesItem{" +
                        "publishedAt = '" + publishedAt + '\'' +
                        ",author = '" + author + '\'' +
                        ",urlToImage = '" + urlToImage + '\'' +
                        ",description = '" + description + '\'' +
                        ",source = '" + source + '\'' +
                        ",title = '" + title + '\'' +
                        ",url = '" + url + '\'' +
                        "}";
    }
}
