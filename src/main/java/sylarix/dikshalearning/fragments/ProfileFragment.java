/*
 * Shows the signed-in student's name, email and mobile from Global.profileDetail, read once when
 * the view is made. It sets the title to Profile on each resume.
 */
package sylarix.dikshalearning.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sylarix.dikshalearning.MainActivity;
import sylarix.dikshalearning.R;
import sylarix.dikshalearning.utils.Global;

/**
 * The signed-in student's profile as the dashboard loaded it.
 */
public class ProfileFragment extends Fragment {
    MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // If the profile is not loaded yet, the text views keep their layout text. They are not
        // refreshed if the profile arrives later.
        if (Global.profileDetail != null) {
            ((TextView) rootView.findViewById(R.id.txtname)).setText(Global.profileDetail.name);
            ((TextView) rootView.findViewById(R.id.txtemail)).setText(Global.profileDetail.email);
            ((TextView) rootView.findViewById(R.id.txtmobile)).setText(Global.profileDetail.mobile);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for onResume's setTitle; any host other than MainActivity throws
        // ClassCastException.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.setTitle("Profile");
    }
}
