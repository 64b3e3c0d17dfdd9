/*
 * Names an article's publisher by name and id. It has no getters, and it is Serializable so that
 * an Article holding it can be serialized.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Source implements Serializable{

	@SerializedName("name")
	private String name;

	@SerializedName("id")
	private String id;

	@Override
	public String toString() {
		return
				"Source{" +
						"name = '" + name + '\'' +
						",id = '" + id + '\'' +
						"}";
	}
}
