/*
 * Lists test series under the title Test Series. It posts the student id to the package endpoint
 * and reads Packages rows.
 */
package sylarix.dikshalearning.fragments;

import sylarix.dikshalearning.json.Packages;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Constant;

/**
 * The test series offered to the student.
 */
public class PackagesFragment extends StudentListFragment {

    public PackagesFragment() {
        super("Test Series", TypeOfData.Packages, Packages[].class);
    }

    @Override
    String url() {
        return Constant.PKG_URL;
    }
}
