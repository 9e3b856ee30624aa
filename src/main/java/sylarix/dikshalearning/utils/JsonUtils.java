/*
 * Parses JSON text into an instance of the given class with Gson, and returns null if parsing
 * throws.
 */
package sylarix.dikshalearning.utils;

import com.google.gson.Gson;

public class JsonUtils {
    //parse Text to json Object....
    public static <T> T dataParsing( String data, Class<T> classObj){
        T jsonObjects=null;
        try {
            jsonObjects=new Gson().fromJson(data, classObj);
        }catch (Exception ignored){}
        return jsonObjects;
    }
}
