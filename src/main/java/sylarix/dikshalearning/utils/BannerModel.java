/*
 * Mirrors a JSON reply for Gson: @SerializedName ties each public field to the same-named key, and
 * the data array becomes a list of nested Data records holding only text fields.
 */
package sylarix.dikshalearning.utils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerModel {

    @SerializedName("data")
    public List<Data> data;
    @SerializedName("error")
    public String error;
    @SerializedName("result")
    public String result;

    public static class Data {
        @SerializedName("description")
        public String description;
        @SerializedName("file")
        public String file;
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }
}
