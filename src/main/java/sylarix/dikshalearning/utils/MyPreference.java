/*
 * Saves and reads one login string in a private preferences file, writing synchronously with
 * commit.
 */
package sylarix.dikshalearning.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreference {
    SharedPreferences myPrefs;
    SharedPreferences.Editor prefEditor;
    Context context;

    public MyPreference(Context c) {
        context = c;
        myPrefs = context.getSharedPreferences("chanakyaacademy", Context.MODE_PRIVATE);
    }

    public void setEmail(String com) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("login", com);
        prefEditor.commit();
    }

    public String getEmail() {
        // Returns an empty string until setEmail has stored a value.
        return myPrefs.getString("login", "");
    }
}
